/*
 * Link-table mapping for sys_user_qy_user. Each auto-increment row pairs a system user id with a
 * qy_user id.
 */
package com.elbetix.domain.qywx.userQySys.db;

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
 * 系统用户与企业微信用户关联对象 sys_user_qy_user
 */
@Getter
@Setter
@TableName("sys_user_qy_user")
@ApiModel(value = "SysUserQyUserEntity对象", description = "系统用户与企业微信用户关联")
public class SysUserQyUserEntity extends BaseEntity<SysUserQyUserEntity> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键编号")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("系统用户ID")
    @TableField("sys_user_id")
    private Long sysUserId;

    /**
     * Typed Long like QyUserEntity.id, unlike the String userid of a corp member.
     */
    @ApiModelProperty("企业微信用户ID")
    @TableField("qy_user_id")
    private Long qyUserId;

    @Override
    public Serializable pkVal() {
        return this.id;
    }
}
