package com.elbetix.domain.cabinet.mqtt.db;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * MQTT服务器配置表 服务类
 */
public interface MqttServerService extends IService<MqttServerEntity> {

    /**
     * 查询所有未删除的配置
     */
    List<MqttServerEntity> selectAll();
}
