/*
 * Maps one row of approval_goods_cell, which records how many units of an approved goods line go
 * into one cell of one cabinet at one shop. The shop name, cabinet name and cell number sit beside
 * their ids in the same row, so one row is enough to display them.
 */
package com.elbetix.domain.shop.approvalGoodsCell.db;

import com.elbetix.common.core.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 申请领用商品格口分配表 实体类
 */
@Getter
@Setter
@TableName("approval_goods_cell")
@ApiModel(value = "ApprovalGoodsCellEntity对象", description = "申请领用商品格口分配表")
public class ApprovalGoodsCellEntity extends BaseEntity<ApprovalGoodsCellEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the value to the database on insert, and MyBatis-Plus writes the
     * generated key back into this field.
     */
    @ApiModelProperty("主键ID")
    @TableId(value = "approval_goods_cell_id", type = IdType.AUTO)
    private Long approvalGoodsCellId;

    /**
     * Kept alongside approvalGoodsId so that selectByApprovalId can filter on this table alone.
     */
    @ApiModelProperty("申请领用id")
    @TableField("approval_id")
    private Long approvalId;

    @ApiModelProperty("申请领用商品id")
    @TableField("approval_goods_id")
    private Long approvalGoodsId;

    @ApiModelProperty("门店id")
    @TableField("shop_id")
    private Long shopId;

    @ApiModelProperty("门店名称")
    @TableField("shop_name")
    private String shopName;

    @ApiModelProperty("售货柜号id")
    @TableField("cabinet_id")
    private Long cabinetId;

    @ApiModelProperty("售货柜名称")
    @TableField("cabinet_name")
    private String cabinetName;

    /**
     * selectByCellId filters on this to find a cell's most recent allocation.
     */
    @ApiModelProperty("格口id")
    @TableField("cell_id")
    private Long cellId;

    @ApiModelProperty("格口号")
    @TableField("cell_no")
    private Integer cellNo;

    @ApiModelProperty("分配数量")
    @TableField("allocate_quantity")
    private Integer allocateQuantity;

    /**
     * Overrides pkVal so that operations inherited through BaseEntity that act on the primary key
     * use approvalGoodsCellId, which stays null until the row is inserted.
     */
    @Override
    public Serializable pkVal() {
        return this.approvalGoodsCellId;
    }

}
