/*
 * Plain holder that pullUserInfoByIdnum fills from the reply's data object, matching JSON keys to
 * these field names.
 */
package com.elbetix.domain.ab98.api;

import lombok.Data;

/**
 * 汇邦云平台返回的用户信息
 */
@Data
public class Ab98UserDto {

    private String openid;

    private String ssoUid;

    private String realName;

    private String phone;

    private String sex;

    private String idCardNo;

    private String idCardFront;

    private String idCardBack;

    private String facePicture;

    private String address;

}
