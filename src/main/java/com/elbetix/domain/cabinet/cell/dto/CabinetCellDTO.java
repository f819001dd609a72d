/*
 * Carries one cabinet cell row for lists and Excel export. `@ExcelSheet` names the sheet and each
 * `@ExcelColumn` gives a column header. Lombok `@Data` generates the accessors. Two constructors
 * fill the object by copying same-named properties from either a `CabinetCellEntity` or a
 * `CabinetCellWithOrderCountDTO`. Private helpers map integer status and type codes to display
 * labels.
 */
package com.elbetix.domain.cabinet.cell.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;

import java.math.BigDecimal;

import lombok.Data;

@Data
@ExcelSheet(name = "柜机格口信息列表")
public class CabinetCellDTO {

    @ExcelColumn(name = "格口ID")
    private Long cellId;

    @ExcelColumn(name = "关联柜机ID")
    private Long cabinetId;

    @ExcelColumn(name = "关联主板ID")
    private Long mainboardId;

    @ExcelColumn(name = "格口号")
    private Integer cellNo;

    @ExcelColumn(name = "针脚序号")
    private Integer pinNo;

    @ExcelColumn(name = "库存数量")
    private Integer stock;

    /**
     * `cellPrice` is the cell rental price, while `price` further down holds the goods price.
     */
    @ExcelColumn(name = "格口租用价格")
    private BigDecimal cellPrice;

    @ExcelColumn(name = "是否已租用")
    private Integer isRented;

    @ExcelColumn(name = "订单数量")
    private Integer orderCount;

    @ExcelColumn(name = "格口类型")
    private Integer cellType;

    @ExcelColumn(name = "使用状态")
    private Integer usageStatus;

    @ExcelColumn(name = "可用状态")
    private Integer availableStatus;

    @ExcelColumn(name = "关联商品ID")
    private Long goodsId;

    @ExcelColumn(name = "商品名称")
    private String goodsName;

    @ExcelColumn(name = "商品价格")
    private BigDecimal price;

    @ExcelColumn(name = "封面图URL")
    private String coverImg;

    @ExcelColumn(name = "操作人")
    private String operator;

    /**
     * 使用状态转换
     */
    private String convertUsageStatus(Integer usageStatus) {
        // The `Integer` is unboxed for the `switch`, so a null argument throws
        // `NullPointerException`; for example 2 gives "已占用", and 7 falls to "未知".
        switch (usageStatus) {
            case 1:
                return "空闲";
            case 2:
                return "已占用";
            default:
                return "未知";
        }
    }

    /**
     * 可用状态转换
     */
    private String convertAvailableStatus(Integer availableStatus) {
        // Unboxed like the usage-status switch, so null throws; 1 gives "正常", and any code other
        // than 1 or 2 gives "未知".
        switch (availableStatus) {
            case 1:
                return "正常";
            case 2:
                return "故障";
            default:
                return "未知";
        }
    }

    /**
     * 格口类型转换
     */
    private String convertCellType(Integer cellType) {
        // Codes 1 to 4 map to sizes in order; for example 3 gives "大格", and 0 or 5 gives "未知类型". A
        // null argument throws on unboxing.
        switch (cellType) {
            case 1:
                return "小格";
            case 2:
                return "中格";
            case 3:
                return "大格";
            case 4:
                return "超大格";
            default:
                return "未知类型";
        }
    }

    /**
     * 构造函数，用于数据转换
     */
    public CabinetCellDTO(CabinetCellEntity entity) {
        if (entity != null) {
            // Hutool copies each property whose name matches on both sides. Fields the entity has
            // no counterpart for, such as goods details, stay null, and a null entity leaves every
            // field null.
            BeanUtil.copyProperties(entity, this);
        }
    }

    /**
     * 构造函数，用于订单详情DTO转换
     */
    public CabinetCellDTO(CabinetCellWithOrderCountDTO dto) {
        if (dto != null) {
            // Copied the same way, so `orderCount` is set only if the source has a property of
            // that name; a null source leaves all fields null.
            BeanUtil.copyProperties(dto, this);
        }
    }
}
