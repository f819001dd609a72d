/*
 * Adds hand-written SQL for report and open-line queries. Each query joins shop_order and keeps
 * only rows where both the line and its order have deleted = 0.
 */
package com.elbetix.domain.shop.order.db;

import com.elbetix.domain.shop.order.dto.TopGoodsDTO;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 订单商品明细表 Mapper 接口
 */
public interface ShopOrderGoodsMapper extends BaseMapper<ShopOrderGoodsEntity> {

    /**
     * Counts line rows per goods, not units: goods 7 on three lines with quantities 5, 1 and 1
     * scores 3. MAX picks one name and one cover per group, ties go to the lower goods_id, and at
     * most 10 rows are returned.
     */
    @Select("SELECT sog.goods_id, MAX(sog.goods_name) AS goods_name, MAX(sog.cover_img) AS cover_img, " +
            "COUNT(1) AS occurrence_count " +
            "FROM shop_order_goods sog " +
            "INNER JOIN shop_order so ON sog.order_id = so.order_id AND so.deleted = 0 " +
            "WHERE sog.deleted = 0 AND sog.goods_id IS NOT NULL " +
            "GROUP BY sog.goods_id ORDER BY occurrence_count DESC, sog.goods_id LIMIT 10")
    List<TopGoodsDTO> selectTopGoodsByOccurrence();

    /**
     * Lines created since midnight of the database's current date, newest first, with
     * order_goods_id breaking ties, at most 10.
     */
    @Select("SELECT sog.order_goods_id, sog.order_id, sog.goods_id, sog.goods_name, sog.cover_img, " +
            "sog.quantity, sog.total_amount, so.name, sog.create_time " +
            "FROM shop_order_goods sog " +
            "INNER JOIN shop_order so ON sog.order_id = so.order_id AND so.deleted = 0 " +
            "WHERE sog.deleted = 0 AND sog.create_time >= CURDATE() " +
            "ORDER BY sog.create_time DESC, sog.order_goods_id DESC LIMIT 10")
    List<TodayLatestOrderGoodsDTO> selectTodayLatestOrderGoods();

    /**
     * 已支付订单中未退货（状态不为2）的订单商品
     */
    @Select("SELECT sog.* FROM shop_order_goods sog " +
            "INNER JOIN shop_order so ON sog.order_id = so.order_id AND so.deleted = 0 " +
            "WHERE sog.deleted = 0 AND so.pay_status = 2 AND sog.status != 2 AND sog.corpid = #{corpid}")
    List<ShopOrderGoodsEntity> selectUnReturnOrderGoods(@Param("corpid") String corpid);
}
