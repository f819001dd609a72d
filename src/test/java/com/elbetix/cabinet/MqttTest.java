/*
 * Integration tests run MqttService and the MqttServerModel factory against a broker on local port
 * 1883. Each MqttService test inserts mqtt_server rows, builds its own service on the context's
 * MqttServerService, connects, and exchanges messages with a separate paho client acting as a
 * device. One test checks publish routing and disconnect, another skips an unreachable server and,
 * through DroppingProxy, checks that subscriptions return after a dropped connection; the last
 * creates, loads and updates a server config.
 */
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

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MqttTest extends IntegrationTest {

    /**
     * A broker must be running here; the server rows, the device clients and the proxy all connect
     * to it.
     */
    private static final String BROKER = "tcp://127.0.0.1:1883";

    @Autowired
    private MqttServerService mqttServerService;

    @Autowired
    private MqttServerModelFactory mqttServerModelFactory;

    /** Its own MqttService on the context's MqttServerService, since disconnect closes the clients for good. */
    @Test
    void publishSendsDataAndBccToTheServersTopicOnlyAndDisconnectStopsIt() throws Exception {
        MqttService mqttService = new MqttService(mqttServerService);
        // Two servers share one broker and one topic filter but publish to different topics.
        jdbc.update("INSERT INTO mqtt_server (server_url, username, password, topic_filter, publish_topic) VALUES "
            + "(?, '', '', 't3/up/#', 't3/down/a'), (?, '', '', 't3/up/#', 't3/down/b')", BROKER, BROKER);
        Long serverA = jdbc.queryForObject("SELECT mqtt_server_id FROM mqtt_server WHERE publish_topic = 't3/down/a'", Long.class);
        // The count is compared with its value before connect, adding one gateway per row.
        long before = mqttService.getGatewayCount();
        mqttService.connect();
        assertThat(mqttService.getGatewayCount()).isEqualTo(before + 2);

        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        MqttClient device = new MqttClient(BROKER, MqttClient.generateClientId(), new MemoryPersistence());
        device.connect();
        // The payload is shown as uppercase hex so bytes can be compared as text.
        device.subscribe("t3/down/#", (topic, message) ->
            received.add(topic + " " + HexFormat.of().withUpperCase().formatHex(message.getPayload())));
        try {
            mqttService.publish("8A010111", serverA);
            // The four bytes arrive on server a's topic with one more byte, 9B, appended.
            assertThat(received.poll(10, TimeUnit.SECONDS)).isEqualTo("t3/down/a 8A0101119B");

            // An unknown server id sends nothing; the null poll below shows that neither this
            // call, the publish to a reaching t3/down/b, nor the publish after disconnect produced
            // a message.
            mqttService.publish("8A010111", 999L);
            // both entries share one client: disconnect must close it once and not fail on the second entry
            mqttService.disconnect();
            // Publishing after disconnect returns without error and sends nothing.
            mqttService.publish("8A020311", serverA);
            assertThat(received.poll(2, TimeUnit.SECONDS)).isNull();
        } finally {
            // The device is released even when an assertion fails.
            device.disconnect();
            device.close();
        }
    }

    @Test
    void connectSkipsAnUnreachableServerAndSubscribesAgainAfterTheNetworkDrops() throws Exception {
        try (DroppingProxy proxy = new DroppingProxy()) {
            // Port 1 refuses connections, so connect skips that server; the second reaches the
            // broker only through the proxy and listens on t3/drop/#.
            jdbc.update("INSERT INTO mqtt_server (server_url, username, password, topic_filter, publish_topic) VALUES "
                + "('tcp://127.0.0.1:1', '', '', 't3/up/#', 't3/down'), (?, '', '', 't3/drop/#', 't3/down')",
                "tcp://127.0.0.1:" + proxy.server.getLocalPort());
            MqttService mqttService = new MqttService(mqttServerService);
            BlockingQueue<String> received = new LinkedBlockingQueue<>();
            // The handler gets the topic and the payload as hex.
            mqttService.setMessageHandler((topic, hex) -> received.add(topic + " " + hex));
            mqttService.connect();
            // Only the reachable server counts as a gateway.
            assertThat(mqttService.getGatewayCount()).isEqualTo(1);

            MqttClient device = new MqttClient(BROKER, MqttClient.generateClientId(), new MemoryPersistence());
            device.connect();
            try {
                // Cuts the service's connection; the device connects to the broker directly and
                // keeps working.
                proxy.drop();
                // the client reconnects by itself after about a second; messages reach it again once it has subscribed
                String arrived = null;
                // Up to 40 rounds of 250 ms, about ten seconds; each round publishes again because
                // a QoS 0, non-retained message sent before the resubscribe is lost.
                for (int i = 0; i < 40 && arrived == null; i++) {
                    device.publish("t3/drop/1", new byte[] {0x0A}, 0, false);
                    arrived = received.poll(250, TimeUnit.MILLISECONDS);
                }
                assertThat(arrived).isEqualTo("t3/drop/1 0A");
            } finally {
                // The service is disconnected before the device, even when the wait fails.
                mqttService.disconnect();
                device.disconnect();
                device.close();
            }
        }
    }

    /** Forwards a loopback port to the broker; drop() cuts every connection through it, as a network drop does. */
    private static final class DroppingProxy implements AutoCloseable {
        /**
         * Port 0 takes a free loopback port, with a backlog of 50.
         */
        private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /**
         * Copy-on-write because the accept thread adds sockets while drop iterates from the test
         * thread.
         */
        private final List<Socket> sockets = new CopyOnWriteArrayList<>();

        DroppingProxy() throws IOException {
            // Each accepted connection opens its own connection to the broker, pumped one way by
            // each of two daemon threads; the loop ends when closing the server makes accept
            // throw.
            daemon(() -> {
                while (!server.isClosed()) {
                    Socket in = server.accept();
                    Socket out = new Socket("127.0.0.1", 1883);
                    // Both ends are kept so drop closes each; closed sockets stay listed, and
                    // closing them again has no effect.
                    sockets.addAll(List.of(in, out));
                    daemon(() -> in.getInputStream().transferTo(out.getOutputStream()));
                    daemon(() -> out.getInputStream().transferTo(in.getOutputStream()));
                }
                return null;
            });
        }

        /**
         * Daemon threads do not keep the JVM alive while a pump or the accept loop is still
         * blocked.
         */
        private static void daemon(Callable<?> work) {
            Thread thread = new Thread(() -> {
                try {
                    work.call();
                } catch (Exception ignored) {
                    // the socket was closed
                }
            });
            thread.setDaemon(true);
            thread.start();
        }

        /**
         * Closes the current connections but not the server socket, so the client can reconnect
         * through the proxy.
         */
        void drop() throws IOException {
            for (Socket socket : sockets) {
                socket.close();
            }
        }

        @Override
        public void close() throws IOException {
            // The server closes first so no new connection is accepted while the old ones are cut.
            server.close();
            drop();
        }
    }

    @Test
    void mqttServerConfigIsCreatedLoadedAndUpdatedThroughTheModel() {
        AddMqttServerCommand add = new AddMqttServerCommand();
        // The id in the command is not kept; insert assigns a new one.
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
        // Only the publish topic is set; loadUpdateCommand on the loaded model applies it and
        // updateById stores it.
        update.setPublishTopic("t3/down/2");
        MqttServerModel loaded = mqttServerModelFactory.loadById(model.getMqttServerId());
        loaded.loadUpdateCommand(update);
        loaded.updateById();

        assertThat(mqttServerModelFactory.loadById(model.getMqttServerId()).getPublishTopic()).isEqualTo("t3/down/2");
        // Loading an id with no row raises ApiException naming the id.
        assertThatThrownBy(() -> mqttServerModelFactory.loadById(99L))
            .isInstanceOf(ApiException.class).hasMessage("找不到ID为 99 的 MQTT服务器配置");
    }
}
