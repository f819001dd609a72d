/*
 * Integration tests for the order service that drive whole order flows against the database, the
 * gateway and message records kept in STAND_IN, and an MQTT broker. Orders are created from
 * commands built by command and line, paid through handlePaymentSuccess or straight from the
 * balance, then checked row by row with plain SQL. Other tests seed orders and order lines
 * directly with order and orderGoods to exercise unlocking, cancellation, the demo limit, listing,
 * per-user lookups and dashboard figures. Every seeding helper goes through insert, which returns
 * the generated key, so each seeded row's id feeds the next call.
 */
package com.elbetix.order;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.hutool.json.JSONObject;

import com.elbetix.IntegrationTest;
import com.elbetix.common.config.ElbeTixConfig;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.exception.ApiException;
import com.elbetix.domain.cabinet.operation.command.AddCabinetCellOperationCommand;
import com.elbetix.domain.mqtt.BCCCalculator;
import com.elbetix.domain.mqtt.MqttService;
import com.elbetix.domain.qywx.accessToken.AccessTokenApplicationService;
import com.elbetix.domain.shop.order.OrderApplicationService;
import com.elbetix.domain.shop.order.command.SubmitOrderCommand;
import com.elbetix.domain.shop.order.db.ShopOrderEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;
import com.elbetix.domain.shop.order.db.dto.OrderWithGoodsDTO;
import com.elbetix.domain.shop.order.dto.CreateOrderResult;
import com.elbetix.domain.shop.order.dto.GetOrdersByOpenIdDTO;
import com.elbetix.domain.shop.order.query.SearchShopOrderExcelQuery;
import com.elbetix.domain.shop.order.query.SearchShopOrderQuery;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

class OrderApplicationServiceTest extends IntegrationTest {

    /**
     * Corp id stamped on every seeded goods, order and order line and on every command, so
     * corp-filtered reads find them unless a test moves a row elsewhere.
     */
    private static final String CORP = "t4-corp";
    /**
     * App id under which the approval test registers the corp's agent and fetches its access
     * token.
     */
    private static final String APPID = "QWTONG_YS_WXSHOP";

    @Autowired
    private OrderApplicationService orders;
    @Autowired
    private AccessTokenApplicationService accessTokens;
    @Autowired
    private MqttService mqttService;
    @Autowired
    private ElbeTixConfig config;
    @Autowired
    private PlatformTransactionManager transactions;

    @Test
    void wechatOrderIsPreCreatedAtTheGatewayAndItsCallbackPaysItAndDeductsStockOnce() {
        // Two notebooks at 12.50 from a cell holding 5, with goods stock 10: the total is 25.00,
        // and no stock is taken while the order awaits payment (is_deduct_stock 0).
        long g = goods("笔记本", "12.50", 10);
        long c = cell(1, 1, 1, 5, null);
        CreateOrderResult r = orders.createOrder(command("wechat", 0, line(g, c, 2)));

        Map<String, Object> o = row("shop_order", "order_id", r.getOrderId());
        assertThat(o).containsEntry("status", 1).containsEntry("pay_status", 1).containsEntry("payment_method", "wechat")
            .containsEntry("userid", "zhangsan").containsEntry("openid", "t4-openid").containsEntry("is_deduct_stock", 0);
        assertThat((BigDecimal) o.get("total_amount")).isEqualByComparingTo("25.00");
        // The gateway order id starts with wxshop-, the order id and a dash, and is the key under
        // which STAND_IN.orders holds the request the service sent.
        String biz = (String) o.get("biz_order_id");
        assertThat(biz).startsWith("wxshop-" + r.getOrderId() + "-");
        Map<String, Object> og = row("shop_order_goods", "order_id", r.getOrderId());
        assertThat(og).containsEntry("goods_name", "笔记本").containsEntry("cover_img", "img/笔记本")
            .containsEntry("quantity", 2).containsEntry("corpid", CORP).containsEntry("cell_id", c);
        assertThat((BigDecimal) og.get("price")).isEqualByComparingTo("12.50");
        assertThat((BigDecimal) og.get("total_amount")).isEqualByComparingTo("25.00");

        JSONObject sent = STAND_IN.orders.get(biz);
        // The amount is sent in cents, so 25.00 becomes 2500, and the request carries the order's
        // openid and ucid.
        assertThat(sent.getLong("pay_amount")).isEqualTo(2500L);
        assertThat(sent.getJSONObject("request").getStr("openid")).isEqualTo("t4-openid");
        assertThat(sent.getJSONObject("request").getStr("ucid")).isEqualTo(o.get("ucid")).isNotBlank();
        assertThat(r.getPaymentInfo().getPrepayId()).isEqualTo("prepay_" + biz);
        assertThat(r.getPaymentInfo().getPaySign()).isNotBlank();
        assertThat(r.getTotalAmount()).isEqualByComparingTo("25");
        // queryForMap needs exactly one row, so the pre-create call is logged once, with the
        // prepay id in remark and the openid among the params.
        Map<String, Object> log = jdbc.queryForMap("SELECT * FROM payment_operation_log");
        assertThat(log).containsEntry("operation_type", "callJsApiPreCreate").containsEntry("status", 1);
        assertThat((String) log.get("remark")).contains("prepay_" + biz);
        assertThat((String) log.get("params")).contains("t4-openid");

        // The callback passes the amount in cents, a trade id and the pay time as a string. It
        // moves status and pay_status from 1 to 2, stores the trade id and sets is_deduct_stock to
        // 1.
        orders.handlePaymentSuccess(r.getOrderId(), 2500, "wx-1", "2024-05-01 10:00:00");
        o = row("shop_order", "order_id", r.getOrderId());
        assertThat(o).containsEntry("status", 2).containsEntry("pay_status", 2).containsEntry("trade_id", "wx-1")
            .containsEntry("is_deduct_stock", 1);
        assertThat(jdbc.queryForObject("SELECT pay_time FROM shop_order", Timestamp.class))
            .isEqualTo(Timestamp.valueOf("2024-05-01 10:00:00"));
        // Both stocks drop by the quantity 2: goods from 10 to 8 and the cell from 5 to 3.
        assertThat(stock("shop_goods", "goods_id", g)).isEqualTo(8);
        assertThat(stock("cabinet_cell", "cell_id", c)).isEqualTo(3);
        // the gateway calls back again: the stock is not taken a second time
        orders.handlePaymentSuccess(r.getOrderId(), 2500, "wx-1", "2024-05-01 10:00:00");
        assertThat(stock("shop_goods", "goods_id", g)).isEqualTo(8);
        assertThat(stock("cabinet_cell", "cell_id", c)).isEqualTo(3);
    }

