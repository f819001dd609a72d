package com.elbetix.domain.shop.wxuser.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 微信用户信息表 Mapper 接口
 */
public interface WxUserInfoMapper extends BaseMapper<WxUserInfoEntity> {
}
