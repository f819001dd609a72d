/*
 * Update command reusing every add-shop field; it declares nothing further.
 */
package com.elbetix.domain.shop.shop.command;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateShopCommand extends AddShopCommand {

}
