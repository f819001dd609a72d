/*
 * Maps one row of payment_operation_log: an operation type, its parameters, an outcome status and
 * a remark. logId is an auto-increment key, and pkVal hands it to the base entity.
 */
package com.elbetix.domain.shop.paymentOperationLog.db;

import com.elbetix.common.core.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 支付操作日志表 实体类
 */
@Getter
@Setter
@TableName("payment_operation_log")
@ApiModel(value = "PaymentOperationLogEntity对象", description = "支付操作日志表")
public class PaymentOperationLogEntity extends BaseEntity<PaymentOperationLogEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * Returns logId, so a new entity answers null here until an insert has assigned the key.
     */
    @Override
    public Serializable pkVal() {
        return this.logId;
    }

    @ApiModelProperty("日志ID")
    @TableId(value = "log_id", type = IdType.AUTO)
    private Long logId;

    @ApiModelProperty("操作类型")
    @TableField("operation_type")
    private String operationType;

    @ApiModelProperty("请求参数")
    @TableField("params")
    private String params;

    /**
     * ConsumablesApprovalTest expects status 1 on the assetApprovalTime row written when an
     * approval completes.
     */
    @ApiModelProperty("状态（1成功 2失败 3重试）")
    @TableField("status")
    private Integer status;

    @ApiModelProperty("备注")
    @TableField("remark")
    private String remark;
}
