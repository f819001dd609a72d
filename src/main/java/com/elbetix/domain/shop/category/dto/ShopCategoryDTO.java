/*
 * Turns a category row into a plain object for list and spreadsheet output, copying properties
 * whose names match from the entity.
 */
package com.elbetix.domain.shop.category.dto;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.shop.category.db.ShopCategoryEntity;

import java.util.Date;

import lombok.Data;

@ExcelSheet(name = "商品分类列表")
@Data
public class ShopCategoryDTO {

    @ExcelColumn(name = "分类ID")
    private Long categoryId;

    @ExcelColumn(name = "分类名称")
    private String categoryName;

    @ExcelColumn(name = "排序")
    private Integer sort;

    @ExcelColumn(name = "分类描述")
    private String description;

    @ExcelColumn(name = "创建时间")
    private Date createTime;

    /**
     * A null entity leaves every field null instead of failing. createTime is filled only when the
     * entity has a property of that name.
     */
    public ShopCategoryDTO(ShopCategoryEntity entity) {
        if (ObjectUtil.isNotNull(entity)) {
            BeanUtil.copyProperties(entity, this);
        }
    }
}
