/*
 * Integration tests for the cabinet service. Cabinets are created from a template number, which
 * also generates their mainboards and cells. The tests then check the detail counts, paging with
 * shop data joined in, soft deletion, and the shop-level sales, renting, rented-by-user and
 * consumables views. Rows the service does not create itself are seeded with the inherited insert
 * and cell helpers, and results are read back both through the service and with plain SQL on the
 * jdbc template.
 */
package com.elbetix.cabinet;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.cabinet.smartCabinet.SmartCabinetApplicationService;
import com.elbetix.domain.cabinet.smartCabinet.command.AddSmartCabinetCommand;
import com.elbetix.domain.cabinet.smartCabinet.command.UpdateSmartCabinetCommand;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetDO;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;
import com.elbetix.domain.cabinet.smartCabinet.dto.CabinetDetailDTO;
import com.elbetix.domain.cabinet.smartCabinet.dto.RentingCabinetDetailDTO;
import com.elbetix.domain.cabinet.smartCabinet.dto.SmartCabinetDTO;
import com.elbetix.domain.cabinet.smartCabinet.query.SearchSmartCabinetQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SmartCabinetTest extends CabinetTest {

    @Autowired
    private SmartCabinetApplicationService service;

    /**
     * As with shops, the id is read back as the highest cabinet_id, so it relies on ids growing
     * and on no other cabinet being inserted in between.
     */
    private long addCabinet(String name, long shopId, String templateNo) {
        AddSmartCabinetCommand add = new AddSmartCabinetCommand();
        add.setCabinetName(name);
        add.setShopId(shopId);
        add.setTemplateNo(templateNo);
        service.addSmartCabinet(add);
        return jdbc.queryForObject("SELECT MAX(cabinet_id) FROM smart_cabinet", Long.class);
    }

    @Test
    void cabinetIsAddedFromItsTemplateThenUpdatedListedAndDeleted() {
        long shop = insert("shop", "shop_name, mode", "Shop A", 4);
        long main = addCabinet("Main", shop, "1");
        // Template 1 stamps lock_control_no 1 and location 1 onto the new cabinet row itself.
        assertThat(jdbc.queryForList("SELECT lock_control_no, location FROM smart_cabinet WHERE cabinet_id = ?", main))
            .containsExactly(java.util.Map.of("lock_control_no", 1, "location", 1));
        // Expected layout for template 1 is 16 cells on two boards of 8, written as
        // lockControlNo/cellNo/pinNo. For cell 9, (9-1)/8+1 = 2 and (9-1)%8+1 = 1, giving 2/9/1;
        // cell 16 gives 2/16/8.
        List<String> expected = new ArrayList<>();
        for (int cell = 1; cell <= 16; cell++) {
            expected.add(((cell - 1) / 8 + 1) + "/" + cell + "/" + ((cell - 1) % 8 + 1));
        }
        // The join also requires the board to belong to the same cabinet, and only cells with
        // stock 0 and usage_status 1 match. The equality therefore checks both the board wiring
        // and the starting state of every generated cell.
        assertThat(jdbc.queryForList("SELECT CONCAT(m.lock_control_no, '/', c.cell_no, '/', c.pin_no) FROM cabinet_cell c "
                + "JOIN cabinet_mainboard m ON m.mainboard_id = c.mainboard_id AND m.cabinet_id = c.cabinet_id "
                + "WHERE c.cabinet_id = ? AND c.stock = 0 AND c.usage_status = 1 ORDER BY c.cell_no", String.class, main))
            .isEqualTo(expected);

        long side = addCabinet("Side", shop, "1");
        UpdateSmartCabinetCommand update = new UpdateSmartCabinetCommand();
        update.setCabinetId(side);
        update.setCabinetName("Side B");
        update.setMainCabinet(main);
        service.updateSmartCabinet(update);
        // Setting usage_status 2 on cells 1 to 3 is what the detail below reports as 3 used and 13
        // available out of 16.
        jdbc.update("UPDATE cabinet_cell SET usage_status = 2 WHERE cabinet_id = ? AND cell_no <= 3", side);

        // The detail resolves the shop name from shop_id and the main cabinet's name from the
        // mainCabinet id set by the update.
        SmartCabinetDTO detail = service.getSmartCabinetById(side);
        assertThat(detail).extracting(SmartCabinetDTO::getCabinetName, SmartCabinetDTO::getUsedCells,
                SmartCabinetDTO::getAvailableCells, SmartCabinetDTO::getShopName, SmartCabinetDTO::getMainCabinetName)
            .containsExactly("Side B", 3, 13, "Shop A", "Main");

        SearchSmartCabinetQuery<SmartCabinetEntity> query = new SearchSmartCabinetQuery<>();
        query.setShopId(shop);
        // Page size 1 with two cabinets in the shop: the total still reports 2 while rows hold
        // one, and each row carries the shop name and mode joined from the shop row.
        query.setPageSize(1);
        PageDTO<SmartCabinetDTO> page = service.getSmartCabinetPage(query);
        assertThat(page.getTotal()).isEqualTo(2);
        assertThat(page.getRows()).extracting(SmartCabinetDTO::getShopName, SmartCabinetDTO::getMode)
            .containsExactly(tuple("Shop A", 4));
        // The filter value Side matches the cabinet now named Side B, so the name does not have to
        // match in full.
        query.setCabinetName("Side");
        assertThat(service.getSmartCabinetList(query))
            .extracting(SmartCabinetDTO::getCabinetId, SmartCabinetDTO::getShopName, SmartCabinetDTO::getMode)
            .containsExactly(tuple(side, "Shop A", 4));

        // After Main is deleted, selectAll, countAllRecord and an unfiltered list all see only
        // Side.
        service.deleteSmartCabinet(bulk(main));
        assertThat(service.selectAll()).extracting(SmartCabinetEntity::getCabinetId).containsExactly(side);
        assertThat(service.countAllRecord()).isEqualTo(1);
        assertThat(service.getSmartCabinetList(new SearchSmartCabinetQuery<>())).hasSize(1);

        // Template 9 is refused with IllegalArgumentException. The mainboard count stays at 4, two
        // per cabinet from template 1, so the refused add leaves no boards behind.
        assertThatThrownBy(() -> addCabinet("Odd", shop, "9")).isInstanceOf(IllegalArgumentException.class);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM cabinet_mainboard", Long.class)).isEqualTo(4);
    }

    @Test
    void salesAndRentingPagesShowTheShopsCellsWithGoodsOrRentPrice() {
        // Cabinet C gets four cells: cell 1 holds goods, cell 2 has rent 9.90 with last argument
        // 0, cell 3 has rent zero, and cell 4 has rent 9.90 with last argument 1. The cabinet Gone
        // is deleted and must not appear.
        long shop = insert("shop", "shop_name", "Shop");
        long cabinet = insert("smart_cabinet", "cabinet_name, shop_id, lock_control_no", "C", shop, 2);
        insert("smart_cabinet", "cabinet_name, shop_id, deleted", "Gone", shop, 1);
        long goods = insert("shop_goods", "goods_name, price, cover_img", "Pen", new BigDecimal("2.50"), "pen.png");
        long withGoods = cell(cabinet, 1, goods, null, 0);
        long forRent = cell(cabinet, 2, null, new BigDecimal("9.90"), 0);
        cell(cabinet, 3, null, BigDecimal.ZERO, 0);
        cell(cabinet, 4, null, new BigDecimal("9.90"), 1);

        // The sales view returns only the live cabinet with all four of its cells. The first cell
        // listed is the goods cell, carrying the goods' id, name, price and cover image, and the
        // rent-only cell has no product.
        List<CabinetDetailDTO> sales = service.getCabinetDetail(shop);
        assertThat(sales).singleElement().extracting(CabinetDetailDTO::getCabinetName, CabinetDetailDTO::getLockControlNo)
            .containsExactly("C", 2);
        assertThat(sales.get(0).getCells()).hasSize(4).first().satisfies(cell -> {
            assertThat(cell.getCellId()).isEqualTo(withGoods);
            assertThat(cell.getProduct()).extracting("goodsId", "goodsName", "price", "coverImg")
                .containsExactly(goods, "Pen", new BigDecimal("2.50"), "pen.png");
        });
        assertThat(sales.get(0).getCells().get(1).getProduct()).isNull();

        // The renting view keeps only cell 2: a zero rent price (cell 3) or a last argument of 1
        // (cell 4) each leave a cell out.
        List<RentingCabinetDetailDTO> renting = service.getRentingCabinetDetail(shop);
        assertThat(renting).singleElement().extracting(RentingCabinetDetailDTO::getCabinetId).isEqualTo(cabinet);
        assertThat(renting.get(0).getCells()).extracting("cellId").containsExactly(forRent);
        // shop + 1 names no shop here, so an unknown shop yields an empty list rather than an
        // error.
        assertThat(service.getCabinetDetail(shop + 1)).isEmpty();
    }

    @Test
    void rentedCabinetsOfAUserAndConsumablesCabinetsAreListed() {
        // Only C1 sits in a mode 4 shop, which is what the consumables list picks up at the end.
        long consumables = insert("shop", "shop_name, mode", "Supplies", 4);
        long payShop = insert("shop", "shop_name, mode", "Pay", 0);
        long c1 = insert("smart_cabinet", "cabinet_name, shop_id", "C1", consumables);
        insert("smart_cabinet", "cabinet_name, shop_id", "C2", payShop);
        long user = insert("ab98_user", "name, tel", "Li", "138");
        long order = insert("shop_order", "name, mobile, corpid", "Li", "138", "corp1");
        long otherCorpOrder = insert("shop_order", "name, mobile, corpid", "Li", "138", "corp2");
        // Three corp1 or corp2 lines on C1's cells: the mode 3 line on the priced cell 1 is the
        // rental, the mode 0 line on cell 2 is a plain purchase, and cell 3's mode 3 line belongs
        // to a corp2 order.
        long rented = cell(c1, 1, null, new BigDecimal("5.00"), 1);
        long boughtOnly = cell(c1, 2, null, null, 1);
        long elsewhere = cell(c1, 3, null, null, 1);
        long orderGoods = insert("shop_order_goods", "order_id, cell_id, mode, status", order, rented, 3, 1);
        insert("shop_order_goods", "order_id, cell_id, mode, status", order, boughtOnly, 0, 1);
        insert("shop_order_goods", "order_id, cell_id, mode, status", otherCorpOrder, elsewhere, 3, 1);

        // Only the corp1 mode 3 line qualifies, so one cabinet with one cell comes back, carrying
        // its price 5.00 and the ids of the order and order line.
        List<CabinetDetailDTO> rentedList = service.getUserRentedCabinetList("corp1", user);
        assertThat(rentedList).singleElement().extracting(CabinetDetailDTO::getCabinetId).isEqualTo(c1);
        assertThat(rentedList.get(0).getCells()).extracting("cellId", "cellPrice", "orderId", "orderGoodsId")
            .containsExactly(tuple(rented, new BigDecimal("5.00"), order, orderGoods));
        // user + 1 has no ab98_user row in this test, so nothing is found for it.
        assertThat(service.getUserRentedCabinetList("corp1", user + 1)).isEmpty();

        // C2 is left out because its shop has mode 0, while C1's shop has mode 4.
        assertThat(service.getConsumablesCabinetList()).extracting(SmartCabinetDO::getCabinetId, SmartCabinetDO::getShopName)
            .containsExactly(tuple(c1, "Supplies"));
    }
}
