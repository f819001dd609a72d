/*
 * Runs each allocation query through MyBatis-Plus; the list methods return an empty list when
 * nothing matches.
 */
package com.elbetix.domain.shop.approvalGoodsCell.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 申请领用商品格口分配表 服务实现类
 */
@Service
public class ApprovalGoodsCellServiceImpl extends ServiceImpl<ApprovalGoodsCellMapper, ApprovalGoodsCellEntity> implements ApprovalGoodsCellService {

    @Override
    public Page<ApprovalGoodsCellEntity> getApprovalGoodsCellList(AbstractPageQuery<ApprovalGoodsCellEntity> query) {
        // The query object turns itself into page parameters and a condition wrapper, and this
        // method adds no filter of its own.
        return this.page(query.toPage(), query.toQueryWrapper());
    }

    @Override
    public List<ApprovalGoodsCellEntity> selectAll() {
        // Newest first, by descending id.
        return this.lambdaQuery().orderByDesc(ApprovalGoodsCellEntity::getApprovalGoodsCellId).list();
    }

    @Override
    public List<ApprovalGoodsCellEntity> selectByApprovalId(Long approvalId) {
        // Ascending by id, so an approval's allocations come back in a stable order.
        return this.lambdaQuery()
                .eq(ApprovalGoodsCellEntity::getApprovalId, approvalId)
                .orderByAsc(ApprovalGoodsCellEntity::getApprovalGoodsCellId)
                .list();
    }

    @Override
    public ApprovalGoodsCellEntity selectByCellId(Long cellId) {
        // Descending id plus LIMIT 1 returns only the highest-id row, so one() never receives more
        // than one row. A cell with no allocation gives null. Example: a cell with rows 4 and 9
        // returns row 9.
        return this.lambdaQuery()
                .eq(ApprovalGoodsCellEntity::getCellId, cellId)
                .orderByDesc(ApprovalGoodsCellEntity::getApprovalGoodsCellId)
                .last("LIMIT 1")
                .one();
    }

    @Override
    public List<ApprovalGoodsCellEntity> selectByShopId(Long shopId) {
        // Every allocation at the shop, newest first.
        return this.lambdaQuery()
                .eq(ApprovalGoodsCellEntity::getShopId, shopId)
                .orderByDesc(ApprovalGoodsCellEntity::getApprovalGoodsCellId)
                .list();
    }
}
