/*
 * Maps a qy_auth row that records one enterprise WeChat corporation's authorization: the
 * corporation id, the template id, the authorization status and when it was granted. The add and
 * update commands extend this class with the same columns.
 */
package com.elbetix.domain.qywx.auth.db;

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
 * 企业微信授权对象 qy_auth
 */
@Getter
@Setter
@TableName("qy_auth")
@ApiModel(value = "QyAuthEntity对象", description = "企业微信-授权信息")
public class QyAuthEntity extends BaseEntity<QyAuthEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * Long key generated by the database, null until insert; pkVal returns it.
     */
    @ApiModelProperty("主键编号")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("授权企业微信id")
    @TableField("corpid")
    private String corpid;

    /**
     * The column name is the camel-case suiteId, unlike its snake_case neighbours, so hand-written
     * SQL must use exactly that name.
     */
    @ApiModelProperty("模板ID")
    @TableField("suiteId")
    private String suiteId;

    /**
     * The status is a string, so codes compare as "0", "1" and "2", not as integers.
     */
    @ApiModelProperty("授权状态（0：未授权；1：已授权；2：已取消；）")
    @TableField("auth_status")
    private String authStatus;

    @ApiModelProperty("授权时间")
    @TableField("auth_time")
    private Date authTime;

    @Override
    public Serializable pkVal() {
        return this.id;
    }
}
