/*
 * Paged search over cell operations. Each filter field becomes a where-clause condition only when
 * it is set, and results are ordered by descending id.
 */
package com.elbetix.domain.cabinet.operation.query;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;

/**
 * 货柜操作命令搜索对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class SearchCabinetCellOperationQuery<T> extends AbstractPageQuery<T> {

    private Long cellId;

    private Long goodsId;

    private String goodsName;

    private Integer status;

    private Date startTime;

    private Date endTime;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        // goodsName matches as a LIKE substring and is skipped when blank. The time filter needs
        // both ends: startTime alone adds no condition, while both together give create_time
        // BETWEEN start AND end. Sorting newest id first puts the latest commands at the top.
        queryWrapper
                .eq(cellId != null, "cell_id", cellId)
                .eq(goodsId != null, "goods_id", goodsId)
                .like(StringUtils.isNotBlank(goodsName), "goods_name", goodsName)
                .eq(status != null, "status", status)
                .between(startTime != null && endTime != null, "create_time", startTime, endTime)
                .orderByDesc("operation_id");
        // Sets the inherited timeRangeColumn to the same create_time column used by the between
        // condition above.
        this.timeRangeColumn = "create_time";
        return queryWrapper;
    }
}
