/*
 * Domain object for one shop order that extends the persisted order row and carries the services
 * it needs to act on itself. Its main path is handlePaymentSuccess. It checks the transition, sets
 * the status and payment fields, and saves through the overridden updateById. Then, only if stock
 * was not already flagged as deducted, it either marks each line's cabinet cell as rented (mode 3)
 * or deducts cell and goods stock per line. updateById refuses to save orders above 10000 when
 * demo mode is on, and the refund handler also saves through it.
 */
package com.elbetix.domain.shop.order.model;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;

import com.elbetix.common.config.ElbeTixConfig;
import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.db.CabinetCellService;
import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;
import com.elbetix.domain.shop.goods.db.ShopGoodsService;
import com.elbetix.domain.shop.order.db.ShopOrderEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsService;
import com.elbetix.domain.shop.order.db.ShopOrderService;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订单领域模型
 * <p>
 * 负责订单主数据的管理和状态流转
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderModel extends ShopOrderEntity {

    private static final Logger log = LoggerFactory.getLogger(OrderModel.class);

    private ShopOrderService orderService;

    private ShopOrderGoodsService orderGoodsService;

    private CabinetCellService cabinetCellService;

    private ShopGoodsService goodsService;

    public OrderModel(ShopOrderEntity entity,
            ShopOrderService orderService,
            ShopOrderGoodsService orderGoodsService,
            CabinetCellService cabinetCellService,
            ShopGoodsService goodsService) {
        // The services are set first, then the entity's matching properties are copied; a null
        // entity gives a model with only services set.
        this(orderService, orderGoodsService, cabinetCellService, goodsService);
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }

    public OrderModel(ShopOrderService orderService,
            ShopOrderGoodsService orderGoodsService,
            CabinetCellService cabinetCellService,
            ShopGoodsService goodsService) {
        this.orderService = orderService;
        this.orderGoodsService = orderGoodsService;
        this.cabinetCellService = cabinetCellService;
        this.goodsService = goodsService;
    }

    // ==================== 核心业务方法 ====================

    /**
     * 计算订单总金额
     */
    public void calculateTotalAmount(List<Long> goodsIds) {
        // 这里需要查询商品价格，简化示例
        BigDecimal total = goodsIds.stream().map(goodsId -> BigDecimal.ZERO).reduce(BigDecimal.ZERO, BigDecimal::add);
        setTotalAmount(total);
    }

    /**
     * 验证订单状态流转
     * <p>
     * 确保订单状态变更符合业务规则
     * </p>
     *
     * @param newStatus 新状态值
     * @throws ApiException 当状态流转不符合规范时抛出
     */
    public void validateStatusTransition(Integer newStatus) {
        // Only a current status of 5 (cancelled, per the comment below) is checked: leaving it for
        // anything but 1 throws, and every other current status passes.
        Integer currentStatus = getStatus();

        // 已取消的订单不能再变更状态
        if (currentStatus == 5 && newStatus != 1) {
            throw new ApiException(ErrorCode.FAILED, "已取消订单不可修改状态");
        }
    }

    @Override
    public boolean updateById() {
        // Both callback handlers save through here, so in demo mode a payment or refund on an
        // order above 10000 fails before writing.
        if (ElbeTixConfig.isDemoEnabled() && isSpecialOrder()) {
            // 演示环境限制特殊订单操作
            throw new ApiException(ErrorCode.FAILED);
        }
        return super.updateById();
    }

    /**
     * Strictly greater: 10000.00 is allowed, 10000.01 counts as special.
     */
    private boolean isSpecialOrder() {
        // 金额大于10000的订单在演示环境中不可修改
        return getTotalAmount().compareTo(new BigDecimal("10000")) > 0;
    }

    /**
     * 生成订单号
     * <p> 当前时间戳后接三位0~999的随机数 </p>
     *
     */
    public void generateOrderNumber() {
        // A millisecond count followed by a zero-padded three-digit suffix from 0 to 999; e.g. a
        // random value giving 42 appends 042. The result is stored as the ucid.
        String orderNo = System.currentTimeMillis() + String.format("%03d", (int) (Math.random() * 1000));
        setUcid(orderNo);
    }

    /**
     * 处理支付成功回调
     * <p>
     * 更新订单支付状态、交易信息，并扣减库存
     * </p>
     *
     * @param amount 支付金额
     * @param tradeId 第三方交易ID
     * @param tradePayTime 支付时间
     */
    public void handlePaymentSuccess(Integer amount, String tradeId, String tradePayTime) {
        // Checked before any field changes, so a rejected transition leaves this object untouched.
        validateStatusTransition(2); // 验证状态转换

        setStatus(2);
        setPayStatus(2); // 设置为已支付状态
        setTradeId(tradeId); // 设置第三方交易ID

        // 解析支付时间
        try {
            // A parse failure is only logged; payTime keeps its previous value and the payment
            // handling continues.
            setPayTime(DateUtil.parse(tradePayTime));
        } catch (Exception e) {
            log.error("支付时间转换失败", e);
        }

        // Read before the flag is overwritten, so the stock step below runs only when stock had
        // not been deducted yet; a repeated callback skips it.
        boolean isDeductStock = getIsDeductStock().equals(1);
        // 设置为已扣库存
        setIsDeductStock(1);
        // The order row is written before any cell or stock work begins.
        this.updateById();
        if (!isDeductStock) {
            List<ShopOrderGoodsEntity> orderGoodsList = orderGoodsService.selectByOrderId(getOrderId());
            // 模式3只标记格口为已租用，其余模式扣减库存
            if (getMode() != null && getMode().equals(3)) {
                for (ShopOrderGoodsEntity orderGoods : orderGoodsList) {
                    // Mode 3 changes only each cell's rented flag and leaves stock counts alone; a
                    // missing cell throws, with cells earlier in the list already updated.
                    CabinetCellEntity cell = cabinetCellService.getById(orderGoods.getCellId());
                    if (cell == null) {
                        throw new ApiException(ErrorCode.FAILED, "格口不存在");
                    }
                    cell.setIsRented(1);
                    cell.updateById();
                }
            } else {
                // Lines are processed in list order; the first line that fails throws, and lines
                // already deducted stay deducted.
                orderGoodsList.forEach(orderGoods -> {
                    deductGoodsStock(orderGoods.getGoodsId(), orderGoods.getQuantity(), orderGoods.getCellId());
                });
            }
        }

    }

    /**
     * 处理退款成功回调
     * <p>
     * 更新订单退款状态
     * </p>
     */
    public void handleRefundSuccess() {
        // 更新退款状态为已退款
        this.setPayStatus(4);
        // Only the pay status changes; the order status and stock are left as they are.
        this.updateById();
    }

    /**
     * 扣减商品库存
     * <p>
     * 同时扣减柜子格口库存和商品库存，任一不足时抛出异常
     * </p>
     *
     * @param goodsId 商品ID
     * @param quantity 扣减数量
     * @param cellId 柜子ID
     */
    private void deductGoodsStock(Long goodsId, Integer quantity, Long cellId) {
        // Both the cell and the goods checks pass before either write. E.g. cell stock 4, goods
        // stock 2 and quantity 3 throws 商品库存不足 with nothing written.
        CabinetCellEntity cabinetCellEntity = cabinetCellService.getById(cellId);
        if (cabinetCellEntity != null && cabinetCellEntity.getStock() >= quantity) {
            ShopGoodsEntity goods = goodsService.getById(goodsId);
            if (goods != null && goods.getStock() >= quantity) {
                cabinetCellEntity.setStock(cabinetCellEntity.getStock() - quantity);
                cabinetCellService.updateById(cabinetCellEntity);
                goods.setStock(goods.getStock() - quantity);
                goodsService.updateById(goods);
            } else {
                throw new ApiException(ErrorCode.FAILED, "商品库存不足");
            }
        } else {
            throw new ApiException(ErrorCode.FAILED, "柜子库存不足");
        }
    }
}
