/*
 * A paged search filter for auth records. addQueryCondition turns each filled field into a WHERE
 * condition on its column and records auth_time as the time-range column.
 */
package com.elbetix.domain.qywx.auth.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 带条件的分页查询对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchQyAuthQuery<T> extends AbstractPageQuery<T> {

    /**
     * 授权企业微信id
     */
    private String corpid;

    /**
     * 模板ID
     */
    private String suiteId;

    /**
     * 授权状态（0：未授权；1：已授权；2：已取消；）
     */
    private String authStatus;

    /**
     * 授权时间开始日期
     */
    private Date authStartTime;

    /**
     * 授权时间结束日期
     */
    private Date authEndTime;

    /**
     * 构建查询包装器
     *
     * @return QueryWrapper 查询包装器
     */
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        // Each eq applies only when its string is non-empty, so null or "" leaves that column
        // unfiltered.
        wrapper.eq(StrUtil.isNotEmpty(this.corpid), "corpid", this.corpid);
        wrapper.eq(StrUtil.isNotEmpty(this.suiteId), "suiteId", this.suiteId);
        wrapper.eq(StrUtil.isNotEmpty(this.authStatus), "auth_status", this.authStatus);
        // The range is added only when both dates are set; one bound alone adds no time condition
        // here.
        wrapper.between(this.authStartTime != null && this.authEndTime != null, "auth_time", this.authStartTime, this.authEndTime);
        //设置时间范围列
        this.timeRangeColumn = "auth_time";
        return wrapper;
    }
}
