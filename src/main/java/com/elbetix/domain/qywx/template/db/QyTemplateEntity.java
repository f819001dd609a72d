/*
 * Persistence mapping for the qy_template table. Each row holds a suite's identifiers, its
 * credentials, its callback URL settings, and the timing of its last token fetch.
 */
package com.elbetix.domain.qywx.template.db;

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
 * 企微应用模板对象 qy_template
 */
@Getter
@Setter
@TableName("qy_template")
@ApiModel(value = "QyTemplateEntity对象", description = "企业微信-应用模板")
public class QyTemplateEntity extends BaseEntity<QyTemplateEntity> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("模板ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty("服务商企业ID")
    @TableField("corpid")
    private String corpid;

    @ApiModelProperty("服务商名称")
    @TableField("corp_name")
    private String corpName;

    /**
     * The column name is camelCase in the table, so it is mapped explicitly rather than by
     * converting to underscore form.
     */
    @ApiModelProperty("套件ID")
    @TableField("suiteId")
    private String suiteId;

    @ApiModelProperty("套件凭证")
    @TableField("secret")
    private String secret;

    @ApiModelProperty("回调URL")
    @TableField("url")
    private String url;

    @ApiModelProperty("Token")
    @TableField("token")
    private String token;

    /**
     * The column name keeps its mixed case, so it is mapped explicitly.
     */
    @ApiModelProperty("EncodingAESKey")
    @TableField("encodingAESKey")
    private String encodingAESKey;

    /**
     * Expressed in whole seconds, according to the description.
     */
    @ApiModelProperty("凭证有效期（秒）")
    @TableField("expires_in")
    private Integer expiresIn;

    /**
     * The enable flag is a String, so the enabled value 1 has to be compared as the text "1".
     */
    @ApiModelProperty("启用状态（1启用）")
    @TableField("enable")
    private String enable;

    /**
     * The time of the last token fetch; it is a java.util.Date with no time zone of its own.
     */
    @ApiModelProperty("最后获取时间")
    @TableField("gettoken_time")
    private Date gettokenTime;

    @ApiModelProperty("日志状态")
    @TableField("log_state")
    private String logState;

    @ApiModelProperty("应用ID")
    @TableField("appid")
    private String appid;

    @Override
    public Serializable pkVal() {
        return this.id;
    }
}
