/*
 * Implements the category queries with MyBatis-Plus.
 */
package com.elbetix.domain.shop.category.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 商品分类表 服务实现类
 */
@Service
public class ShopCategoryServiceImpl extends ServiceImpl<ShopCategoryMapper, ShopCategoryEntity> implements ShopCategoryService {

    @Override
    public Page<ShopCategoryEntity> getCategoryList(AbstractPageQuery<ShopCategoryEntity> query) {
        // Page size, page number and conditions all come from the query object.
        return this.page(query.toPage(), query.toQueryWrapper());
    }

    @Override
    public List<ShopCategoryEntity> getCategoryAll() {
        // Orders by sort and then by categoryId, so categories that share a sort value still come
        // back in a fixed order; every row is returned, without paging.
        return this.lambdaQuery()
                .orderByAsc(ShopCategoryEntity::getSort)
                .orderByAsc(ShopCategoryEntity::getCategoryId)
                .list();
    }
}
