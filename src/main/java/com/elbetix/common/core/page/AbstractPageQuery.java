/*
 * Base for paged searches, with page number 1 and size 10 as defaults. Subclasses supply the
 * filter and ordering conditions.
 */
package com.elbetix.common.core.page;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import lombok.Data;

/**
 * 分页查询基类：页码、每页条数，子类给出查询条件
 */
@Data
public abstract class AbstractPageQuery<T> {

    private Integer pageNum = 1;

    private Integer pageSize = 10;

    /**
     * 子类构建条件时设置的时间范围列
     */
    protected String timeRangeColumn;

    public abstract QueryWrapper<T> addQueryCondition();

    public Page<T> toPage() {
        return new Page<>(pageNum, pageSize);
    }

    /**
     * Delegates to the subclass, which may also set timeRangeColumn while building. That field is
     * only filled after this call.
     */
    public QueryWrapper<T> toQueryWrapper() {
        return addQueryCondition();
    }
}
