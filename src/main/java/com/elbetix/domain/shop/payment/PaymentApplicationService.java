/*
 * Calls the payment gateway for JSAPI pre-creation and for refunds. Each method serializes its
 * request to JSON, posts it through post, and accepts the reply only when its code field is 0.
 */
package com.elbetix.domain.shop.payment;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.elbetix.common.config.ElbeTixConfig;
import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.shop.payment.dto.MyError;
import com.elbetix.domain.shop.payment.dto.RefundVO;
import com.elbetix.domain.shop.payment.dto.WxJsApiPreCreateRequest;
import com.elbetix.domain.shop.payment.dto.WxJsApiPreCreateResponse;

import org.springframework.stereotype.Service;

/**
 * 支付网关接口：预下单与退款
 */
@Service
public class PaymentApplicationService {

    public WxJsApiPreCreateResponse callJsApiPreCreate(WxJsApiPreCreateRequest request) {
        JSONObject result = post("/jsapi/preCreate", JSONUtil.toJsonStr(request));
        // A missing code reads as -1, so a reply without one counts as a failure. The gateway's
        // own code and msg are rethrown in MyError.
        if (result.getInt("code", -1) != 0) {
            throw new MyError(result.getInt("code", -1), result.getStr("msg"));
        }
        return result.getJSONObject("data").toBean(WxJsApiPreCreateResponse.class);
    }

    /**
     * The body uses snake_case keys whatever the Java parameter names are. On code 0 the result is
     * marked successful and refundId is read from the reply's data object.
     */
    public RefundVO refund(String bizId, String appkey, String bizOrderId, String ucid, String reason, Integer amount) {
        JSONObject body = JSONUtil.createObj()
                .set("biz_id", bizId)
                .set("appkey", appkey)
                .set("biz_order_id", bizOrderId)
                .set("ucid", ucid)
                .set("reason", reason)
                .set("amount", amount);
        JSONObject result = post("/refund", body.toString());
        if (result.getInt("code", -1) != 0) {
            throw new ApiException(ErrorCode.FAILED, result.getStr("msg"));
        }
        RefundVO refundVO = new RefundVO();
        refundVO.setSuccess(true);
        refundVO.setMsg(result.getStr("msg"));
        refundVO.setRefundId(result.getJSONObject("data").getStr("refundId"));
        return refundVO;
    }

    /**
     * The path is appended to the configured base URL. The integration tests point that URL at
     * their local server plus /payment.
     */
    private JSONObject post(String path, String body) {
        return JSONUtil.parseObj(HttpUtil.post(ElbeTixConfig.getPaymentApiUrl() + path, body));
    }
}
