/*
 * Service over mqtt_server that adds one listing query to the inherited MyBatis-Plus CRUD methods.
 */
package com.elbetix.domain.cabinet.mqtt.db;

import com.elbetix.common.core.base.BaseEntity;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * MQTT服务器配置表 服务实现类
 */
@Service
public class MqttServerServiceImpl extends ServiceImpl<MqttServerMapper, MqttServerEntity> implements MqttServerService {

    @Override
    public List<MqttServerEntity> selectAll() {
        LambdaQueryWrapper<MqttServerEntity> wrapper = new LambdaQueryWrapper<>();
        // Keeps only rows whose inherited deleted flag is false and sorts by ascending id, so
        // callers get a stable order. An empty table gives an empty list.
        wrapper.eq(BaseEntity::getDeleted, false)
                .orderByAsc(MqttServerEntity::getMqttServerId);
        return this.list(wrapper);
    }
}
