package com.elbetix.domain.ab98.tag.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface Ab98UserTagMapper extends BaseMapper<Ab98UserTagEntity> {
}
