/*
 * Read-side view of an authorized-corp row, filled by copying the same-named properties from the
 * entity.
 */
package com.elbetix.domain.qywx.authCorpInfo.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;

import lombok.Data;

/**
 * 授权方企业信息 DTO
 */
@Data
public class QyAuthCorpInfoDTO {

    private Integer id;

    private String corpid;

    private String corpName;

    private String corpType;

    private String corpSquareLogoUrl;

    private String corpUserMax;

    private String corpFullName;

    private String subjectType;

    private String verifiedEndTime;

    private String agentid;

    private String agentname;

    private String userid;

    private String name;

    private String suiteId;

    private String authState;

    private String appid;

    /**
     * A null entity leaves every field null instead of failing, so callers can wrap a lookup
     * result without checking it first.
     */
    public QyAuthCorpInfoDTO(QyAuthCorpInfoEntity entity) {
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }
}
