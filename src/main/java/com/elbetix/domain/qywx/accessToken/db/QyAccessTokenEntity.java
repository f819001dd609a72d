/*
 * Maps a qy_access_token row holding one application's credentials, identified by appid together
 * with corpid, along with the last token obtained, its lifetime and when it was fetched.
 * QyAccessTokenServiceImpl looks rows up by that id pair. QyAccessTokenDTO exposes every field
 * except secret.
 */
package com.elbetix.domain.qywx.accessToken.db;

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
 * 企业微信access_token对象 qy_access_token
 */
@Getter
@Setter
@TableName("qy_access_token")
@ApiModel(value = "QyAccessTokenEntity对象", description = "企业微信-access_token")
public class QyAccessTokenEntity extends BaseEntity<QyAccessTokenEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * The database generates this on insert, so it is null until the row is saved; pkVal returns
     * it.
     */
    @ApiModelProperty("主键编号")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty("应用标识")
    @TableField("appid")
    private String appid;

    @ApiModelProperty("企业微信id")
    @TableField("corpid")
    private String corpid;

    /**
     * Not copied into QyAccessTokenDTO, because that class has no secret property.
     */
    @ApiModelProperty("应用凭证密钥")
    @TableField("secret")
    private String secret;

    @ApiModelProperty("access_token")
    @TableField("access_token")
    private String accessToken;

    @ApiModelProperty("凭证有效时间（秒）")
    @TableField("expires_in")
    private Integer expiresIn;

    @ApiModelProperty("获取时间")
    @TableField("gettoken_time")
    private Date gettokenTime;

    @ApiModelProperty("授权状态")
    @TableField("auth_state")
    private String authState;

    /**
     * A string column, so filters must compare with "1", not the integer 1;
     * SearchQyAccessTokenQuery matches it as text.
     */
    @ApiModelProperty("启用状态（1启用）")
    @TableField("enable")
    private String enable;

    @Override
    public Serializable pkVal() {
        return this.id;
    }
}
