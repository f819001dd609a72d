/*
 * Persistence mapping for approval_goods, one row per goods item requested under an approval. Each
 * row is linked by approvalId and holds the requested and approved quantities, price, belong type
 * and corpid.
 */
package com.elbetix.domain.shop.approvalGoods.db;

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
 * 申请领用商品信息表 实体类
 */
@Getter
@Setter
@TableName("approval_goods")
@ApiModel(value = "ApprovalGoodsEntity对象", description = "申请领用商品信息表")
public class ApprovalGoodsEntity extends BaseEntity<ApprovalGoodsEntity> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键ID")
    @TableId(value = "approval_goods_id", type = IdType.AUTO)
    private Long approvalGoodsId;

    @ApiModelProperty("审批ID")
    @TableField("approval_id")
    private Long approvalId;

    @ApiModelProperty("商品名称")
    @TableField("goods_name")
    private String goodsName;

    @ApiModelProperty("关联商品ID")
    @TableField("goods_id")
    private Long goodsId;

    @ApiModelProperty("外部归属类型的商品ID")
    @TableField("external_goods_id")
    private Long externalGoodsId;

    @ApiModelProperty("企业微信id")
    @TableField("corpid")
    private String corpid;

    /**
     * An Integer code whose values 0 and 1 are given in the description.
     */
    @ApiModelProperty("归属类型（0-借还柜 1-固资通）")
    @TableField("belong_type")
    private Integer belongType;

    /**
     * BigDecimal keeps the price exact and avoids floating-point rounding.
     */
    @ApiModelProperty("销售价格")
    @TableField("price")
    private BigDecimal price;

    @ApiModelProperty("申请数量")
    @TableField("apply_quantity")
    private Integer applyQuantity;

    /**
     * Kept apart from applyQuantity, so an approver can grant a different amount for each line.
     */
    @ApiModelProperty("审批数量")
    @TableField("approval_quantity")
    private Integer approvalQuantity;

    @ApiModelProperty("封面图URL")
    @TableField("cover_img")
    private String coverImg;

    @Override
    public Serializable pkVal() {
        return this.approvalGoodsId;
    }

}
