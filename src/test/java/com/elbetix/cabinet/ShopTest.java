/*
 * Integration tests for the shop service against the database. Each test creates shops through the
 * service and seeds cabinets and cells straight into tables with the inherited insert and cell
 * helpers. It then checks paging with cabinet counts, per-corp listing, partial updates, deletion
 * and the guard on changing mode, all through the service's own reads.
 */
package com.elbetix.cabinet;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.elbetix.domain.shop.shop.ShopApplicationService;
import com.elbetix.domain.shop.shop.command.AddShopCommand;
import com.elbetix.domain.shop.shop.command.UpdateShopCommand;
import com.elbetix.domain.shop.shop.db.ShopEntity;
import com.elbetix.domain.shop.shop.dto.ShopDTO;
import com.elbetix.domain.shop.shop.query.SearchShopQuery;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ShopTest extends CabinetTest {

    @Autowired
    private ShopApplicationService service;

    /**
     * The new id is not taken from the add call but read back as the highest shop_id, which holds
     * only while ids grow and no other shop row is inserted in between.
     */
    private long addShop(String name, String corpid, int mode) {
        AddShopCommand add = new AddShopCommand();
        add.setShopName(name);
        add.setCorpid(corpid);
        add.setMode(mode);
        service.addShop(add);
        return jdbc.queryForObject("SELECT MAX(shop_id) FROM shop", Long.class);
    }

    /**
     * Leaves corpid unset. The first test shows that a null mode keeps the stored mode, since B
     * still reads back mode 2 after being renamed.
     */
    private UpdateShopCommand update(long shopId, String name, Integer mode) {
        UpdateShopCommand update = new UpdateShopCommand();
        update.setShopId(shopId);
        update.setShopName(name);
        update.setMode(mode);
        return update;
    }

    @Test
    void shopsAreAddedPagedWithCabinetCountsListedUpdatedAndDeleted() {
        long a = addShop("A", "corp1", 0);
        long b = addShop("B", "corp1", 2);
        long c = addShop("C", "corp2", 0);
        // Shop A gets two live cabinets and one with deleted = 1, so the page counts only the live
        // ones: A reports 2 and B, with none, reports 0.
        insert("smart_cabinet", "shop_id", a);
        insert("smart_cabinet", "shop_id", a);
        insert("smart_cabinet", "shop_id, deleted", a, 1);

        SearchShopQuery<ShopEntity> query = new SearchShopQuery<>();
        query.setCorpid("corp1");
        assertThat(service.getShopPage(query).getRows()).extracting(ShopDTO::getShopId, ShopDTO::getCabinetCount)
            .containsExactlyInAnyOrder(tuple(a, 2), tuple(b, 0));
        // With corp1 and 2L only A comes back, although B is in corp1 too.
        assertThat(service.getShopListByCorpid("corp1", 2L)).extracting(ShopEntity::getShopId).containsExactly(a);

        service.updateShop(update(b, "B2", null));
        assertThat(service.getShopById(b)).extracting(ShopDTO::getShopName, ShopDTO::getCorpid, ShopDTO::getMode)
            .containsExactly("B2", "corp1", 2);

        // After C is deleted, the corp1 list still holds A and B, the total count drops to 2, and
        // getShopById on the deleted id returns an object whose shopId is null rather than
        // throwing.
        service.deleteShop(bulk(c));
        assertThat(service.getShopList(query)).extracting(ShopDTO::getShopId).containsExactlyInAnyOrder(a, b);
        assertThat(service.countAllRecord()).isEqualTo(2);
        assertThat(service.getShopById(c).getShopId()).isNull();
    }

    @Test
    void shopCannotEnterMode3WhileALiveCabinetHasACellWithGoods() {
        // Both shops own a cabinet whose cell 1 holds goods 8, but Old's cabinet is marked
        // deleted, so only Bound is refused mode 3.
        long bound = addShop("Bound", "corp", 0);
        long live = insert("smart_cabinet", "shop_id", bound);
        cell(live, 1, 8L, null, 0);
        long onlyDeleted = addShop("Old", "corp", 0);
        long deletedCabinet = insert("smart_cabinet", "shop_id, deleted", onlyDeleted, 1);
        cell(deletedCabinet, 1, 8L, null, 0);

        // The refused update changes neither the name nor the mode, as the read that follows
        // shows.
        assertThatThrownBy(() -> service.updateShop(update(bound, "Bound2", 3))).isInstanceOf(RuntimeException.class);
        assertThat(service.getShopById(bound)).extracting(ShopDTO::getShopName, ShopDTO::getMode).containsExactly("Bound", 0);
        // Mode 4 is accepted for Bound even though the same cell still holds goods.
        service.updateShop(update(bound, null, 4));
        service.updateShop(update(onlyDeleted, null, 3));
        assertThat(service.getShopById(onlyDeleted).getMode()).isEqualTo(3);
        assertThat(service.getShopById(bound).getMode()).isEqualTo(4);
    }
}
