package com.elbetix.domain.qywx.userQySys.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 系统用户与企业微信用户关联 Mapper 接口
 */
public interface SysUserQyUserMapper extends BaseMapper<SysUserQyUserEntity> {
}
