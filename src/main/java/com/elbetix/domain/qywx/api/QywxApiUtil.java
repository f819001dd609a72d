/*
 * Static client for two enterprise WeChat server APIs: sending a news message and converting an
 * openid to a userid. Both build a JSON body and pass it to post. post prefixes the configured API
 * base URL, sends the request, parses the reply and turns any non-zero errcode into an
 * ApiException carrying the raw response.
 */
package com.elbetix.domain.qywx.api;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.elbetix.common.config.ElbeTixConfig;
import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.qywx.api.response.NewsArticle;

import java.util.List;

import lombok.Data;

/**
 * 企业微信接口调用
 */
public class QywxApiUtil {

    /**
     * 发送图文消息，返回码非0时抛出异常
     */
    public static void sendNewsMessage(String accessToken, Integer agentid, String toUser, String toparty,
                                       String totag, List<NewsArticle> articles) {
        // The recipient fields are passed through as given; this method does not check that any of
        // them is set.
        JSONObject body = new JSONObject();
        body.set("touser", toUser);
        body.set("toparty", toparty);
        body.set("totag", totag);
        body.set("msgtype", "news");
        body.set("agentid", agentid);
        // Articles are nested as news.articles and serialized from the NewsArticle properties.
        body.set("news", new JSONObject().set("articles", articles));
        // The access token is sent as a query parameter; the JSON body carries only the message
        // itself.
        post("/cgi-bin/message/send?access_token=" + accessToken, body);
    }

    /**
     * openid转userid，返回码非0时抛出异常
     */
    public static ConvertToUseridResult convertToUserid(String accessToken, String openid) {
        JSONObject body = new JSONObject().set("openid", openid);
        // Only the userid field of the reply is mapped; other keys are ignored.
        return post("/cgi-bin/user/convert_to_userid?access_token=" + accessToken, body)
                .toBean(ConvertToUseridResult.class);
    }

    private static JSONObject post(String path, JSONObject body) {
        // HttpUtil.post sends the JSON text as the request body and returns the response text.
        // Network errors are not caught here and reach the caller as exceptions.
        String response = HttpUtil.post(ElbeTixConfig.getQywxApiUrl() + path, body.toString());
        JSONObject result = JSONUtil.parseObj(response);
        Integer errcode = result.getInt("errcode");
        // A reply with errcode 0 or with no errcode counts as success and returns the parsed
        // object. Any other value, e.g. 1, throws with the full response text in the message.
        if (errcode != null && errcode != 0) {
            throw new ApiException(ErrorCode.Internal.INTERNAL_ERROR, "企业微信接口调用失败：" + response);
        }
        return result;
    }

    /**
     * openid转userid的返回结果
     */
    @Data
    public static class ConvertToUseridResult {
        /**
         * Null when the reply has no userid key.
         */
        private String userid;
    }
}
