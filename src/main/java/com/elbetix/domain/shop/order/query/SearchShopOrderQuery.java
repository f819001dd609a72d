/*
 * Builds the MyBatis-Plus conditions for searching shop orders. Each filter joins the query only
 * when its field is set, non-deleted rows are always required, and results come newest order_id
 * first.
 */
package com.elbetix.domain.shop.order.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商品订单搜索对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchShopOrderQuery<T> extends AbstractPageQuery<T> {

    private Long orderId;

    private String corpid;

    private String openid;

    private String userid;

    private String name;

    private String mobile;

    private Integer status;

    private Integer payStatus;

    private String paymentMethod;

    private Integer mode;

    private Date startTime;

    private Date endTime;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        // Strings are skipped when null or empty. Only name is matched with LIKE; the rest match
        // exactly. The create_time range applies only when both bounds are given, so a lone
        // startTime or endTime is ignored.
        queryWrapper
                .eq(orderId != null, "order_id", orderId)
                .eq(StrUtil.isNotEmpty(corpid), "corpid", corpid)
                .eq(StrUtil.isNotEmpty(openid), "openid", openid)
                .eq(StrUtil.isNotEmpty(userid), "userid", userid)
                .like(StrUtil.isNotEmpty(name), "name", name)
                .eq(StrUtil.isNotEmpty(mobile), "mobile", mobile)
                .eq(status != null, "status", status)
                .eq(payStatus != null, "pay_status", payStatus)
                .eq(StrUtil.isNotEmpty(paymentMethod), "payment_method", paymentMethod)
                .eq(mode != null, "mode", mode)
                .eq("deleted", false)
                .between(startTime != null && endTime != null, "create_time", startTime, endTime)
                .orderByDesc("order_id");
        // Records create_time in the inherited timeRangeColumn field as the column the time range
        // refers to.
        this.timeRangeColumn = "create_time";
        return queryWrapper;
    }
}
