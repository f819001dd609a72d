/*
 * Domain model that extends the MQTT server entity and carries the persistence service it was
 * built with. Its entity state is filled from a stored row or from add and update commands. The
 * factory builds it either empty or from a loaded row.
 */
package com.elbetix.domain.cabinet.mqtt.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.mqtt.command.AddMqttServerCommand;
import com.elbetix.domain.cabinet.mqtt.command.UpdateMqttServerCommand;
import com.elbetix.domain.cabinet.mqtt.db.MqttServerEntity;
import com.elbetix.domain.cabinet.mqtt.db.MqttServerService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper makes equality and hashing include the inherited entity columns as well as the service
 * field.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class MqttServerModel extends MqttServerEntity {

    private MqttServerService mqttServerService;

    /**
     * Runs the service-only constructor first, then overlays the entity's fields; a null entity
     * leaves an empty model.
     */
    public MqttServerModel(MqttServerEntity mqttServerEntity, MqttServerService mqttServerService) {
        this(mqttServerService);
        if (mqttServerEntity != null) {
            BeanUtil.copyProperties(mqttServerEntity, this);
        }
    }

    public MqttServerModel(MqttServerService mqttServerService) {
        this.mqttServerService = mqttServerService;
    }

    /**
     * Skips mqttServerId when copying, so an add cannot set the id and the model keeps the id it
     * already holds.
     */
    public void loadAddCommand(AddMqttServerCommand addCommand) {
        if (addCommand != null) {
            BeanUtil.copyProperties(addCommand, this, "mqttServerId");
        }
    }

    /**
     * Reuses the add path, which accepts the update command as a subtype, so the command's id is
     * never copied onto the model.
     */
    public void loadUpdateCommand(UpdateMqttServerCommand updateMqttServerCommand) {
        if (updateMqttServerCommand != null) {
            loadAddCommand(updateMqttServerCommand);
        }
    }
}
