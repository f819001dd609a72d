/*
 * Holds the result of fetching an enterprise's authorization info as a tree of plain data classes.
 * The top level carries the error code and message plus three nested objects: the dealer's view of
 * the corp, the authorizing corp itself, and the apps it authorized. Lombok's @Data generates
 * getters, setters, equals, hashCode and toString for each class, so the types hold no logic and
 * share no state. Every field uses a boxed or reference type, so a field that is never set stays
 * null rather than defaulting to 0 or false.
 */
package com.elbetix.domain.qywx.api.response;

import cn.hutool.json.JSONObject;
import lombok.Data;

import java.util.List;

/**
 * 获取企业授权信息的返回结果
 */
@Data
public class GetAuthInfoResult
{
    /**
     * 错误码
     */
    private Integer errcode;
    /**
     * 错误描述
     */
    private String errmsg;
    /**
     * 代理商关于授权方的信息，非代理商可以忽略
     */
    private DealerCorpInfo dealer_corp_info;
    /**
     * 授权方企业的信息
     */
    private AuthCorpInfo auth_corp_info;
    /**
     * 授权方授权给应用的信息。
     */
    private AuthInfo auth_info;

    /**
     * Only corpid and corp_name are kept for the dealer's view; per the field comment, callers
     * that are not dealers can ignore this object.
     */
    @Data
    public static class DealerCorpInfo
    {
        /**
         * 授权方corpid
         */
        private String corpid;
        /**
         * 授权方企业名称
         */
        private String corp_name;
    }

    /**
     * The scale, industry and sub-industry strings are documented as empty when the corp never set
     * them, and verified_end_time and corp_full_name apply only to verified corps, so these fields
     * may be null or empty.
     */
    @Data
    public static class AuthCorpInfo
    {
        /**
         * 授权方corpid
         */
        private String corpid;
        /**
         * 授权方企业简称
         */
        private String corp_name;
        /**
         * 授权方企业类型，认证号：verified, 注册号：unverified
         */
        private String corp_type;
        /**
         * 授权企业号logo的url
         */
        private String corp_square_logo_url;
        /**
         * 授权方企业微信用户规模
         */
        private Integer corp_user_max;
        /**
         * 授权方企业的主体名称（仅认证或验证过的企业有）
         */
        private String corp_full_name;
        /**
         * 认证到期时间（仅认证或验证过的企业有）
         */
        private Long verified_end_time;
        /**
         * 企业类型
         */
        private Integer subject_type;
        /**
         * 企业规模。当企业未设置该属性时，值为空
         */
        private String corp_scale;
        /**
         * 企业所属行业。当企业未设置该属性时，值为空
         */
        private String corp_industry;
        /**
         * 企业所属子行业。当企业未设置该属性时，值为空
         */
        private String corp_sub_industry;
        /**
         * 企业别名
         */
        private CorpExName corp_ex_name;

        /**
         * name_list is declared as a single String, not a List, so any splitting of the aliases is
         * left to the caller.
         */
        @Data
        public static class CorpExName
        {
            /**
             * 别名列表
             */
            private String name_list;
        }
    }

    /**
     * The agent list holds the authorized apps; it stays null if no agent data is set.
     */
    @Data
    public static class AuthInfo
    {
        /**
         * 授权的应用信息
         */
        private List<Agent> agent;
    }

    /**
     * privilege stays a generic hutool JSONObject, so its keys are read dynamically rather than
     * through typed getters; auth_mode is 0 for admin authorization and 1 for member
     * authorization.
     */
    @Data
    public static class Agent
    {
        /**
         * 授权方应用id
         */
        private Integer agentid;
        /**
         * 授权方应用名字
         */
        private String name;
        /**
         * 授权方应用圆形头像
         */
        private String round_logo_url;
        /**
         * 授权方应用方形头像
         */
        private String square_logo_url;
        /**
         * 旧的多应用套件中的对应应用id，新开发者请忽略
         */
        private Integer appid;
        /**
         * 应用对应的权限
         */
        private JSONObject privilege;
        /**
         * 授权模式，0 为管理员授权；1 为成员授权
         */
        private Integer auth_mode;
        /**
         * 是否为定制化应用
         */
        private Boolean is_customized_app;
        /**
         * 应用是否来自第三方应用
         */
        private Boolean auth_from_thirdapp;
        /**
         * 应用授权来自分享授权
         */
        private SharedFrom shared_from;

        /**
         * Per the enclosing field's comment, this describes authorization that came from a share,
         * recording the sharing corp's corpid and an integer share type.
         */
        @Data
        public static class SharedFrom
        {
            /**
             * 分享方企业corpid
             */
            private String corpid;
            /**
             * 分享类型
             */
            private Integer share_type;
        }
    }
}
