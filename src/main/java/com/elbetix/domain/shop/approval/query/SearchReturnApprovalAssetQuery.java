/*
 * Builds the MyBatis-Plus filter for a paged search of return approvals, with columns under the
 * aliases ra and ag. Callers set the filter fields, and addQueryCondition turns the set ones into
 * conditions. It applies the handle-status grouping first, then the free-text search, then
 * per-field filters, ordering and the parent's time-range column.
 */
package com.elbetix.domain.shop.approval.query;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 资产归还审批查询条件
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchReturnApprovalAssetQuery<T> extends AbstractPageQuery<T> {

    private Long approvalId;
    private Long orderId;
    private Long goodsId;
    /**
     * When status is set, handleStatus is ignored. A handleStatus other than 0 or 1 adds no
     * condition.
     */
    private Integer status;
    private Integer handleStatus;
    private Long externalGoodsId;
    private Long externalApprovalId;
    private String code;
    private Integer codeCheck;
    private String corpid;
    private String applyUserid;
    private String applyUserName;
    private String auditUserid;
    private Integer applyQuantity;
    private Integer approvalType;
    private String applyRemark;
    private String returnRemark;
    private String auditRemark;

    private Date startTime;
    private Date endTime;
    private String paymentMethod;
    /**
     * Matched against the whole calendar day, not the exact instant.
     */
    private Date approvalTime;
    private String searchStr;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        // A new wrapper is built on each call, so conditions from earlier calls do not build up.
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        // 未指定具体状态时，按处理状态分组查询
        if (this.status == null && this.handleStatus != null) {
            // 处理状态 0：状态 1 或 4
            if (this.handleStatus == 0) {
                // Wrapping the OR in and() puts it in parentheses, giving (status=1 OR status=4)
                // AND the later filters, so the OR does not escape them.
                queryWrapper.and(wrapper -> wrapper.eq("ra.status", 1).or().eq("ra.status", 4));
            } else if (this.handleStatus == 1) {
                // 处理状态 1：状态 2 或 3
                queryWrapper.and(wrapper -> wrapper.eq("ra.status", 2).or().eq("ra.status", 3));
            }
        }

        // 处理搜索字段
        if (StrUtil.isNotEmpty(this.searchStr)) {
            // The whole string must match, so "123456" searches by code while "12345" or "1234567"
            // does the fuzzy search.
            if (this.searchStr.matches("\\d{6}")) {
                // 如果搜索内容是6位数字，按 code 精确搜索
                queryWrapper.eq("ra.code", this.searchStr);
            } else {
                // 否则按申请人和商品名称模糊搜索
                queryWrapper.and(wrapper -> wrapper.like("ra.apply_user_name", this.searchStr)
                    .or()
                    .like("ag.goods_name", this.searchStr));
            }
        }

        // Each flag skips its filter when the value is null or an empty string. A six-digit
        // searchStr together with code adds two ra.code equalities joined by AND.
        queryWrapper
            .eq(approvalId != null, "ra.approval_id", approvalId)
            .eq(orderId != null, "ra.order_id", orderId)
            .eq(goodsId != null, "ra.goods_id", goodsId)
            .eq(status != null, "ra.status", status)
            .eq(externalGoodsId != null, "ra.external_goods_id", externalGoodsId)
            .eq(externalApprovalId != null, "ra.external_approval_id", externalApprovalId)
            .eq(StrUtil.isNotEmpty(code), "ra.code", code)
            .eq(codeCheck != null, "ra.code_check", codeCheck)
            .eq(approvalType != null, "ra.approval_type", approvalType)
            .eq(StrUtil.isNotEmpty(corpid), "ra.corpid", corpid)
            .eq(StrUtil.isNotEmpty(applyUserid), "ra.apply_userid", applyUserid)
            .eq(StrUtil.isNotEmpty(applyUserName), "ra.apply_user_name", applyUserName)
            .eq(StrUtil.isNotEmpty(auditUserid), "ra.audit_userid", auditUserid)
            .like(StrUtil.isNotEmpty(returnRemark), "ra.return_remark", returnRemark)
            .like(StrUtil.isNotEmpty(auditRemark), "ra.audit_remark", auditRemark)
            .between(approvalTime != null, "ra.approval_time",
                approvalTime == null ? null : DateUtil.beginOfDay(approvalTime).toJdkDate(),
                approvalTime == null ? null : DateUtil.endOfDay(approvalTime).toJdkDate())
            .groupBy("ra.approval_id")
            .orderByDesc("ra.create_time");
        // Assigned here, so the parent's time-range column takes this value only once
        // addQueryCondition has run.
        super.timeRangeColumn = "create_time";
        return queryWrapper;
    }
}
