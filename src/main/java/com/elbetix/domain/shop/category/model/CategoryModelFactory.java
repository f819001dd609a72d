/*
 * Builds category models that share the category service: either empty, for creation, or filled
 * from an existing row.
 */
package com.elbetix.domain.shop.category.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.shop.category.db.ShopCategoryEntity;
import com.elbetix.domain.shop.category.db.ShopCategoryService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class CategoryModelFactory {

    private final ShopCategoryService shopCategoryService;

    public CategoryModel loadById(Long categoryId) {
        ShopCategoryEntity entity = shopCategoryService.getById(categoryId);
        // A missing id raises ApiException with the not-found code, the id and the label 商品分类, so
        // loadById never returns null.
        if (entity == null) {
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, categoryId, "商品分类");
        }
        return new CategoryModel(entity, shopCategoryService);
    }

    public CategoryModel create() {
        return new CategoryModel(shopCategoryService);
    }
}
