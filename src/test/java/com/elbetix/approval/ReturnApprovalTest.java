/*
 * Integration tests drive ReturnApprovalApplicationService through real orders: arrange seeds one
 * goods row, one cabinet cell, the corp's app info and three WeCom users, then fetches an access
 * token. paidLine creates an order through OrderApplicationService and, for wechat, reports
 * payment success; submit files a return approval for that line, and decision builds the approve
 * or reject command. Sent messages and refund requests are read back from the STAND_IN lists,
 * while stock, line status, logs and approval rows are read with plain SQL. The cases cover
 * notification, gateway and balance refunds, stock return, amount limits, automatic approval,
 * rejection, code checks, queries and the Excel label.
 */
package com.elbetix.approval;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.hutool.json.JSONObject;

import com.elbetix.IntegrationTest;
import com.elbetix.domain.qywx.accessToken.AccessTokenApplicationService;
import com.elbetix.domain.shop.approval.ReturnApprovalApplicationService;
import com.elbetix.domain.shop.approval.command.AddReturnApprovalCommand;
import com.elbetix.domain.shop.approval.command.UpdateReturnApprovalCommand;
import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;
import com.elbetix.domain.shop.approval.dto.ReturnApprovalExcelDTO;
import com.elbetix.domain.shop.approval.query.SearchApiReturnApprovalQuery;
import com.elbetix.domain.shop.approval.query.SearchReturnApprovalQuery;
import com.elbetix.domain.shop.order.OrderApplicationService;
import com.elbetix.domain.shop.order.command.SubmitOrderCommand;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;
import com.elbetix.domain.shop.order.dto.CreateOrderResult;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ReturnApprovalTest extends IntegrationTest {

    /**
     * Every row and command in these tests uses this corpid, and the qy_auth_corp_info row and the
     * three users are inserted under it.
     */
    private static final String CORP = "t5corp";

    @Autowired
    private ReturnApprovalApplicationService approvals;

    @Autowired
    private OrderApplicationService orders;

    @Autowired
    private AccessTokenApplicationService tokens;

    @BeforeEach
    void arrange() {
        // The lists are emptied before each test, since assertions such as messages.get(0),
        // singleElement and hasSize(2) count from empty.
        STAND_IN.messages.clear();
        STAND_IN.refunds.clear();
        // Stock starts at 10 in both tables; stocks() reads them as goods then cell, so a two-unit
        // order shows as 8, 8 and a full return as 10, 10.
        jdbc.update("INSERT INTO shop_goods (goods_id, goods_name, price, stock, cover_img) "
                + "VALUES (1, 'pen', 5.00, 10, 'pen.png')");
        jdbc.update("INSERT INTO cabinet_cell (cell_id, cabinet_id, cell_no, stock, cell_price, is_rented, goods_id) "
                + "VALUES (1, 1, 1, 10, 8.00, 0, 1)");
        // The agentid stored here is what the notification carries, asserted as the number
        // 1000002.
        jdbc.update("INSERT INTO qy_auth_corp_info (corpid, agentid, appid) VALUES (?, '1000002', 'QWTONG_YS_WXSHOP')", CORP);
        // boss1 and boss2 are the admins the submission message goes to; buyer starts with balance
        // 100 and use_balance 0, so one balance order of 10.00 leaves 90 and 10.
        jdbc.update("INSERT INTO qy_user (corpid, userid, name, is_admin, balance, use_balance) VALUES "
                + "(?, 'boss1', 'Boss One', 1, 0, 0), (?, 'boss2', 'Boss Two', 1, 0, 0), (?, 'buyer', 'Buyer', 0, 100, 0)",
                CORP, CORP, CORP);
        // The token for CORP is fetched before each test, ahead of any code that sends a message
        // or a refund.
        tokens.getAccessToken(CORP, "t5-secret", "QWTONG_YS_WXSHOP");
    }

    /** A line of an order created and paid as the program does it. */
    private ShopOrderGoodsEntity paidLine(String payment, int mode) {
        SubmitOrderCommand command = new SubmitOrderCommand();
        command.setOpenid("t5-openid");
        command.setCorpid(CORP);
        command.setUserid("buyer");
        command.setPaymentType(payment);
        command.setMode(mode);
        ShopOrderGoodsEntity line = new ShopOrderGoodsEntity();
        line.setGoodsId(1L);
        line.setCellId(1L);
        // Mode 3 orders one unit and the others two; the refunds asserted below are 1000 fen for
        // mode 0, two units at the goods price 5.00, and 800 fen for mode 3, one unit at the cell
        // price 8.00.
        line.setQuantity(mode == 3 ? 1 : 2);
        line.setMode(mode);
        command.setGoodsList(List.of(line));
        CreateOrderResult result = orders.createOrder(command);
        // Only wechat orders are reported as paid; balance and approval orders stay as createOrder
        // left them.
        if (payment.equals("wechat")) {
            // The total in yuan becomes fen for the payment callback: 10.00 moves two places to
            // 1000.
            int fen = result.getTotalAmount().movePointRight(2).intValue();
            orders.handlePaymentSuccess(result.getOrderId(), fen, "t5-trade", "2025-07-01 10:00:00");
        }
        // The id is read from the same line object given to createOrder, so createOrder must fill
        // it in; the fresh read brings the status and approval id written since.
        return orders.getOrderGoodsById(line.getOrderGoodsId());
    }

    /**
     * The current line entity goes along with the command, so callers pass a freshly read line
     * once its status has moved on, as the second submit in the first test does.
     */
    private ReturnApprovalEntity submit(ShopOrderGoodsEntity line) {
        AddReturnApprovalCommand command = new AddReturnApprovalCommand();
        command.setCorpid(CORP);
        command.setOrderGoodsId(line.getOrderGoodsId());
        command.setApplyUserid("buyer");
        return approvals.submitApproval(command, line);
    }

    /**
     * Both the acting user and the audit user are boss1; the reject test changes only userid and
     * the stored audit_name follows it, so the name is looked up from userid.
     */
    private UpdateReturnApprovalCommand decision(Long approvalId, String amount) {
        UpdateReturnApprovalCommand command = new UpdateReturnApprovalCommand();
        command.setApprovalId(approvalId);
        command.setCorpid(CORP);
        // A null amount stays null for rejections; other amounts keep their written scale, so
        // "0.004" is not rounded here.
        command.setReturnAmount(amount == null ? null : new BigDecimal(amount));
        command.setUserid("boss1");
        command.setAuditUserid("boss1");
        command.setAuditRemark("ok");
        return command;
    }

    /**
     * The raw row is read so assertions see columns such as audit_name, code_check and deleted
     * directly.
     */
    private Map<String, Object> approval(Long id) {
        return jdbc.queryForMap("SELECT * FROM return_approval WHERE approval_id = " + id);
    }

    /**
     * Each table holds one row here, so the list is the goods stock followed by the cell stock.
     */
    private List<Integer> stocks() {
        return jdbc.queryForList("SELECT stock FROM shop_goods UNION ALL SELECT stock FROM cabinet_cell", Integer.class);
    }

    private int lineStatus(ShopOrderGoodsEntity line) {
        return jdbc.queryForObject("SELECT status FROM shop_order_goods WHERE order_goods_id = " + line.getOrderGoodsId(),
                Integer.class);
    }

    @Test
    void submitNotifiesAdminsAndApprovalRefundsWechatOrderAndRestoresStock() {
        ShopOrderGoodsEntity line = paidLine("wechat", 0);
        // Two units were taken from both the goods and the cell stock.
        assertThat(stocks()).containsExactly(8, 8);

        ReturnApprovalEntity submitted = submit(line);
        // Submission leaves the approval pending at 1 and moves the line to status 5 until a
        // decision.
        assertThat(submitted.getStatus()).isEqualTo(1);
        assertThat(lineStatus(line)).isEqualTo(5);
        JSONObject message = STAND_IN.messages.get(0);
        // Only users with is_admin 1 receive it, joined by '|'; buyer is left out.
        assertThat(message.getStr("touser")).isEqualTo("boss1|boss2");
        assertThat(message.getInt("agentid")).isEqualTo(1000002);
        assertThat(message.getByPath("news.articles[0].description")).isEqualTo("退还商品：pen");

        // 10.00 is the whole line total, the highest amount allowed.
        approvals.approveApproval(decision(submitted.getApprovalId(), "10.00"));
        String bizOrderId = jdbc.queryForObject("SELECT biz_order_id FROM shop_order", String.class);
        // The refund goes out once, under biz id wxshop with the order's biz_order_id and the
        // amount in fen.
        assertThat(STAND_IN.refunds).singleElement().extracting(r -> r.getStr("biz_id") + " " + r.getStr("biz_order_id")
                + " " + r.getStr("amount")).isEqualTo("wxshop " + bizOrderId + " 1000");
        // One refund log row, with status 1, records the successful call.
        assertThat(jdbc.queryForList("SELECT status FROM payment_operation_log WHERE operation_type = 'refund'",
                Integer.class)).containsExactly(1);
        Map<String, Object> row = approval(submitted.getApprovalId());
        // audit_name comes from boss1's qy_user name.
        assertThat(row).containsEntry("status", 2).containsEntry("audit_name", "Boss One")
                .containsEntry("audit_userid", "boss1").containsEntry("audit_remark", "ok");
        assertThat((BigDecimal) row.get("return_amount")).isEqualByComparingTo("10");
        assertThat(row.get("approval_time")).isNotNull();
        // Approval moves the line to 2 and puts both stocks back to 10.
        assertThat(lineStatus(line)).isEqualTo(2);
        assertThat(stocks()).containsExactly(10, 10);

        // the same line again: the gateway refuses, nothing changes
        ReturnApprovalEntity again = submit(orders.getOrderGoodsById(line.getOrderGoodsId()));
        // The refused refund is still sent and logged, giving two requests and two log rows, but
        // the approval stays at 1 and the stock is not returned a second time.
        assertThatThrownBy(() -> approvals.approveApproval(decision(again.getApprovalId(), "10.00")))
                .hasMessage("退款失败");
        assertThat(STAND_IN.refunds).hasSize(2);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM payment_operation_log WHERE operation_type = 'refund'",
                Integer.class)).isEqualTo(2);
        assertThat(approval(again.getApprovalId())).containsEntry("status", 1);
        assertThat(stocks()).containsExactly(10, 10);
    }

    @Test
    void ordersBeforeTheCutOverTryTheOldPaymentSystemFirst() {
        ShopOrderGoodsEntity line = paidLine("wechat", 0);
        // Moving create_time back puts the order before the cut-over that the approval checks.
        jdbc.update("UPDATE shop_order SET create_time = '2025-06-10 11:05:00'");
        Long id = submit(line).getApprovalId();
        approvals.approveApproval(decision(id, "10.00"));
        // The old system, wxshop_old, is asked first and the current one, wxshop, second.
        assertThat(STAND_IN.refunds).extracting(r -> r.getStr("biz_id")).containsExactly("wxshop_old", "wxshop");
        // One log row per attempt, in order: status 3 for the old system's and 1 for the current
        // one's, and the approval still ends approved.
        assertThat(jdbc.queryForList("SELECT status FROM payment_operation_log WHERE operation_type = 'refund' ORDER BY log_id",
                Integer.class)).containsExactly(3, 1);
        assertThat(approval(id)).containsEntry("status", 2);
    }

    @Test
    void refundAmountMustBeAboveZeroAndNotAboveTheLineTotal() {
        ReturnApprovalEntity submitted = submit(paidLine("wechat", 0));
        // 0.004 is refused as not above zero, so an amount below one cent counts as zero.
        assertThatThrownBy(() -> approvals.approveApproval(decision(submitted.getApprovalId(), "0.004")))
                .isInstanceOf(IllegalArgumentException.class).hasMessage("退款金额必须大于0");
        // 10.01 is one cent over the 10.00 line total.
        assertThatThrownBy(() -> approvals.approveApproval(decision(submitted.getApprovalId(), "10.01")))
                .isInstanceOf(IllegalArgumentException.class).hasMessage("退款金额不能超过订单总额");
        // Neither refused amount reaches the gateway, and the approval stays pending.
        assertThat(STAND_IN.refunds).isEmpty();
        assertThat(approval(submitted.getApprovalId())).containsEntry("status", 1);
    }

    @Test
    void autoApprovalGoodsIsApprovedAtOnceAndBalanceGoesBackToTheWeComUser() {
        // With the goods flagged, submit approves at once instead of waiting for a decision.
        jdbc.update("UPDATE shop_goods SET auto_approval = 1");
        // The balance refund goes to the WeCom user mapped from the order's openid, so the mapping
        // must be in place before submit.
        STAND_IN.openidToUserid.put("t5-openid", "buyer");
        ShopOrderGoodsEntity line = paidLine("balance", 0);
        // values() follows the column order, balance then use_balance: paying 10.00 moves 10 from
        // the first to the second.
        assertThat(jdbc.queryForMap("SELECT balance, use_balance FROM qy_user WHERE userid = 'buyer'").values())
                .map(v -> ((BigDecimal) v).intValue()).containsExactly(90, 10);

        ReturnApprovalEntity approved = submit(line);
        assertThat(approved.getStatus()).isEqualTo(2);
        // The automatic path records a fixed audit name and the full line total.
        assertThat(approved.getAuditName()).isEqualTo("自动审批");
        assertThat(approved.getReturnAmount()).isEqualByComparingTo("10");
        // The amount returns to the balance and use_balance drops back to 0, with no gateway
        // refund.
        assertThat(jdbc.queryForMap("SELECT balance, use_balance FROM qy_user WHERE userid = 'buyer'").values())
                .map(v -> ((BigDecimal) v).intValue()).containsExactly(100, 0);
        assertThat(STAND_IN.refunds).isEmpty();
        assertThat(lineStatus(line)).isEqualTo(2);
        assertThat(stocks()).containsExactly(10, 10);

        // an approved approval is not approved, nor refunded, twice
        assertThatThrownBy(() -> approvals.approveApproval(decision(approved.getApprovalId(), "10.00")))
                .hasMessage("审批状态不合法");
        // The balance is still 100, not 110.
        assertThat(jdbc.queryForObject("SELECT balance FROM qy_user WHERE userid = 'buyer'", Integer.class)).isEqualTo(100);

        // the WeCom user of the openid cannot be found: the approval is not approved and the stock stays out
        STAND_IN.openidToUserid.remove("t5-openid");
        // Without the flag this submission waits and is approved by hand below.
        jdbc.update("UPDATE shop_goods SET auto_approval = 0");
        // A second balance order takes the balance to 90 and both stocks to 8.
        ReturnApprovalEntity unknown = submit(paidLine("balance", 0));
        // With no WeCom user for the openid the balance refund fails; the approval stays pending,
        // the balance at 90 and the stock out.
        assertThatThrownBy(() -> approvals.approveApproval(decision(unknown.getApprovalId(), "10.00")))
                .hasMessage("余额退款失败");
        assertThat(approval(unknown.getApprovalId())).containsEntry("status", 1);
        assertThat(jdbc.queryForObject("SELECT balance FROM qy_user WHERE userid = 'buyer'", Integer.class)).isEqualTo(90);
        assertThat(stocks()).containsExactly(8, 8);
    }

    @Test
    void modeThreeLineIsApprovedAtOnceAndFreesItsCell() {
        ShopOrderGoodsEntity line = paidLine("wechat", 3);
        // A mode 3 order marks its cell rented.
        assertThat(jdbc.queryForObject("SELECT is_rented FROM cabinet_cell", Integer.class)).isEqualTo(1);

        // A mode 3 line is approved on submit without the auto_approval flag.
        assertThat(submit(line).getStatus()).isEqualTo(2);
        // 800 fen is one unit at the cell price 8.00.
        assertThat(STAND_IN.refunds).singleElement().satisfies(r -> assertThat(r.getInt("amount")).isEqualTo(800));
        // Approval frees the cell, and the one unit goes back to both stocks.
        assertThat(jdbc.queryForObject("SELECT is_rented FROM cabinet_cell", Integer.class)).isZero();
        assertThat(stocks()).containsExactly(10, 10);
    }

    @Test
    void rejectAndCheckCode() {
        // The approval is added directly with code, type and status, without any order behind it.
        AddReturnApprovalCommand add = new AddReturnApprovalCommand();
        add.setCorpid(CORP);
        add.setCode("123456");
        add.setApprovalType(2);
        add.setStatus(1);
        Long id = approvals.addApproval(add).getApprovalId();

        // No amount is given for a rejection.
        UpdateReturnApprovalCommand reject = decision(id, null);
        // Only userid changes to boss2, and audit_name follows it.
        reject.setUserid("boss2");
        reject.setAuditRemark("no");
        approvals.rejectApproval(reject);
        assertThat(approval(id)).containsEntry("status", 3).containsEntry("audit_name", "Boss Two")
                .containsEntry("audit_remark", "no");

        // The same command, now with status 2, adds a second record with the same code.
        add.setStatus(2);
        Long approvedId = approvals.addApproval(add).getApprovalId();
        // An approved record cannot be rejected and stays at 2.
        assertThatThrownBy(() -> approvals.rejectApproval(decision(approvedId, null))).hasMessage("审批状态不合法");
        assertThat(approval(approvedId)).containsEntry("status", 2);

        // Changing the approved record's code leaves the first record the only one with 123456.
        jdbc.update("UPDATE return_approval SET code = '999999' WHERE approval_id = ?", approvedId);
        // A matching corp, type and code marks that record's code_check as 1.
        approvals.checkCode(CORP, 2, "123456");
        assertThat(approval(id)).containsEntry("code_check", 1);
        // The same code cannot be checked twice.
        assertThatThrownBy(() -> approvals.checkCode(CORP, 2, "123456")).hasMessage("无效的审批码");
        // Type 1 finds no match for 999999, whose record has type 2 and is approved.
        assertThatThrownBy(() -> approvals.checkCode(CORP, 1, "999999")).hasMessage("无效的审批码");
    }

    @Test
    void addUpdateQueryAndDelete() {
        ShopOrderGoodsEntity line = paidLine("wechat", 0);
        Long submitted = submit(line).getApprovalId();
        AddReturnApprovalCommand add = new AddReturnApprovalCommand();
        // A record under another corp, already at status 3, tells the filters apart.
        add.setCorpid("othercorp");
        add.setStatus(3);
        Long other = approvals.addApproval(add).getApprovalId();

        UpdateReturnApprovalCommand update = new UpdateReturnApprovalCommand();
        update.setApprovalId(submitted);
        // Only applyRemark is set; corpid, left null in the command, is not overwritten.
        update.setApplyRemark("broken");
        approvals.updateApproval(update);
        assertThat(approval(submitted)).containsEntry("apply_remark", "broken").containsEntry("corpid", CORP);

        SearchReturnApprovalQuery<ReturnApprovalEntity> query = new SearchReturnApprovalQuery<>();
        // handleStatus 0 picks the pending record and searchStr "pe" matches it through the goods
        // name pen; handleStatus 1 then picks the status 3 record of the other corp.
        query.setHandleStatus(0);
        query.setSearchStr("pe");
        assertThat(approvals.getApprovalPage(query).getRows()).extracting(ReturnApprovalEntity::getApprovalId)
                .containsExactly(submitted);
        query.setSearchStr(null);
        query.setHandleStatus(1);
        assertThat(approvals.getApprovalList(query)).extracting(ReturnApprovalEntity::getApprovalId)
                .containsExactly(other);

        SearchApiReturnApprovalQuery<ReturnApprovalEntity> apiQuery = new SearchApiReturnApprovalQuery<>();
        // The API query returns the corp's one record joined with the goods name and cover image.
        apiQuery.setCorpid(CORP);
        assertThat(approvals.getApprovalWithGoodsInfo(apiQuery).getRows()).singleElement()
                .satisfies(a -> assertThat(a.getGoodsName() + " " + a.getCoverImg()).isEqualTo("pen pen.png"));

        // Deletion sets the deleted flag and keeps the row; lists and getApprovalDetail then treat
        // it as gone.
        approvals.deleteApproval(bulk(submitted));
        assertThat(approval(submitted)).containsEntry("deleted", true);
        assertThat(approvals.getApprovalList(new SearchReturnApprovalQuery<>())).extracting(ReturnApprovalEntity::getApprovalId)
                .containsExactly(other);
        assertThatThrownBy(() -> approvals.getApprovalDetail(submitted)).hasMessage("未找到对应的审批记录");

        // An order paid by approval carries an approval id, and getApprovalOrderGoods finds its
        // line through it.
        ShopOrderGoodsEntity applied = paidLine("approval", 0);
        assertThat(approvals.getApprovalOrderGoods(applied.getApprovalId())).extracting(ShopOrderGoodsEntity::getOrderGoodsId)
                .containsExactly(applied.getOrderGoodsId());
    }

    @Test
    void excelStatusLabelsTheOpeningStatus() {
        ReturnApprovalEntity entity = new ReturnApprovalEntity();
        // Status 4 is labelled as the cabinet opening status.
        entity.setStatus(4);
        assertThat(new ReturnApprovalExcelDTO(entity).getStatusStr()).isEqualTo("开柜中");
    }
}
