/*
 * Builds a flat, export-ready view of one balance transaction record for a spreadsheet sheet. The
 * constructor copies the entity's matching properties, then derives display text from the
 * transaction type and status codes and a formatted creation time. The raw codes and the Date ride
 * along without column annotations. A null entity yields an object whose fields are all null.
 */
package com.elbetix.domain.ab98.balance.dto;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.ab98.balance.db.UserBalanceRecordEntity;

import java.util.Date;

import lombok.Data;

/**
 * 用户余额交易记录导出DTO
 *
 */
@Data
@ExcelSheet(name = "用户余额交易记录")
public class UserBalanceRecordDTO {

    @ExcelColumn(name = "主键ID")
    private Long balanceRecordId;

    @ExcelColumn(name = "汇邦云用户唯一ID")
    private Long ab98UserId;

    @ExcelColumn(name = "openid")
    private String openid;

    @ExcelColumn(name = "交易类型")
    private String transactionTypeStr;

    // 交易类型值
    private Integer transactionType;

    @ExcelColumn(name = "关联充值记录ID")
    private Long useRecordId;

    @ExcelColumn(name = "交易金额(分)")
    private Integer amount;

    @ExcelColumn(name = "交易状态")
    private String statusStr;

    // 交易状态值
    private Integer status;

    @ExcelColumn(name = "支付网关交易ID")
    private String tradeId;

    @ExcelColumn(name = "业务系统订单ID")
    private String bizOrderId;

    @ExcelColumn(name = "剩余余额(分)")
    private Integer remainAmount;

    @ExcelColumn(name = "创建时间")
    private String createTimeStr;

    private Date createTime;

    public UserBalanceRecordDTO(UserBalanceRecordEntity entity) {
        if (entity != null) {
            // Copying runs first, so the text fields set below overwrite anything copied into
            // them.
            BeanUtil.copyProperties(entity, this);

            // 转换交易类型文本
            if (entity.getTransactionType() != null) {
                // Codes 1, 2 and 3 map to recharge, consumption and refund. Any other code, such
                // as 4, gets the unknown label, and a null type leaves the text field as the copy
                // left it.
                switch (entity.getTransactionType()) {
                    case 1:
                        this.transactionTypeStr = "充值";
                        break;
                    case 2:
                        this.transactionTypeStr = "消费";
                        break;
                    case 3:
                        this.transactionTypeStr = "退款";
                        break;
                    default:
                        this.transactionTypeStr = "未知";
                        break;
                }
            }

            // 转换交易状态文本
            if (entity.getStatus() != null) {
                // Status codes 0, 1 and 2 map to incomplete, success and failure. Any other code
                // falls to the unknown label, and a null status skips the mapping.
                switch (entity.getStatus()) {
                    case 0:
                        this.statusStr = "未完成";
                        break;
                    case 1:
                        this.statusStr = "成功";
                        break;
                    case 2:
                        this.statusStr = "失败";
                        break;
                    default:
                        this.statusStr = "未知";
                        break;
                }
            }

            // 格式化创建时间
            if (entity.getCreateTime() != null) {
                // The pattern gives second precision with zero-padded fields, so a time of 9:05:03
                // renders as 09:05:03.
                this.createTimeStr = DateUtil.format(entity.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            }
        }
    }
}
