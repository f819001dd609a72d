/*
 * Extends the cell row with an order count and the goods' name, price and cover image. The name,
 * mobile, faceImg and ab98UserId fields mirror the user fields of CabinetCellLatestOrderDTO.
 */
package com.elbetix.domain.cabinet.cell.dto;

import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 格口及其订单数量、商品信息，租用中的格口另带最新订单信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CabinetCellWithOrderCountDTO extends CabinetCellEntity {

    private Integer orderCount;

    private String goodsName;

    private BigDecimal price;

    private String coverImg;

    private String name;

    private String mobile;

    private String faceImg;

    private Long ab98UserId;
}
