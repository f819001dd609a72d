/*
 * Builds the paged order list in two queries: first a page of orders, then all the lines of those
 * orders in one query, attached in memory. The count and the total are passed to the mapper SQL.
 */
package com.elbetix.domain.shop.order.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.elbetix.domain.shop.order.db.dto.OrderWithGoodsDTO;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 商品订单Service接口实现
 */
@Service
public class ShopOrderServiceImpl extends ServiceImpl<ShopOrderMapper, ShopOrderEntity> implements ShopOrderService {

    /**
     * Used only by getOrderList to fetch the lines for the page.
     */
    private final ShopOrderGoodsService orderGoodsService;

    public ShopOrderServiceImpl(ShopOrderGoodsService orderGoodsService) {
        this.orderGoodsService = orderGoodsService;
    }

    @Override
    public Page<OrderWithGoodsDTO> getOrderList(AbstractPageQuery<OrderWithGoodsDTO> query) {
        Page<OrderWithGoodsDTO> page = baseMapper.getOrderList(query.toPage(), query.toQueryWrapper());
        List<Long> orderIds = page.getRecords().stream().map(OrderWithGoodsDTO::getOrderId).collect(Collectors.toList());
        // An empty page skips the line lookup, so no IN query is built from an empty id list.
        if (!orderIds.isEmpty()) {
            // One IN query covers the whole page, instead of one query per order, and the results
            // are grouped by orderId.
            Map<Long, List<ShopOrderGoodsEntity>> goodsByOrder = orderGoodsService.lambdaQuery()
                    .in(ShopOrderGoodsEntity::getOrderId, orderIds).list()
                    .stream().collect(Collectors.groupingBy(ShopOrderGoodsEntity::getOrderId));
            // Orders without lines get an immutable empty list, not null. Example: for orders 5
            // and 8 with lines only for 5, order 8 gets an empty list.
            page.getRecords().forEach(order -> order.setGoodsList(goodsByOrder.getOrDefault(order.getOrderId(), List.of())));
        }
        return page;
    }

    @Override
    public Long countAllRecord() {
        return baseMapper.countAllRecord();
    }

    @Override
    public BigDecimal sumTotalAmount() {
        return baseMapper.sumTotalAmount();
    }
}
