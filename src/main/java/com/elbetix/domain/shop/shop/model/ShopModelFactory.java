/*
 * Builds shop models, either by id from the stored record, failing when it is absent, or empty for
 * a new shop, each bound to the same service.
 */
package com.elbetix.domain.shop.shop.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.shop.shop.db.ShopEntity;
import com.elbetix.domain.shop.shop.db.ShopService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class ShopModelFactory {



    private final ShopService shopService;

    public ShopModel loadById(Long shopId){

        ShopEntity  shopEntity = this.shopService.getById(shopId);

        // A missing shop raises a not-found business error carrying the id and the object label.
        if(shopEntity == null){
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, shopId, "店铺");
        }

        return new ShopModel(shopEntity, this.shopService);
    }

    public ShopModel create(){
        return new ShopModel(this.shopService);
    }

}
