package com.elbetix.domain.cabinet.mqtt.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * MQTT服务器配置表 Mapper 接口
 */
public interface MqttServerMapper extends BaseMapper<MqttServerEntity> {

}
