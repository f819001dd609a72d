/*
 * Turns the category search fields into a MyBatis-Plus condition wrapper; each condition is added
 * only when its input is present.
 */
package com.elbetix.domain.shop.category.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商品分类搜索对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class SearchShopCategoryQuery<T> extends AbstractPageQuery<T> {

    private String categoryName;

    private Date startTime;

    private Date endTime;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        // The name filter is a substring LIKE. The time filter needs both startTime and endTime,
        // so setting only one leaves creation time unfiltered. Results are ordered by sort
        // ascending.
        queryWrapper.like(StrUtil.isNotEmpty(categoryName), "category_name", categoryName)
                .between(startTime != null && endTime != null, "create_time", startTime, endTime)
                .orderByAsc("sort");
        this.timeRangeColumn = "create_time";
        return queryWrapper;
    }
}
