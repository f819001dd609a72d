/*
 * Spring component that builds CabinetCellOperationModel instances wired to the injected operation
 * service. It either loads a stored row by id or returns a blank model for inserts.
 */
package com.elbetix.domain.cabinet.operation.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationEntity;
import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * 货柜操作命令领域对象工厂
 */
@Component
@RequiredArgsConstructor
public class CabinetCellOperationModelFactory {

    private final CabinetCellOperationService cabinetCellOperationService;

    public CabinetCellOperationModel loadById(Long operationId) {
        CabinetCellOperationEntity entity = cabinetCellOperationService.getById(operationId);
        // A missing row becomes an ApiException with COMMON_OBJECT_NOT_FOUND that names the id and
        // the object type, so callers never receive a null model.
        if (entity == null) {
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, operationId, "货柜操作命令");
        }
        return new CabinetCellOperationModel(entity, cabinetCellOperationService);
    }

    public CabinetCellOperationModel create() {
        // The blank model has every field null, including the id, until commands fill it and it is
        // saved.
        return new CabinetCellOperationModel(cabinetCellOperationService);
    }
}
