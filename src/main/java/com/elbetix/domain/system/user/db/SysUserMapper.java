package com.elbetix.domain.system.user.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 系统用户表 Mapper 接口
 */
public interface SysUserMapper extends BaseMapper<SysUserEntity> {
}
