/*
 * Implements the authorized-corp lookups with MyBatis-Plus. The paged search leaves both the page
 * bounds and the WHERE conditions to the query object. The appid lookups build type-checked lambda
 * wrappers that hold plain equality conditions.
 */
package com.elbetix.domain.qywx.authCorpInfo.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 授权方企业信息 Service实现
 */
@Service
public class QyAuthCorpInfoServiceImpl extends ServiceImpl<QyAuthCorpInfoMapper, QyAuthCorpInfoEntity> implements QyAuthCorpInfoService {

    @Override
    public Page<QyAuthCorpInfoEntity> getAuthCorpInfoList(AbstractPageQuery<QyAuthCorpInfoEntity> query) {
        // The query supplies both the page and the wrapper, so this method adds no filtering of
        // its own; an empty wrapper pages over the whole table.
        return this.page(query.toPage(), query.toQueryWrapper());
    }

    @Override
    public List<QyAuthCorpInfoEntity> getByAppid(String appid) {
        LambdaQueryWrapper<QyAuthCorpInfoEntity> wrapper = new LambdaQueryWrapper<>();
        // The condition is added unconditionally, so a null appid becomes appid = NULL, which SQL
        // never matches, and the result is an empty list.
        wrapper.eq(QyAuthCorpInfoEntity::getAppid, appid);
        return this.list(wrapper);
    }

    @Override
    public QyAuthCorpInfoEntity selectByAppidAndCorpid(String appid, String corpid) {
        LambdaQueryWrapper<QyAuthCorpInfoEntity> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(QyAuthCorpInfoEntity::getAppid, appid)
                .eq(QyAuthCorpInfoEntity::getCorpid, corpid);
        // With throwEx false, getOne returns the first row instead of throwing when several rows
        // share the appid and corpid pair, and returns null when none match.
        return this.getOne(wrapper, false);
    }
}
