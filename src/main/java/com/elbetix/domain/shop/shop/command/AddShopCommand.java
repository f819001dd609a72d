/*
 * Add-shop command with exactly the shop entity's fields, adding none of its own.
 */
package com.elbetix.domain.shop.shop.command;

import com.elbetix.domain.shop.shop.db.ShopEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddShopCommand extends ShopEntity {

}
