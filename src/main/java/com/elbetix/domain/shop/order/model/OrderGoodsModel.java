/*
 * Wraps one order-line row as a domain object that carries its own services. The row's fields are
 * copied in when it is built. calculateTotal then fills in the name, cover image, price and line
 * total from the current goods record. validateQuantity compares the quantity against that
 * record's stock. Both methods look up the goods by getGoodsId(), so the goods ID and quantity
 * must be set first. If the goods record is missing, both return without changing anything.
 */
package com.elbetix.domain.shop.order.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;
import com.elbetix.domain.shop.goods.db.ShopGoodsService;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsService;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单商品领域模型
 * <p>
 * 表示订单中的商品实体，包含商品在订单中的状态信息
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderGoodsModel extends ShopOrderGoodsEntity {

    private final ShopOrderGoodsService orderGoodsService;

    /**
     * Source of the live goods record that both business methods read.
     */
    private final ShopGoodsService goodsService;

    public OrderGoodsModel(ShopOrderGoodsEntity entity,
            ShopOrderGoodsService orderGoodsService,
            ShopGoodsService goodsService) {
        // Runs the two-service constructor first so the final fields are set, then copies matching
        // properties from the entity; a null entity leaves a model with only its services.
        this(orderGoodsService, goodsService);
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }

    public OrderGoodsModel(ShopOrderGoodsService orderGoodsService, ShopGoodsService goodsService) {
        this.orderGoodsService = orderGoodsService;
        this.goodsService = goodsService;
    }

    // ==================== 核心业务方法 ====================

    /**
     * 计算商品小计
     * <p>
     * 根据商品价格×购买数量计算总金额
     * </p>
     *
     */
    public void calculateTotal() {
        ShopGoodsEntity goods = goodsService.getById(getGoodsId());
        if (goods != null) {
            BigDecimal price = goods.getPrice();
            setGoodsName(goods.getGoodsName());
            setCoverImg(goods.getCoverImg());
            setPrice(price);
            // The price comes from the goods record, not the stored line, so the total follows
            // current pricing; e.g. price 12.50 and quantity 3 give 37.50.
            setTotalAmount(price.multiply(BigDecimal.valueOf(getQuantity())));
        }
    }

    /**
     * 校验购买数量是否超过商品库存
     */
    public void validateQuantity() {
        ShopGoodsEntity goods = goodsService.getById(getGoodsId());
        if (goods != null) {
            // Only a strictly greater quantity fails: quantity 5 against stock 5 passes, 6 throws.
            if (getQuantity() > goods.getStock()) {
                throw new RuntimeException("商品库存不足");
            }
        }
    }

}
