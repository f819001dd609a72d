/*
 * Turns a return-approval entity into one Excel export row. Same-named properties are copied over
 * first. Then the numeric status becomes a display label and the approval time becomes a formatted
 * string. Each column takes its header from its ExcelColumn name.
 */
package com.elbetix.domain.shop.approval.dto;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ReturnApprovalExcelDTO {

    @ExcelColumn(name = "审批编号")
    private Long approvalId;

    @ExcelColumn(name = "商品单价")
    private BigDecimal goodsPrice;

    @ExcelColumn(name = "退还金额")
    private BigDecimal returnAmount;

    @ExcelColumn(name = "审批状态")
    private String statusStr;

    @ExcelColumn(name = "审批时间")
    private String approvalTimeStr;

    /**
     * A null entity leaves every field null, while a null approval time gives an empty string. The
     * two string columns are set after the copy, so they are derived from status and approvalTime.
     * For example, status 3 yields the third label.
     */
    public ReturnApprovalExcelDTO(ReturnApprovalEntity returnApprovalEntity) {
        if (returnApprovalEntity != null) {
            BeanUtil.copyProperties(returnApprovalEntity, this);
            this.statusStr = convertStatus(returnApprovalEntity.getStatus());
            this.approvalTimeStr = returnApprovalEntity.getApprovalTime() != null ?
                    DateUtil.format(returnApprovalEntity.getApprovalTime(), "yyyy-MM-dd HH:mm:ss") : "";
        }
    }

    /**
     * Null maps to "-"; any code other than 1 to 4 maps to the unknown-status label.
     */
    private String convertStatus(Integer status) {
        if (status == null) return "-";
        switch (status) {
            case 1: return "待审核";
            case 2: return "已通过";
            case 3: return "已驳回";
            case 4: return "开柜中";
            default: return "未知状态";
        }
    }
}
