/*
 * Presents a shop order to API callers as a Swagger-documented Lombok data object, filled from a
 * ShopOrderEntity by copying its same-named properties.
 */
package com.elbetix.domain.shop.order.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.order.db.ShopOrderEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@ApiModel(value = "ShopOrderDTO对象", description = "商品订单DTO")
@Data
public class ShopOrderDTO {

    @ApiModelProperty(value = "订单唯一ID")
    private Long orderId;

    @ApiModelProperty(value = "ucid")
    private String ucid;

    @ApiModelProperty(value = "openid")
    private String openid;

    @ApiModelProperty(value = "支付网关交易id")
    private String tradeId;

    @ApiModelProperty(value = "订单总金额")
    private BigDecimal totalAmount;

    /**
     * Order status and payment status are separate integer codes, so an order can be cancelled
     * while its payment is refunding.
     */
    @ApiModelProperty(value = "订单状态（1待付款 2已付款 3已发货 4已完成 5已取消）")
    private Integer status;

    @ApiModelProperty(value = "运行模式（0-支付模式 1-审批模式 2-借还模式 3-会员模式 4-耗材模式）")
    private Integer mode;

    @ApiModelProperty(value = "支付状态（1未支付 2已支付 3退款中 4已退款）")
    private Integer payStatus;

    @ApiModelProperty(value = "已扣减库存（0否 1是）")
    private Integer isDeductStock;

    @ApiModelProperty(value = "支付方式")
    private String paymentMethod;

    @ApiModelProperty(value = "支付时间")
    private Date payTime;

    private Date createTime;

    @ApiModelProperty(value = "手机号码")
    private String mobile;

    @ApiModelProperty(value = "是否内部用户（0否 1是）")
    private Integer isInternal;

    @ApiModelProperty(value = "业务系统订单ID（对接外部系统）")
    private String bizOrderId;

    @ApiModelProperty(value = "企业微信id")
    private String corpid;

    /**
     * Declaring this constructor means the class has no no-argument constructor; Hutool copies
     * each property whose name matches, and fields with no match stay null.
     */
    public ShopOrderDTO(ShopOrderEntity shopOrderEntity) {
        // With a null entity, the result is a DTO whose fields are all null.
        if(shopOrderEntity!=null){
            BeanUtil.copyProperties(shopOrderEntity,this);
        }
    }
}
