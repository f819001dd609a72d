/*
 * Declares the authorized-corp lookups: a paged search driven by a query object, every row for one
 * appid, and a single row for an appid and corpid pair.
 */
package com.elbetix.domain.qywx.authCorpInfo.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 授权方企业信息 服务类
 */
public interface QyAuthCorpInfoService extends IService<QyAuthCorpInfoEntity> {

    Page<QyAuthCorpInfoEntity> getAuthCorpInfoList(AbstractPageQuery<QyAuthCorpInfoEntity> query);

    List<QyAuthCorpInfoEntity> getByAppid(String appid);

    /**
     * Returns at most one entity, or null when nothing matches; see the implementation for how
     * duplicates are handled.
     */
    QyAuthCorpInfoEntity selectByAppidAndCorpid(String appid, String corpid);
}
