/*
 * Flattens a return approval record into an Excel-exportable view. The constructor copies matching
 * properties from a ReturnApprovalEntity using Hutool's BeanUtil, then derives a readable status
 * label from the numeric status. Fields annotated with ExcelColumn describe sheet columns, and the
 * header text for status lists its four codes.
 */
package com.elbetix.domain.shop.approval.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellEntity;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 退货审批详情DTO
 */
@Data
@ExcelSheet(name = "审批详情")
public class ReturnApprovalDetailDTO {

    // 审批基本信息
    @ExcelColumn(name = "审批编号")
    private Long approvalId;

    @ExcelColumn(name = "关联订单ID")
    private Long orderId;

    @ExcelColumn(name = "关联商品ID")
    private Long goodsId;

    @ExcelColumn(name = "关联订单商品ID")
    private Long orderGoodsId;

    @ExcelColumn(name = "外部归属类型的商品ID")
    private Long externalGoodsId;

    @ExcelColumn(name = "外部归属类型的审批ID")
    private Long externalApprovalId;

    @ExcelColumn(name = "审批码")
    private String code;

    private Integer codeCheck;

    @ExcelColumn(name = "企业微信id")
    private String corpid;

    @ExcelColumn(name = "申请人企业UserID")
    private String applyUserid;

    @ExcelColumn(name = "申请人")
    private String applyUserName;

    @ExcelColumn(name = "审批人企业UserID")
    private String auditUserid;

    @ExcelColumn(name = "申请数量")
    private Integer applyQuantity;

    @ExcelColumn(name = "审批类型")
    private Integer approvalType;

    @ExcelColumn(name = "申请说明")
    private String applyRemark;

    @ExcelColumn(name = "归还数量")
    private Integer returnQuantity;

    @ExcelColumn(name = "商品单价")
    private BigDecimal goodsPrice;

    @ExcelColumn(name = "退还金额")
    private BigDecimal returnAmount;

    @ExcelColumn(name = "归还图片")
    private String returnImages;

    @ExcelColumn(name = "审核图片")
    private String auditImages;

    @ExcelColumn(name = "归还说明")
    private String returnRemark;

    @ExcelColumn(name = "审核说明")
    private String auditRemark;

    @ExcelColumn(name = "审批人")
    private String auditName;

    /**
     * Holds the raw numeric code. statusStr below is derived from it by convertStatus, so a stored
     * 3 is exported as "已驳回".
     */
    @ExcelColumn(name = "审批状态(1待审核 2已通过 3已驳回 4开柜中)")
    private Integer status;

    @ExcelColumn(name = "审批状态")
    private String statusStr;

    /**
     * BeanUtil fills properties by matching name, so these lists stay null unless the entity
     * exposes same-named properties or a caller sets them.
     */
    private List<ApprovalGoodsEntity> goodsList;

    private List<ApprovalGoodsCellEntity> approvalGoodsCellList;

    /**
     * The class declares no no-argument constructor, so every instance is built from an entity. A
     * null entity leaves every field null, statusStr included, rather than "-".
     */
    public ReturnApprovalDetailDTO(ReturnApprovalEntity approval) {
        if (approval != null) {
            // The label is assigned after the copy, so it replaces any statusStr value the copy
            // may have set.
            BeanUtil.copyProperties(approval, this);
            // 转换状态
            this.statusStr = convertStatus(approval.getStatus());
        }
    }

    /**
     * Null returns "-", and any code outside 1–4, such as 5 or 0, returns "未知状态".
     */
    private String convertStatus(Integer status) {
        if (status == null) {
            return "-";
        }
        switch (status) {
            case 1:
                return "待审核";
            case 2:
                return "已通过";
            case 3:
                return "已驳回";
            case 4:
                return "开柜中";
            default:
                return "未知状态";
        }
    }
}
