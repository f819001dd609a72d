/*
 * Request body for updating a category: the create fields plus the id of the category to change.
 */
package com.elbetix.domain.shop.category.command;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class UpdateCategoryCommand extends AddCategoryCommand {

    @NotNull
    @PositiveOrZero
    private Long categoryId;

}
