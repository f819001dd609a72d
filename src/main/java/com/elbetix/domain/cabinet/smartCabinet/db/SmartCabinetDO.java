/*
 * Result shape for SmartCabinetMapper's join of smart_cabinet with shop, one object per joined
 * row.
 */
package com.elbetix.domain.cabinet.smartCabinet.db;

import lombok.Data;

/**
 * 智能柜及其商店名称
 */
@Data
public class SmartCabinetDO {

    private Long cabinetId;

    private String cabinetName;

    private Long shopId;

    private String shopName;
}
