/*
 * Wraps a goods row together with the goods service for domain logic. The constructor copies the
 * entity's properties, and a null entity leaves them unset.
 */
package com.elbetix.domain.shop.goods.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;
import com.elbetix.domain.shop.goods.db.ShopGoodsService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商品领域对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class GoodsModel extends ShopGoodsEntity {

    private ShopGoodsService shopGoodsService;

    public GoodsModel(ShopGoodsEntity entity, ShopGoodsService shopGoodsService) {
        this.shopGoodsService = shopGoodsService;
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }
}
