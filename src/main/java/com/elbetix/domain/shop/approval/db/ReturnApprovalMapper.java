/*
 * Mapper that adds annotated SQL reads over return_approval. Three of the reads join the order
 * tables and one joins approval goods. Each takes its WHERE and ORDER text from a wrapper bound as
 * ew.
 */
package com.elbetix.domain.shop.approval.db;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 商品归还审批表 Mapper 接口
 */
public interface ReturnApprovalMapper extends BaseMapper<ReturnApprovalEntity> {

    /**
     * Shared FROM clause. The LEFT JOINs keep approvals that have no matching order or goods line.
     * ${ew.customSqlSegment} splices in the wrapper's SQL, so each method must name its wrapper
     * parameter ew. Wrapper columns need the ra, so or sog alias to avoid ambiguity.
     */
    String WITH_ORDER_GOODS = "FROM return_approval ra "
            + "LEFT JOIN shop_order so ON ra.order_id = so.order_id "
            + "LEFT JOIN shop_order_goods sog ON ra.order_goods_id = sog.order_goods_id "
            + "${ew.customSqlSegment}";

    /**
     * Only ra.* is selected, so the joins here matter only when the wrapper filters on so or sog
     * columns.
     */
    @Select("SELECT ra.* " + WITH_ORDER_GOODS)
    Page<ReturnApprovalEntity> getApprovalPage(Page<ReturnApprovalEntity> page,
                                               @Param("ew") Wrapper<ReturnApprovalEntity> wrapper);

    @Select("SELECT ra.* " + WITH_ORDER_GOODS)
    List<ReturnApprovalEntity> getApprovalList(@Param("ew") Wrapper<ReturnApprovalEntity> wrapper);

    /**
     * Also selects goods_name and cover_img from the order goods line to fill the entity's
     * non-persisted fields; both are null when no line matches.
     */
    @Select("SELECT ra.*, sog.goods_name, sog.cover_img " + WITH_ORDER_GOODS)
    Page<ReturnApprovalEntity> selectApprovalWithGoodsInfo(Page<ReturnApprovalEntity> page,
                                                           @Param("ew") Wrapper<ReturnApprovalEntity> wrapper);

    /**
     * Only goods rows that are not deleted are joined. An approval with several goods lines comes
     * back once per line unless the wrapper groups the rows.
     */
    @Select("SELECT ra.* FROM return_approval ra " +
            "LEFT JOIN approval_goods ag ON ra.approval_id = ag.approval_id AND ag.deleted = 0 " +
            "${ew.customSqlSegment}")
    Page<ReturnApprovalEntity> getApprovalAssetPage(Page<ReturnApprovalEntity> page,
                                                    @Param("ew") Wrapper<ReturnApprovalEntity> wrapper);
}
