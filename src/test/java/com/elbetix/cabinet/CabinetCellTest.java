/*
 * Integration tests run cabinet cells and cell operations through their application services, with
 * rows arranged by CabinetTest.insert and the addCell helper and checked by SQL or service reads.
 * One test adds, binds, lists and deletes cells, checking that the paged list joins goods, order
 * counts and the latest order; one moves goods and stock between cells; one covers operation
 * records from adding to deleting.
 */
package com.elbetix.cabinet;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.cabinet.cell.CabinetCellApplicationService;
import com.elbetix.domain.cabinet.cell.command.AddCabinetCellCommand;
import com.elbetix.domain.cabinet.cell.command.UpdateCabinetCellCommand;
import com.elbetix.domain.cabinet.cell.db.CabinetCellDO;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellWithOrderCountDTO;
import com.elbetix.domain.cabinet.cell.query.SearchCabinetCellWithOrdersQuery;
import com.elbetix.domain.cabinet.operation.CabinetCellOperationApplicationService;
import com.elbetix.domain.cabinet.operation.command.AddCabinetCellOperationCommand;
import com.elbetix.domain.cabinet.operation.command.UpdateCabinetCellOperationCommand;
import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationEntity;
import com.elbetix.domain.cabinet.operation.dto.CabinetCellOperationDTO;
import com.elbetix.domain.cabinet.operation.query.SearchCabinetCellOperationQuery;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CabinetCellTest extends CabinetTest {

    @Autowired
    private CabinetCellApplicationService service;

    @Autowired
    private CabinetCellOperationApplicationService operations;

    /**
     * Every helper cell sits in cabinet 7 with stock 0 and usage status 1; the new id is taken as
     * the highest cell_id, which holds while inserts are not concurrent.
     */
    private long addCell(int cellNo, int rented) {
        AddCabinetCellCommand add = new AddCabinetCellCommand();
        add.setCabinetId(7L);
        add.setCellNo(cellNo);
        add.setIsRented(rented);
        add.setStock(0);
        add.setUsageStatus(1);
        service.addCabinetCell(add);
        return jdbc.queryForObject("SELECT MAX(cell_id) FROM cabinet_cell", Long.class);
    }

    /**
     * Returns goods/stock/usage_status with '-' for no goods, so a cell bound to goods 5 with
     * stock 4 reads "5/4/2".
     */
    private String state(long cellId) {
        return jdbc.queryForObject("SELECT CONCAT_WS('/', IFNULL(goods_id, '-'), stock, usage_status) FROM cabinet_cell WHERE cell_id = ?",
            String.class, cellId);
    }

    @Test
    void cellsAreAddedUpdatedPagedWithOrdersAndDeleted() {
        long goods = insert("shop_goods", "goods_name, price", "Pen", new BigDecimal("2.50"));
        long free = addCell(1, 0);
        long rented = addCell(2, 1);
        // Binds the goods and a 3.00 price to the free cell; the rented cell stays without goods.
        UpdateCabinetCellCommand update = new UpdateCabinetCellCommand();
        update.setCellId(free);
        update.setGoodsId(goods);
        update.setCellPrice(new BigDecimal("3.00"));
        service.updateCabinetCell(update);

        long user = insert("ab98_user", "name, tel, face_img", "Li", "138", "li.png");
        // The rented cell gets two order lines, an older one with a fixed create_time and a newer
        // one, and the free cell one line from the older order; the list shows counts 2 and 1 and
        // takes the rented cell's order fields from the newer order.
        long older = insert("shop_order", "name, mobile, status, pay_status", "Wu", "139", 2, 2);
        long latest = insert("shop_order", "name, mobile, status, pay_status", "Li", "138", 2, 2);
        insert("shop_order_goods", "order_id, cell_id, status, create_time", older, rented, 1, "2024-01-01 00:00:00");
        long latestGoods = insert("shop_order_goods", "order_id, cell_id, status", latest, rented, 1);
        insert("shop_order_goods", "order_id, cell_id, status", older, free, 1);

        SearchCabinetCellWithOrdersQuery<CabinetCellEntity> query = new SearchCabinetCellWithOrdersQuery<>();
        query.setCabinetId(7L);
        PageDTO<CabinetCellWithOrderCountDTO> page = service.getCabinetCellList(query);
        assertThat(page.getTotal()).isEqualTo(2);
        // The user Li with tel 138 shows on the rented cell's row, while the free cell's row has
        // no order or user fields although it has a line.
        assertThat(page.getRows()).extracting("cellId", "orderCount", "goodsName", "cellPrice", "orderId", "orderGoodsId",
                "name", "mobile", "faceImg", "ab98UserId")
            .containsExactlyInAnyOrder(
                tuple(free, 1, "Pen", new BigDecimal("3.00"), null, null, null, null, null, null),
                tuple(rented, 2, null, null, latest, latestGoods, "Li", "138", "li.png", user));
        // Part of the goods name is enough to match.
        query.setGoodsName("Pe");
        assertThat(service.getCabinetCellList(query).getRows()).extracting("cellId").containsExactly(free);

        // The one linked record is on the free cell, since deleting that cell takes the count to
        // zero.
        assertThat(service.countLinkedRecord()).isEqualTo(1);
        service.deleteCabinetCell(bulk(free));
        assertThat(service.selectAll()).extracting(CabinetCellEntity::getCellId).containsExactly(rented);
        assertThat(service.selectCabinetCellDOList(7L)).extracting(CabinetCellDO::getCellId, CabinetCellDO::getCellNo)
            .containsExactly(tuple(rented, 2));
        assertThat(service.countAllRecord()).isEqualTo(1);
        assertThat(service.countLinkedRecord()).isZero();
        // Updating the deleted cell raises ApiException.
        assertThatThrownBy(() -> service.updateCabinetCell(update)).isInstanceOf(ApiException.class);
    }

    @Test
    void goodsAreBoundToCellsStockedAndCleared() {
        long first = addCell(1, 0);
        long second = addCell(2, 0);
        long third = addCell(3, 0);
        // Binding goods with stock sets usage status 2.
        service.configureGoodsCellsStock(first, 5L, 4);
        service.configureGoodsCellsStock(second, 5L, 6);
        assertThat(List.of(state(first), state(second))).containsExactly("5/4/2", "5/6/2");

        // Binding goods 5 to the third cell clears it from the first two, resetting their stock to
        // 0 and usage to 1, and the third starts with stock 0.
        service.configureGoodsCells(third, 5L);
        assertThat(List.of(state(first), state(second), state(third))).containsExactly("-/0/1", "-/0/1", "5/0/2");
        // Only the stock changes.
        service.changeGoodsCellsStock(third, 9);
        assertThat(state(third)).isEqualTo("5/9/2");
        // Clearing returns the cell to no goods, stock 0 and usage 1.
        service.clearGoodsCells(third);
        assertThat(state(third)).isEqualTo("-/0/1");
    }

    @Test
    void cellOperationsAreAddedUpdatedPagedAndDeleted() {
        AddCabinetCellOperationCommand add = new AddCabinetCellOperationCommand();
        add.setCellId(3L);
        add.setGoodsName("Pen");
        add.setStatus(2);
        operations.addCabinetCellOperation(add);
        add.setGoodsName("Cup");
        // Re-adding the same command with a new name stores a second row.
        operations.addCabinetCellOperation(add);
        long pen = jdbc.queryForObject("SELECT operation_id FROM cabinet_cell_operation WHERE goods_name = 'Pen'", Long.class);

        UpdateCabinetCellOperationCommand update = new UpdateCabinetCellOperationCommand();
        update.setOperationId(pen);
        update.setStatus(1);
        // Only the status is set; cell and goods name stay as they were.
        operations.updateCabinetCellOperation(update);
        assertThat(operations.getByOperationId(pen)).extracting(CabinetCellOperationEntity::getCellId,
            CabinetCellOperationEntity::getGoodsName, CabinetCellOperationEntity::getStatus).containsExactly(3L, "Pen", 1);

        SearchCabinetCellOperationQuery<CabinetCellOperationEntity> query = new SearchCabinetCellOperationQuery<>();
        query.setCellId(3L);
        // Cup, added after Pen, is listed first.
        assertThat(operations.getCabinetCellOperationList(query).getRows()).extracting(CabinetCellOperationDTO::getGoodsName)
            .containsExactly("Cup", "Pen");
        query.setStatus(1);
        assertThat(operations.getCabinetCellOperationList(query).getRows()).extracting(CabinetCellOperationDTO::getOperationId)
            .containsExactly(pen);

        // After deletion the record reads as null, one record remains, and updating the deleted
        // one raises ApiException.
        operations.deleteCabinetCellOperation(bulk(pen));
        assertThat(operations.getByOperationId(pen)).isNull();
        assertThat(operations.getCabinetCellOperationList(new SearchCabinetCellOperationQuery<>()).getTotal()).isEqualTo(1);
        assertThatThrownBy(() -> operations.updateCabinetCellOperation(update)).isInstanceOf(ApiException.class);
    }
}
