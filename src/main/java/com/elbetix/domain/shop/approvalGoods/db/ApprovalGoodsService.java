/*
 * Declares the lookup of one approval's goods lines on top of the generic MyBatis-Plus service
 * operations.
 */
package com.elbetix.domain.shop.approvalGoods.db;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 申请领用商品信息表 服务类
 */
public interface ApprovalGoodsService extends IService<ApprovalGoodsEntity> {

    List<ApprovalGoodsEntity> selectByApprovalId(Long approvalId);
}
