/*
 * Paged search over authorized corps. Each of the four optional filters becomes a WHERE condition
 * only when it is non-empty.
 */
package com.elbetix.domain.qywx.authCorpInfo.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 授权方企业信息 分页查询对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchQyAuthCorpInfoQuery<T> extends AbstractPageQuery<T> {

    private String corpid;

    private String corpName;

    private String appid;

    private String authState;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        // The StrUtil.isNotEmpty flags skip null and "" values. For example, corpName "ab" adds
        // corp_name LIKE '%ab%', while a blank corpid adds nothing; with all four blank the
        // wrapper is empty. Column names here are string literals, so renaming a column means
        // editing them by hand.
        wrapper.eq(StrUtil.isNotEmpty(corpid), "corpid", corpid)
                .like(StrUtil.isNotEmpty(corpName), "corp_name", corpName)
                .eq(StrUtil.isNotEmpty(appid), "appid", appid)
                .eq(StrUtil.isNotEmpty(authState), "auth_state", authState);
        return wrapper;
    }
}
