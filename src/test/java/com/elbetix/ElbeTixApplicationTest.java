/*
 * Checks that the application starts against the test schema. It also checks that MqttService,
 * once connected through a broker row, passes each arriving message to its handler as topic and
 * hex payload.
 */
package com.elbetix;

import static org.assertj.core.api.Assertions.assertThat;

import com.elbetix.domain.mqtt.MqttService;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ElbeTixApplicationTest extends IntegrationTest {

    @Autowired
    private MqttService mqttService;

    @Test
    void contextStartsAndMqttServiceHandsArrivingMessagesToItsHandler() throws Exception {
        assertThat(jdbc.queryForList("SHOW TABLES", String.class)).contains("mqtt_server", "shop_order", "cabinet_cell");
        // Uses empty username and password and the local broker URL. The filter's # wildcard
        // covers app-test/up/7, which is published below.
        jdbc.update("INSERT INTO mqtt_server (server_url, username, password, topic_filter, publish_topic) "
            + "VALUES ('tcp://127.0.0.1:1883', '', '', 'app-test/up/#', 'app-test/down')");
        // Measured relative to the starting count, so one connect must add exactly one gateway.
        long before = mqttService.getGatewayCount();
        mqttService.connect();
        assertThat(mqttService.getGatewayCount()).isEqualTo(before + 1);

        BlockingQueue<String> arrived = new ArrayBlockingQueue<>(1);
        mqttService.setMessageHandler((topic, hex) -> arrived.offer(topic + " " + hex));
        MqttClient device = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        device.connect();
        device.publish("app-test/up/7", "OK".getBytes(StandardCharsets.US_ASCII), 1, false);
        device.disconnect();
        device.close();

        // The payload OK in ASCII is the bytes 0x4F 0x4B, hence 4F4B. The 10-second poll waits for
        // the asynchronous delivery.
        assertThat(arrived.poll(10, TimeUnit.SECONDS)).isEqualTo("app-test/up/7 4F4B");
    }
}
