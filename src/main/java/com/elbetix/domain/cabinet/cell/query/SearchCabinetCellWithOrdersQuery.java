/*
 * Paged search criteria for cabinet cells joined with goods data, using the cc alias for cells and
 * sg for goods. It filters like the plain cell search, adds a partial goods-name match, and groups
 * the results to one row per cell.
 */
package com.elbetix.domain.cabinet.cell.query;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;

/**
 * 柜机格口搜索对象，可按商品名称筛选，按格口分组
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class SearchCabinetCellWithOrdersQuery<T> extends AbstractPageQuery<T> {

    private Long cellId;

    private Long cabinetId;

    private Integer cellNo;

    private Integer cellType;

    private Integer isRented;

    private Integer usageStatus;

    private Integer availableStatus;

    private Date startTime;

    private Date endTime;

    private String goodsName;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        // Column names carry the cc and sg aliases, so the SQL this wrapper is applied to must
        // define both aliases. goodsName is matched with LIKE only when it has non-whitespace
        // text. Grouping by cc.cell_id collapses the rows where one cell matches several goods.
        queryWrapper
            .eq(cellId != null, "cc.cell_id", cellId)
            .eq(cabinetId != null, "cc.cabinet_id", cabinetId)
            .eq(cellNo != null, "cc.cell_no", cellNo)
            .eq(cellType != null, "cc.cell_type", cellType)
            .eq(isRented != null, "cc.is_rented", isRented)
            .eq(usageStatus != null, "cc.usage_status", usageStatus)
            .eq(availableStatus != null, "cc.available_status", availableStatus)
            .eq("cc.deleted", false)
            .like(StringUtils.isNotBlank(goodsName), "sg.goods_name", goodsName)
            .between(startTime != null && endTime != null, "cc.create_time", startTime, endTime)
            .groupBy("cc.cell_id")
        ;
        // Unlike the conditions above, this column name has no alias, so the inherited field holds
        // create_time unqualified.
        this.timeRangeColumn = "create_time";
        return queryWrapper;
    }
}
