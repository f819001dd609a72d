package com.elbetix.domain.qywx.message.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 企微消息发送 Service实现
 */
@Service
public class QyMessageServiceImpl extends ServiceImpl<QyMessageMapper, QyMessageEntity> implements QyMessageService {
}
