/*
 * Domain object for a cabinet cell. It extends the persisted cell entity and fills its own fields
 * either from an existing entity or from add and update commands. It keeps the cell service it was
 * built with alongside those fields.
 */
package com.elbetix.domain.cabinet.cell.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.cell.command.AddCabinetCellCommand;
import com.elbetix.domain.cabinet.cell.command.UpdateCabinetCellCommand;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.db.CabinetCellService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 柜机格口领域对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class CabinetCellModel extends CabinetCellEntity {

    private CabinetCellService cabinetCellService;

    public CabinetCellModel(CabinetCellEntity entity,
                            CabinetCellService cabinetCellService) {
        this(cabinetCellService);
        // A null entity leaves every inherited field at its default, giving the same result as the
        // service-only constructor.
        if (entity != null) {
            BeanUtil.copyProperties(entity,
                this);
        }
    }

    public CabinetCellModel(CabinetCellService cabinetCellService) {
        this.cabinetCellService = cabinetCellService;
    }

    public void loadAddCommand(AddCabinetCellCommand addCabinetCellCommand) {
        if (addCabinetCellCommand != null) {
            // cellId is left out of the copy, so loading a command never changes which cell this
            // object identifies.
            BeanUtil.copyProperties(addCabinetCellCommand,
                this, "cellId");
        }
    }

    public void loadUpdateCommand(UpdateCabinetCellCommand updateCabinetCellCommand) {
        if (updateCabinetCellCommand != null) {
            // Update commands go through the add path, so updates get the same copy, also without
            // touching cellId.
            loadAddCommand(updateCabinetCellCommand);
        }
    }
}
