/*
 * Each method turns the query into a wrapper and appends the soft-delete condition on the ra
 * alias. It then passes that wrapper to the matching mapper SQL. The paged methods also pass the
 * query's page.
 */
package com.elbetix.domain.shop.approval.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 商品归还审批表 服务实现类，联表查询只取未删除的审批（ra.deleted = 0）
 */
@Service
public class ReturnApprovalServiceImpl extends ServiceImpl<ReturnApprovalMapper, ReturnApprovalEntity> implements ReturnApprovalService {

    @Override
    public Page<ReturnApprovalEntity> getApprovalPage(AbstractPageQuery<ReturnApprovalEntity> query) {
        // Qualified as ra.deleted because approval_goods has its own deleted column, as the asset
        // query shows, so an unqualified name could be ambiguous.
        return baseMapper.getApprovalPage(query.toPage(), query.toQueryWrapper().eq("ra.deleted", 0));
    }

    @Override
    public List<ReturnApprovalEntity> getApprovalList(AbstractPageQuery<ReturnApprovalEntity> query) {
        // toPage is not called here, so page bounds are ignored and every matching row is
        // returned.
        return baseMapper.getApprovalList(query.toQueryWrapper().eq("ra.deleted", 0));
    }

    @Override
    public Page<ReturnApprovalEntity> selectApprovalWithGoodsInfo(AbstractPageQuery<ReturnApprovalEntity> query) {
        return baseMapper.selectApprovalWithGoodsInfo(query.toPage(), query.toQueryWrapper().eq("ra.deleted", 0));
    }

    @Override
    public Page<ReturnApprovalEntity> getApprovalAssetPage(AbstractPageQuery<ReturnApprovalEntity> query) {
        // The goods join can repeat an approval once per goods line, so a page can hold fewer
        // distinct approvals than its size.
        return baseMapper.getApprovalAssetPage(query.toPage(), query.toQueryWrapper().eq("ra.deleted", 0));
    }
}
