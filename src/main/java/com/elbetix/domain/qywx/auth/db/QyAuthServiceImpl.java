package com.elbetix.domain.qywx.auth.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 企业微信授权 Service实现
 */
@Service
public class QyAuthServiceImpl extends ServiceImpl<QyAuthMapper, QyAuthEntity> implements QyAuthService {
}
