/*
 * Maps one row of shop_goods. The price is a BigDecimal so it keeps exact decimal places. Several
 * integer fields hold flag or code values, and only their annotations give the meanings.
 */
package com.elbetix.domain.shop.goods.db;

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
 * 商品信息表 实体类
 */
@Getter
@Setter
@TableName("shop_goods")
@ApiModel(value = "ShopGoodsEntity对象", description = "商品信息表")
public class ShopGoodsEntity extends BaseEntity<ShopGoodsEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * Supplies goodsId as the primary-key value for operations inherited through BaseEntity.
     */
    @Override
    public Serializable pkVal() {
        return this.goodsId;
    }

    /**
     * The database generates this on insert (IdType.AUTO).
     */
    @ApiModelProperty("商品唯一ID")
    @TableId(value = "goods_id", type = IdType.AUTO)
    private Long goodsId;

    @ApiModelProperty("商品名称")
    @TableField("goods_name")
    private String goodsName;

    /**
     * Holds only the category id; SearchGoodsDO adds the category name for display.
     */
    @ApiModelProperty("分类ID")
    @TableField("category_id")
    private Long categoryId;

    @ApiModelProperty("外部商品ID")
    @TableField("external_goods_id")
    private Long externalGoodsId;

    @ApiModelProperty("企业微信id")
    @TableField("corpid")
    private String corpid;

    @ApiModelProperty("归属类型（0-借还柜 1-固资通）")
    @TableField("belong_type")
    private Integer belongType;

    /**
     * Per-order-line prices live separately in shop_order_goods.price, so changing this value does
     * not alter lines that already exist.
     */
    @ApiModelProperty("销售价格")
    @TableField("price")
    private BigDecimal price;

    @ApiModelProperty("库存数量")
    @TableField("stock")
    private Integer stock;

    @ApiModelProperty("商品状态")
    @TableField("status")
    private Integer status;

    @ApiModelProperty("免审批（0否 1是）")
    @TableField("auto_approval")
    private Integer autoApproval;

    @ApiModelProperty("封面图")
    @TableField("cover_img")
    private String coverImg;

    @ApiModelProperty("备注")
    @TableField("remark")
    private String remark;

    @ApiModelProperty("商品使用说明")
    @TableField("usage_instruction")
    private String usageInstruction;

    /**
     * Declared as an Integer, so it may be null as well as zero; this class gives neither value a
     * meaning.
     */
    @ApiModelProperty("每人每月限购数量")
    @TableField("monthly_purchase_limit")
    private Integer monthlyPurchaseLimit;
}
