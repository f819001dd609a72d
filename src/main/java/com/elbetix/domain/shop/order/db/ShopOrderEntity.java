/*
 * Maps one row of shop_order, the header of a purchase; its lines live in shop_order_goods under
 * the same order_id. Order status, payment status, run mode and stock deduction are separate
 * integer fields, each set on its own.
 */
package com.elbetix.domain.shop.order.db;

import com.elbetix.common.core.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 商品订单表 实体类
 */
@Getter
@Setter
@TableName("shop_order")
@ApiModel(value = "ShopOrderEntity对象", description = "商品订单表")
public class ShopOrderEntity extends BaseEntity<ShopOrderEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * Supplies orderId as the primary-key value for operations inherited through BaseEntity.
     */
    @Override
    public Serializable pkVal() {
        return this.orderId;
    }

    /**
     * The database generates this on insert, and shop_order_goods rows point back to it through
     * their orderId.
     */
    @ApiModelProperty("订单唯一ID")
    @TableId(value = "order_id", type = IdType.AUTO)
    private Long orderId;

    @ApiModelProperty("ucid")
    @TableField("ucid")
    private String ucid;

    @ApiModelProperty("openid")
    @TableField("openid")
    private String openid;

    @ApiModelProperty("企业微信用户ID或示例平台用户ID")
    @TableField("userid")
    private String userid;

    /**
     * selectTodayLatestOrderGoods returns this as the name shown beside each line.
     */
    @ApiModelProperty("用户姓名")
    @TableField("name")
    private String name;

    @ApiModelProperty("手机号码")
    @TableField("mobile")
    private String mobile;

    @ApiModelProperty("企业微信id")
    @TableField("corpid")
    private String corpid;

    @ApiModelProperty("支付网关交易id")
    @TableField("trade_id")
    private String tradeId;

    @ApiModelProperty("业务系统订单ID（对接外部系统）")
    @TableField("biz_order_id")
    private String bizOrderId;

    /**
     * ShopOrderMapper.sumTotalAmount adds up this column over every order whose deleted is 0.
     */
    @ApiModelProperty("订单总金额")
    @TableField("total_amount")
    private BigDecimal totalAmount;

    @ApiModelProperty("订单状态（1待付款 2已付款 3已发货 4已完成 5已取消）")
    @TableField("status")
    private Integer status;

    @ApiModelProperty("运行模式（0-支付模式 1-审批模式 2-借还模式 3-会员模式 4-耗材模式）")
    @TableField("mode")
    private Integer mode;

    /**
     * selectUnReturnOrderGoods lists an order's lines only when this value is 2.
     */
    @ApiModelProperty("支付状态（1未支付 2已支付 3退款中 4已退款）")
    @TableField("pay_status")
    private Integer payStatus;

    @ApiModelProperty("已扣减库存（0否 1是）")
    @TableField("is_deduct_stock")
    private Integer isDeductStock;

    @ApiModelProperty("支付方式")
    @TableField("payment_method")
    private String paymentMethod;

    @ApiModelProperty("支付时间")
    @TableField("pay_time")
    private Date payTime;

    @ApiModelProperty("是否内部订单 0否 1示例平台用户 2企业微信用户")
    @TableField("is_internal")
    private Integer isInternal;
}
