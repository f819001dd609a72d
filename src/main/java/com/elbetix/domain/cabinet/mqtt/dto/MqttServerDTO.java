/*
 * Flat view of an MQTT server configuration that can be exported as a spreadsheet sheet, with each
 * annotated field becoming a column under its header. It is filled from a persistence entity by
 * copying properties.
 */
package com.elbetix.domain.cabinet.mqtt.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.cabinet.mqtt.db.MqttServerEntity;

import lombok.Data;

@Data
@ExcelSheet(name = "MQTT服务配置列表")
public class MqttServerDTO {

    /**
     * MQTT服务器ID
     */
    @ExcelColumn(name = "服务ID")
    private Long mqttServerId;

    /**
     * MQTT服务器地址
     */
    @ExcelColumn(name = "服务器地址")
    private String serverUrl;

    /**
     * 用户名
     */
    @ExcelColumn(name = "用户名")
    private String username;

    /**
     * 密码
     */
    @ExcelColumn(name = "密码")
    private String password;

    /**
     * 订阅主题
     */
    @ExcelColumn(name = "订阅主题")
    private String topicFilter;

    /**
     * 发布主题
     */
    @ExcelColumn(name = "发布主题")
    private String publishTopic;

    /**
     * Copies every property whose name matches from the entity; a null entity leaves all fields
     * null instead of failing.
     */
    public MqttServerDTO(MqttServerEntity mqttServerEntity) {
        if (mqttServerEntity != null) {
            BeanUtil.copyProperties(mqttServerEntity, this);
        }
    }
}
