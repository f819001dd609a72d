/*
 * Exposes paging, add, update, bulk delete and lookup operations on goods cell records. Reads go
 * straight to ApprovalGoodsCellService. Writes go through a model from
 * ApprovalGoodsCellModelFactory that is created or loaded, filled from a command, and then
 * persisted by the model itself. Both collaborators are injected through the constructor and held
 * in final fields.
 */
package com.elbetix.domain.shop.approvalGoodsCell;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.approvalGoodsCell.command.AddApprovalGoodsCellCommand;
import com.elbetix.domain.shop.approvalGoodsCell.command.UpdateApprovalGoodsCellCommand;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellEntity;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellService;
import com.elbetix.domain.shop.approvalGoodsCell.model.ApprovalGoodsCellModel;
import com.elbetix.domain.shop.approvalGoodsCell.model.ApprovalGoodsCellModelFactory;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class ApprovalGoodsCellApplicationService {

    private final ApprovalGoodsCellService approvalGoodsCellService;
    private final ApprovalGoodsCellModelFactory approvalGoodsCellModelFactory;


    /**
     * 分页查询 单元格表
     */
    public PageDTO<ApprovalGoodsCellEntity> getApprovalGoodsCellList(AbstractPageQuery<ApprovalGoodsCellEntity> query) {
        // The service returns the MyBatis-Plus page. Only its records and total count are copied
        // into the PageDTO, so page size and current page number are not carried over.
        Page<ApprovalGoodsCellEntity> page = this.approvalGoodsCellService.getApprovalGoodsCellList(query);
        return new PageDTO<>(page.getRecords(), page.getTotal());
    }

    /**
    * 添加 单元格表
    */
    public void addApprovalGoodsCell(AddApprovalGoodsCellCommand command) {
        // The model is filled from the command before insert, so the stored row carries the
        // command's values.
        ApprovalGoodsCellModel model = approvalGoodsCellModelFactory.create();
        model.loadAddCommand(command);
        model.insert();
    }

    /**
    * 修改 单元格表
    */
    public void updateApprovalGoodsCell(UpdateApprovalGoodsCellCommand command) {
        // The existing record is loaded by the command's id first, so the command's values are
        // applied over the stored state before updateById writes it back.
        ApprovalGoodsCellModel model = approvalGoodsCellModelFactory.loadById(command.getApprovalGoodsCellId());
        model.loadUpdateCommand(command);
        model.updateById();
    }

    /**
    * 删除 单元格表
    */
    public void deleteApprovalGoodsCell(BulkOperationCommand<Long> command) {
        // Each id is loaded and deleted on its own, in list order; an empty id list deletes
        // nothing.
        for (Long id : command.getIds()) {
            ApprovalGoodsCellModel model = approvalGoodsCellModelFactory.loadById(id);
            model.deleteById();
        }
    }

    public List<ApprovalGoodsCellEntity> getAllApprovalGoodsCells() {
        return approvalGoodsCellService.selectAll();
    }

    public List<ApprovalGoodsCellEntity> getByApprovalId(Long approvalId) {
        return approvalGoodsCellService.selectByApprovalId(approvalId);
    }

    public ApprovalGoodsCellEntity getByCellId(Long cellId) {
        return approvalGoodsCellService.selectByCellId(cellId);
    }

    public List<ApprovalGoodsCellEntity> getByShopId(Long shopId) {
       return approvalGoodsCellService.selectByShopId(shopId);
    }

    public ApprovalGoodsCellApplicationService(ApprovalGoodsCellService approvalGoodsCellService,
                                               ApprovalGoodsCellModelFactory approvalGoodsCellModelFactory) {
        this.approvalGoodsCellService = approvalGoodsCellService;
        this.approvalGoodsCellModelFactory = approvalGoodsCellModelFactory;
    }
}
