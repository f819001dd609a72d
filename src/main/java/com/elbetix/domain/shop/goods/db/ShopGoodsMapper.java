package com.elbetix.domain.shop.goods.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 商品信息表 Mapper 接口
 */
public interface ShopGoodsMapper extends BaseMapper<ShopGoodsEntity> {
}
