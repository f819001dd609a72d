/*
 * Maps one row of user_balance_record, which is one balance transaction of a platform user. The
 * row also carries BaseEntity's audit and soft-delete columns.
 */
package com.elbetix.domain.ab98.balance.db;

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
 * 用户余额交易记录表 实体类
 */
@Getter
@Setter
@TableName("user_balance_record")
@ApiModel(value = "UserBalanceRecordEntity对象", description = "用户余额交易记录表")
public class UserBalanceRecordEntity extends BaseEntity<UserBalanceRecordEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves key generation to the database's auto-increment, so the key is null until
     * the insert returns it.
     */
    @ApiModelProperty("主键ID")
    @TableId(value = "balance_record_id", type = IdType.AUTO)
    private Long balanceRecordId;

    /**
     * Refers to ab98_user.ab98_user_id, the local user row and not the external platform's ID.
     */
    @ApiModelProperty("汇邦云用户ID")
    @TableField("ab98_user_id")
    private Long ab98UserId;

    @ApiModelProperty("openid")
    @TableField("openid")
    private String openid;

    @ApiModelProperty("交易类型（1充值 2消费 3退款）")
    @TableField("transaction_type")
    private Integer transactionType;

    @ApiModelProperty("关联充值记录ID")
    @TableField("use_record_id")
    private Long useRecordId;

    /**
     * Amounts are whole cents, so 12.50 is stored as 1250. An Integer caps one value at 2147483647
     * cents, about 21.47 million units.
     */
    @ApiModelProperty("交易金额（分）")
    @TableField("amount")
    private Integer amount;

    @ApiModelProperty("交易状态（0未完成 1成功 2失败）")
    @TableField("status")
    private Integer status;

    @ApiModelProperty("支付网关交易ID")
    @TableField("trade_id")
    private String tradeId;

    @ApiModelProperty("业务系统订单ID")
    @TableField("biz_order_id")
    private String bizOrderId;

    /**
     * Uses the same cent unit and Integer limit as amount.
     */
    @ApiModelProperty("剩余余额（分）")
    @TableField("remain_amount")
    private Integer remainAmount;

    /**
     * Gives the active-record methods of Model, such as updateById and deleteById, this row's key.
     */
    @Override
    public Serializable pkVal() {
        return this.balanceRecordId;
    }

}
