package com.elbetix.domain.shop.category.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ShopCategoryMapper extends BaseMapper<ShopCategoryEntity> {
}
