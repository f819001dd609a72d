package com.elbetix.cabinet;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.elbetix.IntegrationTest;
import com.elbetix.common.exception.ApiException;
import com.elbetix.domain.cabinet.mqtt.command.AddMqttServerCommand;
import com.elbetix.domain.cabinet.mqtt.command.UpdateMqttServerCommand;
import com.elbetix.domain.cabinet.mqtt.db.MqttServerService;
import com.elbetix.domain.cabinet.mqtt.model.MqttServerModel;
import com.elbetix.domain.cabinet.mqtt.model.MqttServerModelFactory;
import com.elbetix.domain.mqtt.MqttService;

import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MqttTest extends IntegrationTest {

    private static final String BROKER = "tcp://127.0.0.1:1883";

    @Autowired
    private MqttServerService mqttServerService;

    @Autowired
    private MqttServerModelFactory mqttServerModelFactory;

    /** Its own MqttService on the context's MqttServerService, since disconnect closes the clients for good. */
    @Test
    void publishSendsDataAndBccToTheServersTopicOnlyAndDisconnectStopsIt() throws Exception {
        MqttService mqttService = new MqttService(mqttServerService);
        jdbc.update("INSERT INTO mqtt_server (server_url, username, password, topic_filter, publish_topic) VALUES "
            + "(?, '', '', 't3/up/#', 't3/down/a'), (?, '', '', 't3/up/#', 't3/down/b')", BROKER, BROKER);
        Long serverA = jdbc.queryForObject("SELECT mqtt_server_id FROM mqtt_server WHERE publish_topic = 't3/down/a'", Long.class);
        long before = mqttService.getGatewayCount();
        mqttService.connect();
        assertThat(mqttService.getGatewayCount()).isEqualTo(before + 2);

        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        MqttClient device = new MqttClient(BROKER, MqttClient.generateClientId(), new MemoryPersistence());
        device.connect();
        device.subscribe("t3/down/#", (topic, message) ->
            received.add(topic + " " + HexFormat.of().withUpperCase().formatHex(message.getPayload())));
        try {
            mqttService.publish("8A010111", serverA);
            assertThat(received.poll(10, TimeUnit.SECONDS)).isEqualTo("t3/down/a 8A0101119B");

            mqttService.publish("8A010111", 999L);
            // both entries share one client: disconnect must close it once and not fail on the second entry
            mqttService.disconnect();
            mqttService.publish("8A020311", serverA);
            assertThat(received.poll(2, TimeUnit.SECONDS)).isNull();
        } finally {
            device.disconnect();
            device.close();
        }
    }

    @Test
    void mqttServerConfigIsCreatedLoadedAndUpdatedThroughTheModel() {
        AddMqttServerCommand add = new AddMqttServerCommand();
        add.setMqttServerId(99L);
        add.setServerUrl(BROKER);
        add.setUsername("user");
        add.setPassword("secret");
        add.setTopicFilter("t3/up/#");
        add.setPublishTopic("t3/down");
        MqttServerModel model = mqttServerModelFactory.create();
        model.loadAddCommand(add);
        model.insert();
        assertThat(model.getMqttServerId()).isNotEqualTo(99L);

        UpdateMqttServerCommand update = new UpdateMqttServerCommand();
        update.setPublishTopic("t3/down/2");
        MqttServerModel loaded = mqttServerModelFactory.loadById(model.getMqttServerId());
        loaded.loadUpdateCommand(update);
        loaded.updateById();

        assertThat(mqttServerModelFactory.loadById(model.getMqttServerId()).getPublishTopic()).isEqualTo("t3/down/2");
        assertThatThrownBy(() -> mqttServerModelFactory.loadById(99L))
            .isInstanceOf(ApiException.class).hasMessage("找不到ID为 99 的 MQTT服务器配置");
    }
}
