package com.elbetix.domain.qywx.auth.db;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 企业微信授权 服务类
 */
public interface QyAuthService extends IService<QyAuthEntity> {
}
