/*
 * Add command for an MQTT server that reuses every entity field as its request body.
 */
package com.elbetix.domain.cabinet.mqtt.command;

import com.elbetix.domain.cabinet.mqtt.db.MqttServerEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddMqttServerCommand extends MqttServerEntity {

}
