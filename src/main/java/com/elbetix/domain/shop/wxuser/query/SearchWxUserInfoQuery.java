/*
 * Builds search conditions for WeChat users, adding each filter only when its field is set.
 */
package com.elbetix.domain.shop.wxuser.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 微信用户搜索对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class SearchWxUserInfoQuery<T> extends AbstractPageQuery<T> {

    private String openid;

    private String nickName;

    private String tel;

    private Date startTime;

    private Date endTime;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        // openid and tel match exactly and nick_name matches by LIKE; empty strings are skipped.
        // create_time is bounded only when both startTime and endTime are present. Unlike the
        // order search, there is no deleted filter and no ordering.
        queryWrapper.eq(StrUtil.isNotEmpty(openid), "openid", openid)
                .like(StrUtil.isNotEmpty(nickName), "nick_name", nickName)
                .eq(StrUtil.isNotEmpty(tel), "tel", tel)
                .between(startTime != null && endTime != null, "create_time", startTime, endTime);
        this.timeRangeColumn = "create_time";
        return queryWrapper;
    }
}
