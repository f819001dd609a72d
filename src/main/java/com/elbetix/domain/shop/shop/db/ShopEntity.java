/*
 * Maps one row of the shop table for MyBatis-Plus: the shop's name, corpid, belong type, running
 * mode, balance flag and cover image. It also holds a cabinetCount that exists only in query
 * results. Lombok generates the getters and setters, and pkVal ties the base class's by-id
 * operations to shopId.
 */
package com.elbetix.domain.shop.shop.db;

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
 * ShopEntity对象
 */
@Getter
@Setter
@TableName("shop")
@ApiModel(value = "ShopEntity对象", description = "商店表，每个柜子属于一个商店")
public class ShopEntity extends BaseEntity<ShopEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so the value is assigned on
     * insert.
     */
    @ApiModelProperty("主键ID")
    @TableId(value = "shop_id", type = IdType.AUTO)
    private Long shopId;

    @ApiModelProperty("商店名称")
    @TableField(value = "shop_name")
    private String shopName;

    @ApiModelProperty("企业微信id")
    @TableField(value = "corpid")
    private String corpid;

    @ApiModelProperty("归属类型（0-借还柜 1-固资通）")
    @TableField(value = "belong_type")
    private Integer belongType;

    /**
     * Mode 3 is the value that ShopApplicationService.updateShop guards against while cells still
     * hold goods.
     */
    @ApiModelProperty("运行模式（0-支付模式 1-审批模式 2-借还模式 3-会员模式 4-耗材模式）")
    @TableField(value = "mode")
    private Integer mode;

    @ApiModelProperty("借呗支付（1-正常使用 0-禁止使用）")
    @TableField(value = "balance_enable")
    private Integer balanceEnable;

    @ApiModelProperty("封面图URL")
    @TableField(value = "cover_img")
    private String coverImg;

    /**
     * exist = false keeps this field out of inserts and updates. It is filled only by
     * ShopMapper.getShopList, through its cabinetCount column alias.
     */
    @ApiModelProperty("关联的智能柜数量")
    @TableField(exist = false)
    private Integer cabinetCount;

    /**
     * Overrides the base class's primary-key hook so that it yields shopId.
     */
    @Override
    public Serializable pkVal() {
        return this.shopId;
    }

}
