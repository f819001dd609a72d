/*
 * Spring component that builds cabinet cell domain objects. It either loads a cell from storage by
 * id or returns an empty one for a new cell, and gives each the injected cell service.
 */
package com.elbetix.domain.cabinet.cell.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.db.CabinetCellService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * 柜机格口领域对象工厂
 */
@Component
@RequiredArgsConstructor
public class CabinetCellModelFactory {

    private final CabinetCellService cabinetCellService;

    public CabinetCellModel loadById(Long cellId) {
        CabinetCellEntity cabinetCell = cabinetCellService.getById(cellId);
        // A missing row becomes a business not-found error carrying the id and the object name,
        // instead of a model wrapping null.
        if (cabinetCell == null) {
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, cellId,
                "柜机格口"
            );
        }
        return new CabinetCellModel(cabinetCell,
            cabinetCellService);
    }

    public CabinetCellModel create() {
        return new CabinetCellModel(cabinetCellService);
    }
}
