/*
 * Turns the filled-in search fields into a database condition for a paged search of approval goods
 * cells. Each id field and the cell number add an exact match only when set. Shop and cabinet
 * names add a substring match only when non-empty. Fields left unset add no condition, and the
 * conditions that are added are joined with AND.
 */
package com.elbetix.domain.shop.approvalGoodsCell.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 申请领用商品格口分配分页搜索
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class SearchApprovalGoodsCellQuery<T> extends AbstractPageQuery<T> {
    /**
     * 申请领用id
     */
    private Long approvalId;
    /**
     * 申请领用商品id
     */
    private Long approvalGoodsId;
    /**
     * 门店id
     */
    private Long shopId;
    /**
     * 售货柜号id
     */
    private Long cabinetId;
    /**
     * 格口id
     */
    private Long cellId;
    /**
     * 门店名称
     */
    private String shopName;
    /**
     * 售货柜名称
     */
    private String cabinetName;
    /**
     * 格口
     */
    private Integer cellNo;
    @Override
public QueryWrapper<T> addQueryCondition() {
    // A new wrapper is built on every call, so conditions from earlier calls never carry over.
    QueryWrapper<T> queryWrapper = new QueryWrapper<>();
            
            // Example: approvalId 5 and shopName "abc" with all else unset give approval_id = 5
            // AND shop_name LIKE '%abc%'. An empty string name is skipped like null, but a name of
            // only spaces still adds a LIKE.
            queryWrapper
                .eq(approvalId != null, "approval_id", approvalId)
                .eq(approvalGoodsId != null, "approval_goods_id", approvalGoodsId)
                .eq(shopId != null, "shop_id", shopId)
                .eq(cabinetId != null, "cabinet_id", cabinetId)
                .eq(cellId != null, "cell_id", cellId)
                .like(StrUtil.isNotEmpty(shopName), "shop_name", shopName)
                .like(StrUtil.isNotEmpty(cabinetName), "cabinet_name", cabinetName)
                .eq(cellNo != null, "cell_no", cellNo)
            ;
    // With no field set, the wrapper has no conditions and the search matches every row.
    return queryWrapper;
    }}
