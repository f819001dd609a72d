package com.elbetix.domain.qywx.auth.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 企业微信授权 Mapper 接口
 */
public interface QyAuthMapper extends BaseMapper<QyAuthEntity> {
}
