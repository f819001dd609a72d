/*
 * Carries a batch push of goods information: one corpid plus a list of goods entries. Lombok @Data
 * generates the accessors for the outer class and the nested class. The @ApiModelProperty values
 * describe each field in Swagger API docs.
 */
package com.elbetix.domain.asset.command;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

/**
 * @description: 商品信息推送请求体
 */
@Data
public class PostAssetGoodsCommand {

    /**
     * This is a single value for the whole request, so it applies to every entry in goodsInfoList.
     */
    @ApiModelProperty(value = "企业微信id")
    private String corpid;

    /**
     * No validation annotations are used, so a null or empty list is not rejected here. The
     * Integer coded fields (autoApproval 0/1, belongType 0/1) can also be null or out of range.
     * Their allowed values are only written in the descriptions and are not enforced.
     */
    @ApiModelProperty(value = "商品信息列表")
    private List<GoodsInfo> goodsInfoList;

    /**
     * 商品信息内部类
     */
    @Data
    public static class GoodsInfo {
        /**
         * 外部归属类型的商品ID
         */
        @ApiModelProperty(value = "外部归属类型的商品ID")
        private Long externalGoodsId;

        /**
         * 商品名称
         */
        @ApiModelProperty(value = "商品名称")
        private String goodsName;

        /**
         * 销售价格
         */
        @ApiModelProperty(value = "销售价格")
        private BigDecimal price;

        /**
         * 库存数量
         */
        @ApiModelProperty(value = "库存数量")
        private Integer stock;

        /**
         * 免审批（0否 1是）
         */
        @ApiModelProperty(value = "免审批（0否 1是）")
        private Integer autoApproval;

        /**
         * 封面图URL
         */
        @ApiModelProperty(value = "封面图URL")
        private String coverImg;

        /**
         * 商品详情（支持2000汉字+10个图片链接）
         */
        @ApiModelProperty(value = "商品详情（支持2000汉字+10个图片链接）")
        private String goodsDetail;

        /**
         * 商品使用说明
         */
        @ApiModelProperty(value = "商品使用说明")
        private String usageInstruction;

        /**
         * 归属类型（0-借还柜 1-固资通）
         */
        @ApiModelProperty(value = "归属类型（0-借还柜 1-固资通）")
        private Integer belongType;

        /**
         * 每人每月限购数量
         */
        @ApiModelProperty(value = "每人每月限购数量")
        private Integer monthlyPurchaseLimit;

    }
}
