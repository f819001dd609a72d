package com.elbetix.domain.shop.order.query;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商品订单导出搜索对象：与分页搜索条件相同，不分页
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchShopOrderExcelQuery<T> extends SearchShopOrderQuery<T> {
}
