/*
 * Groups three separate lists in one result: orders, their lines and goods records. The all-args
 * constructor takes them in that order, and nothing here links entries across the lists.
 */
package com.elbetix.domain.shop.order.dto;

import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;
import com.elbetix.domain.shop.order.db.ShopOrderEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 用户的订单、订单商品与商品信息
 */
@Data
@AllArgsConstructor
public class GetOrdersByOpenIdDTO {

    private List<ShopOrderEntity> orders;

    private List<ShopOrderGoodsEntity> orderGoods;

    private List<ShopGoodsEntity> goods;
}
