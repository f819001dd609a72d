package com.elbetix.domain.qywx.userQySys.db;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 系统用户与企业微信用户关联 Service实现
 */
@Service
public class SysUserQyUserServiceImpl extends ServiceImpl<SysUserQyUserMapper, SysUserQyUserEntity> implements SysUserQyUserService {

    @Override
    public SysUserQyUserEntity getByQyUserId(Long qyUserId) {
        LambdaQueryWrapper<SysUserQyUserEntity> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysUserQyUserEntity::getQyUserId, qyUserId);
        // With throwEx false, getOne returns the first link if one qy user is linked more than
        // once, and returns null when the user has no link.
        return this.getOne(wrapper, false);
    }
}
