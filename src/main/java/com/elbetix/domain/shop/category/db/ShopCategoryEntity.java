/*
 * Maps one row of shop_category. IdType.AUTO leaves categoryId to the database on insert, and sort
 * is the ascending key used by getCategoryAll and by the search query.
 */
package com.elbetix.domain.shop.category.db;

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
 * 商品分类表 实体类
 */
@Getter
@Setter
@TableName("shop_category")
@ApiModel(value = "ShopCategoryEntity对象", description = "商品分类表")
public class ShopCategoryEntity extends BaseEntity<ShopCategoryEntity> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("分类ID")
    @TableId(value = "category_id", type = IdType.AUTO)
    private Long categoryId;

    @ApiModelProperty("分类名称")
    @TableField("category_name")
    private String categoryName;

    /**
     * Only getCategoryAll breaks ties on equal sort values, using categoryId; the search query
     * orders by sort alone.
     */
    @ApiModelProperty("排序")
    @TableField("sort")
    private Integer sort;

    @ApiModelProperty("分类描述")
    @TableField("description")
    private String description;

    /**
     * Supplies categoryId as the primary-key value for operations inherited through BaseEntity.
     */
    @Override
    public Serializable pkVal() {
        return this.categoryId;
    }

}
