/*
 * Paged filter for access-token rows that supplies the where clause for AbstractPageQuery.
 */
package com.elbetix.domain.qywx.accessToken.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业微信access_token 分页查询对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchQyAccessTokenQuery<T> extends AbstractPageQuery<T> {

    private String appid;

    private String corpid;

    private String enable;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        // Each filter is an exact match added only for a non-empty value, so null or "" skips it.
        // With nothing set, no condition is added.
        wrapper.eq(StrUtil.isNotEmpty(appid), "appid", appid)
                .eq(StrUtil.isNotEmpty(corpid), "corpid", corpid)
                .eq(StrUtil.isNotEmpty(enable), "enable", enable);
        return wrapper;
    }
}
