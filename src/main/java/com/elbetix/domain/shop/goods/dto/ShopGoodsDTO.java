/*
 * Holds one goods listing for spreadsheet export, with each field annotated with its column
 * header. It is filled by copying same-named properties from either a goods entity or a search
 * record, and Lombok generates the accessors. Only the entity path gives a missing total stock the
 * value zero.
 */
package com.elbetix.domain.shop.goods.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.shop.goods.db.SearchGoodsDO;
import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import lombok.Data;

@Data
@ExcelSheet(name = "商品列表")
public class ShopGoodsDTO {

    @ExcelColumn(name = "商品ID")
    private Long goodsId;

    @ExcelColumn(name = "商品名称")
    private String goodsName;

    @ExcelColumn(name = "分类ID")
    private Long categoryId;

    @ExcelColumn(name = "外部商品ID")
    private Long externalGoodsId;

    @ExcelColumn(name = "企业微信id")
    private String corpid;

    @ExcelColumn(name = "分类名称")
    private String categoryName;

    @ExcelColumn(name = "归属类型（0-借还柜 1-固资通）")
    private Long belongType;

    @ExcelColumn(name = "销售价格")
    private BigDecimal price;

    @ExcelColumn(name = "库存数量")
    private Integer stock;

    @ExcelColumn(name = "商品状态")
    private Integer status;

    @ExcelColumn(name = "免审批")
    private Integer autoApproval;

    @ExcelColumn(name = "封面图")
    private String coverImg;

    @ExcelColumn(name = "创建者ID")
    private Long creatorId;

    @ExcelColumn(name = "创建者")
    private String creatorName;

    @ExcelColumn(name = "创建时间")
    private Date createTime;

    @ExcelColumn(name = "备注")
    private String remark;

    @ExcelColumn(name = "柜机名称")
    private String cabinetName;

    /**
     * This column shares its header with cellNoStr, so an export can show two columns with the
     * same title, one numeric and one text.
     */
    @ExcelColumn(name = "格口号")
    private Integer cellNo;

    @ExcelColumn(name = "格口号")
    private String cellNoStr;

    @ExcelColumn(name = "已分配库存")
    private Integer totalStock;

    @ExcelColumn(name = "地址名称")
    private String shopNameStr;

    @ExcelColumn(name = "商品使用说明")
    private String usageInstruction;

    @ExcelColumn(name = "每人每月限购数量")
    private Integer monthlyPurchaseLimit;
    /**
     * A null entity leaves every field null. Otherwise, properties that match by name are copied
     * onto this object.
     */
    public ShopGoodsDTO(ShopGoodsEntity shopGoodsEntity) {
        if (Objects.nonNull(shopGoodsEntity)) {
            BeanUtil.copyProperties(shopGoodsEntity,this);
            // Defaults to zero when the entity has no matching value or it is null, so readers get
            // a number rather than null.
            if(this.getTotalStock() == null){
                this.setTotalStock(0);
            }
        }
    }
    /**
     * Unlike the entity constructor, this one does not default totalStock, so it can stay null.
     */
    public ShopGoodsDTO(SearchGoodsDO shopGoodsEntity) {
        if (Objects.nonNull(shopGoodsEntity)) {
            BeanUtil.copyProperties(shopGoodsEntity,this);
        }
    }

}
