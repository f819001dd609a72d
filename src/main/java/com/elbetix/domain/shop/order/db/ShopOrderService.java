/*
 * Declares the order list with each order's lines attached, plus a count and a total amount.
 */
package com.elbetix.domain.shop.order.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.elbetix.domain.shop.order.db.dto.OrderWithGoodsDTO;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;

/**
 * 商品订单表 服务类-接口
 */
public interface ShopOrderService extends IService<ShopOrderEntity> {

    Page<OrderWithGoodsDTO> getOrderList(AbstractPageQuery<OrderWithGoodsDTO> query);

    Long countAllRecord();

    BigDecimal sumTotalAmount();
}
