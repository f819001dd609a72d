/*
 * Builds a view object for one requested-goods line by copying the matching properties from its
 * entity. The class and each field carry sheet and column names for spreadsheet output.
 */
package com.elbetix.domain.shop.approvalGoods.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;

import java.math.BigDecimal;

import lombok.Data;

@Data
@ExcelSheet(name = "申请领用商品信息列表")
public class ApprovalGoodsDTO {

    /**
     * This is the only constructor, so there is no no-argument form. Passing a null entity gives
     * an object with every field null.
     */
    public ApprovalGoodsDTO(ApprovalGoodsEntity approvalGoodsEntity) {

        if (approvalGoodsEntity != null) {
            // Copies each property by name through the setters that Lombok's @Data generates.
            // Fields with no counterpart on the entity stay null.
            BeanUtil.copyProperties(approvalGoodsEntity, this);
        }
    }

    /**
     * 主键ID
     */
    @ExcelColumn(name = "主键ID")
    private Long approvalGoodsId;
    /**
     * 审批ID
     */
    @ExcelColumn(name = "审批ID")
    private Long approvalId;
    /**
     * 商品名称
     */
    @ExcelColumn(name = "商品名称")
    private String goodsName;
    /**
     * 关联商品ID
     */
    @ExcelColumn(name = "关联商品ID")
    private Long goodsId;
    /**
     * 外部归属类型的商品ID
     */
    @ExcelColumn(name = "外部归属类型的商品ID")
    private Long externalGoodsId;
    /**
     * 企业微信id
     */
    @ExcelColumn(name = "企业微信id")
    private String corpid;
    /**
     * 归属类型（0-借还柜 1-固资通）
     */
    @ExcelColumn(name = "归属类型（0-借还柜 1-固资通）")
    private Integer belongType;
    /**
     * 销售价格
     */
    @ExcelColumn(name = "销售价格")
    private BigDecimal price;

    /**
     * 申请数量
     */
    @ExcelColumn(name = "申请数量")
    private Integer applyQuantity;

    /**
     * 审批数量
     */
    @ExcelColumn(name = "审批数量")
    private Integer approvalQuantity;
    /**
     * 封面图URL
     */
    @ExcelColumn(name = "封面图URL")
    private String coverImg;
}
