/*
 * Declares shop SQL beyond MyBatis-Plus's built-in CRUD. This covers a paged list joined to
 * smart_cabinet for a cabinet count, lookups for the newest row, by id and by name, a list of live
 * rows and a count of live rows. Only some statements filter on deleted = 0, so callers choose by
 * whether soft-deleted rows should appear.
 */
package com.elbetix.domain.shop.shop.db;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface ShopMapper extends BaseMapper<ShopEntity> {

    /**
     * The LEFT JOIN keeps shops that have no live cabinet, and COUNT(sc.cabinet_id) skips the NULL
     * ids of those unmatched rows, so such shops count 0 once rows are grouped per shop. The
     * wrapper's segment, with its conditions and ordering, is spliced in after the join.
     */
    @Select("SELECT s.*, COUNT(sc.cabinet_id) AS cabinetCount " +
            "FROM shop s " +
            "LEFT JOIN smart_cabinet sc ON sc.shop_id = s.shop_id AND sc.deleted = 0 " +
            "${ew.customSqlSegment}")
    Page<ShopEntity> getShopList(
            Page<ShopEntity> page,
            @Param("ew") Wrapper<ShopEntity> queryWrapper);

    /**
     * Returns the highest shop_id whether or not that row is deleted, or null when the table is
     * empty.
     */
    @Select("SELECT * FROM shop ORDER BY shop_id DESC LIMIT 1")
    ShopEntity selectFirstShop();

    /**
     * 查询所有未删除的商店
     *
     * @return 商店列表
     */
    @Select("SELECT * FROM shop WHERE deleted = 0 ORDER BY shop_id DESC")
    List<ShopEntity> selectAll();

    /**
     * 根据商店ID查询商店
     *
     * @param shopId 商店ID
     * @return 商店实体
     */
    @Select("SELECT * FROM shop WHERE shop_id = #{shopId} LIMIT 1")
    ShopEntity selectByShopId(Long shopId);

    /**
     * 根据商店名称查询商店
     *
     * @param shopName 商店名称
     * @return 商店实体
     */
    @Select("SELECT * FROM shop WHERE shop_name = #{shopName} LIMIT 1")
    ShopEntity selectByShopName(String shopName);

    /**
     * 统计所有记录数
     *
     * @return 记录数
     */
    @Select("SELECT COUNT(1) FROM shop WHERE deleted = 0")
    Long countAllRecord();
}
