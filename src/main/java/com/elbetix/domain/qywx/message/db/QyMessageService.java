package com.elbetix.domain.qywx.message.db;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 企微消息发送 服务类
 */
public interface QyMessageService extends IService<QyMessageEntity> {
}
