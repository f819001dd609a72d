package com.elbetix.domain.ab98.user.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 汇邦云用户信息表 Mapper 接口
 */
public interface Ab98UserMapper extends BaseMapper<Ab98UserEntity> {
}
