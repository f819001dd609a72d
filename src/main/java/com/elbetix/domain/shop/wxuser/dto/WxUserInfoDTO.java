/*
 * Excel export row for WeChat users, filled by copying same-named properties from an entity. A
 * null entity yields a row with every field null.
 */
package com.elbetix.domain.shop.wxuser.dto;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.shop.wxuser.db.WxUserInfoEntity;

import java.util.Date;

import lombok.Data;

@ExcelSheet(name = "微信用户列表")
@Data
public class WxUserInfoDTO {

    @ExcelColumn(name = "微信用户ID")
    private Long wxUserId;

    @ExcelColumn(name = "openid")
    private String openid;

    @ExcelColumn(name = "昵称")
    private String nickName;

    @ExcelColumn(name = "头像URL")
    private String avatar;

    @ExcelColumn(name = "手机号")
    private String tel;

    @ExcelColumn(name = "创建时间")
    private Date createTime;

    /**
     * createTime is not declared on WxUserInfoEntity itself, so it gets a value only if the entity
     * inherits a createTime property.
     */
    public WxUserInfoDTO(WxUserInfoEntity entity) {
        if (ObjectUtil.isNotNull(entity)) {
            BeanUtil.copyProperties(entity, this);
        }
    }
}
