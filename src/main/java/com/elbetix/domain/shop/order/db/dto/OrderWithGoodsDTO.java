/*
 * Extends an order row with its lines, for the paged order list.
 */
package com.elbetix.domain.shop.order.db.dto;

import com.elbetix.domain.shop.order.db.ShopOrderEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单及其订单商品
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderWithGoodsDTO extends ShopOrderEntity {

    /**
     * Filled by ShopOrderServiceImpl.getOrderList; the mapper query alone leaves it null.
     */
    private List<ShopOrderGoodsEntity> goodsList;
}
