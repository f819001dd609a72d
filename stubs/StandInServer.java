/*
 * Stand-in for the outside servers this project calls, for tests and local runs: the enterprise WeChat (WeCom)
 * API, the Ab98 user platform, the payment gateway and the asset (consumables) system. It is not part of the
 * program. One JDK HttpServer on 127.0.0.1 keeps in memory what it is sent and answers from that.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.elbetix.stubs.StandInServer -Dexec.args=8090
 */
package com.elbetix.stubs;

import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;

public class StandInServer {

    /** token -> corpid, issued by gettoken */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** openid -> userid, filled by a test or by POST /stub/openid */
    public final Map<String, String> openidToUserid = new ConcurrentHashMap<>();
    /** idnum -> Ab98 user, filled by a test or by POST /stub/ab98-user?idnum= */
    public final Map<String, JSONObject> ab98Users = new ConcurrentHashMap<>();
    /** biz_order_id -> pre-created order (biz_id, pay_amount, refunded) */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    public final List<JSONObject> messages = new CopyOnWriteArrayList<>();
    public final List<JSONObject> refunds = new CopyOnWriteArrayList<>();
    public final List<JSONObject> consumeOutputs = new CopyOnWriteArrayList<>();
    public final List<JSONObject> rejectedConsumeOutputs = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in listening on http://127.0.0.1:" + s.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject body = JSONUtil.isTypeJSONObject(raw) ? JSONUtil.parseObj(raw) : new JSONObject();
        JSONObject answer;
        switch (path) {
            case "/cgi-bin/gettoken": answer = getToken(q); break;
            case "/cgi-bin/message/send": answer = sendMessage(q, body); break;
            case "/cgi-bin/user/convert_to_userid": answer = convertToUserid(q, body); break;
            case "/ab98/user/byIdnum": answer = ab98User(q); break;
            case "/payment/jsapi/preCreate": answer = preCreate(body); break;
            case "/payment/refund": answer = refund(body); break;
            case "/asset/consumeOutput": answer = consumeOutput(body); break;
            case "/asset/rejectConsumeOutput": answer = rejectConsumeOutput(body); break;
            case "/stub/openid":
                openidToUserid.put(body.getStr("openid"), body.getStr("userid"));
                answer = code(0, "ok");
                break;
            case "/stub/ab98-user":
                ab98Users.put(q.get("idnum"), body);
                answer = code(0, "ok");
                break;
            default:
                reply(ex, 404, code(404, "unknown path " + path));
                return;
        }
        reply(ex, 200, answer);
    }

    private JSONObject getToken(Map<String, String> q) {
        if (StringUtils.isAnyBlank(q.get("corpid"), q.get("corpsecret"))) {
            return errcode(40013, "invalid corpid or corpsecret");
        }
        // Any nonblank corpid and corpsecret get a token here, while WeCom only accepts a
        // registered pair. The token also stays valid for as long as this server runs, even though
        // expires_in reports 7200 seconds. In WeCom an access_token lapses after that time.
        String token = IdUtil.fastSimpleUUID();
        tokens.put(token, q.get("corpid"));
        return errcode(0, "ok").set("access_token", token).set("expires_in", 7200);
    }

    private JSONObject sendMessage(Map<String, String> q, JSONObject body) {
        if (!tokens.containsKey(StringUtils.defaultString(q.get("access_token")))) {
            return errcode(40014, "invalid access_token");
        }
        if (StringUtils.isAllBlank(body.getStr("touser"), body.getStr("toparty"), body.getStr("totag"))) {
            return errcode(40031, "no receiver");
        }
        // The message is stored and given a msgid without checking agentid, msgtype or whether the
        // named touser, toparty or totag receivers exist. WeCom requires agentid and msgtype and
        // lists unknown receivers in its reply.
        String msgid = IdUtil.fastSimpleUUID();
        messages.add(body.set("msgid", msgid).set("corpid", tokens.get(q.get("access_token"))));
        return errcode(0, "ok").set("msgid", msgid);
    }

    private JSONObject convertToUserid(Map<String, String> q, JSONObject body) {
        if (!tokens.containsKey(StringUtils.defaultString(q.get("access_token")))) {
            return errcode(40014, "invalid access_token");
        }
        String userid = openidToUserid.get(StringUtils.defaultString(body.getStr("openid")));
        return userid == null ? errcode(40003, "invalid openid") : errcode(0, "ok").set("userid", userid);
    }

    private JSONObject ab98User(Map<String, String> q) {
        if (StringUtils.isAnyBlank(q.get("appid"), q.get("secret"))) {
            return code(401, "appid和secret不能为空");
        }
        JSONObject user = ab98Users.get(StringUtils.defaultString(q.get("idnum")));
        return user == null ? code(404, "用户不存在") : code(0, "ok").set("data", user);
    }

    private JSONObject preCreate(JSONObject body) {
        String orderId = body.getStr("biz_order_id");
        if (StringUtils.isAnyBlank(orderId, body.getStr("openid"), body.getStr("biz_id"))
                || !StringUtils.isNumeric(body.getStr("pay_amount")) || body.getLong("pay_amount") <= 0) {
            return code(400, "参数错误");
        }
        orders.put(orderId, new JSONObject().set("biz_id", body.getStr("biz_id"))
                .set("pay_amount", body.getLong("pay_amount")).set("refunded", 0L).set("request", body));
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = IdUtil.fastSimpleUUID();
        String prepayId = "prepay_" + orderId;
        JSONObject data = new JSONObject().set("appId", "standin").set("timeStamp", timeStamp)
                .set("nonceStr", nonceStr).set("prepayId", prepayId).set("signType", "MD5")
                .set("paySign", SecureUtil.md5(timeStamp + nonceStr + prepayId));
        return code(0, "ok").set("data", data);
    }

    private synchronized JSONObject refund(JSONObject body) {
        refunds.add(body);
        JSONObject order = orders.get(StringUtils.defaultString(body.getStr("biz_order_id")));
        if (order == null || !order.getStr("biz_id").equals(body.getStr("biz_id"))) {
            return code(400, "订单不存在");
        }
        long amount = body.getLong("amount", 0L);
        long left = order.getLong("pay_amount") - order.getLong("refunded");
        if (amount <= 0 || amount > left) {
            return code(400, "退款金额超出可退金额");
        }
        order.set("refunded", order.getLong("refunded") + amount);
        return code(0, "ok").set("data", new JSONObject().set("refundId", IdUtil.fastSimpleUUID()));
    }

    private JSONObject consumeOutput(JSONObject body) {
        if (StringUtils.isBlank(body.getStr("corpid")) || body.getLong("consumeOutId") == null
                || body.getJSONArray("consumeOutDetailParams") == null
                || body.getJSONArray("consumeOutDetailParams").isEmpty()) {
            return code(400, "参数错误");
        }
        consumeOutputs.add(body);
        return code(0, "ok");
    }

    private JSONObject rejectConsumeOutput(JSONObject body) {
        if (StringUtils.isBlank(body.getStr("corpid")) || body.getLong("consumeOutId") == null) {
            return code(400, "参数错误");
        }
        rejectedConsumeOutputs.add(body);
        return code(0, "ok");
    }

    private static JSONObject errcode(int errcode, String errmsg) {
        return new JSONObject().set("errcode", errcode).set("errmsg", errmsg);
    }

    private static JSONObject code(int code, String msg) {
        return new JSONObject().set("code", code).set("msg", msg);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new ConcurrentHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, int status, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
