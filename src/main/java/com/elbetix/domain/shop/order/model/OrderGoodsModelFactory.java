/*
 * Spring component that builds OrderGoodsModel instances already wired with the two services it
 * received, so callers never pass services by hand. loadById reads the row and fails with a
 * not-found ApiException when it is absent. The create overloads wrap a given entity, or start an
 * empty model, without touching the database.
 */
package com.elbetix.domain.shop.order.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.shop.goods.db.ShopGoodsService;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsService;

import org.springframework.stereotype.Component;

/**
 * 订单商品领域模型工厂
 * <p>
 * 负责创建OrderGoodsModel实例，处理模型对象的创建逻辑 实现领域模型与持久层的解耦，提供统一的模型创建入口
 * </p>
 *
 */
@Component
public class OrderGoodsModelFactory {

    private final ShopOrderGoodsService orderGoodsService;

    private final ShopGoodsService goodsService;

    /**
     * 根据订单商品ID加载订单商品领域模型
     * <p>
     * 查询ShopOrderGoodsEntity持久化对象并转换为OrderGoodsModel领域模型，
     * 同时注入ShopOrderGoodsService和ShopGoodsService以支持模型的业务操作
     * </p>
     *
     * @param orderGoodsId 订单商品ID
     * @return OrderGoodsModel 订单商品领域模型实例
     * @throws ApiException 当订单商品不存在时抛出
     */
    public OrderGoodsModel loadById(Long orderGoodsId) {
        ShopOrderGoodsEntity entity = orderGoodsService.getById(orderGoodsId);
        if (entity == null) {
            // The ID and a label are passed as arguments of the not-found error instead of
            // returning null.
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, orderGoodsId, "订单商品");
        }
        return new OrderGoodsModel(entity, orderGoodsService, goodsService);
    }

    /**
     * A null entity is accepted and gives the same empty model as create().
     */
    public OrderGoodsModel create(ShopOrderGoodsEntity entity) {
        return new OrderGoodsModel(entity, orderGoodsService, goodsService);
    }

    public OrderGoodsModel create() {
        return new OrderGoodsModel(orderGoodsService, goodsService);
    }

    /**
     * Constructor injection; these final services are shared by every model this factory builds.
     */
    public OrderGoodsModelFactory(ShopOrderGoodsService orderGoodsService,
            ShopGoodsService goodsService) {
        this.orderGoodsService = orderGoodsService;
        this.goodsService = goodsService;
    }
}
