/*
 * Maps one mqtt_server row through MyBatis-Plus annotations: the server address, the login
 * credentials, and the topic filter to subscribe to and the topic to publish on. pkVal reports the
 * auto-increment key so that active-record calls inherited from BaseEntity can locate the row.
 * Update commands and the service layer read and write these same properties by name.
 */
package com.elbetix.domain.cabinet.mqtt.db;

import com.elbetix.common.core.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * MQTT服务器配置表 实体类
 */
@Getter
@Setter
@TableName("mqtt_server")
@ApiModel(value = "MqttServerEntity对象", description = "MQTT服务器配置表")
public class MqttServerEntity extends BaseEntity<MqttServerEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this on insert (IdType.AUTO), so it stays null on a new object until
     * the row is saved.
     */
    @ApiModelProperty("MQTT服务器ID")
    @TableId(value = "mqtt_server_id", type = IdType.AUTO)
    private Long mqttServerId;

    @ApiModelProperty("服务器地址")
    @TableField("server_url")
    private String serverUrl;

    @ApiModelProperty("用户名")
    @TableField("username")
    private String username;

    @ApiModelProperty("密码")
    @TableField("password")
    private String password;

    /**
     * Stored separately from publishTopic, so one server record can listen on one topic and send
     * on another.
     */
    @ApiModelProperty("订阅主题")
    @TableField("topic_filter")
    private String topicFilter;

    @ApiModelProperty("发布主题")
    @TableField("publish_topic")
    private String publishTopic;

    @Override
    public Serializable pkVal() {
        return this.mqttServerId;
    }
}
