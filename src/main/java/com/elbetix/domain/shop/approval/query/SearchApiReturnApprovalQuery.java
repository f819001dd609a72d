/*
 * Turns the fields of a paged return-approval search into a MyBatis-Plus QueryWrapper, adding a
 * condition only for each field that is set. Columns are written with the aliases ra, sog and so,
 * so the SQL this wrapper is applied to must provide tables under those names. The status and
 * handleStatus fields interact: handleStatus is used only when status is empty.
 */
package com.elbetix.domain.shop.approval.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates accessors, and equality includes the inherited page fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchApiReturnApprovalQuery<T> extends AbstractPageQuery<T> {
    /**
     * 退货审批表ID
     */
    private Long approvalId;

    /**
     * 订单ID
     */
    private Long orderId;

    /**
     * 商品ID
     */
    private Long goodsId;

    /**
     * Matched with LIKE against sog.goods_name rather than a column of ra.
     */
    private String goodsName;

    /**
     * 审批状态：1-待审批，2-通过，3-拒绝，4-已撤销
     */
    private Integer status;

    /**
     * 0-待处理的， 1-已处理的
     */
    private Integer handleStatus;

    /**
     * 模糊搜索
     */
    private String searchStr;

    /**
     * 外部退货商品ID
     */
    private Long externalGoodsId;

    private Long externalApprovalId;

    /**
     * 审批的二维码，给门店的审核码
     */
    private String code;

    /**
     * 审核码是否检查过 0-未检查 1-已检查
     */
    private Integer codeCheck;

    /**
     * 公司ID
     */
    private String corpid;

    /**
     * 申请人userID
     */
    private String applyUserid;

    /**
     * 申请人姓名
     */
    private String applyUserName;

    /**
     * 审核人userID
     */
    private String auditUserid;

    /**
     * 申请数量
     */
    private Integer applyQuantity;

    /**
     * 审批类型： 1-多件退货，2-整单退货
     */
    private Integer approvalType;

    /**
     * 申请备注
     */
    private String applyRemark;

    /**
     * 审批备注
     */
    private String returnRemark;

    /**
     * 审核备注
     */
    private String auditRemark;

    /**
     * The create-time range is applied only when both startTime and endTime are set; either one
     * alone is ignored.
     */
    private Date startTime;

    private Date endTime;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();

        // handleStatus groups statuses only when no exact status is given. For example,
        // handleStatus 0 matches status 1 or 4, and handleStatus 1 matches 2 or 3. Any other value
        // adds nothing. The and() wrapper keeps the OR inside parentheses.
        if (this.status == null && this.handleStatus != null) {
            if (this.handleStatus == 0) {
                queryWrapper.and(wrapper -> wrapper.eq("ra.status", 1).or().eq("ra.status", 4));
            } else if (this.handleStatus == 1) {
                queryWrapper.and(wrapper -> wrapper.eq("ra.status", 2).or().eq("ra.status", 3));
            }
        }

        // Each boolean argument decides whether its condition is added. Strings are skipped when
        // null or empty.
        queryWrapper
                .eq(this.approvalId != null, "ra.approval_id", this.approvalId)
                .eq(this.orderId != null, "ra.order_id", this.orderId)
                .eq(this.goodsId != null, "ra.goods_id", this.goodsId)
                .eq(this.status != null, "ra.status", this.status)
                .eq(this.externalGoodsId != null, "ra.external_goods_id", this.externalGoodsId)
                .eq(this.externalApprovalId != null, "ra.external_approval_id", this.externalApprovalId)
                .eq(StrUtil.isNotEmpty(this.code), "ra.code", this.code)
                .eq(this.codeCheck != null, "ra.code_check", this.codeCheck)
                .eq(this.approvalType != null, "ra.approval_type", this.approvalType)
                .eq(StrUtil.isNotEmpty(this.corpid), "ra.corpid", this.corpid)
                .eq(StrUtil.isNotEmpty(this.applyUserid), "ra.apply_userid", this.applyUserid)
                .eq(StrUtil.isNotEmpty(this.applyUserName), "ra.apply_user_name", this.applyUserName)
                .eq(StrUtil.isNotEmpty(this.auditUserid), "ra.audit_userid", this.auditUserid)
                .like(StrUtil.isNotEmpty(this.goodsName), "sog.goods_name", this.goodsName)
                .between(this.startTime != null && this.endTime != null, "ra.create_time", this.startTime, this.endTime);

        if (StrUtil.isNotEmpty(this.searchStr)) {
            // Matches the text against either so.name or the goods name, kept inside parentheses.
            queryWrapper.and(wrapper -> wrapper.like("so.name", this.searchStr).or().like("sog.goods_name", this.searchStr));
        }

        // Newest approval IDs come first.
        queryWrapper.orderByDesc("ra.approval_id");

        // Setting the inherited timeRangeColumn is a side effect of building the wrapper.
        this.timeRangeColumn = "create_time";

        return queryWrapper;
    }
}
