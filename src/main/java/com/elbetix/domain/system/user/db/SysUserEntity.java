/*
 * Maps one sys_user row: an auto-increment userId plus avatar, sex and phone number. pkVal returns
 * userId as the primary key value for the base entity.
 */
package com.elbetix.domain.system.user.db;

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
 * 系统用户表 实体类
 */
@Getter
@Setter
@TableName("sys_user")
@ApiModel(value = "SysUserEntity对象", description = "系统用户表")
public class SysUserEntity extends BaseEntity<SysUserEntity> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户ID")
    @TableId(value = "user_id", type = IdType.AUTO)
    private Long userId;

    @ApiModelProperty("头像地址")
    @TableField("avatar")
    private String avatar;

    /**
     * Sex is stored as an Integer, so an unset value stays null rather than defaulting to 0.
     */
    @ApiModelProperty("性别（0女 1男）")
    @TableField("sex")
    private Integer sex;

    @ApiModelProperty("手机号码")
    @TableField("phone_number")
    private String phoneNumber;

    /**
     * Null until an insert fills userId.
     */
    @Override
    public Serializable pkVal() {
        return this.userId;
    }

}
