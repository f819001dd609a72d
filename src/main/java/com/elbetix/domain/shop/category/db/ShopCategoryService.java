/*
 * Declares category queries beyond the generic service: a filtered page and the full list in
 * display order.
 */
package com.elbetix.domain.shop.category.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 商品分类表 服务类
 */
public interface ShopCategoryService extends IService<ShopCategoryEntity> {

    Page<ShopCategoryEntity> getCategoryList(AbstractPageQuery<ShopCategoryEntity> query);

    List<ShopCategoryEntity> getCategoryAll();
}
