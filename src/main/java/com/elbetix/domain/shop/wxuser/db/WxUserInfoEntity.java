/*
 * Maps one wx_user_info row: an auto-increment wxUserId plus openid, nickname, avatar URL and
 * phone, all stored as plain strings. pkVal exposes wxUserId as the primary key value to the base
 * entity. The WeChat user DTO, model and search query copy from or filter on these columns.
 */
package com.elbetix.domain.shop.wxuser.db;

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
 * 微信用户信息表 实体类
 */
@Getter
@Setter
@TableName("wx_user_info")
@ApiModel(value = "WxUserInfoEntity对象", description = "微信用户信息表")
public class WxUserInfoEntity extends BaseEntity<WxUserInfoEntity> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("微信用户ID")
    @TableId(value = "wx_user_id", type = IdType.AUTO)
    private Long wxUserId;

    @ApiModelProperty("openid")
    @TableField("openid")
    private String openid;

    @ApiModelProperty("昵称")
    @TableField("nick_name")
    private String nickName;

    @ApiModelProperty("头像URL")
    @TableField("avatar")
    private String avatar;

    @ApiModelProperty("手机号")
    @TableField("tel")
    private String tel;

    /**
     * Stays null on a fresh entity until an insert assigns the id.
     */
    @Override
    public Serializable pkVal() {
        return this.wxUserId;
    }

}
