/*
 * Application layer for cabinet cell operation commands. It lists them one page at a time as DTOs
 * and adds, updates or deletes them through domain models from the factory. Reads go straight to
 * the persistence service. Writes create or load a model, copy the command data onto it, then call
 * the model's own insert, update or delete.
 */
package com.elbetix.domain.cabinet.operation;

import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.cabinet.operation.command.AddCabinetCellOperationCommand;
import com.elbetix.domain.cabinet.operation.command.UpdateCabinetCellOperationCommand;
import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationEntity;
import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationService;
import com.elbetix.domain.cabinet.operation.dto.CabinetCellOperationDTO;
import com.elbetix.domain.cabinet.operation.model.CabinetCellOperationModel;
import com.elbetix.domain.cabinet.operation.model.CabinetCellOperationModelFactory;
import com.elbetix.domain.cabinet.operation.query.SearchCabinetCellOperationQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 货柜操作命令表 应用服务
 */
@Service
@Slf4j
public class CabinetCellOperationApplicationService {

    private final CabinetCellOperationService cabinetCellOperationService;
    private final CabinetCellOperationModelFactory cabinetCellOperationModelFactory;

    /**
     * Maps each record on the fetched page to a DTO and keeps the page's total, so the result
     * holds one page of rows plus the full match count for paging.
     */
    public PageDTO<CabinetCellOperationDTO> getCabinetCellOperationList(SearchCabinetCellOperationQuery<CabinetCellOperationEntity> query) {
        Page<CabinetCellOperationEntity> page = cabinetCellOperationService.getOperationList(query);
        List<CabinetCellOperationDTO> dtoList = page.getRecords()
                .stream()
                .map(CabinetCellOperationDTO::new)
                .collect(Collectors.toList());
        return new PageDTO<>(dtoList, page.getTotal());
    }

    /**
     * Starts from an empty model, fills it from the command, then inserts it as a new row.
     */
    public void addCabinetCellOperation(AddCabinetCellOperationCommand addCommand) {
        CabinetCellOperationModel model = cabinetCellOperationModelFactory.create();
        model.loadAddCommand(addCommand);
        model.insert();
    }

    /**
     * Loads the existing row before copying command fields onto it, so the update is applied on
     * top of the stored state and then saved by id.
     */
    public void updateCabinetCellOperation(UpdateCabinetCellOperationCommand updateCommand) {
        CabinetCellOperationModel model = cabinetCellOperationModelFactory.loadById(updateCommand.getOperationId());
        model.loadUpdateCommand(updateCommand);
        model.updateById();
    }

    public void deleteCabinetCellOperation(BulkOperationCommand<Long> command) {
        // Processes ids in order, loading and then deleting each one separately.
        for (Long id: command.getIds()) {
            CabinetCellOperationModel model = cabinetCellOperationModelFactory.loadById(id);
            model.deleteById();
        }
    }

    /**
     * Reads the entity directly from the service, bypassing the model factory.
     */
    public CabinetCellOperationEntity getByOperationId(Long operationId) {
        return cabinetCellOperationService.getById(operationId);
    }

    public CabinetCellOperationApplicationService(CabinetCellOperationService cabinetCellOperationService,
                                                CabinetCellOperationModelFactory cabinetCellOperationModelFactory) {
        this.cabinetCellOperationService = cabinetCellOperationService;
        this.cabinetCellOperationModelFactory = cabinetCellOperationModelFactory;
    }
}
