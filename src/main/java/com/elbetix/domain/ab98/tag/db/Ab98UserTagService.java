package com.elbetix.domain.ab98.tag.db;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 汇邦云用户标签表 服务类
 */
public interface Ab98UserTagService extends IService<Ab98UserTagEntity> {
}
