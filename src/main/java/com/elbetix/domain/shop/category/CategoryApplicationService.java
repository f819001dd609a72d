/*
 * Handles category use cases by passing queries to the category service and commands to category
 * models. For lists, it turns stored entities into DTOs. For writes, it gets a model from the
 * factory, loads the command into it and persists it. Updates and deletes look up each category by
 * id before changing it.
 */
package com.elbetix.domain.shop.category;

import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.category.command.AddCategoryCommand;
import com.elbetix.domain.shop.category.command.UpdateCategoryCommand;
import com.elbetix.domain.shop.category.db.ShopCategoryEntity;
import com.elbetix.domain.shop.category.db.ShopCategoryService;
import com.elbetix.domain.shop.category.dto.ShopCategoryDTO;
import com.elbetix.domain.shop.category.model.CategoryModel;
import com.elbetix.domain.shop.category.model.CategoryModelFactory;
import com.elbetix.domain.shop.category.query.SearchShopCategoryQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class CategoryApplicationService {

    private final ShopCategoryService shopCategoryService;

    private final CategoryModelFactory categoryModelFactory;

    /**
     * A page is read through the service, and its records are mapped to DTOs one by one.
     */
    public PageDTO<ShopCategoryDTO> getCategoryList(SearchShopCategoryQuery<ShopCategoryEntity> query) {
        Page<ShopCategoryEntity> categoryPage = shopCategoryService.getCategoryList(query);
        List<ShopCategoryDTO> dtoList = categoryPage.getRecords()
                                                    .stream()
                                                    .map(ShopCategoryDTO::new)
                                                    .collect(Collectors.toList());
        // The total is taken from the page, not from the list. For example, 23 matches with a page
        // size of 10 give 10 DTOs and a total of 23.
        return new PageDTO<>(dtoList, categoryPage.getTotal());
    }

    public List<ShopCategoryDTO> getCategoryAll() {
        // Returns every category with no paging, mapped to DTOs in the order the service gives.
        return shopCategoryService.getCategoryAll().stream().map(ShopCategoryDTO::new).collect(Collectors.toList());
    }

    public void addCategory(AddCategoryCommand command) {
        // A new empty model is used so the add command sets every field before the insert.
        CategoryModel model = categoryModelFactory.create();
        model.loadAddCommand(command);
        model.insert();
    }

    public void updateCategory(UpdateCategoryCommand command) {
        // The stored row is loaded first, so the update command is copied over the current values
        // and the model keeps that row's id.
        CategoryModel model = categoryModelFactory.loadById(command.getCategoryId());
        model.loadUpdateCommand(command);
        model.updateById();
    }

    public void deleteCategory(BulkOperationCommand<Long> command) {
        // Each id is loaded and deleted in turn. An empty id list deletes nothing.
        for (Long categoryId : command.getIds()) {
            CategoryModel model = categoryModelFactory.loadById(categoryId);
            model.deleteById();
        }
    }

}
