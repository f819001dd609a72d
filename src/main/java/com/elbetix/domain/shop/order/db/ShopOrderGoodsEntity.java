/*
 * Maps one line of an order: one goods item with its quantity, unit price and amount, linked to
 * its order and, when set, to a cell and an approval. The name and cover image are stored on the
 * line itself, so the mapper's report queries read them without joining shop_goods.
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

import lombok.Getter;
import lombok.Setter;

/**
 * 订单商品明细表 实体类
 */
@Getter
@Setter
@TableName("shop_order_goods")
@ApiModel(value = "ShopOrderGoodsEntity对象", description = "订单商品明细表")
public class ShopOrderGoodsEntity extends BaseEntity<ShopOrderGoodsEntity> {

    private static final long serialVersionUID = 1L;

    @Override
    public Serializable pkVal() {
        return this.orderGoodsId;
    }

    @ApiModelProperty("订单商品唯一ID")
    @TableId(value = "order_goods_id", type = IdType.AUTO)
    private Long orderGoodsId;

    /**
     * Every custom mapper query joins on this to shop_order.order_id, and getOrderList groups
     * lines under their orders by it.
     */
    @ApiModelProperty("关联订单ID")
    @TableField("order_id")
    private Long orderId;

    @ApiModelProperty("关联商品ID")
    @TableField("goods_id")
    private Long goodsId;

    @ApiModelProperty("关联格口ID")
    @TableField("cell_id")
    private Long cellId;

    /**
     * selectOrderGoodsByApprovalId filters on this.
     */
    @ApiModelProperty("关联审批ID")
    @TableField("approval_id")
    private Long approvalId;

    @ApiModelProperty("企业微信id")
    @TableField("corpid")
    private String corpid;

    @ApiModelProperty("商品名称")
    @TableField("goods_name")
    private String goodsName;

    @ApiModelProperty("封面图")
    @TableField("cover_img")
    private String coverImg;

    @ApiModelProperty("购买数量")
    @TableField("quantity")
    private Integer quantity;

    /**
     * Kept on the line, so a later change to the goods price does not alter it.
     */
    @ApiModelProperty("购买时单价")
    @TableField("price")
    private BigDecimal price;

    @ApiModelProperty("商品总金额")
    @TableField("total_amount")
    private BigDecimal totalAmount;

    /**
     * selectUnReturnOrderGoods leaves out lines whose status is 2.
     */
    @ApiModelProperty("商品状态（1正常 2已退货 5审批中）")
    @TableField("status")
    private Integer status;

    @ApiModelProperty("运行模式（0-支付模式 1-审批模式 2-借还模式 3-会员模式 4-耗材模式）")
    @TableField("mode")
    private Integer mode;
}
