package com.elbetix.domain.qywx.message.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 企微消息发送 Mapper 接口
 */
public interface QyMessageMapper extends BaseMapper<QyMessageEntity> {
}
