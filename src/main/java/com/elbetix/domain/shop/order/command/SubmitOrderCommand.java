/*
 * Carries the request body for submitting a shop order: who orders, the order header as a
 * ShopOrderEntity, its goods lines as ShopOrderGoodsEntity items, and how it is paid or approved.
 * Lombok @Data generates the getters, setters, equals, hashCode and toString, and nothing here
 * validates or defaults a field, so any of them may arrive null.
 */
package com.elbetix.domain.shop.order.command;

import com.elbetix.domain.shop.order.db.ShopOrderEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class SubmitOrderCommand {

    @ApiModelProperty(value = "微信用户唯一标识")
    private String openid;

    @ApiModelProperty(value = "系统用户ID")
    private String userid;

    @ApiModelProperty(value = "企业ID")
    private String corpid;

    // 订单主体
    @ApiModelProperty(value = "订单主体信息")

    private ShopOrderEntity order;

    @ApiModelProperty(value = "支付类型 wechat:微信 balance:余额 approval:审批")
    private String paymentType;

    @ApiModelProperty(value = "领用说明")
    private String applyRemark;

    // 订单商品明细
    @ApiModelProperty(value = "订单商品明细列表")
    private List<ShopOrderGoodsEntity> goodsList;

    @ApiModelProperty(value = "联系电话")
    private String mobile;

    /**
     * Kept as a nullable Integer, so an absent mode stays null rather than becoming 0, the payment
     * mode.
     */
    @ApiModelProperty(value = "运行模式（0-支付模式 1-审批模式 2-借还模式 3-会员模式 4-耗材模式）")
    private Integer mode;

    @ApiModelProperty(value = "企业微信用户ID或示例平台用户ID")
    private String qyUserid;

    @ApiModelProperty(value = "用户姓名")
    private String name;

    @ApiModelProperty(value = "是否内部订单 0否 1示例平台用户 2企业微信用户")
    private Integer isInternal;

}