    @Test
    void orderQuantityMustFitGoodsAndCellStockAndRefusalsAreThrown() {
        // Cleared so that the emptiness check at the end covers only the create attempts in this
        // test.
        STAND_IN.orders.clear();
        long g = goods("笔", "1.00", 2);
        long c = cell(1, 1, 1, 1, null);
        // Quantity 3 exceeds both the goods stock of 2 and the cell stock of 1, yet the goods
        // message comes back, so the goods check runs first. Quantity 2 then passes goods and
        // fails on the cell.
        assertThatThrownBy(() -> orders.createOrder(command("wechat", 0, line(g, c, 3)))).hasMessage("商品库存不足");
        assertThatThrownBy(() -> orders.createOrder(command("wechat", 0, line(g, c, 2))))
            .isInstanceOf(ApiException.class).hasMessageContaining("柜子库存不足");
        // cash is not an accepted payment type, unlike wechat, balance and approval used
        // elsewhere.
        assertThatThrownBy(() -> orders.createOrder(command("cash", 0, line(g, c, 1))))
            .isInstanceOf(ApiException.class).hasMessageContaining("无效的支付类型");
        // None of the three refusals reaches the gateway, writes a payment log or leaves an order
        // row behind.
        assertThat(STAND_IN.orders).isEmpty();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM payment_operation_log", Long.class)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM shop_order", Long.class)).isZero();
    }

    @Test
    void rentalOrderChargesTheCellRentAndPaymentMarksTheCellRented() {
        // With mode 3 the line is charged the cell price 8.80 instead of the goods price 99.00,
        // and a goods stock of 0 does not block the order.
        long g = goods("储物", "99.00", 0);
        long c = cell(1, 1, 1, 0, "8.80");
        CreateOrderResult r = orders.createOrder(command("wechat", 3, line(g, c, 1)));
        assertThat(r.getTotalAmount()).isEqualByComparingTo("8.80");
        assertThat((BigDecimal) row("shop_order_goods", "order_id", r.getOrderId()).get("price")).isEqualByComparingTo("8.80");

        // 880 cents pays 8.80. Payment marks the cell rented while both stocks stay at 0, so
        // nothing goes negative.
        orders.handlePaymentSuccess(r.getOrderId(), 880, "wx-2", "2024-05-01 10:00:00");
        assertThat(row("cabinet_cell", "cell_id", c)).containsEntry("is_rented", 1).containsEntry("stock", 0);
        assertThat(stock("shop_goods", "goods_id", g)).isZero();
    }

    @Test
    void balanceOrderSpendsTheUsersBalanceAndIsPaidAtOnce() {
        // Balance 100: two cups at 30.00 cost 60, leaving 40 in balance and adding 60 to
        // use_balance.
        jdbc.update("INSERT INTO qy_user (corpid, userid, name, balance, use_balance) VALUES (?, 'zhangsan', '张三', 100, 0)", CORP);
        long g = goods("水杯", "30.00", 5);
        long c = cell(1, 1, 1, 3, null);
        CreateOrderResult r = orders.createOrder(command("balance", 0, line(g, c, 2)));

        assertThat(r.getNewBalance()).isEqualByComparingTo("40");
        Map<String, Object> user = row("qy_user", "userid", "zhangsan");
        assertThat((BigDecimal) user.get("balance")).isEqualByComparingTo("40");
        assertThat((BigDecimal) user.get("use_balance")).isEqualByComparingTo("60");
        // A balance order is paid on creation: status and pay_status are 2, the trade id is
        // balance- followed by the order id, pay_time is set, and stock is taken at once (goods 5
        // to 3, cell 3 to 1).
        assertThat(row("shop_order", "order_id", r.getOrderId())).containsEntry("status", 2).containsEntry("pay_status", 2)
            .containsEntry("trade_id", "balance-" + r.getOrderId()).containsEntry("is_deduct_stock", 1)
            .extractingByKey("pay_time").isNotNull();
        assertThat(stock("shop_goods", "goods_id", g)).isEqualTo(3);
        assertThat(stock("cabinet_cell", "cell_id", c)).isEqualTo(1);

        // The lamp costs 50.00 against the remaining 40, so it is refused and neither the balance
        // nor the lamp's stock changes.
        long dear = goods("台灯", "50.00", 5);
        long c2 = cell(1, 1, 2, 5, null);
        assertThatThrownBy(() -> orders.createOrder(command("balance", 0, line(dear, c2, 1))))
            .isInstanceOf(ApiException.class).hasMessageContaining("余额不足");
        assertThat((BigDecimal) row("qy_user", "userid", "zhangsan").get("balance")).isEqualByComparingTo("40");
        assertThat(stock("shop_goods", "goods_id", dear)).isEqualTo(5);
    }

    @Test
    void concurrentBalancePaymentsCannotSpendTheSameBalanceTwice() throws Exception {
        // Balance 10 covers exactly one cup at 10.00, so of two concurrent orders only one can be
        // paid.
        long user = insert("INSERT INTO qy_user (corpid, userid, balance, use_balance) VALUES (?, 'zhangsan', 10, 0)", CORP);
        long g = goods("水杯", "10.00", 5);
        long c = cell(1, 1, 1, 5, null);
        ExecutorService pool = Executors.newFixedThreadPool(2);
        List<Future<CreateOrderResult>> payments = new ArrayList<>();
        // the user's row is held while both orders read the same balance, so both reach the deduction together
        new TransactionTemplate(transactions).executeWithoutResult(status -> {
            // FOR UPDATE inside the template's transaction holds the user row until the lambda
            // returns and the transaction commits.
            jdbc.queryForMap("SELECT * FROM qy_user WHERE id = ? FOR UPDATE", user);
            for (int i = 0; i < 2; i++) {
                payments.add(pool.submit(() -> orders.createOrder(command("balance", 0, line(g, c, 1)))));
            }
            // Polls up to 100 times at 100 ms for two InnoDB transactions in LOCK WAIT, meaning
            // both orders are blocked on the held row. The loop ends early once both wait, and it
            // also ends after about 10 s if they never do.
            for (int i = 0; i < 100 && jdbc.queryForObject(
                "SELECT COUNT(*) FROM information_schema.innodb_trx WHERE trx_state = 'LOCK WAIT'", Long.class) < 2; i++) {
                LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(100));
            }
        });
        // A refused payment surfaces as ExecutionException wrapping ApiException and is only
        // counted out. A timeout after 30 s, or any other cause, fails the test.
        int paid = 0;
        for (Future<CreateOrderResult> payment : payments) {
            try {
                payment.get(30, TimeUnit.SECONDS);
                paid++;
            } catch (ExecutionException e) {
                assertThat(e.getCause()).isInstanceOf(ApiException.class);
            }
        }
        pool.shutdown();

        // Exactly one order went through: balance 10 to 0, use_balance 10, a single order row and
        // goods stock 5 to 4.
        assertThat(paid).isOne();
        Map<String, Object> u = row("qy_user", "id", user);
        assertThat((BigDecimal) u.get("balance")).isEqualByComparingTo("0");
        assertThat((BigDecimal) u.get("use_balance")).isEqualByComparingTo("10");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM shop_order", Long.class)).isOne();
        assertThat(stock("shop_goods", "goods_id", g)).isEqualTo(4);
    }

    @Test
    void approvalOrderOpensAReturnApprovalAndSendsNewsToTheCorpAdmins() {
        STAND_IN.messages.clear();
        // The corp is registered with agent 1000002 under APPID and a token is fetched first, so
        // the notice below has an agent and a token to use.
        jdbc.update("INSERT INTO qy_auth_corp_info (corpid, agentid, appid) VALUES (?, '1000002', ?)", CORP, APPID);
        accessTokens.getAccessToken(CORP, "t4-secret", APPID);
        // boss is the only admin of CORP; the admin in corp other must not receive the notice.
        jdbc.update("INSERT INTO qy_user (corpid, userid, is_admin) VALUES (?, 'boss', 1), (?, 'staff', 0), ('other', 'x', 1)", CORP, CORP);
        long g1 = goods("硒鼓", "0.00", 5);
        long g2 = goods("纸", "0.00", 5);
        // Two zero-priced lines ordered with mode 4 and payment type approval, each from its own
        // cell on board 1.
        SubmitOrderCommand cmd = command("approval", 4, line(g1, cell(1, 1, 1, 5, null), 1), line(g2, cell(1, 1, 2, 5, null), 1));
        cmd.setApplyRemark("打印用");
        CreateOrderResult r = orders.createOrder(cmd);

        // An approval order returns no payment info.
        assertThat(r.getPaymentInfo()).isNull();
        // queryForMap requires a single return_approval row for the whole order. It is tied to the
        // first line's goods g1 and carries type 1, status 1, the applicant and the remark.
        Map<String, Object> a = jdbc.queryForMap("SELECT * FROM return_approval");
        assertThat(a).containsEntry("order_id", r.getOrderId()).containsEntry("goods_id", g1).containsEntry("approval_type", 1)
            .containsEntry("status", 1).containsEntry("corpid", CORP).containsEntry("apply_userid", "zhangsan")
            .containsEntry("apply_remark", "打印用");
        // Both lines move to status 5 and point to that one approval.
        assertThat(jdbc.queryForList("SELECT * FROM shop_order_goods")).hasSize(2).allSatisfy(og ->
            assertThat(og).containsEntry("status", 5).containsEntry("approval_id", a.get("approval_id")));
        // One news message goes to boss with the corp's agent id. Its description names the
        // applicant and the first goods and counts the lines (2), and its picture is that goods'
        // cover image.
        assertThat(STAND_IN.messages).hasSize(1);
        JSONObject msg = STAND_IN.messages.get(0);
        assertThat(msg.getStr("touser")).isEqualTo("boss");
        assertThat(msg.getInt("agentid")).isEqualTo(1000002);
        assertThat(msg.getStr("corpid")).isEqualTo(CORP);
        JSONObject article = msg.getJSONObject("news").getJSONArray("articles").getJSONObject(0);
        assertThat(article.getStr("title")).isEqualTo("耗材领用申请通知");
        assertThat(article.getStr("description")).isEqualTo("张三 申请领用硒鼓等2件商品");
        assertThat(article.getStr("picurl")).isEqualTo("img/硒鼓");

        // a corp that never authorised the app: the approval stands, the failed notice is only logged
        SubmitOrderCommand other = command("approval", 4, line(g2, cell(1, 1, 3, 5, null), 1));
        // t4-unknown has no qy_auth_corp_info row, yet createOrder still returns and the approval
        // row exists, while no further message is recorded.
        other.setCorpid("t4-unknown");
        orders.createOrder(other);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM return_approval WHERE corpid = 't4-unknown'", Long.class)).isOne();
        assertThat(STAND_IN.messages).hasSize(1);
    }

    @Test
    void openOrderGoodsCabinetPublishesTheUnlockCommandAndLogsTheOperation() throws Exception {
        // A topic unique to each run, so frames left on the broker by earlier runs are not picked
        // up.
        String topic = "t4/down/" + System.nanoTime();
        // The server row names this topic as publish_topic, and connect() comes after the insert
        // so the row exists when the service connects.
        long server = insert("INSERT INTO mqtt_server (server_url, username, password, topic_filter, publish_topic) "
            + "VALUES ('tcp://127.0.0.1:1883', '', '', 't4/up/#', ?)", topic);
        mqttService.connect();
        long cabinet = insert("INSERT INTO smart_cabinet (cabinet_name, mqtt_server_id) VALUES ('A', ?)", server);
        long board = insert("INSERT INTO cabinet_mainboard (cabinet_id, lock_control_no) VALUES (?, 2)", cabinet);
        long c = cell(cabinet, board, 11, 1, null);
        long g = goods("雨伞", "5.00", 1);
        long o = order("zhangsan", "t4-openid", 2, "5.00");
        long og = orderGoods(o, g, c, 1, 1);

        // Bounded queue fed by the device subscriber's callback; poll waits up to 10 s for the
        // frame and yields null if none arrives.
        BlockingQueue<byte[]> arrived = new ArrayBlockingQueue<>(4);
        MqttClient device = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        device.connect();
        try {
            // Subscribing before the call is made so that the published frame cannot be missed.
            device.subscribe(topic, (t, m) -> arrived.offer(m.getPayload()));
            orders.openOrderGoodsCabinet(o, og, new AddCabinetCellOperationCommand());
            // 8A, board 02, pin 0B, 11, then BCC 8A^02^0B^11 = 92
            assertThat(BCCCalculator.bytesToHex(arrived.poll(10, TimeUnit.SECONDS))).isEqualTo("8A020B1192");
        } finally {
            device.disconnect();
            device.close();
        }
        // The operation row copies goods_name g from the order line, not the shop_goods name, and
        // records status 1.
        assertThat(jdbc.queryForMap("SELECT * FROM cabinet_cell_operation")).containsEntry("cell_id", c)
            .containsEntry("goods_id", g).containsEntry("goods_name", "g").containsEntry("status", 1);
    }

    @Test
    void openOrderGoodsCabinetChecksTheOrderTheGoodsAndTheCabinet() {
        long g = goods("雨伞", "5.00", 1);
        // Each line fails exactly one check: ofUnpaid belongs to the unpaid order, returned has
        // status 2, unbound has no cell, and noCabinet's cell points to cabinet 99, which has no
        // row.
        long unpaid = order("zhangsan", "t4-openid", 1, "5.00");
        long paid = order("zhangsan", "t4-openid", 2, "5.00");
        long ofUnpaid = orderGoods(unpaid, g, 1L, 1, 1);
        long returned = orderGoods(paid, g, 1L, 1, 2);
        long unbound = orderGoods(paid, g, null, 1, 1);
        long noCabinet = orderGoods(paid, g, cell(99, 1, 1, 1, null), 1, 5);
        // The checks fire in this order: order status, the line belonging to the given order, line
        // status, cell binding, then the cabinet. noCabinet's line status 5 gets past the status
        // check.
        assertThatThrownBy(() -> open(unpaid, ofUnpaid)).hasMessageContaining("订单状态不允许操作");
        assertThatThrownBy(() -> open(paid, ofUnpaid)).hasMessageContaining("订单商品不存在");
        assertThatThrownBy(() -> open(paid, returned)).hasMessageContaining("订单商品状态不允许操作");
        assertThatThrownBy(() -> open(paid, unbound)).hasMessageContaining("订单商品未绑定柜子");
        assertThatThrownBy(() -> open(paid, noCabinet)).hasMessageContaining("柜子不存在");
        // No refused attempt writes an operation row.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM cabinet_cell_operation", Long.class)).isZero();
    }

    @Test
    void cancelOrderRestoresGoodsStockAndACancelledOrderCannotChangeAgain() {
        long g = goods("本子", "2.00", 3);
        long o = order("zhangsan", "t4-openid", 2, "4.00");
        // A line of quantity 2 on a paid order: cancelling adds 2 back to goods stock, 3 to 5, and
        // sets the order to status 5.
        orderGoods(o, g, 1L, 2, 1);
        orders.cancelOrder(o);
        assertThat(stock("shop_goods", "goods_id", g)).isEqualTo(5);
        assertThat(row("shop_order", "order_id", o)).containsEntry("status", 5);

        // Once the order is at status 5, both a second cancel and a payment callback are refused,
        // and stock stays at 5.
        assertThatThrownBy(() -> orders.cancelOrder(o)).hasMessageContaining("已取消订单不可修改状态");
        assertThatThrownBy(() -> orders.handlePaymentSuccess(o, 400, "wx-3", "2024-05-01 10:00:00"))
            .hasMessageContaining("已取消订单不可修改状态");
        assertThat(stock("shop_goods", "goods_id", g)).isEqualTo(5);
    }

    @Test
    void demoModeRefusesChangesToOrdersOver10000() {
        long big = order("zhangsan", "t4-openid", 1, "10000.01");
        long limit = order("zhangsan", "t4-openid", 1, "10000.00");
        // The demo flag lives in the shared config bean, so it is reset in finally, otherwise
        // later tests would run in demo mode.
        config.setDemoEnabled(true);
        try {
            // 10000.01 is refused while 10000.00 goes through, so the limit is strictly greater
            // than 10000.00. The refused order keeps status 1.
            assertThatThrownBy(() -> orders.cancelOrder(big)).isInstanceOf(ApiException.class).hasMessage("操作失败");
            orders.cancelOrder(limit);
        } finally {
            config.setDemoEnabled(false);
        }
        assertThat(row("shop_order", "order_id", big)).containsEntry("status", 1);
        assertThat(row("shop_order", "order_id", limit)).containsEntry("status", 5);
    }

    @Test
    void orderListPagesOrdersWithTheirGoodsAndTheExportListFilters() {
        long g = goods("笔", "1.00", 9);
        long paid = order("u1", "op1", 2, "5.00");
        long unpaid = order("u2", "op2", 1, "7.00");
        long elsewhere = order("u3", "op3", 2, "1.00");
        // Moving elsewhere to another corp takes it out of corp-filtered queries, but not out of
        // the export list filtered by pay status alone.
        jdbc.update("UPDATE shop_order SET corpid = 'other' WHERE order_id = ?", elsewhere);
        orderGoods(paid, g, 1L, 1, 1);
        orderGoods(paid, g, 1L, 2, 1);
        orderGoods(unpaid, g, 1L, 1, 1);

        SearchShopOrderQuery<OrderWithGoodsDTO> q = new SearchShopOrderQuery<>();
        q.setCorpid(CORP);
        // Two CORP orders with page size 1: total is 2, and the row shown is the unpaid order with
        // its single line.
        q.setPageSize(1);
        PageDTO<OrderWithGoodsDTO> page = orders.getOrderList(q);
        assertThat(page.getTotal()).isEqualTo(2);
        assertThat(page.getRows()).singleElement().satisfies(o -> {
            assertThat(o.getOrderId()).isEqualTo(unpaid);
            assertThat(o.getGoodsList()).hasSize(1);
        });
        // Status 2 leaves the paid order, whose two lines come back with quantities 1 and 2 in
        // that order.
        q.setStatus(2);
        assertThat(orders.getOrderList(q).getRows()).singleElement()
            .satisfies(o -> assertThat(o.getGoodsList()).extracting(ShopOrderGoodsEntity::getQuantity).containsExactly(1, 2));

        SearchShopOrderExcelQuery<ShopOrderEntity> x = new SearchShopOrderExcelQuery<>();
        // payStatus 2 alone matches both paid orders across corps, elsewhere first.
        x.setPayStatus(2);
        assertThat(orders.list(x)).extracting(ShopOrderEntity::getOrderId).containsExactly(elsewhere, paid);
        // The name filter 张 matches the stored name 张三, so a partial name is enough, and adding
        // CORP drops elsewhere.
        x.setName("张");
        x.setCorpid(CORP);
        assertThat(orders.list(x)).extracting(ShopOrderEntity::getOrderId).containsExactly(paid);
    }

    @Test
    void userOrdersAreThePaidOrdersOfTheOpenidAndTheUsersLinkedToIt() {
        // op1 links to ab98 user ab-1, which links to qy user qy-1; qy-2 is linked to nothing.
        long ab98 = insert("INSERT INTO ab98_user (openid, userid, name) VALUES ('op1', 'ab-1', '张三')");
        long qy = insert("INSERT INTO qy_user (corpid, userid, ab98_user_id) VALUES (?, 'qy-1', ?)", CORP, ab98);
        long lonely = insert("INSERT INTO qy_user (corpid, userid) VALUES (?, 'qy-2')", CORP);
        long g1 = goods("伞", "5.00", 9);
        long g2 = goods("杯", "3.00", 9);
        // The three paid orders reachable from op1 are matched by openid, via ab-1, and via qy-1.
        // The unpaid qy-1 order and the op9 order must not appear.
        long byOpenid = order(null, "op1", 2, "5.00");
        long byAb98 = order("ab-1", null, 2, "3.00");
        long byQy = order("qy-1", null, 2, "5.00");
        orderGoods(byOpenid, g1, 1L, 1, 2);
        orderGoods(byAb98, g2, 1L, 1, 1);
        orderGoods(byQy, g1, 1L, 1, 1);
        orderGoods(order("qy-1", null, 1, "5.00"), g1, 1L, 1, 1);
        orderGoods(order("x", "op9", 2, "5.00"), g2, 1L, 1, 1);

        GetOrdersByOpenIdDTO all = orders.getOrdersByOpenId("op1", CORP, null);
        assertThat(all.getOrders()).extracting(ShopOrderEntity::getOrderId).containsExactlyInAnyOrder(byOpenid, byAb98, byQy);
        // Three order lines, with goods reduced to the distinct g1 and g2.
        assertThat(all.getOrderGoods()).hasSize(3);
        assertThat(all.getGoods()).extracting("goodsId").containsExactlyInAnyOrder(g1, g2);
        // The third argument narrows the result: 1 leaves only byOpenid, and 0 with no corp leaves
        // only byAb98.
        assertThat(orders.getOrdersByOpenId("op1", CORP, 1).getOrders()).extracting(ShopOrderEntity::getOrderId).containsExactly(byOpenid);
        assertThat(orders.getOrdersByOpenId("op1", null, 0).getOrders()).extracting(ShopOrderEntity::getOrderId).containsExactly(byAb98);
        // Starting from the qy user reaches its own paid order and the ab98 user's, but not the
        // openid-only order.
        assertThat(orders.getOrdersByQyUserId(qy, 0).getOrders()).extracting(ShopOrderEntity::getOrderId)
            .containsExactlyInAnyOrder(byAb98, byQy);
        assertThat(orders.getOrdersByQyUserId(qy, 1).getGoods()).extracting("goodsId").containsExactly(g1);

        // users without paid orders get empty lists
        GetOrdersByOpenIdDTO none = orders.getOrdersByOpenId("op-none", CORP, null);
        assertThat(none.getOrders()).isEmpty();
        assertThat(none.getOrderGoods()).isEmpty();
        assertThat(orders.getOrdersByQyUserId(lonely, 0).getOrders()).isEmpty();
        // A null qyUserId is refused with a message rather than matching nothing.
        assertThatThrownBy(() -> orders.getOrdersByQyUserId(null, 0)).hasMessageContaining("qyUserId不能为空");
    }

    @Test
    void dashboardQueriesCountSumAndRankAndDeletedOrdersDropOut() {
        long g1 = goods("伞", "5.00", 9);
        long g2 = goods("杯", "3.00", 9);
        long o1 = order("u1", "op1", 2, "5.00");
        long o2 = order("u2", "op2", 2, "7.50");
        long o3 = order("u3", "op3", 1, "1.00");
        long og1 = orderGoods(o1, g1, 1L, 1, 1);
        orderGoods(o2, g1, 1L, 1, 2);
        long og3 = orderGoods(o2, g2, 1L, 1, 1);
        long og4 = orderGoods(o3, g1, 1L, 1, 1);

        // Lookup by order and goods picks o2's g2 line, even though o2 has a g1 line too.
        assertThat(orders.getOrderGoodsByOrderIdAndGoodsId(o2, g2).getOrderGoodsId()).isEqualTo(og3);
        assertThat(orders.getOrderGoodsById(og1).getGoodsId()).isEqualTo(g1);
        assertThat(orders.loadById(o2).getTotalAmount()).isEqualByComparingTo("7.50");
        // countAllRecord counts all three orders, paid or not.
        assertThat(orders.countAllRecord()).isEqualTo(3);
        // The sum covers every order regardless of status: 5.00 + 7.50 + 1.00 = 13.50.
        assertThat(orders.sumTotalAmount()).isEqualByComparingTo("13.50");
        // g1 occurs on three lines (og1, o2's g1 line, og4) and g2 on one, ranked by count.
        assertThat(orders.selectTopGoodsByOccurrence()).extracting("goodsId", "occurrenceCount")
            .containsExactly(org.assertj.core.groups.Tuple.tuple(g1, 3L), org.assertj.core.groups.Tuple.tuple(g2, 1L));
        // Today's lines start with the newest, og4, and carry the order's name; all four are
        // listed.
        assertThat(orders.selectTodayLatestOrderGoods()).extracting("orderGoodsId", "name")
            .startsWith(org.assertj.core.groups.Tuple.tuple(og4, "张三")).hasSize(4);
        // The unreturned lines for CORP are og1 and og3. og4 is on the unpaid o3, and o2's g1 line
        // has status 2.
        assertThat(orders.selectUnReturnOrderGoods(CORP)).extracting(ShopOrderGoodsEntity::getOrderGoodsId)
            .containsExactlyInAnyOrder(og1, og3);

        orderGoods(o3, null, 1L, 1, 1); // a rental line names no goods
        // Deleting o1 and o2 leaves only o3: g1 is counted once while o3's goods-less line stays
        // out of the ranking, the count is 1 and the sum is 1.00.
        orders.deleteOrders(bulk(o1, o2));
        assertThat(orders.selectTopGoodsByOccurrence()).extracting("goodsId", "occurrenceCount")
            .containsExactly(org.assertj.core.groups.Tuple.tuple(g1, 1L));
        assertThat(orders.countAllRecord()).isEqualTo(1);
        assertThat(orders.sumTotalAmount()).isEqualByComparingTo("1.00");
        // o3 is unpaid, so no unreturned lines remain.
        assertThat(orders.selectUnReturnOrderGoods(CORP)).isEmpty();
        // A deleted order can no longer be loaded.
        assertThatThrownBy(() -> orders.loadById(o1)).isInstanceOf(ApiException.class).hasMessageContaining("订单");
    }

    @Test
    void mainPrintsEachNumberAsTwoHexDigits() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            // System.out is swapped for a buffer and restored in finally, so the output of main
            // can be compared line by line.
            OrderApplicationService.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Short values are padded to two hex digits (0 → 00), longer ones keep all their digits
        // (256 → 100), and -1 prints as its 32-bit two's complement FFFFFFFF.
        assertThat(buf.toString(StandardCharsets.UTF_8).lines()).containsExactly(
            "0 → 00", "15 → 0F", "22 → 16", "255 → FF", "256 → 100", "-1 → FFFFFFFF");
    }

    /**
     * Sends an empty operation command, enough for the validation paths that refuse before any
     * unlock.
     */
    private void open(long orderId, long orderGoodsId) {
        orders.openOrderGoodsCabinet(orderId, orderGoodsId, new AddCabinetCellOperationCommand());
    }

    /**
     * Fills the user fields with fixed values that the assertions expect (openid t4-openid, userid
     * zhangsan, name 张三). The lines are wrapped in an ArrayList because List.of alone yields an
     * immutable list.
     */
    private SubmitOrderCommand command(String paymentType, Integer mode, ShopOrderGoodsEntity... lines) {
        SubmitOrderCommand c = new SubmitOrderCommand();
        c.setOpenid("t4-openid");
        c.setCorpid(CORP);
        c.setUserid("zhangsan");
        c.setQyUserid("zhangsan");
        c.setName("张三");
        c.setMobile("13800000000");
        c.setIsInternal(2);
        c.setPaymentType(paymentType);
        c.setMode(mode);
        c.setGoodsList(new ArrayList<>(List.of(lines)));
        return c;
    }

    /**
     * Only the ids and the quantity; the service fills in price, name and cover image from the
     * goods row.
     */
    private ShopOrderGoodsEntity line(long goodsId, long cellId, int quantity) {
        ShopOrderGoodsEntity e = new ShopOrderGoodsEntity();
        e.setGoodsId(goodsId);
        e.setCellId(cellId);
        e.setQuantity(quantity);
        return e;
    }

    /**
     * Every goods row gets cover_img img/ plus the name and the CORP id, which order lines and the
     * approval notice echo back.
     */
    private long goods(String name, String price, int stock) {
        return insert("INSERT INTO shop_goods (goods_name, price, stock, cover_img, corpid) VALUES (?, ?, ?, ?, ?)",
            name, new BigDecimal(price), stock, "img/" + name, CORP);
    }

    /**
     * Arguments are cabinet, mainboard and pin, with no cell number. A null price stores
     * cell_price as NULL.
     */
    private long cell(long cabinetId, long mainboardId, int pinNo, int stock, String price) {
        return insert("INSERT INTO cabinet_cell (cabinet_id, mainboard_id, pin_no, stock, cell_price) VALUES (?, ?, ?, ?, ?)",
            cabinetId, mainboardId, pinNo, stock, price == null ? null : new BigDecimal(price));
    }

    /**
     * status doubles as pay_status, and only status 2 is marked as stock already deducted. The
     * name is always 张三, which the name filter and today's latest lines rely on.
     */
    private long order(String userid, String openid, int status, String total) {
        return insert("INSERT INTO shop_order (userid, openid, name, corpid, status, pay_status, is_deduct_stock, total_amount) "
            + "VALUES (?, ?, '张三', ?, ?, ?, ?, ?)", userid, openid, CORP, status, status, status == 2 ? 1 : 0, new BigDecimal(total));
    }

    /**
     * goods_name is always g. goodsId and cellId may be null, for lines without goods or without a
     * cell.
     */
    private long orderGoods(long orderId, Long goodsId, Long cellId, int quantity, int status) {
        return insert("INSERT INTO shop_order_goods (order_id, goods_id, cell_id, corpid, goods_name, quantity, status) "
            + "VALUES (?, ?, ?, ?, 'g', ?, ?)", orderId, goodsId, cellId, CORP, quantity, status);
    }

    /**
     * Casts the stock value to Integer, so the stock column must map to an INT.
     */
    private int stock(String table, String key, long id) {
        return (Integer) row(table, key, id).get("stock");
    }

    /**
     * Runs a parameterised INSERT with positional arguments and returns its generated key.
     * getKey() expects a single key, so it suits only single-row inserts.
     */
    private long insert(String sql, Object... args) {
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update(con -> {
            PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, key);
        return key.getKey().longValue();
    }
}
