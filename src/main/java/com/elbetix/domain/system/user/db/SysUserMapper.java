package com.elbetix.domain.system.user.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface SysUserMapper extends BaseMapper<SysUserEntity> {
}
