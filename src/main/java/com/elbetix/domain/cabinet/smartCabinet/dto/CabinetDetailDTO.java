/*
 * Describes one cabinet with its lock-control number and a nested list of cells, where each cell
 * carries stock, a price, order ids and a goods summary; the nested static classes are plain
 * Lombok @Data holders.
 */
package com.elbetix.domain.cabinet.smartCabinet.dto;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

@Data
public class CabinetDetailDTO {
    /** 柜子ID */
    private Long cabinetId;

    /** 柜子标识 */
    private String cabinetName;

    /** 锁控柜号 */
    private Integer lockControlNo;

    /** 格子列表 */
    private List<CellInfoDTO> cells;

    /**
     * One cell entry, where pinNo is kept beside cellNo as a separate number and product nests the
     * goods summary.
     */
    @Data
    public static class CellInfoDTO {
        /** 货道ID */
        private Long cellId;

        /** 货道号 */
        private Integer cellNo;

        /** 引脚号 */
        private Integer pinNo;

        /** 格子库存 */
        private Integer stock;

        /** 格子价格 */
        private BigDecimal cellPrice;

        /** 订单ID */
        private Long orderId;

        /** 订单商品ID */
        private Long orderGoodsId;

        /** 商品信息 */
        private ProductInfoDTO product;
    }

    /**
     * Goods summary inside a cell, whose price is separate from the cell's own cellPrice.
     */
    @Data
    public static class ProductInfoDTO {
        private Long goodsId;

        private String goodsName;

        private BigDecimal price;

        private String coverImg; // 商品封面图
    }
}
