/*
 * Service contract for access-token rows that adds paged search and lookup by application and
 * corporation id.
 */
package com.elbetix.domain.qywx.accessToken.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 企业微信access_token 服务类
 */
public interface QyAccessTokenService extends IService<QyAccessTokenEntity> {

    Page<QyAccessTokenEntity> getAccessTokenList(AbstractPageQuery<QyAccessTokenEntity> query);

    /**
     * Both ids must match together; no match returns null.
     */
    QyAccessTokenEntity getByAppid(String appid, String corpid);
}
