/*
 * Flat result that pairs a cell ID with its latest order's IDs and the ordering user's details.
 */
package com.elbetix.domain.cabinet.cell.dto;

import lombok.Data;

/**
 * 格口最新订单信息
 */
@Data
public class CabinetCellLatestOrderDTO {

    private Long cellId;

    private Long orderGoodsId;

    private Long orderId;

    private String name;

    private String mobile;

    private String faceImg;

    private Long ab98UserId;
}
