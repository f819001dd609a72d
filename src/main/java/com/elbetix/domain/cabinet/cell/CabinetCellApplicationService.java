/*
 * Coordinates cabinet cell use cases on top of CabinetCellService and CabinetCellModelFactory.
 * Listing reads a page of cells with order counts, then makes one extra lookup to merge
 * latest-order details into the rented cells. Add, update and delete go through CabinetCellModel:
 * the model is created or loaded by id, a command is applied, and then it is persisted. The
 * goods-binding methods change goods ID, stock and usage status on one cell. The counts and plain
 * queries pass straight through to the service.
 */
package com.elbetix.domain.cabinet.cell;

import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.cabinet.cell.command.AddCabinetCellCommand;
import com.elbetix.domain.cabinet.cell.command.UpdateCabinetCellCommand;
import com.elbetix.domain.cabinet.cell.db.CabinetCellDO;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.db.CabinetCellService;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellLatestOrderDTO;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellWithOrderCountDTO;
import com.elbetix.domain.cabinet.cell.model.CabinetCellModel;
import com.elbetix.domain.cabinet.cell.model.CabinetCellModelFactory;
import com.elbetix.domain.cabinet.cell.query.SearchCabinetCellWithOrdersQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.goods.db.ShopGoodsService;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class CabinetCellApplicationService {

    private static final Logger log = LoggerFactory.getLogger(CabinetCellApplicationService.class);
    private final CabinetCellService cabinetCellService;

    private final CabinetCellModelFactory cabinetCellModelFactory;

    private final ShopGoodsService shopGoodsService;

    /**
     * Each record's isRented must be non-null, because equals is called on it; only records equal
     * to 1 are enriched. Example: a page with rented cell 5 and free cell 6 makes one latest-order
     * lookup for [5]. If an order row for 5 comes back, its same-named properties are copied onto
     * that cell.
     */
    public PageDTO<CabinetCellWithOrderCountDTO> getCabinetCellList(SearchCabinetCellWithOrdersQuery<CabinetCellEntity> query) {
        Page<CabinetCellWithOrderCountDTO> page = cabinetCellService.getCellListWithOrders(query);
        List<CabinetCellWithOrderCountDTO> list =  page.getRecords();
        List<CabinetCellWithOrderCountDTO> rentingCells = list.stream().filter(cell -> cell.getIsRented().equals(1)).collect(Collectors.toList());
        // The latest-order query only runs when the page holds at least one rented cell, so it
        // never receives an empty ID list.
        if (!rentingCells.isEmpty()) {
            List<CabinetCellLatestOrderDTO> cellLatestOrderDTOS = cabinetCellService.selectLatestOrderInfoByCell(rentingCells.stream().map(CabinetCellEntity::getCellId).collect(Collectors.toList()));
            for (CabinetCellWithOrderCountDTO cell : rentingCells) {
                // The lookup returns at most one row per cell, and findFirst picks it by matching
                // cellId. A rented cell with no matching row is left unchanged.
                cellLatestOrderDTOS.stream()
                        .filter(order -> order.getCellId().equals(cell.getCellId()))
                        .findFirst()
                        .ifPresent(order -> BeanUtils.copyProperties(order, cell));
            }
        }
        // The records were changed in place, so the returned list already carries the copied order
        // fields, alongside the service's total count.
        return new PageDTO(list, page.getTotal());
    }

    public void addCabinetCell(AddCabinetCellCommand command) {
        // 构建模型
        CabinetCellModel model = cabinetCellModelFactory.create();

        // 验证和构建
        model.loadAddCommand(command);

        // 保存
        model.insert();
    }

    public void updateCabinetCell(UpdateCabinetCellCommand command) {
        // 构建模型
        CabinetCellModel model = cabinetCellModelFactory.loadById(command.getCellId());

        // 验证和更新
        model.loadUpdateCommand(command);

        // 更新
        model.updateById();
    }

    /**
     * Cells are handled one at a time in the order given, each loaded and then deleted on its own.
     */
    public void deleteCabinetCell(BulkOperationCommand<Long> command) {
        for (Long cellId : command.getIds()) {
            CabinetCellModel model = cabinetCellModelFactory.loadById(cellId);
            model.deleteById();
        }
    }

    public List<CabinetCellEntity> selectAll() {
        return cabinetCellService.selectAll();
    }

    /**
     * Binds the goods item to exactly this cell. For example, if goods 7 sits in cells 3 and 4 and
     * this is called for cell 5, cells 3 and 4 are freed and cell 5 gets goods 7.
     */
    public void configureGoodsCells(Long cellId, Long goodsId) {
        List<CabinetCellEntity> cells = cabinetCellService.selectByGoodsId(goodsId);
        // 将同一商品的所有格口解除商品ID关联（包括与当前格口的关联）
        for (CabinetCellEntity cell : cells) {
            cabinetCellService.clearGoodsIdAndFreeCell(cell.getCellId());
        }
        CabinetCellModel model = cabinetCellModelFactory.loadById(cellId);
        model.setGoodsId(goodsId);
        // Status 2 means occupied, per the usage_status column description.
        model.setUsageStatus(2);
        model.updateById();
    }

    /**
     * Unlike configureGoodsCells, this leaves other cells bound to the same goods untouched, so
     * one goods item can end up in several cells. It also sets the stock.
     */
    public void configureGoodsCellsStock(Long cellId, Long goodsId, Integer stock) {
        CabinetCellModel model = cabinetCellModelFactory.loadById(cellId);
        model.setGoodsId(goodsId);
        model.setStock(stock);
        model.setUsageStatus(2);
        model.updateById();
    }

    /**
     * Only the stock changes; the goods binding and usage status stay as loaded.
     */
    public void changeGoodsCellsStock(Long cellId, Integer stock) {
        CabinetCellModel model = cabinetCellModelFactory.loadById(cellId);
        model.setStock(stock);
        model.updateById();
    }

    public void clearGoodsCells(Long cellId) {
        cabinetCellService.clearGoodsIdAndFreeCell(cellId);
    }

    public Long countAllRecord() {
        return cabinetCellService.countAllRecord();
    }

    public Long countLinkedRecord() {
        return cabinetCellService.countLinkedRecord();
    }

    public List<CabinetCellDO> selectCabinetCellDOList(Long cabinetId) {
        return cabinetCellService.selectCabinetCellDOList(cabinetId);
    }

    public CabinetCellApplicationService(CabinetCellService cabinetCellService,
                                         CabinetCellModelFactory cabinetCellModelFactory,
                                         ShopGoodsService shopGoodsService) {
        this.cabinetCellService = cabinetCellService;
        this.cabinetCellModelFactory = cabinetCellModelFactory;
        this.shopGoodsService = shopGoodsService;
    }
}
