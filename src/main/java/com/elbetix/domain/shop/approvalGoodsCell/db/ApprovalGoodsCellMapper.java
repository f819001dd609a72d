package com.elbetix.domain.shop.approvalGoodsCell.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 申请领用商品格口分配表 Mapper 接口
 */
public interface ApprovalGoodsCellMapper extends BaseMapper<ApprovalGoodsCellEntity> {
}
