/*
 * Declares the four joined approval reads, each driven by a page query object that supplies the
 * filters and, for the paged reads, the page.
 */
package com.elbetix.domain.shop.approval.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 商品归还审批表 服务类
 */
public interface ReturnApprovalService extends IService<ReturnApprovalEntity> {

    Page<ReturnApprovalEntity> getApprovalPage(AbstractPageQuery<ReturnApprovalEntity> query);

    /**
     * Returns every matching row without paging, even though it takes a page query object for its
     * filters.
     */
    List<ReturnApprovalEntity> getApprovalList(AbstractPageQuery<ReturnApprovalEntity> query);

    Page<ReturnApprovalEntity> selectApprovalWithGoodsInfo(AbstractPageQuery<ReturnApprovalEntity> query);

    Page<ReturnApprovalEntity> getApprovalAssetPage(AbstractPageQuery<ReturnApprovalEntity> query);
}
