/*
 * Wraps a category row together with the category service, so domain code can edit it. The command
 * loaders copy request fields onto the model but never categoryId.
 */
package com.elbetix.domain.shop.category.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.category.command.AddCategoryCommand;
import com.elbetix.domain.shop.category.command.UpdateCategoryCommand;
import com.elbetix.domain.shop.category.db.ShopCategoryEntity;
import com.elbetix.domain.shop.category.db.ShopCategoryService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商品分类领域模型
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class CategoryModel extends ShopCategoryEntity {

    /**
     * Set only by the constructors; the property copies do not touch it.
     */
    private ShopCategoryService shopCategoryService;

    /**
     * Calls the service-only constructor first and then copies the entity's properties; a null
     * entity gives an empty model.
     */
    public CategoryModel(ShopCategoryEntity entity, ShopCategoryService shopCategoryService) {
        this(shopCategoryService);
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }

    public CategoryModel(ShopCategoryService shopCategoryService) {
        this.shopCategoryService = shopCategoryService;
    }

    public void loadAddCommand(AddCategoryCommand command) {
        if (command != null) {
            BeanUtil.copyProperties(command, this, "categoryId");
        }
    }

    /**
     * Delegates to loadAddCommand, which skips categoryId, so the update command's id never
     * replaces the model's own.
     */
    public void loadUpdateCommand(UpdateCategoryCommand command) {
        if (command != null) {
            loadAddCommand(command);
        }
    }
}
