/*
 * Spring component that builds AuthCorpInfoModel instances wired to the shared service. It either
 * loads an existing row by id or starts an empty model for creation.
 */
package com.elbetix.domain.qywx.authCorpInfo.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * 授权方企业信息 领域模型工厂
 */
@Component
@RequiredArgsConstructor
public class AuthCorpInfoModelFactory {

    private final QyAuthCorpInfoService authCorpInfoService;

    public AuthCorpInfoModel loadById(Long id) {
        QyAuthCorpInfoEntity entity = authCorpInfoService.getById(id);
        // A missing row raises ApiException with the common not-found business code; the id and an
        // entity label are passed as message arguments.
        if (entity == null) {
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, id, "授权方企业信息");
        }
        return new AuthCorpInfoModel(entity, authCorpInfoService);
    }

    /**
     * The returned model has no fields set; callers fill it through loadAddCommand before saving.
     */
    public AuthCorpInfoModel create() {
        return new AuthCorpInfoModel(authCorpInfoService);
    }
}
