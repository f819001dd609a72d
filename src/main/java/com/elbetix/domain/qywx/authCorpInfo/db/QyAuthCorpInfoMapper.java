package com.elbetix.domain.qywx.authCorpInfo.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 授权方企业信息 Mapper 接口
 */
public interface QyAuthCorpInfoMapper extends BaseMapper<QyAuthCorpInfoEntity> {
}
