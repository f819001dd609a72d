/*
 * Declares user lookups scoped to a corp: by userid, by linked Ab98 user id, and the admins'
 * userids.
 */
package com.elbetix.domain.qywx.user.db;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 企业微信用户 服务类
 */
public interface QyUserService extends IService<QyUserEntity> {

    QyUserEntity getUserByUserIdAndCorpid(String userid, String corpid);

    /**
     * Matches on both the Ab98 id and corpid, so the same Ab98 user in another corp is not
     * returned.
     */
    QyUserEntity getUserByAb98UserId(Long ab98UserId, String corpid);

    /**
     * 企业管理员的userid列表
     */
    List<String> selectAdminUserIds(String corpid);
}
