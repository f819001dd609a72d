/*
 * Domain object for a mainboard that carries the mainboard service. It can only be filled from an
 * add command.
 */
package com.elbetix.domain.cabinet.mainboard.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.mainboard.command.AddCabinetMainboardCommand;
import com.elbetix.domain.cabinet.mainboard.db.CabinetMainboardEntity;
import com.elbetix.domain.cabinet.mainboard.db.CabinetMainboardService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 柜机主板领域对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class CabinetMainboardModel extends CabinetMainboardEntity {

    private CabinetMainboardService cabinetMainboardService;

    public CabinetMainboardModel(CabinetMainboardService cabinetMainboardService) {
        this.cabinetMainboardService = cabinetMainboardService;
    }

    public void loadAddCommand(AddCabinetMainboardCommand command) {
        if (command != null) {
            // mainboardId is excluded, so a new mainboard's key stays null until the database
            // assigns it, even when the command carries one. Null command fields are copied as
            // well.
            BeanUtil.copyProperties(command, this, "mainboardId");
        }
    }
}
