package com.elbetix.domain.shop.category.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 商品分类表 Mapper 接口
 */
public interface ShopCategoryMapper extends BaseMapper<ShopCategoryEntity> {
}
