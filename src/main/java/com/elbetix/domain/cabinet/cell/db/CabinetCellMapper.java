/*
 * Annotation SQL for the cabinet_cell table and its joins to order, goods and user tables. Several
 * statements end in ${ew.customSqlSegment}, so the caller's Wrapper supplies the WHERE, ORDER BY
 * and any GROUP BY text. Paged statements take a MyBatis-Plus Page that carries the page number
 * and size.
 */
package com.elbetix.domain.cabinet.cell.db;

import com.elbetix.domain.cabinet.cell.dto.CabinetCellLatestOrderDTO;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellWithOrderCountDTO;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 柜机格口信息表 Mapper 接口
 * </p>

 */
public interface CabinetCellMapper extends BaseMapper<CabinetCellEntity> {

    /**
     * Plain paged select; all filtering and sorting come from the wrapper.
     */
    @Select("SELECT * FROM cabinet_cell ${ew.customSqlSegment}")
    Page<CabinetCellEntity> getCellList(Page<CabinetCellEntity> page,
                                        @Param("ew") Wrapper<CabinetCellEntity> wrapper);

    /**
     * 查询第一个启用的格口
     */
    @Select("SELECT * FROM cabinet_cell WHERE available_status = 1 ORDER BY cell_id DESC LIMIT 1")
    CabinetCellEntity selectFirstEnabledCell();

    /**
     * 查询所有启用的格口
     */
    @Select("SELECT * FROM cabinet_cell WHERE available_status = 1 ORDER BY cell_id DESC")
    List<CabinetCellEntity> selectAll();

    /**
     * Has no deleted filter and returns the newest cell IDs first.
     */
    @Select("SELECT * FROM cabinet_cell WHERE goods_id = #{goodsId} ORDER BY cell_id DESC")
    List<CabinetCellEntity> selectByGoodsId(@Param("goodsId") Long goodsId);

    /**
     * Returns the cell to a free state: stock 0, no goods, usage status 1. An unknown ID updates
     * no rows.
     */
    @Update("UPDATE cabinet_cell SET stock = 0, goods_id = NULL, usage_status = 1 WHERE cell_id = #{cellId}")
    void clearGoodsIdAndFreeCell(@Param("cellId") Long cellId);

    /**
     * The deleted = 0 tests sit in the ON clauses, so cells with no live order lines or goods
     * still appear, with orderCount 0 and null goods columns. The rows are grouped per cell only
     * if the wrapper's segment adds a GROUP BY.
     */
    @Select("SELECT cc.*, COUNT(sog.order_goods_id) AS orderCount, " +
            "sg.goods_name, sg.price, sg.cover_img " +
            "FROM cabinet_cell cc " +
            "LEFT JOIN shop_order_goods sog ON cc.cell_id = sog.cell_id AND sog.deleted = 0 " +
            "LEFT JOIN shop_goods sg ON cc.goods_id = sg.goods_id AND sg.deleted = 0 " +
            "${ew.customSqlSegment} ")
    Page<CabinetCellWithOrderCountDTO> getCellListWithOrders(Page<CabinetCellEntity> page, @Param("ew") Wrapper<CabinetCellEntity> wrapper);

    /**
     * Both counts skip rows whose deleted flag is set.
     */
    @Select("SELECT COUNT(1) FROM cabinet_cell WHERE deleted = 0")
    Long countAllRecord();

    @Select("SELECT COUNT(1) FROM cabinet_cell WHERE deleted = 0 AND goods_id IS NOT NULL")
    Long countLinkedRecord();

    @Select("SELECT * FROM cabinet_cell WHERE cabinet_id = #{cabinetId} AND deleted = 0 ORDER BY cell_id ASC")
    List<CabinetCellDO> selectCabinetCellDOList(@Param("cabinetId") Long cabinetId);

    @Select("SELECT " +
            "    cc.cell_id, " +
            "    sog.order_goods_id, " +
            "    so.order_id, " +
            "    so.name, " +
            "    so.mobile, " +
            "    au.face_img, " +
            "    au.ab98_user_id " +
            "FROM " +
            "    cabinet_cell cc " +
            "INNER JOIN ( " +
            "    SELECT " +
            "        sog_inner.order_goods_id, " +
            "        sog_inner.order_id, " +
            "        sog_inner.status, " +
            "        sog_inner.cell_id " +
            "    FROM ( " +
            "        SELECT " +
            "            sog.*, " +
            "            ROW_NUMBER() OVER ( " +
            "                PARTITION BY sog.cell_id " +
            "                ORDER BY sog.create_time DESC, sog.order_goods_id DESC " +
            "            ) AS rn " +
            "        FROM shop_order_goods sog " +
            "        WHERE " +
            "            sog.deleted = 0 " +
            "            AND sog.status = 1 " +
            "            AND sog.cell_id IS NOT NULL " +
            "    ) sog_inner " +
            "    WHERE sog_inner.rn = 1 " +
            ") sog ON cc.cell_id = sog.cell_id " +
            "INNER JOIN shop_order so ON sog.order_id = so.order_id " +
            "LEFT JOIN ab98_user au ON so.name = au.name AND so.mobile = au.tel AND au.deleted = 0 " +
            "${ew.customSqlSegment} ")
    List<CabinetCellLatestOrderDTO> selectLatestOrderInfoByCell(@Param("ew") Wrapper<?> wrapper);

    /**
     * DISTINCT only removes exact duplicates. A cell with two order lines still yields two rows,
     * because orderId and orderGoodsId differ. All three inner joins must match, so orders without
     * a matching user are excluded.
     */
    @Select("SELECT DISTINCT cc.*, sog.order_id as orderId, sog.order_goods_id as orderGoodsId " +
            "FROM cabinet_cell cc " +
            "INNER JOIN shop_order_goods sog ON cc.cell_id = sog.cell_id AND sog.deleted = 0 " +
            "INNER JOIN shop_order so ON sog.order_id = so.order_id AND so.deleted = 0 " +
            "INNER JOIN ab98_user au ON so.name = au.name AND so.mobile = au.tel AND au.deleted = 0 " +
            "${ew.customSqlSegment}")
    List<CabinetCellEntity> selectRentedCellsByAb98UserIdAndCorpid(@Param("ew") Wrapper<?> wrapper);

}
