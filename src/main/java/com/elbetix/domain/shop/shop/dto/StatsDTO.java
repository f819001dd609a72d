/*
 * Gathers aggregate totals across shops, goods, orders, cabinets, cells and gateways into one
 * object. Its scalar fields are annotated as columns of a single statistics sheet, and two lists
 * hold the top goods and today's latest order goods.
 */
package com.elbetix.domain.shop.shop.dto;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.shop.order.db.TodayLatestOrderGoodsDTO;
import com.elbetix.domain.shop.order.dto.TopGoodsDTO;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

@ExcelSheet(name = "统计数据")
@Data
public class StatsDTO {

    /**
     * 商店数量
     */
    @ExcelColumn(name = "商店数量")
    private Long shopCount;

    /**
     * Counts use Long wrappers, so a total that was never set stays null rather than reading as
     * zero.
     */
    @ExcelColumn(name = "商品数量")
    private Long goodsCount;

    /**
     * Money totals use BigDecimal, so sums keep exact decimal values without binary floating-point
     * rounding.
     */
    @ExcelColumn(name = "商品总金额")
    private BigDecimal goodsTotalAmount;

    @ExcelColumn(name = "订单数量")
    private Long orderCount;

    @ExcelColumn(name = "总订单金额")
    private BigDecimal orderAmountSum;

    @ExcelColumn(name = "总柜子数量")
    private Long cabinetCount;

    @ExcelColumn(name = "未还商品数量")
    private Long unReturnedGoodsCount;

    @ExcelColumn(name = "未还订单数量")
    private Long unReturnedOrderCount;

    @ExcelColumn(name = "未还金额")
    private BigDecimal unReturnedAmount;
    @ExcelColumn(name = "总格口数量")
    private Long cellCount;
    @ExcelColumn(name = "已关联格口数量")
    private Long linkedCellCount;
    @ExcelColumn(name = "未管理格口数量")
    private Long unmanagedCellCount;
    @ExcelColumn(name = "网关数量")
    private Long gatewayCount;

    private List<TopGoodsDTO> topGoods;

    private List<TodayLatestOrderGoodsDTO> todayLatestOrderGoods;
}
