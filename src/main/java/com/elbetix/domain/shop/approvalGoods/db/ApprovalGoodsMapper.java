package com.elbetix.domain.shop.approvalGoods.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 申请领用商品信息表 Mapper 接口
 */
public interface ApprovalGoodsMapper extends BaseMapper<ApprovalGoodsEntity> {
}
