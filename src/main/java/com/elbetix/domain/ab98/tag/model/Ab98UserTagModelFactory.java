/*
 * Builds tag models for callers, either empty for new tags or loaded from storage by id. Every
 * model it returns carries the injected tag service.
 */
package com.elbetix.domain.ab98.tag.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.ab98.tag.db.Ab98UserTagEntity;
import com.elbetix.domain.ab98.tag.db.Ab98UserTagService;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class Ab98UserTagModelFactory {

    private final Ab98UserTagService ab98UserTagService;

    public Ab98UserTagModel loadById(Long tagId) {
        Ab98UserTagEntity entity = ab98UserTagService.getById(tagId);
        if (entity == null) {
            // A missing tag stops the call with a not-found business error that names the id,
            // rather than returning a model with no data.
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, tagId, "用户标签");
        }
        return new Ab98UserTagModel(entity, ab98UserTagService);
    }

    public Ab98UserTagModel create() {
        return new Ab98UserTagModel(ab98UserTagService);
    }

}
