/*
 * Spring component that builds MQTT server models bound to the shared service. It returns either
 * an empty model for new rows or one filled from an existing row, and fails when that row is
 * absent.
 */
package com.elbetix.domain.cabinet.mqtt.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.cabinet.mqtt.db.MqttServerEntity;
import com.elbetix.domain.cabinet.mqtt.db.MqttServerService;

import org.springframework.stereotype.Component;

@Component
public class MqttServerModelFactory {

    private final MqttServerService mqttServerService;

    /**
     * Throws a not-found business error carrying the id and the object label when no row matches,
     * so this method never returns a model built from null.
     */
    public MqttServerModel loadById(Long mqttServerId) {
        MqttServerEntity mqttServerEntity = mqttServerService.getById(mqttServerId);
        if (mqttServerEntity == null) {
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, mqttServerId, "MQTT服务器配置");
        }
        return new MqttServerModel(mqttServerEntity, mqttServerService);
    }

    public MqttServerModel create() {
        return new MqttServerModel(mqttServerService);
    }

    public MqttServerModelFactory(MqttServerService mqttServerService) {
        this.mqttServerService = mqttServerService;
    }
}
