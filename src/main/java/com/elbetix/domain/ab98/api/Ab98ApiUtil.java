/*
 * Looks up a user on the external platform by ID-card number with an HTTP GET that carries app
 * credentials, then maps the JSON reply to Ab98UserDto. The base URL is read from ElbeTixConfig,
 * so properties must already be bound. LoginData is a separate holder for login replies and is not
 * used by the lookup.
 */
package com.elbetix.domain.ab98.api;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.elbetix.common.config.ElbeTixConfig;
import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * 汇邦云平台接口
 */
public class Ab98ApiUtil {

    /**
     * 按身份证号拉取汇邦云用户信息；平台返回非0的code时抛出异常
     */
    public static Ab98UserDto pullUserInfoByIdnum(String appid, String secret, String idnum) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("idnum", idnum);
        // The map entries are sent as query-string parameters on the /user/byIdnum path.
        String body = HttpUtil.get(ElbeTixConfig.getAb98ApiUrl() + "/user/byIdnum", params);
        JSONObject json = JSONUtil.parseObj(body);
        // A reply without a code field counts as -1, so it is treated as a failure, and its msg
        // becomes the argument of INTERNAL_ERROR.
        if (json.getInt("code", -1) != 0) {
            throw new ApiException(ErrorCode.Internal.INTERNAL_ERROR, json.getStr("msg"));
        }
        JSONObject data = json.getJSONObject("data");
        // A successful reply without a data object returns null instead of throwing, so callers
        // must check for null.
        return data == null ? null : data.toBean(Ab98UserDto.class);
    }

    /**
     * 汇邦云登录返回的用户数据
     */
    @Data
    public static class LoginData {

        private String userid;

        private String name;

        private String tel;

        private String sex;

        private String idnum;

        private String idcard_front;

        private String idcard_back;

        private String face_img;

        private String address;

        /**
         * Being a primitive, registered reads false when the reply leaves it out.
         */
        private boolean registered;

    }
}
