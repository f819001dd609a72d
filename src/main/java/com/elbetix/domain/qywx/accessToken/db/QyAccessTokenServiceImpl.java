/*
 * Implements access-token queries with the inherited MyBatis-Plus page and getOne methods driven
 * by query wrappers.
 */
package com.elbetix.domain.qywx.accessToken.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 企业微信access_token Service实现
 */
@Service
public class QyAccessTokenServiceImpl extends ServiceImpl<QyAccessTokenMapper, QyAccessTokenEntity> implements QyAccessTokenService {

    @Override
    public Page<QyAccessTokenEntity> getAccessTokenList(AbstractPageQuery<QyAccessTokenEntity> query) {
        // Filters come entirely from the query object; a SearchQyAccessTokenQuery adds only the
        // exact matches it has values for.
        return this.page(query.toPage(), query.toQueryWrapper());
    }

    @Override
    public QyAccessTokenEntity getByAppid(String appid, String corpid) {
        LambdaQueryWrapper<QyAccessTokenEntity> wrapper = new LambdaQueryWrapper<>();
        // Both conditions are joined with AND, so a row is found only when appid and corpid both
        // match.
        wrapper.eq(QyAccessTokenEntity::getAppid, appid)
                .eq(QyAccessTokenEntity::getCorpid, corpid);
        // Passing false makes getOne return the first match instead of throwing when several rows
        // share the pair, and null when none does.
        return this.getOne(wrapper, false);
    }
}
