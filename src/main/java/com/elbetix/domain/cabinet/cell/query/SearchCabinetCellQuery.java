/*
 * Paged search criteria for cabinet cells. Each filter that is set becomes an equality condition
 * on the cell table, deleted rows are always excluded, and the creation time can be limited to a
 * range.
 */
package com.elbetix.domain.cabinet.cell.query;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 柜机格口搜索对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class SearchCabinetCellQuery<T> extends AbstractPageQuery<T> {

    private Long cellId;

    private Long cabinetId;

    private Integer cellNo;

    private Integer cellType;

    private Integer isRented;

    private Integer usageStatus;

    private Integer availableStatus;

    private Date startTime;

    private Date endTime;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        // Each equality condition is added only when its value is non-null, so a query with
        // nothing set matches all undeleted cells. The time range applies only when both bounds
        // are set; a single bound is ignored.
        queryWrapper
                .eq(cellId != null, "cell_id", cellId)
                .eq(cabinetId != null, "cabinet_id", cabinetId)
                .eq(cellNo != null, "cell_no", cellNo)
                .eq(cellType != null, "cell_type", cellType)
                .eq(isRented != null, "is_rented", isRented)
                .eq(usageStatus != null, "usage_status", usageStatus)
                .eq(availableStatus != null, "available_status", availableStatus)
                .eq("deleted", false)
                .between(startTime != null && endTime != null, "create_time", startTime, endTime)
        ;
        // Writes create_time into the inherited timeRangeColumn field as a side effect of building
        // the conditions.
        this.timeRangeColumn = "create_time";
        return queryWrapper;
    }

}
