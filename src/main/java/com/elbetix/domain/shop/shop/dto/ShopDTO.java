/*
 * Carries one shop's fields for display and for export as an Excel sheet, where each annotated
 * field becomes a column. The object is filled from a ShopEntity by copying its same-named
 * properties.
 */
package com.elbetix.domain.shop.shop.dto;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.shop.shop.db.ShopEntity;
import lombok.Data;

@ExcelSheet(name = "商店列表")
@Data
public class ShopDTO {
    @ExcelColumn(name = "商店ID")
    private Long shopId;

    @ExcelColumn(name = "商店名称")
    private String shopName;

    @ExcelColumn(name = "企业微信id")
    private String corpid;

    @ExcelColumn(name = "归属类型（0-借还柜 1-固资通）")
    private Integer belongType;

    @ExcelColumn(name = "运行模式（0-支付模式 1-审批模式 2-借还模式 3-会员模式 4-耗材模式）")
    private Integer mode;

    @ExcelColumn(name = "借呗支付（1-正常使用 0-禁止使用）")
    private Integer balanceEnable;

    @ExcelColumn(name = "封面图URL")
    private String coverImg;

    @ExcelColumn(name = "智能柜数量")
    private Integer cabinetCount;

    public ShopDTO(ShopEntity e) {
        // A null entity leaves every field null. Because this constructor is declared, Java
        // supplies no no-argument constructor.
        if (ObjectUtil.isNotNull(e)) {
            BeanUtil.copyProperties(e, this);
        }
    }
}
