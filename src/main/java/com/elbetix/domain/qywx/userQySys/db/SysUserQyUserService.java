/*
 * Declares the lookup of a system-user link by the qy user's id.
 */
package com.elbetix.domain.qywx.userQySys.db;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 系统用户与企业微信用户关联 服务类
 */
public interface SysUserQyUserService extends IService<SysUserQyUserEntity> {

    SysUserQyUserEntity getByQyUserId(Long qyUserId);
}
