/*
 * Update request for an MQTT server that reuses the add command's fields as they are, with
 * inherited fields included in equality.
 */
package com.elbetix.domain.cabinet.mqtt.command;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateMqttServerCommand extends AddMqttServerCommand {

}
