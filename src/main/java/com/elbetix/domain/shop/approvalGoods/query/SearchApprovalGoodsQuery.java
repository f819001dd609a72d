/*
 * Builds a MyBatis-Plus filter for paging approval goods. Each non-null or non-empty field adds an
 * equality condition on its column, and a start and end time together restrict create_time to that
 * range.
 */
package com.elbetix.domain.shop.approvalGoods.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchApprovalGoodsQuery<T> extends AbstractPageQuery<T> {

    /**
     * 审批商品id
     */
    private Long approvalGoodsId;

    /**
     * 审批id
     */
    private Long approvalId;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 商品id
     */
    private Long goodsId;

    /**
     * 外部商品id
     */
    private Long externalGoodsId;

    /**
     * 企业id
     */
    private String corpid;

    /**
     * 归属类型
     */
    private Integer belongType;

    /**
     * 售价
     */
    private BigDecimal price;

    /**
     * 申请数量
     */
    private Integer applyQuantity;

    /**
     * 封面图片
     */
    private String coverImg;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;


    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        // Conditions chain with AND. A null number skips its column. StrUtil.isNotEmpty skips null
        // or "" strings but keeps a blank such as " ", which then matches only that exact value.
        queryWrapper.eq(approvalGoodsId != null, "approval_goods_id", approvalGoodsId)
                    .eq(approvalId != null, "approval_id", approvalId)
                    .eq(StrUtil.isNotEmpty(goodsName), "goods_name", goodsName)
                    .eq(goodsId != null, "goods_id", goodsId)
                    .eq(externalGoodsId != null, "external_goods_id", externalGoodsId)
                    .eq(StrUtil.isNotEmpty(corpid), "corpid", corpid)
                    .eq(belongType != null, "belong_type", belongType)
                    .eq(price != null, "price", price)
                    .eq(applyQuantity != null, "apply_quantity", applyQuantity)
                    .eq(StrUtil.isNotEmpty(coverImg), "cover_img", coverImg);

        // With only one bound set, no time filter is added at all; SQL BETWEEN includes both ends.
        if (startTime != null && endTime != null) {
            queryWrapper.between("create_time", startTime, endTime);
        }
        // This inherited field is set whether or not a range was given.
        timeRangeColumn = "create_time";
        return queryWrapper;
    }

}
