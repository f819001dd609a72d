/*
 * Adds custom SQL: a paged order list driven by a wrapper the caller builds, and two whole-table
 * aggregates over orders whose deleted is 0.
 */
package com.elbetix.domain.shop.order.db;

import com.elbetix.domain.shop.order.db.dto.OrderWithGoodsDTO;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 商品订单表 Mapper 接口
 */
public interface ShopOrderMapper extends BaseMapper<ShopOrderEntity> {

    /**
     * The wrapper's WHERE and ORDER BY text is inserted in place, and goodsList, which is not a
     * column, stays null here.
     */
    @Select("SELECT * FROM shop_order ${ew.customSqlSegment}")
    Page<OrderWithGoodsDTO> getOrderList(Page<OrderWithGoodsDTO> page, @Param("ew") Wrapper<OrderWithGoodsDTO> wrapper);

    @Select("SELECT COUNT(1) FROM shop_order WHERE deleted = 0")
    Long countAllRecord();

    /**
     * COALESCE turns the SUM of no rows into 0, not null.
     */
    @Select("SELECT COALESCE(SUM(total_amount), 0) FROM shop_order WHERE deleted = 0")
    BigDecimal sumTotalAmount();
}
