/*
 * Drives consumables approvals end to end against the real context. arrange stores a shop, a
 * cabinet with two cells stocking the same glove, and an approval applying for six. The tests then
 * approve, reject or allocate, or drive the allocation service and goods model directly. They
 * check stock, allocation rows, approval status, the MQTT unlock frame and the consume-out or
 * reject calls recorded by STAND_IN. Status is 1 as arrange stores it, 4 after allocation only, 2
 * after approval or completion and 3 after rejection.
 */
package com.elbetix.approval;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.hutool.json.JSONObject;

import com.elbetix.IntegrationTest;
import com.elbetix.common.exception.ApiException;
import com.elbetix.domain.cabinet.operation.command.AddCabinetCellOperationCommand;
import com.elbetix.domain.mqtt.MqttService;
import com.elbetix.domain.shop.approval.ReturnApprovalApplicationService;
import com.elbetix.domain.shop.approval.command.AddReturnApprovalCommand;
import com.elbetix.domain.shop.approval.command.UpdateReturnApprovalCommand;
import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;
import com.elbetix.domain.shop.approval.dto.ReturnApprovalAssetDTO;
import com.elbetix.domain.shop.approval.dto.ReturnApprovalDetailDTO;
import com.elbetix.domain.shop.approval.query.SearchReturnApprovalAssetQuery;
import com.elbetix.domain.shop.approvalGoods.command.AddApprovalGoodsCommand;
import com.elbetix.domain.shop.approvalGoods.command.UpdateApprovalGoodsCommand;
import com.elbetix.domain.shop.approvalGoods.model.ApprovalGoodsModel;
import com.elbetix.domain.shop.approvalGoods.model.ApprovalGoodsModelFactory;
import com.elbetix.domain.shop.approvalGoodsCell.ApprovalGoodsCellApplicationService;
import com.elbetix.domain.shop.approvalGoodsCell.command.AddApprovalGoodsCellCommand;
import com.elbetix.domain.shop.approvalGoodsCell.command.UpdateApprovalGoodsCellCommand;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellEntity;
import com.elbetix.domain.shop.approvalGoodsCell.query.SearchApprovalGoodsCellQuery;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ConsumablesApprovalTest extends IntegrationTest {

    /**
     * Shared by the approval, the decisions and the qy_user row, so the auditor boss1 resolves to
     * the name Boss One when a rejection is recorded.
     */
    private static final String CORP = "t5corp";

    @Autowired
    private ReturnApprovalApplicationService approvals;

    @Autowired
    private ApprovalGoodsModelFactory approvalGoodsFactory;

    @Autowired
    private ApprovalGoodsCellApplicationService goodsCells;

    @Autowired
    private MqttService mqttService;

    private Long approvalId;

    private Long approvalGoodsId;

    /** A consumables approval and its goods, added as the asset system would. */
    @BeforeEach
    void arrange() {
        // STAND_IN is static and outlives each test, and truncating tables does not clear what it
        // recorded, so its captured calls are cleared here.
        STAND_IN.consumeOutputs.clear();
        STAND_IN.rejectedConsumeOutputs.clear();
        jdbc.update("INSERT INTO shop (shop_id, shop_name) VALUES (1, 't5 shop')");
        // The cabinet points at mqtt_server_id 1. allocateThenOpenTheCellThenComplete inserts that
        // row before sending an unlock.
        jdbc.update("INSERT INTO smart_cabinet (cabinet_id, cabinet_name, shop_id, mqtt_server_id) VALUES (1, 't5 cab', 1, 1)");
        jdbc.update("INSERT INTO cabinet_mainboard (mainboard_id, cabinet_id, lock_control_no) VALUES (1, 1, 2)");
        // Two cells both stock goods 1, with 5 and 3 units, giving 8 in the cabinet. This matches
        // the shop_goods stock of 8 inserted next.
        jdbc.update("INSERT INTO cabinet_cell (cell_id, cabinet_id, mainboard_id, cell_no, pin_no, stock, goods_id) "
                + "VALUES (1, 1, 1, 1, 3, 5, 1), (2, 1, 1, 2, 4, 3, 1)");
        // Price 2.50 and external id 77 reappear in the consume-out call: 6 units give totalAmount
        // 15, and consumeId is 77.
        jdbc.update("INSERT INTO shop_goods (goods_id, goods_name, price, stock, external_goods_id) VALUES (1, 'glove', 2.50, 8, 77)");
        jdbc.update("INSERT INTO qy_user (corpid, userid, name) VALUES (?, 'boss1', 'Boss One')", CORP);

        AddReturnApprovalCommand approval = new AddReturnApprovalCommand();
        approval.setCorpid(CORP);
        // 900 becomes consumeOutId in every call sent to STAND_IN, and 654321 is the code the
        // asset page search matches.
        approval.setExternalApprovalId(900L);
        approval.setApplyUserid("worker");
        approval.setCode("654321");
        approval.setStatus(1);
        approvalId = approvals.addApproval(approval).getApprovalId();
        AddApprovalGoodsCommand goods = new AddApprovalGoodsCommand();
        goods.setApprovalId(approvalId);
        goods.setGoodsId(1L);
        goods.setGoodsName("glove");
        goods.setExternalGoodsId(77L);
        // Six applied units is the cap, so approving 7 fails. Six also exceeds the larger cell's
        // 5, which forces a split across both cells.
        goods.setApplyQuantity(6);
        ApprovalGoodsModel model = approvalGoodsFactory.create();
        model.loadAddCommand(goods);
        model.insert();
        approvalGoodsId = model.getApprovalGoodsId();
    }

    /**
     * Builds an audit by boss1. A null quantity leaves approvalGoodsList unset: approval rejects
     * that, while completion and rejection work without it.
     */
    private UpdateReturnApprovalCommand decision(Integer quantity) {
        UpdateReturnApprovalCommand command = new UpdateReturnApprovalCommand();
        command.setApprovalId(approvalId);
        command.setCorpid(CORP);
        command.setUserid("boss1");
        command.setAuditUserid("boss1");
        command.setAuditRemark("ok");
        if (quantity != null) {
            UpdateApprovalGoodsCommand goods = new UpdateApprovalGoodsCommand();
            goods.setApprovalGoodsId(approvalGoodsId);
            goods.setGoodsId(1L);
            goods.setApprovalQuantity(quantity);
            command.setApprovalGoodsList(List.of(goods));
        }
        return command;
    }

    /**
     * Returns shop_goods stock followed by each cell's stock, e.g. [8, 5, 3] right after arrange.
     */
    private List<Integer> stocks() {
        return jdbc.queryForList("SELECT stock FROM shop_goods UNION ALL SELECT stock FROM cabinet_cell", Integer.class);
    }

    private int status() {
        return jdbc.queryForObject("SELECT status FROM return_approval", Integer.class);
    }

    /**
     * Each allocation reads cell_id, cell_no, allocated quantity, cabinet name and shop name. For
     * example, 1 1 5 t5 cab t5 shop means five units from cell 1.
     */
    private List<String> allocations() {
        return jdbc.queryForList("SELECT CONCAT_WS(' ', cell_id, cell_no, allocate_quantity, cabinet_name, shop_name) "
                + "FROM approval_goods_cell ORDER BY approval_goods_cell_id", String.class);
    }

    /**
     * Expects exactly one consume-out call: 900 from the approval, worker as taker, boss1 as
     * approver and 6 units. The total is 15, from 6 times 2.50, and one detail carries external
     * goods 77 with 6 out.
     */
    private void assertConsumedSix() {
        assertThat(STAND_IN.consumeOutputs).hasSize(1);
        JSONObject out = STAND_IN.consumeOutputs.get(0);
        JSONObject detail = out.getJSONArray("consumeOutDetailParams").getJSONObject(0);
        assertThat(String.join(" ", out.getStr("consumeOutId"), out.getStr("outUserid"), out.getStr("approveUserid"),
                out.getStr("materialNum"), out.getStr("totalAmount"), detail.getStr("consumeId"), detail.getStr("outNum")))
                .isEqualTo("900 worker boss1 6 15 77 6");
    }

    @Test
    void approveAssetApprovalTakesFromTheLargestCellFirstAndConsumesOut() {
        // Six units are taken largest cell first: cell 1 gives all 5 and cell 2 the remaining 1.
        // Stock goes from 8 to 2 in shop_goods, and from 5 to 0 and 3 to 2 in the cells.
        approvals.approveAssetApproval(decision(6));

        assertThat(allocations()).containsExactly("1 1 5 t5 cab t5 shop", "2 2 1 t5 cab t5 shop");
        assertThat(stocks()).containsExactly(2, 0, 2);
        assertThat(jdbc.queryForObject("SELECT approval_quantity FROM approval_goods", Integer.class)).isEqualTo(6);
        assertThat(status()).isEqualTo(2);
        assertConsumedSix();

        // handleStatus 1 finds the handled approval both by its code and by a fragment of the
        // goods name. handleStatus 0 finds nothing once it is approved.
        SearchReturnApprovalAssetQuery<ReturnApprovalEntity> query = new SearchReturnApprovalAssetQuery<>();
        query.setHandleStatus(1);
        query.setSearchStr("654321");
        assertThat(approvals.getApprovalAssetPage(query).getRows()).singleElement()
                .extracting(ReturnApprovalAssetDTO::getGoodsList).asList().hasSize(1);
        query.setSearchStr("glo");
        assertThat(approvals.getApprovalAssetPage(query).getTotal()).isEqualTo(1);
        query.setHandleStatus(0);
        assertThat(approvals.getApprovalAssetPage(query).getRows()).isEmpty();
        ReturnApprovalDetailDTO detail = approvals.getApprovalDetail(approvalId);
        assertThat(detail.getStatusStr()).isEqualTo("已通过");
        assertThat(detail.getGoodsList()).hasSize(1);
        assertThat(detail.getApprovalGoodsCellList()).hasSize(2);
    }

    @Test
    void approvedQuantitiesAreCheckedAgainstAppliedQuantityAndStock() {
        // Each failing call is set up to pass the checks before it. The failures come in order: no
        // goods list, then 7 over the applied 6, then shop stock 4 below 5, then cells holding
        // only 2 plus 2 against 5, then no cell linked to the goods.
        assertThatThrownBy(() -> approvals.approveAssetApproval(decision(null))).hasMessage("审批通过的耗材列表不能为空");
        assertThatThrownBy(() -> approvals.approveAssetApproval(decision(7))).hasMessage("审批数量不能大于申请数量");
        jdbc.update("UPDATE shop_goods SET stock = 4");
        assertThatThrownBy(() -> approvals.approveAssetApproval(decision(5))).hasMessage("商品库存不足");
        jdbc.update("UPDATE shop_goods SET stock = 20");
        jdbc.update("UPDATE cabinet_cell SET stock = 2");
        // Shop stock is raised to 20 first, so only the cabinet total of 4 can fall short of 5.
        assertThatThrownBy(() -> approvals.allocateApprovalGoodsCells(decision(5))).hasMessage("商品glove在柜子中的库存不足");
        jdbc.update("UPDATE cabinet_cell SET goods_id = NULL");
        assertThatThrownBy(() -> approvals.approveAssetApproval(decision(5))).hasMessage("未找到关联的格口");

        // After every failure, stock, allocations, outgoing calls and the stored status 1 are
        // exactly as arrange left them.
        assertThat(stocks()).containsExactly(20, 2, 2);
        assertThat(allocations()).isEmpty();
        assertThat(STAND_IN.consumeOutputs).isEmpty();
        assertThat(status()).isEqualTo(1);
    }

    @Test
    void allocateThenOpenTheCellThenComplete() throws Exception {
        // Allocation alone writes the same two allocation rows and sets status 4. It leaves stock
        // untouched and sends nothing to STAND_IN.
        approvals.allocateApprovalGoodsCells(decision(6));
        assertThat(status()).isEqualTo(4);
        assertThat(allocations()).containsExactly("1 1 5 t5 cab t5 shop", "2 2 1 t5 cab t5 shop");
        assertThat(stocks()).containsExactly(8, 5, 3);
        assertThat(STAND_IN.consumeOutputs).isEmpty();

        // Id 1 matches the cabinet's mqtt_server_id, and publish_topic t5/down/1 is where the
        // unlock command is expected.
        jdbc.update("INSERT INTO mqtt_server (mqtt_server_id, server_url, username, password, topic_filter, publish_topic) "
                + "VALUES (1, 'tcp://127.0.0.1:1883', '', '', 't5/up/#', 't5/down/1')");
        mqttService.connect();
        BlockingQueue<byte[]> arrived = new ArrayBlockingQueue<>(5);
        MqttClient cabinet = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        cabinet.connect();
        // Subscribing before openCabinet keeps the publish from being missed. The queue holds up
        // to five payloads.
        cabinet.subscribe("t5/down/1", (topic, message) -> arrived.offer(message.getPayload()));
        // The first allocation row is the one on cell 1, the cell the operation row below must
        // name.
        Long cellOne = approvals.getApprovalGoodsCell(approvalId).get(0).getApprovalGoodsCellId();
        approvals.openCabinet(cellOne, new AddCabinetCellOperationCommand());
        byte[] unlock = arrived.poll(10, TimeUnit.SECONDS);
        cabinet.disconnect();
        cabinet.close();
        // The last byte is the XOR of the four before it, computed in the assertion itself.
        assertThat(unlock).containsExactly(0x8A, 0x02, 0x03, 0x11, 0x8A ^ 0x02 ^ 0x03 ^ 0x11);
        // Opening records a cabinet_cell_operation row naming the cell, the goods and status 1.
        assertThat(jdbc.queryForMap("SELECT cell_id, goods_id, goods_name, status FROM cabinet_cell_operation"))
                .containsEntry("cell_id", 1L).containsEntry("goods_id", 1L).containsEntry("goods_name", "glove")
                .containsEntry("status", 1);

        // Completion needs no goods list; it deducts the stored allocations of 5 and 1. This gives
        // the same stocks, status and consume-out as a direct approval.
        approvals.updateApprovalStatusAndComplete(decision(null));
        assertThat(stocks()).containsExactly(2, 0, 2);
        assertThat(status()).isEqualTo(2);
        assertConsumedSix();
        // Completion also writes one payment_operation_log row of type assetApprovalTime with
        // status 1.
        assertThat(jdbc.queryForList("SELECT status FROM payment_operation_log WHERE operation_type = 'assetApprovalTime'",
                Integer.class)).containsExactly(1);
    }

    @Test
    void rejectAssetApprovalTellsTheAssetSystem() {
        UpdateReturnApprovalCommand reject = decision(null);
        reject.setAuditRemark("no");
        // Rejection stores status 3 with the auditor's id, the name looked up from qy_user and the
        // remark. It then sends 900, boss1 and the remark to STAND_IN.
        approvals.rejectAssetApproval(reject);

        assertThat(jdbc.queryForMap("SELECT status, audit_userid, audit_name, audit_remark FROM return_approval"))
                .containsEntry("status", 3).containsEntry("audit_userid", "boss1").containsEntry("audit_name", "Boss One")
                .containsEntry("audit_remark", "no");
        assertThat(STAND_IN.rejectedConsumeOutputs).singleElement().extracting(r -> r.getStr("consumeOutId")
                + " " + r.getStr("approveUserid") + " " + r.getStr("remark")).isEqualTo("900 boss1 no");
    }

    @Test
    void approvalGoodsCellServiceAndApprovalGoodsModel() {
        // Adds two allocation rows on cell 1, for shops 1 and 2. Tables are truncated after each
        // test and arrange adds none here, so the rows get ids 1 and 2.
        for (long shop = 1; shop <= 2; shop++) {
            AddApprovalGoodsCellCommand add = new AddApprovalGoodsCellCommand();
            add.setApprovalId(shop);
            add.setShopId(shop);
            add.setCellId(1L);
            add.setAllocateQuantity(1);
            goodsCells.addApprovalGoodsCell(add);
        }
        UpdateApprovalGoodsCellCommand update = new UpdateApprovalGoodsCellCommand();
        update.setApprovalGoodsCellId(1L);
        update.setAllocateQuantity(3);
        goodsCells.updateApprovalGoodsCell(update);
        SearchApprovalGoodsCellQuery<ApprovalGoodsCellEntity> query = new SearchApprovalGoodsCellQuery<>();
        query.setShopId(1L);
        assertThat(goodsCells.getApprovalGoodsCellList(query).getRows()).singleElement()
                .extracting(ApprovalGoodsCellEntity::getAllocateQuantity).isEqualTo(3);
        // Listing everything returns newest first: ids 2, then 1.
        assertThat(goodsCells.getAllApprovalGoodsCells()).extracting(ApprovalGoodsCellEntity::getApprovalGoodsCellId)
                .containsExactly(2L, 1L);
        assertThat(goodsCells.getByApprovalId(2L)).extracting(ApprovalGoodsCellEntity::getShopId).containsExactly(2L);
        // With two rows on cell 1 the lookup returns id 2; once id 2 is deleted it returns id 1.
        assertThat(goodsCells.getByCellId(1L).getApprovalGoodsCellId()).isEqualTo(2L);
        assertThat(goodsCells.getByShopId(1L)).extracting(ApprovalGoodsCellEntity::getApprovalGoodsCellId).containsExactly(1L);
        goodsCells.deleteApprovalGoodsCell(bulk(2L));
        assertThat(goodsCells.getByCellId(1L).getApprovalGoodsCellId()).isEqualTo(1L);

        ApprovalGoodsModel goods = approvalGoodsFactory.loadById(approvalGoodsId);
        UpdateApprovalGoodsCommand change = new UpdateApprovalGoodsCommand();
        change.setApprovalGoodsId(approvalGoodsId);
        change.setApprovalQuantity(4);
        // Only approvalQuantity is set on the change, yet goods_name and apply_quantity keep their
        // stored values after updateById.
        goods.loadUpdateCommand(change);
        goods.updateById();
        assertThat(jdbc.queryForMap("SELECT goods_name, apply_quantity, approval_quantity FROM approval_goods"))
                .containsEntry("goods_name", "glove").containsEntry("apply_quantity", 6).containsEntry("approval_quantity", 4);
        // A missing id such as 99 raises ApiException rather than returning an empty model.
        assertThatThrownBy(() -> approvalGoodsFactory.loadById(99L)).isInstanceOf(ApiException.class);
    }
}
