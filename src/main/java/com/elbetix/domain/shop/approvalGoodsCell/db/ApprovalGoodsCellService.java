/*
 * Declares the allocation-table queries beyond the generic service: a paged search, a full list,
 * and lookups by approval, by cell and by shop.
 */
package com.elbetix.domain.shop.approvalGoodsCell.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 申请领用商品格口分配表 服务类
 */
public interface ApprovalGoodsCellService extends IService<ApprovalGoodsCellEntity> {

    /**
     * All filtering and paging come from the query object.
     */
    Page<ApprovalGoodsCellEntity> getApprovalGoodsCellList(AbstractPageQuery<ApprovalGoodsCellEntity> query);

    List<ApprovalGoodsCellEntity> selectAll();

    List<ApprovalGoodsCellEntity> selectByApprovalId(Long approvalId);

    /**
     * 格口最近一次的分配记录
     */
    ApprovalGoodsCellEntity selectByCellId(Long cellId);

    List<ApprovalGoodsCellEntity> selectByShopId(Long shopId);
}
