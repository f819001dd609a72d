/*
 * Persistence mapping for qy_user, one row per corp member. Each row is keyed by an auto-increment
 * id and found by corpid plus userid. It can link to an Ab98 user id and holds balance amounts.
 */
package com.elbetix.domain.qywx.user.db;

import com.elbetix.common.core.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * 企业微信用户对象 qy_user
 */
@Getter
@Setter
@TableName("qy_user")
@ApiModel(value = "QyUserEntity对象", description = "企业微信-用户")
public class QyUserEntity extends BaseEntity<QyUserEntity> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键编号")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("企业微信id")
    @TableField("corpid")
    private String corpid;

    @ApiModelProperty("成员UserID")
    @TableField("userid")
    private String userid;

    /**
     * The backquotes quote the identifier in the generated SQL, because name can clash with a SQL
     * keyword.
     */
    @ApiModelProperty("成员名称")
    @TableField("`name`")
    private String name;

    @ApiModelProperty("手机号码")
    @TableField("mobile")
    private String mobile;

    @ApiModelProperty("性别")
    @TableField("gender")
    private String gender;

    @ApiModelProperty("头像url")
    @TableField("avatar")
    private String avatar;

    /**
     * QyUserServiceImpl.selectAdminUserIds filters on is_admin = 1, so any other value, including
     * null, is treated as not an admin.
     */
    @ApiModelProperty("是否企业管理员（1是）")
    @TableField("is_admin")
    private Integer isAdmin;

    /**
     * QyUserServiceImpl.getUserByAb98UserId searches on this value together with corpid.
     */
    @ApiModelProperty("关联Ab98用户ID")
    @TableField("ab98_user_id")
    private Long ab98UserId;

    /**
     * BigDecimal keeps money amounts exact and avoids floating-point rounding.
     */
    @ApiModelProperty("余额")
    @TableField("balance")
    private BigDecimal balance;

    @ApiModelProperty("已使用余额")
    @TableField("use_balance")
    private BigDecimal useBalance;

    @Override
    public Serializable pkVal() {
        return this.id;
    }
}
