package com.elbetix.domain.qywx.template.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 企微应用模板 Mapper 接口
 */
public interface QyTemplateMapper extends BaseMapper<QyTemplateEntity> {
}
