package com.elbetix.domain.qywx.user.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 企业微信用户 Mapper 接口
 */
public interface QyUserMapper extends BaseMapper<QyUserEntity> {
}
