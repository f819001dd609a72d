/*
 * Holds one row of selectTodayLatestOrderGoods; the columns it selects match these fields by name.
 */
package com.elbetix.domain.shop.order.db;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 今日最新订单商品：订单商品与下单人
 */
@Data
public class TodayLatestOrderGoodsDTO {

    private Long orderGoodsId;

    private Long orderId;

    private Long goodsId;

    private String goodsName;

    private String coverImg;

    private Integer quantity;

    private BigDecimal totalAmount;

    /**
     * The customer name taken from shop_order, not a goods name.
     */
    private String name;

    private Date createTime;
}
