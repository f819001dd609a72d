/*
 * Spring calls the instance setters to bind the elbetix.* properties, but each value is stored in
 * a static field. Static getters can then read it from objects that are not Spring beans, such as
 * Ab98ApiUtil and AssetApplicationService. Until Spring has created this component and bound the
 * properties, the getters return false or null, so nothing should read them earlier, for example
 * in a static initialiser.
 */
package com.elbetix.common.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * elbetix.* 配置，保存在静态字段中供非Spring对象读取
 */
@Component
@ConfigurationProperties(prefix = "elbetix")
public class ElbeTixConfig {

    private static boolean demoEnabled;

    private static String qywxApiUrl;

    private static String ab98ApiUrl;

    private static String paymentApiUrl;

    private static String assetApiUrl;

    public static boolean isDemoEnabled() {
        return demoEnabled;
    }

    public void setDemoEnabled(boolean demoEnabled) {
        ElbeTixConfig.demoEnabled = demoEnabled;
    }

    public static String getQywxApiUrl() {
        return qywxApiUrl;
    }

    public void setQywxApiUrl(String qywxApiUrl) {
        ElbeTixConfig.qywxApiUrl = qywxApiUrl;
    }

    public static String getAb98ApiUrl() {
        return ab98ApiUrl;
    }

    public void setAb98ApiUrl(String ab98ApiUrl) {
        ElbeTixConfig.ab98ApiUrl = ab98ApiUrl;
    }

    public static String getPaymentApiUrl() {
        return paymentApiUrl;
    }

    public void setPaymentApiUrl(String paymentApiUrl) {
        ElbeTixConfig.paymentApiUrl = paymentApiUrl;
    }

    public static String getAssetApiUrl() {
        return assetApiUrl;
    }

    public void setAssetApiUrl(String assetApiUrl) {
        ElbeTixConfig.assetApiUrl = assetApiUrl;
    }
}
