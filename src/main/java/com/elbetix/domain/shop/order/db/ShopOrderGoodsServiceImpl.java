/*
 * Implements the order-line lookups: simple filters use lambda queries, and the reports pass
 * straight to the mapper's SQL.
 */
package com.elbetix.domain.shop.order.db;

import com.elbetix.domain.shop.order.dto.TopGoodsDTO;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 订单商品明细Service接口实现
 */
@Service
public class ShopOrderGoodsServiceImpl extends ServiceImpl<ShopOrderGoodsMapper, ShopOrderGoodsEntity> implements ShopOrderGoodsService {

    @Override
    public List<ShopOrderGoodsEntity> selectByOrderId(Long orderId) {
        // No ordering is applied, so lines come back in whatever order the database returns them.
        return lambdaQuery().eq(ShopOrderGoodsEntity::getOrderId, orderId).list();
    }

    @Override
    public ShopOrderGoodsEntity getByOrderIdAndGoodsId(Long orderId, Long goodsId) {
        // When an order has several lines for the same goods, the highest orderGoodsId wins. LIMIT
        // 1 keeps one() from receiving more than one row, and no match returns null.
        return lambdaQuery().eq(ShopOrderGoodsEntity::getOrderId, orderId)
                .eq(ShopOrderGoodsEntity::getGoodsId, goodsId)
                .orderByDesc(ShopOrderGoodsEntity::getOrderGoodsId)
                .last("LIMIT 1").one();
    }

    @Override
    public List<ShopOrderGoodsEntity> selectOrderGoodsByApprovalId(Long approvalId) {
        // Every line tied to the approval, unordered.
        return lambdaQuery().eq(ShopOrderGoodsEntity::getApprovalId, approvalId).list();
    }

    @Override
    public List<TopGoodsDTO> selectTopGoodsByOccurrence() {
        return baseMapper.selectTopGoodsByOccurrence();
    }

    @Override
    public List<TodayLatestOrderGoodsDTO> selectTodayLatestOrderGoods() {
        return baseMapper.selectTodayLatestOrderGoods();
    }

    @Override
    public List<ShopOrderGoodsEntity> selectUnReturnOrderGoods(String corpid) {
        return baseMapper.selectUnReturnOrderGoods(corpid);
    }
}
