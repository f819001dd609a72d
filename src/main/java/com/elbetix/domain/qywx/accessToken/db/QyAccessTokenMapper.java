package com.elbetix.domain.qywx.accessToken.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 企业微信access_token Mapper 接口
 */
public interface QyAccessTokenMapper extends BaseMapper<QyAccessTokenEntity> {
}
