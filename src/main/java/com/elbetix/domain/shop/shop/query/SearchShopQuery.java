/*
 * Turns the set search fields into a query wrapper over the shop table aliased s.
 */
package com.elbetix.domain.shop.shop.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 搜索店铺 Query
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class SearchShopQuery<T> extends AbstractPageQuery<T> {

    private String shopName;

    private String enable;
    private Date startTime;
    private Date endTime;

    private String corpid;
    private Integer belongType;
    private Integer mode;
    private Integer balanceEnable;

    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        // Each condition is added only when its field is set, with blank strings and nulls
        // skipped; shopName matches as a substring, and the creation-time range applies only when
        // both dates are present, so one date alone is ignored.
        queryWrapper.like(StrUtil.isNotEmpty(shopName), "s.shop_name", shopName)
                .eq(StrUtil.isNotEmpty(enable), "s.enable", enable)
                .eq(StrUtil.isNotEmpty(corpid), "s.corpid", corpid)
                .eq(belongType != null, "s.belong_type", belongType)
                .eq(mode != null, "s.mode", mode)
                .eq(balanceEnable != null, "s.balance_enable", balanceEnable)
                .between(startTime != null && endTime != null, "s.create_time", startTime, endTime)
                .groupBy("s.shop_id");

        // The inherited time-range column is set on each call as a side effect of building the
        // wrapper.
        timeRangeColumn = "create_time";
        return queryWrapper;
    }
}
