/*
 * Persistence mapping for the qy_message table, one row per message. A row holds the recipients,
 * the content, the returned code and message, and the recall state.
 */
package com.elbetix.domain.qywx.message.db;

import com.elbetix.common.core.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 企微消息发送对象 qy_message
 */
@Getter
@Setter
@TableName("qy_message")
@ApiModel(value = "QyMessageEntity对象", description = "企业微信-消息发送")
public class QyMessageEntity extends BaseEntity<QyMessageEntity> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键编号")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty("发送时间")
    @TableField("send_time")
    private Date sendTime;

    @ApiModelProperty("企业ID")
    @TableField("corpid")
    private String corpid;

    @ApiModelProperty("应用ID")
    @TableField("appid")
    private String appid;

    @ApiModelProperty("接收成员")
    @TableField("touser")
    private String touser;

    @ApiModelProperty("接收部门")
    @TableField("toparty")
    private String toparty;

    @ApiModelProperty("接收标签")
    @TableField("totag")
    private String totag;

    @ApiModelProperty("消息类型")
    @TableField("msgtype")
    private String msgtype;

    @ApiModelProperty("应用agentid")
    @TableField("agentid")
    private String agentid;

    @ApiModelProperty("消息内容")
    @TableField("message")
    private String message;

    @ApiModelProperty("安全模式")
    @TableField("safe")
    private String safe;

    @ApiModelProperty("操作人")
    @TableField("operator")
    private String operator;

    /**
     * The return code is kept as a String, so it is compared as text, not as a number.
     */
    @ApiModelProperty("返回码")
    @TableField("errcode")
    private String errcode;

    @ApiModelProperty("错误信息")
    @TableField("errmsg")
    private String errmsg;

    /**
     * The recall state is a String, so the 0 and 1 values must be compared as strings.
     */
    @ApiModelProperty("撤回状态（0未撤回 1已撤回）")
    @TableField("recall_state")
    private String recallState;

    @ApiModelProperty("撤回时间")
    @TableField("recall_time")
    private Date recallTime;

    @ApiModelProperty("消息ID")
    @TableField("msgid")
    private String msgid;

    /**
     * Overrides the base entity's primary-key accessor so that operations keyed on pkVal use id.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }
}
