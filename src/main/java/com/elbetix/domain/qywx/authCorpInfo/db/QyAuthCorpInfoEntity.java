/*
 * A MyBatis-Plus ActiveRecord entity for the qy_auth_corp_info table, recording an authorised
 * corporation, its installed application, the authorising admin, and the codes and callback
 * settings tied to it. Because it extends Model, an instance can insert, update or delete its own
 * row, and pkVal tells those calls which row to use. The id column is auto-increment, so id is
 * null before insert and filled with the generated key afterwards. Each field maps to the column
 * named in its TableField, including camel-case columns such as suiteId, AuthCode and
 * encodingAESKey. name is written with backticks so it is sent as a quoted identifier.
 */
package com.elbetix.domain.qywx.authCorpInfo.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 授权方企业信息对象 qy_auth_corp_info
 *
 */
@Getter
@Setter
@TableName("qy_auth_corp_info")
@ApiModel(value = "QyAuthCorpInfoEntity对象", description = "企业微信-授权方企业信息")
public class QyAuthCorpInfoEntity extends Model<QyAuthCorpInfoEntity> {

    /**
     * Serialization version for this entity, which is Serializable through Model; changing it
     * makes instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键编号
     */
    @ApiModelProperty("主键编号")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 操作序号
     */
    @ApiModelProperty("操作序号")
    @TableField("oper_id")
    private Integer operId;

    /**
     * 授权方企业微信id
     */
    @ApiModelProperty("授权方企业微信id")
    @TableField("corpid")
    private String corpid;

    /**
     * 授权方企业名称，即企业简称
     */
    @ApiModelProperty("授权方企业名称，即企业简称")
    @TableField("corp_name")
    private String corpName;

    /**
     * 授权方企业类型，认证号：verified, 注册号：unverified
     */
    @ApiModelProperty("授权方企业类型，认证号：verified, 注册号：unverified")
    @TableField("corp_type")
    private String corpType;

    /**
     * 授权方企业方形头像
     */
    @ApiModelProperty("授权方企业方形头像")
    @TableField("corp_square_logo_url")
    private String corpSquareLogoUrl;

    /**
     * 授权方企业用户规模
     */
    @ApiModelProperty("授权方企业用户规模")
    @TableField("corp_user_max")
    private String corpUserMax;

    /**
     * 授权方企业的主体名称，即企业全称。
     */
    @ApiModelProperty("授权方企业的主体名称，即企业全称。")
    @TableField("corp_full_name")
    private String corpFullName;

    /**
     * 企业类型，1. 企业; 2. 政府以及事业单位; 3. 其他组织, 4.团队号
     */
    @ApiModelProperty("企业类型，1. 企业; 2. 政府以及事业单位; 3. 其他组织, 4.团队号")
    @TableField("subject_type")
    private String subjectType;

    /**
     * 认证到期时间
     */
    @ApiModelProperty("认证到期时间")
    @TableField("verified_end_time")
    private String verifiedEndTime;

    /**
     * 授权企业在微信插件（原企业号）的二维码，可用于关注微信插件
     */
    @ApiModelProperty("授权企业在微信插件（原企业号）的二维码，可用于关注微信插件")
    @TableField("corp_wxqrcode")
    private String corpWxqrcode;

    /**
     * 企业规模。当企业未设置该属性时，值为空
     */
    @ApiModelProperty("企业规模。当企业未设置该属性时，值为空")
    @TableField("corp_scale")
    private String corpScale;

    /**
     * 企业所属行业。当企业未设置该属性时，值为空
     */
    @ApiModelProperty("企业所属行业。当企业未设置该属性时，值为空")
    @TableField("corp_industry")
    private String corpIndustry;

    /**
     * 企业所属子行业。当企业未设置该属性时，值为空
     */
    @ApiModelProperty("企业所属子行业。当企业未设置该属性时，值为空")
    @TableField("corp_sub_industry")
    private String corpSubIndustry;

    /**
     * 授权方应用id
     */
    @ApiModelProperty("授权方应用id")
    @TableField("agentid")
    private String agentid;

    /**
     * 授权方应用名字
     */
    @ApiModelProperty("授权方应用名字")
    @TableField("agentname")
    private String agentname;

    /**
     * 授权管理员的userid，可能为空
     */
    @ApiModelProperty("授权管理员的userid，可能为空")
    @TableField("userid")
    private String userid;

    /**
     * 授权管理员的open_userid，可能为空
     */
    @ApiModelProperty("授权管理员的open_userid，可能为空")
    @TableField("open_userid")
    private String openUserid;

    /**
     * 授权管理员的name，可能为空
     */
    @ApiModelProperty("授权管理员的name，可能为空")
    @TableField("`name`")
    private String name;

    /**
     * 头像
     */
    @TableField("avatar")
    private String avatar;

    /**
     * 安装应用时，扫码或者授权链接中带的state值。详见state说明
     */
    @ApiModelProperty("安装应用时，扫码或者授权链接中带的state值。详见state说明")
    @TableField("state")
    private String state;

    /**
     * 模板ID
     */
    @ApiModelProperty("模板ID")
    @TableField("suiteId")
    private String suiteId;

    /**
     * 临时授权码
     */
    @ApiModelProperty("临时授权码")
    @TableField("AuthCode")
    private String authCode;

    /**
     * 企业微信永久授权码
     */
    @ApiModelProperty("企业微信永久授权码")
    @TableField("permanent_code")
    private String permanentCode;

    /**
     * 授权方企业信息（json字符串）
     */
    @ApiModelProperty("授权方企业信息（json字符串）")
    @TableField("auth_corp_info")
    private String authCorpInfo;

    /**
     * 授权状态（0：未授权；1：已授权；2：已取消；）
     */
    @ApiModelProperty("授权状态（0：未授权；1：已授权；2：已取消；）")
    @TableField("auth_state")
    private String authState;

    /**
     * 代开发应用回调URL
     */
    @ApiModelProperty("代开发应用回调URL")
    @TableField("url")
    private String url;

    /**
     * token回调
     */
    @ApiModelProperty("token回调")
    @TableField("token")
    private String token;

    /**
     * encodingAESKey
     */
    @ApiModelProperty("encodingAESKey")
    @TableField("encodingAESKey")
    private String encodingAESKey;

    /**
     * 标识
     */
    @TableField("appid")
    private String appid;


    /**
     * Supplies the primary key that Model's id-based operations, such as updateById and
     * deleteById, use to pick the row. It returns id, which stays null until the entity is loaded
     * or inserted, so those calls need id set to target a row.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }
}
