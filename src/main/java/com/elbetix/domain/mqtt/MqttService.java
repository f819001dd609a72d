/*
 * Keeps one shared MQTT client for each distinct server URL, username and password among the
 * stored server records, and links each record to the client that carries it. connect reads every
 * record, reuses or opens a client, subscribes the record's topic filter and stores the pair in
 * clientConfigs. publish, disconnect, the reconnect callback and getGatewayCount all read that
 * list. Incoming messages from any client are hex-encoded and passed to a single MessageHandler.
 * publish appends a checksum to hex data and sends it to the publish topic of each record with the
 * given server id.
 */
package com.elbetix.domain.mqtt;

import com.elbetix.domain.cabinet.mqtt.db.MqttServerEntity;
import com.elbetix.domain.cabinet.mqtt.db.MqttServerService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MqttService implements MqttCallback {
    private static final Logger log = LoggerFactory.getLogger(MqttService.class);

    private final MqttServerService mqttServerService;

    // 存储多个配置的MQTT客户端
    private final List<ClientConfig> clientConfigs = new ArrayList<>();
    private List<String> activeTopics = new ArrayList<>();

    /**
     * Stays null until init installs the default handler; while it is null, messageArrived drops
     * incoming messages.
     */
    private MessageHandler messageHandler;

    /**
     * Receives the topic and the payload already converted to a string by
     * BCCCalculator.bytesToHex.
     */
    public interface MessageHandler {
        void handleMessage(String topic, String hexPayload);
    }

    /**
     * Runs once after construction and connects before installing the handler, so a message that
     * arrives in between finds no handler and is not passed on. A MqttException from connect
     * propagates out of init.
     */
    @PostConstruct
    public void init() throws MqttException {
        connect();
        // 设置默认消息处理器
        setMessageHandler((topic, hexPayload) -> {
            log.info("收到消息 topic: {}, hexPayload: {}", topic, hexPayload);
        });
    }

    /**
     * Walks the stored records in order, and a record whose URL, username and password match an
     * earlier entry shares that client. Failures from creating a client or from subscribing
     * propagate and stop the loop; only connect failures are caught.
     */
    public void connect() throws MqttException {
        List<MqttServerEntity> configs = mqttServerService.selectAll();
        for (MqttServerEntity config : configs) {
            // 检查是否已存在相同连接信息的客户端
            ClientConfig existingConfig = clientConfigs.stream()
                    .filter(cc -> cc.isSameConnection(config))
                    .findFirst()
                    .orElse(null);
                    
            // The reused record still gets its own ClientConfig, so several entries can point to
            // one client, and publish and reconnect find topics through these entries.
            if (existingConfig != null) {
                // 复用已有连接，添加配置信息
                existingConfig.client.subscribe(config.getTopicFilter());
                clientConfigs.add(new ClientConfig(existingConfig.client, config));
                log.info("复用已有MQTT连接：{} 账号：{} 主题：{}", 
                    config.getServerUrl(), config.getUsername(), config.getPublishTopic());
                continue;
            }
            
            // generateClientId gives each new client its own id, and MemoryPersistence keeps
            // in-flight message state in memory only.
            MqttClient client = new MqttClient(
                    config.getServerUrl(),
                    MqttClient.generateClientId(),
                    new MemoryPersistence());

            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(config.getUsername());
            options.setPassword(config.getPassword().toCharArray());
            // With a clean session the broker keeps no subscriptions between connections, so
            // connectComplete below subscribes again after an automatic reconnect.
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);

            // 设置回调
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // On the first connection reconnect is false, and the subscribe after
                    // client.connect covers it. On a reconnect, every entry sharing this client,
                    // including reused ones, is subscribed again. A failed filter is logged and
                    // the rest are still tried.
                    if (reconnect) {
                        clientConfigs.stream().filter(cc -> cc.client == client).forEach(cc -> {
                            try {
                                client.subscribe(cc.config.getTopicFilter());
                            } catch (MqttException e) {
                                log.error("重新订阅失败：{}", cc.config.getTopicFilter(), e);
                            }
                        });
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // Messages from every client are routed through the outer messageArrived so
                    // that they all reach the same handler.
                    MqttService.this.messageArrived(topic, message);
                }

                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });

            // Subscribing needs a connected client, so it must follow connect. A server that cannot
            // be reached or refuses the login is skipped, and the later ones are still connected.
            try {
                client.connect(options);
            } catch (MqttException e) {
                log.error("连接MQTT服务器失败：{} 账号：{}", config.getServerUrl(), config.getUsername(), e);
                client.close();
                continue;
            }
            // The entry is added only after connect and subscribe succeed, so an unreachable
            // server leaves no entry and is not counted by publish or getGatewayCount.
            client.subscribe(config.getTopicFilter());
            clientConfigs.add(new ClientConfig(client, config));
            log.info("成功连接MQTT服务器：{} 账号：{} 主题：{}", 
                config.getServerUrl(), config.getUsername(), config.getPublishTopic());
        }
    }

    /**
     * Builds the message once and sends it to every entry with this server id. If no entry
     * matches, nothing is sent and no error is raised. A failed publish on one entry is logged and
     * not rethrown, so the method still returns normally.
     */
    public void publish(String data, Long mqttServerId) throws MqttException {
        // 计算BCC
        String bcc = BCCCalculator.calculateBCC(data);

        // 合并数据和BCC
        MqttMessage message = new MqttMessage(BCCCalculator.hexStringToByteArray(data + bcc));

        clientConfigs.stream()
                .filter(cc -> cc.config.getMqttServerId().equals(mqttServerId))
                .forEach(cc -> {
                    try {
                        log.info("发送消息到主题：{} 消息：{}", cc.config.getPublishTopic(), data + bcc);
                        cc.client.publish(cc.config.getPublishTopic(), message);
                    } catch (MqttException e) {
                        log.error("消息发送失败", e);
                    }
                });
    }

    public void disconnect() throws MqttException {
        // distinct collapses entries that share a reused client, so each client is disconnected
        // and closed only once.
        for (MqttClient client : clientConfigs.stream().map(cc -> cc.client).distinct().toArray(MqttClient[]::new)) {
            client.disconnect();
            client.close();
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        if (messageHandler != null) {
            String hexString = BCCCalculator.bytesToHex(message.getPayload());
            messageHandler.handleMessage(topic, hexString);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        System.err.println("连接丢失: " + cause.getMessage());
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /**
     * Counts entries rather than connections, so records that share one client are each counted.
     */
    public Long getGatewayCount() {
        return (long) clientConfigs.size();
    }

    // 内部类用于存储客户端配置
    private static class ClientConfig {
        private final MqttClient client;
        private final MqttServerEntity config;

        /**
         * Connection identity is the URL, username and password only; the topic filter, publish
         * topic and server id may differ between records that share a client.
         */
        public boolean isSameConnection(MqttServerEntity other) {
            return config.getServerUrl().equals(other.getServerUrl()) &&
                    config.getUsername().equals(other.getUsername()) &&
                    config.getPassword().equals(other.getPassword());
        }

        public ClientConfig(MqttClient client, MqttServerEntity config) {
            this.client = client;
            this.config = config;
        }
    }

    public MqttService(MqttServerService mqttServerService) {
        this.mqttServerService = mqttServerService;
    }

    public void setActiveTopics(List<String> activeTopics) {
        this.activeTopics = activeTopics;
    }

    /**
     * Replaces the single handler; init installs a logging default after connecting.
     */
    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }
}
