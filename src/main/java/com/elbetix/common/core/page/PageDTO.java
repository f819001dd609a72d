/*
 * Holds one page of rows together with the total row count across all pages.
 */
package com.elbetix.common.core.page;

import java.util.List;

import lombok.Data;

/**
 * 分页结果
 */
@Data
public class PageDTO<T> {

    private Long total;

    private List<T> rows;

    public PageDTO(List<T> rows, Long total) {
        this.rows = rows;
        this.total = total;
    }
}
