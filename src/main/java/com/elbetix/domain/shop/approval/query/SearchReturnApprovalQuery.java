/*
 * Builds a MyBatis-Plus query wrapper that filters return-approval records from whichever of its
 * fields are set. The column names expect a joined SQL query that aliases tables as ra, so and
 * sog. Null numbers, null dates and null or empty strings add no condition. Results are sorted
 * newest first by ra.create_time.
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
 * Lombok generates the accessors, and equality also compares the inherited page-query fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchReturnApprovalQuery<T> extends AbstractPageQuery<T> {

    private Long approvalId;
    private Long orderId;
    private Long goodsId;
    private Integer status;
    private Long externalGoodsId;
    private Long externalApprovalId;
    private String code;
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
    private Date approvalTime;
    /** 处理状态,仅在未指定 status 时生效 */
    private Integer handleStatus;
    /** 搜索 */
    private String searchStr;

    @Override
    public QueryWrapper<T> addQueryCondition() {

        QueryWrapper<T> queryWrapper = new QueryWrapper<>();

        // handleStatus maps to a pair of status codes: 0 matches status 1 or 4, and 1 matches
        // status 2 or 3. Any other value adds no status filter.
        if (this.status == null && this.handleStatus != null) {
            if (this.handleStatus == 0) {
                // and() wraps the two OR branches in parentheses, so the OR does not escape into
                // the AND chain built below.
                queryWrapper.and(wrapper -> wrapper.eq("ra.status", 1).or().eq("ra.status", 4));
            } else if (this.handleStatus == 1) {
                queryWrapper.and(wrapper -> wrapper.eq("ra.status", 2).or().eq("ra.status", 3));
            }
        }

        // One search term is matched as a substring against either so.name or sog.goods_name.
        if (StrUtil.isNotEmpty(this.searchStr)) {
            queryWrapper.and(wrapper -> wrapper.like("so.name", this.searchStr).or().like("sog.goods_name", this.searchStr));
        }

        // Each call adds its condition only when its boolean flag is true. All added conditions
        // are joined with AND.
        queryWrapper
                .eq(this.approvalId != null, "ra.approval_id", this.approvalId)
                .eq(this.orderId != null, "ra.order_id", this.orderId)
                .eq(this.goodsId != null, "ra.goods_id", this.goodsId)
                .eq(this.status != null, "ra.status", this.status)
                .eq(this.externalGoodsId != null, "ra.external_goods_id", this.externalGoodsId)
                .eq(this.externalApprovalId != null, "ra.external_approval_id", this.externalApprovalId)
                .eq(StrUtil.isNotEmpty(this.code), "ra.code", this.code)
                .eq(this.approvalType != null, "ra.approval_type", this.approvalType)
                .eq(StrUtil.isNotEmpty(this.corpid), "ra.corpid", this.corpid)
                .eq(StrUtil.isNotEmpty(this.applyUserid), "ra.apply_userid", this.applyUserid)
                .eq(StrUtil.isNotEmpty(this.applyUserName), "ra.apply_user_name", this.applyUserName)
                .eq(StrUtil.isNotEmpty(this.auditUserid), "ra.audit_userid", this.auditUserid)
                .like(StrUtil.isNotEmpty(this.returnRemark), "ra.return_remark", this.returnRemark)
                .like(StrUtil.isNotEmpty(this.auditRemark), "ra.audit_remark", this.auditRemark)
                .like(StrUtil.isNotEmpty(this.paymentMethod), "so.payment_method", this.paymentMethod)
                .between(
                        approvalTime != null,
                        "ra.approval_time",
                        this.approvalTime == null ? null : DateUtil.beginOfDay(this.approvalTime).toJdkDate(),
                        this.approvalTime == null ? null : DateUtil.endOfDay(this.approvalTime).toJdkDate())
                .orderByDesc("ra.create_time");

        // Points the inherited timeRangeColumn at ra.create_time, the same column used for
        // sorting.
        timeRangeColumn = "ra.create_time";

        return queryWrapper;
    }
}
