package com.elbetix.domain.system.user.db;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 系统用户表 服务类
 */
public interface SysUserService extends IService<SysUserEntity> {
}
