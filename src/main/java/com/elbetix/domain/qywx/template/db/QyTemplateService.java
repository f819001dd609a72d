package com.elbetix.domain.qywx.template.db;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 企微应用模板 服务类
 */
public interface QyTemplateService extends IService<QyTemplateEntity> {
}
