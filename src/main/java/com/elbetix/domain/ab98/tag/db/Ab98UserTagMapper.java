package com.elbetix.domain.ab98.tag.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 汇邦云用户标签表 Mapper 接口
 */
public interface Ab98UserTagMapper extends BaseMapper<Ab98UserTagEntity> {
}
