/*
 * Turns optional search fields into a MyBatis-Plus QueryWrapper for a paged goods search. It adds
 * a condition only for each field that is set, and always keeps rows whose g.deleted is 0.
 */
package com.elbetix.domain.shop.goods.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchShopGoodsQuery<T> extends AbstractPageQuery<T> {



    protected String goodsName;

    protected Long categoryId;
    protected Long externalGoodsId;
    protected String corpid;

    protected Integer status;

    protected Integer autoApproval;

    protected BigDecimal minPrice;

    protected BigDecimal maxPrice;

    protected Integer belongType;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();


        // Each boolean first argument skips its condition when false, so a null field, or a null
        // or empty goodsName or corpid, adds no filter. minPrice and maxPrice are inclusive
        // bounds: with 10 and 20, a price of exactly 20 is kept.
        queryWrapper.like(StrUtil.isNotEmpty(goodsName), "g.goods_name", goodsName)
                .eq(categoryId != null, "cc.cabinet_id",categoryId)
                .eq(status != null, "g.status", status)
                .eq(autoApproval != null, "g.auto_approval", autoApproval)
                .ge(minPrice != null, "g.price", minPrice)
                .le(maxPrice != null, "g.price", maxPrice)
                .eq(belongType != null, "g.belong_type", belongType)
                .eq(externalGoodsId != null, "g.external_goods_id", externalGoodsId)
                .eq(StrUtil.isNotEmpty(corpid), "g.corpid", corpid)
                .eq("g.deleted", 0);
        // Grouping by g.goods_id returns at most one row per goods id.
        queryWrapper.groupBy("g.goods_id");
        // The inherited timeRangeColumn is assigned only as a side effect of building the
        // conditions.
        timeRangeColumn = "create_time";
        return queryWrapper;
    }
}
