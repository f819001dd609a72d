/*
 * Holds a goods item's id, name, cover image and its order-line occurrence count.
 */
package com.elbetix.domain.shop.order.dto;

import lombok.Data;

/**
 * 热门商品：商品在订单商品中出现的次数
 */
@Data
public class TopGoodsDTO {

    private Long goodsId;

    private String goodsName;

    private String coverImg;

    private Long occurrenceCount;
}
