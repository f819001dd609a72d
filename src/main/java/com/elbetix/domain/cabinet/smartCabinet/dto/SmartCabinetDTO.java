/*
 * API view of a smart cabinet. The constructor copies entity fields by name, and the display-only
 * fields are left for callers to fill.
 */
package com.elbetix.domain.cabinet.smartCabinet.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;

import java.util.Date;

import lombok.Data;

@Data
public class SmartCabinetDTO {

    private Long cabinetId;

    private String cabinetName;

    private Integer cabinetType;

    private Long mainCabinet;

    /**
     * The entity has no such property, so the constructor leaves this null; the same holds for
     * shopName and the two cell counts.
     */
    private String mainCabinetName;

    private Integer lockControlNo;

    private Integer location;

    private String templateNo;

    private Long mqttServerId;

    private Long shopId;

    private String shopName;

    private Integer belongType;

    private Integer mode;

    private Integer balanceEnable;

    /** 已用格口数 */
    private Integer usedCells;

    /** 可用格口数 */
    private Integer availableCells;

    private Date createTime;

    public SmartCabinetDTO(SmartCabinetEntity entity) {
        // A null entity gives a DTO with every field null.
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }
}
