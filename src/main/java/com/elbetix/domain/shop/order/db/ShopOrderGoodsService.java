/*
 * Declares order-line lookups by order, by order and goods, and by approval, plus the report
 * queries the mapper runs.
 */
package com.elbetix.domain.shop.order.db;

import com.elbetix.domain.shop.order.dto.TopGoodsDTO;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 订单商品明细表 服务类-接口
 */
public interface ShopOrderGoodsService extends IService<ShopOrderGoodsEntity> {

    List<ShopOrderGoodsEntity> selectByOrderId(Long orderId);

    /**
     * Returns a single line even when several match.
     */
    ShopOrderGoodsEntity getByOrderIdAndGoodsId(Long orderId, Long goodsId);

    List<ShopOrderGoodsEntity> selectOrderGoodsByApprovalId(Long approvalId);

    List<TopGoodsDTO> selectTopGoodsByOccurrence();

    List<TodayLatestOrderGoodsDTO> selectTodayLatestOrderGoods();

    List<ShopOrderGoodsEntity> selectUnReturnOrderGoods(String corpid);
}
