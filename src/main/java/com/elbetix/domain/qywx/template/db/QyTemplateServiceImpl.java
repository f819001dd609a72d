package com.elbetix.domain.qywx.template.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 企微应用模板 Service实现
 */
@Service
public class QyTemplateServiceImpl extends ServiceImpl<QyTemplateMapper, QyTemplateEntity> implements QyTemplateService {
}
