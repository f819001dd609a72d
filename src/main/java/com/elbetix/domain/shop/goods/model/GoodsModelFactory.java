/*
 * Loads goods models by id, using the shared goods service.
 */
package com.elbetix.domain.shop.goods.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;
import com.elbetix.domain.shop.goods.db.ShopGoodsService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * 商品领域对象工厂
 */
@Component
@RequiredArgsConstructor
public class GoodsModelFactory {

    private final ShopGoodsService shopGoodsService;

    /**
     * When no row exists this throws ApiException with the not-found code, the id and the label
     * 商品, so it never returns null. Unlike the category factory, this class has no empty-create
     * method.
     */
    public GoodsModel loadById(Long goodsId) {
        ShopGoodsEntity entity = shopGoodsService.getById(goodsId);
        if (entity == null) {
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, goodsId, "商品");
        }
        return new GoodsModel(entity, shopGoodsService);
    }
}
