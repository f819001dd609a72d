/*
 * Domain object for a cell operation: the entity's fields plus the service it was built with, so
 * callers can edit the model and then persist it through that service.
 * CabinetCellOperationModelFactory creates it either from a stored row or empty. loadAddCommand
 * and loadUpdateCommand then copy client input onto it before it is saved.
 */
package com.elbetix.domain.cabinet.operation.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.operation.command.AddCabinetCellOperationCommand;
import com.elbetix.domain.cabinet.operation.command.UpdateCabinetCellOperationCommand;
import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationEntity;
import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 货柜操作命令领域对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class CabinetCellOperationModel extends CabinetCellOperationEntity {

    private CabinetCellOperationService cabinetCellOperationService;

    public CabinetCellOperationModel(CabinetCellOperationEntity entity,
                                     CabinetCellOperationService cabinetCellOperationService) {
        // The service is set first, and the entity copy that follows only fills entity properties.
        this(cabinetCellOperationService);
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }

    public CabinetCellOperationModel(CabinetCellOperationService cabinetCellOperationService) {
        this.cabinetCellOperationService = cabinetCellOperationService;
    }

    public void loadAddCommand(AddCabinetCellOperationCommand command) {
        if (command != null) {
            // operationId is excluded from the copy so a client-sent id cannot change which row is
            // written. A loaded model keeps its id and a new model keeps null.
            BeanUtil.copyProperties(command, this, "operationId");
        }
    }

    public void loadUpdateCommand(UpdateCabinetCellOperationCommand command) {
        if (command != null) {
            // Update reuses the add rules, so an update command cannot overwrite the id either.
            loadAddCommand(command);
        }
    }
}
