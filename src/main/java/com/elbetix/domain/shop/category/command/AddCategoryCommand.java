/*
 * Request body for creating a category, carrying every category field through inheritance.
 */
package com.elbetix.domain.shop.category.command;

import com.elbetix.domain.shop.category.db.ShopCategoryEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class AddCategoryCommand extends ShopCategoryEntity {

}
