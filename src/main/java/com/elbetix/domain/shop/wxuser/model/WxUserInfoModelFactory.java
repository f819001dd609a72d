/*
 * Creates WeChat user models, either loaded from a stored row by id or empty, each wired to the
 * same injected service.
 */
package com.elbetix.domain.shop.wxuser.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.shop.wxuser.db.WxUserInfoEntity;
import com.elbetix.domain.shop.wxuser.db.WxUserInfoService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class WxUserInfoModelFactory {

    private final WxUserInfoService wxUserInfoService;

    public WxUserInfoModel loadById(Long wxUserId) {
        WxUserInfoEntity entity = wxUserInfoService.getById(wxUserId);
        // An unknown id raises COMMON_OBJECT_NOT_FOUND with the id and a user label, instead of
        // returning a model with no data.
        if (entity == null) {
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, wxUserId, "微信用户");
        }
        return new WxUserInfoModel(entity, wxUserInfoService);
    }

    public WxUserInfoModel create() {
        return new WxUserInfoModel(wxUserInfoService);
    }
}
