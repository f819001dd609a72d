/*
 * Implements the approval-goods lookup with a MyBatis-Plus lambda query, and inherits insert,
 * update, delete and paging from ServiceImpl.
 */
package com.elbetix.domain.shop.approvalGoods.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 申请领用商品信息表 服务实现类
 */
@Service
public class ApprovalGoodsServiceImpl extends ServiceImpl<ApprovalGoodsMapper, ApprovalGoodsEntity> implements ApprovalGoodsService {

    @Override
    public List<ApprovalGoodsEntity> selectByApprovalId(Long approvalId) {
        // Returns every row of the approval in ascending primary-key order, so the order is
        // stable; no match gives an empty list.
        return this.lambdaQuery()
                .eq(ApprovalGoodsEntity::getApprovalId, approvalId)
                .orderByAsc(ApprovalGoodsEntity::getApprovalGoodsId)
                .list();
    }
}
