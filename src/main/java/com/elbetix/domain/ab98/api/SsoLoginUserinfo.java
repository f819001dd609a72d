/*
 * Plain holder for a user's single-sign-on details: numeric ID, name, phone, sex, ID-card data,
 * face image and address.
 */
package com.elbetix.domain.ab98.api;

import lombok.Data;

/**
 * 汇邦云SSO登录用户信息
 */
@Data
public class SsoLoginUserinfo {

    private Long id;

    private String name;

    private String phone;

    private String sex;

    private String idCardNo;

    private String idCardFront;

    private String idCardBack;

    private String face;

    private String address;

}
