/*
 * Shop record with its service attached; it is built empty or from a stored entity, and add or
 * update commands then copy their values onto it.
 */
package com.elbetix.domain.shop.shop.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.shop.command.AddShopCommand;
import com.elbetix.domain.shop.shop.command.UpdateShopCommand;
import com.elbetix.domain.shop.shop.db.ShopEntity;
import com.elbetix.domain.shop.shop.db.ShopService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 店铺领域模型
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ShopModel extends ShopEntity {

    private ShopService shopService;

    public ShopModel(ShopEntity entity, ShopService shopService) {
        this(shopService);
        if (entity != null) {
            // Copies matching entity properties onto this object; a null entity leaves an empty
            // model.
            BeanUtil.copyProperties(entity, this);
        }
    }

    public ShopModel(ShopService shopService) {
        this.shopService = shopService;
    }

    public void loadAddCommand(AddShopCommand command) {
        if (command != null) {
            // The id is skipped, so a command never overwrites the model's id.
            BeanUtil.copyProperties(command, this, "id");
        }
    }


    public void loadUpdateCommand(UpdateShopCommand command) {
        if (command != null) {
            loadAddCommand(command);
        }
    }

}
