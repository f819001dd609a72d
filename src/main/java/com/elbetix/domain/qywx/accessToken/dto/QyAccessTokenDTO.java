/*
 * Response view of an access-token row that leaves out the secret column and copies the remaining
 * fields by matching name.
 */
package com.elbetix.domain.qywx.accessToken.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;

import java.util.Date;

import lombok.Data;

/**
 * 企业微信access_token DTO
 */
@Data
public class QyAccessTokenDTO {

    private Integer id;

    private String appid;

    private String corpid;

    private String accessToken;

    private Integer expiresIn;

    private Date gettokenTime;

    private String authState;

    private String enable;

    public QyAccessTokenDTO(QyAccessTokenEntity entity) {
        // A null entity gives a DTO with every field null.
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }
}
