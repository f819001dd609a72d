/*
 * Joins a WeChat user's fields with the service the model was built with. The factory creates the
 * model, and add or update commands are then copied onto it.
 */
package com.elbetix.domain.shop.wxuser.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.wxuser.command.AddWxUserInfoCommand;
import com.elbetix.domain.shop.wxuser.command.UpdateWxUserInfoCommand;
import com.elbetix.domain.shop.wxuser.db.WxUserInfoEntity;
import com.elbetix.domain.shop.wxuser.db.WxUserInfoService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 微信用户领域模型
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class WxUserInfoModel extends WxUserInfoEntity {

    private WxUserInfoService wxUserInfoService;

    public WxUserInfoModel(WxUserInfoEntity entity, WxUserInfoService wxUserInfoService) {
        this(wxUserInfoService);
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }

    public WxUserInfoModel(WxUserInfoService wxUserInfoService) {
        this.wxUserInfoService = wxUserInfoService;
    }

    /**
     * wxUserId is excluded, so loading a command never changes which row the model refers to. A
     * null command leaves the model untouched.
     */
    public void loadAddCommand(AddWxUserInfoCommand command) {
        if (command != null) {
            BeanUtil.copyProperties(command, this, "wxUserId");
        }
    }

    /**
     * Update loading reuses the add path, so it too keeps wxUserId.
     */
    public void loadUpdateCommand(UpdateWxUserInfoCommand command) {
        if (command != null) {
            loadAddCommand(command);
        }
    }
}
