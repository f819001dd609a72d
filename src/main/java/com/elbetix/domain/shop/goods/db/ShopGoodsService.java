package com.elbetix.domain.shop.goods.db;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 商品信息表 服务类-接口
 */
public interface ShopGoodsService extends IService<ShopGoodsEntity> {
}
