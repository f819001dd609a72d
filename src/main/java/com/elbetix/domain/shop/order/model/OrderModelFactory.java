/*
 * Spring component that holds the four services an OrderModel needs and passes them into every
 * model it builds. create(entity) copies an existing row, and create() starts an empty order.
 * loadById reads by ID and throws a not-found ApiException when the row is absent. Building
 * through the factory means the services used by handlePaymentSuccess and deductGoodsStock are set
 * on each model.
 */
package com.elbetix.domain.shop.order.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.cabinet.cell.db.CabinetCellService;
import com.elbetix.domain.shop.goods.db.ShopGoodsService;
import com.elbetix.domain.shop.order.db.ShopOrderEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsService;
import com.elbetix.domain.shop.order.db.ShopOrderService;

import org.springframework.stereotype.Component;

/**
 * 订单领域模型工厂
 * <p>
 * 负责订单领域模型的创建和初始化，实现领域模型与基础设施层的解耦： 1. 将持久化实体转换为领域模型 2. 注入领域服务依赖 3. 封装模型创建逻辑
 * </p>
 *
 */
@Component
public class OrderModelFactory {

    private final ShopOrderService orderService;

    private final ShopOrderGoodsService orderGoodsService;

    private final CabinetCellService cabinetCellService;

    private final ShopGoodsService goodsService;

    /**
     * 根据持久化实体创建订单领域模型
     *
     * @param entity 订单持久化实体
     * @return OrderModel 订单领域模型实例
     */
    public OrderModel create(ShopOrderEntity entity) {
        // A null entity is accepted and yields a model with only services set, like create().
        return new OrderModel(entity, orderService, orderGoodsService, cabinetCellService, goodsService);
    }

    public OrderModel create() {
        return new OrderModel(orderService, orderGoodsService, cabinetCellService, goodsService);
    }

    /**
     * 根据订单ID加载订单领域模型
     *
     * @param orderId 订单ID
     * @return OrderModel 订单领域模型实例
     * @throws ApiException 当订单不存在时抛出
     */
    public OrderModel loadById(Long orderId) {
        ShopOrderEntity entity = orderService.getById(orderId);
        if (entity == null) {
            // A missing order is reported as an ApiException carrying the ID and a label, rather
            // than returning null.
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, orderId, "订单");
        }
        return new OrderModel(entity, orderService, orderGoodsService, cabinetCellService, goodsService);
    }

    /**
     * Constructor injection; these final services are shared by every model this factory creates.
     */
    public OrderModelFactory(ShopOrderService orderService,
            ShopOrderGoodsService orderGoodsService,
            CabinetCellService cabinetCellService,
            ShopGoodsService goodsService) {
        this.orderService = orderService;
        this.orderGoodsService = orderGoodsService;
        this.cabinetCellService = cabinetCellService;
        this.goodsService = goodsService;
    }
}
