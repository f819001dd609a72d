/*
 * Adds display fields to a goods row for search results, with both an integer cellNo and a
 * separate string cellNoStr.
 */
package com.elbetix.domain.shop.goods.db;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商品搜索结果：商品信息加上所在柜机、格口与地址
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchGoodsDO extends ShopGoodsEntity {

    private String categoryName;

    private String creatorName;

    private String cabinetName;

    private Integer cellNo;

    private String cellNoStr;

    private Integer totalStock;

    private String shopNameStr;
}
