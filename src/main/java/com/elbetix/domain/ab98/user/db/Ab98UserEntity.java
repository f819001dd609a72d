/*
 * Maps one row of ab98_user, a locally stored copy of an external platform user with their
 * balance. The row also carries BaseEntity's audit and soft-delete columns.
 */
package com.elbetix.domain.ab98.user.db;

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
 * 汇邦云用户信息表 实体类
 */
@Getter
@Setter
@TableName("ab98_user")
@ApiModel(value = "Ab98UserEntity对象", description = "汇邦云用户信息表")
public class Ab98UserEntity extends BaseEntity<Ab98UserEntity> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键ID")
    @TableId(value = "ab98_user_id", type = IdType.AUTO)
    private Long ab98UserId;

    /**
     * Several rows may share openid, userid or idnum. The lookups in Ab98UserServiceImpl therefore
     * pick the row with the highest key.
     */
    @ApiModelProperty("openid")
    @TableField("openid")
    private String openid;

    @ApiModelProperty("汇邦云用户唯一ID")
    @TableField("userid")
    private String userid;

    @ApiModelProperty("真实姓名")
    @TableField("name")
    private String name;

    @ApiModelProperty("手机号码")
    @TableField("tel")
    private String tel;

    @ApiModelProperty("身份证号码")
    @TableField("idnum")
    private String idnum;

    @ApiModelProperty("性别")
    @TableField("sex")
    private String sex;

    @ApiModelProperty("人脸照片地址")
    @TableField("face_img")
    private String faceImg;

    @ApiModelProperty("身份证正面地址")
    @TableField("idcard_front")
    private String idcardFront;

    @ApiModelProperty("身份证背面地址")
    @TableField("idcard_back")
    private String idcardBack;

    @ApiModelProperty("身份证登记地址")
    @TableField("address")
    private String address;

    /**
     * A boxed Boolean, so null means unset here, unlike LoginData.registered, which defaults to
     * false.
     */
    @ApiModelProperty("是否已注册")
    @TableField("registered")
    private Boolean registered;

    /**
     * Whole cents, so 1250 means 12.50. The Integer limit is the same as for amounts in
     * user_balance_record.
     */
    @ApiModelProperty("用户余额（单位：分）")
    @TableField("ab98_balance")
    private Integer ab98Balance;

    /**
     * Gives the active-record methods the auto-increment user key.
     */
    @Override
    public Serializable pkVal() {
        return this.ab98UserId;
    }

}
