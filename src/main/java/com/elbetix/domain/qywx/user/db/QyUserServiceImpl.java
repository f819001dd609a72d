/*
 * Implements the corp-scoped user lookups. Each method builds a lambda wrapper whose conditions
 * always include corpid. The single-row lookups tolerate duplicate rows, and the admin lookup
 * projects down to userid strings.
 */
package com.elbetix.domain.qywx.user.db;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 企业微信用户 Service实现
 */
@Service
public class QyUserServiceImpl extends ServiceImpl<QyUserMapper, QyUserEntity> implements QyUserService {

    @Override
    public QyUserEntity getUserByUserIdAndCorpid(String userid, String corpid) {
        LambdaQueryWrapper<QyUserEntity> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(QyUserEntity::getUserid, userid)
                .eq(QyUserEntity::getCorpid, corpid);
        // With throwEx false, getOne returns the first row when one userid appears more than once
        // in a corp, and returns null when none match.
        return this.getOne(wrapper, false);
    }

    @Override
    public QyUserEntity getUserByAb98UserId(Long ab98UserId, String corpid) {
        LambdaQueryWrapper<QyUserEntity> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(QyUserEntity::getAb98UserId, ab98UserId)
                .eq(QyUserEntity::getCorpid, corpid);
        // A null ab98UserId still becomes an equality condition, which SQL never matches, so the
        // result is null.
        return this.getOne(wrapper, false);
    }

    @Override
    public List<String> selectAdminUserIds(String corpid) {
        LambdaQueryWrapper<QyUserEntity> wrapper = new LambdaQueryWrapper<>();
        // Only the userid column is selected, so the entities returned by list carry nothing else.
        // Mapping them gives, for example, ["u1","u2"] for two admins, or an empty list when the
        // corp has none.
        wrapper.select(QyUserEntity::getUserid)
                .eq(QyUserEntity::getCorpid, corpid)
                .eq(QyUserEntity::getIsAdmin, 1);
        return this.list(wrapper).stream().map(QyUserEntity::getUserid).collect(Collectors.toList());
    }
}
