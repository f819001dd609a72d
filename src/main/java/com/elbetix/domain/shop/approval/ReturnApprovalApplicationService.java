/*
 * Handles return approvals and asset-request approvals for goods sold from smart cabinets. It
 * stores approval rows, refunds an order through WeChat Pay or a user balance, puts stock back
 * into goods and cabinet cells, splits approved quantities across cells, and opens a cell lock
 * over MQTT. Approval rows load as ReturnApprovalModel objects, pass validateApprovalStatus, and
 * are saved with a numeric status. submitApproval creates a return and may call approveApproval at
 * once. updateApprovalStatusAndComplete uses the cell allocation records that
 * allocateApprovalGoodsCells saves, while approveAssetApproval allocates and completes in one
 * call.
 */
package com.elbetix.domain.shop.approval;

import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.asset.AssetApplicationService;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.db.CabinetCellService;
import com.elbetix.domain.cabinet.cell.model.CabinetCellModel;
import com.elbetix.domain.cabinet.cell.model.CabinetCellModelFactory;
import com.elbetix.domain.cabinet.mainboard.db.CabinetMainboardEntity;
import com.elbetix.domain.cabinet.mainboard.db.CabinetMainboardService;
import com.elbetix.domain.cabinet.operation.command.AddCabinetCellOperationCommand;
import com.elbetix.domain.cabinet.operation.model.CabinetCellOperationModel;
import com.elbetix.domain.cabinet.operation.model.CabinetCellOperationModelFactory;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetService;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.mqtt.MqttService;
import com.elbetix.domain.qywx.accessToken.AccessTokenApplicationService;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;
import com.elbetix.domain.qywx.api.QywxApiUtil;
import com.elbetix.domain.qywx.api.response.NewsArticle;
import com.elbetix.domain.qywx.authCorpInfo.AuthCorpInfoApplicationService;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;
import com.elbetix.domain.qywx.user.db.QyUserEntity;
import com.elbetix.domain.qywx.user.db.QyUserService;
import com.elbetix.domain.shop.approval.command.AddReturnApprovalCommand;
import com.elbetix.domain.shop.approval.command.UpdateReturnApprovalCommand;
import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;
import com.elbetix.domain.shop.approval.db.ReturnApprovalService;
import com.elbetix.domain.shop.approval.dto.ReturnApprovalAssetDTO;
import com.elbetix.domain.shop.approval.dto.ReturnApprovalDetailDTO;
import com.elbetix.domain.shop.approval.model.ReturnApprovalModel;
import com.elbetix.domain.shop.approval.model.ReturnApprovalModelFactory;
import com.elbetix.domain.shop.approval.query.SearchApiReturnApprovalQuery;
import com.elbetix.domain.shop.approval.query.SearchReturnApprovalAssetQuery;
import com.elbetix.domain.shop.approval.query.SearchReturnApprovalQuery;
import com.elbetix.domain.shop.approvalGoods.command.UpdateApprovalGoodsCommand;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsService;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellEntity;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellService;
import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;
import com.elbetix.domain.shop.goods.db.ShopGoodsService;
import com.elbetix.domain.shop.goods.model.GoodsModel;
import com.elbetix.domain.shop.goods.model.GoodsModelFactory;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsService;
import com.elbetix.domain.shop.order.model.OrderGoodsModel;
import com.elbetix.domain.shop.order.model.OrderGoodsModelFactory;
import com.elbetix.domain.shop.order.model.OrderModel;
import com.elbetix.domain.shop.order.model.OrderModelFactory;
import com.elbetix.domain.shop.payment.PaymentApplicationService;
import com.elbetix.domain.shop.payment.dto.RefundVO;
import com.elbetix.domain.shop.paymentOperationLog.PaymentOperationLogApplicationService;
import com.elbetix.domain.shop.paymentOperationLog.command.AddPaymentOperationLogCommand;
import com.elbetix.domain.shop.shop.db.ShopEntity;
import com.elbetix.domain.shop.shop.db.ShopService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose collaborators all come in through the single constructor and are kept in final
 * fields, so the service holds no mutable state of its own between calls.
 */
@Service
public class ReturnApprovalApplicationService {

    /**
     * Used for paged and list queries and direct reads of approval rows; single-row changes are
     * saved through updateById or insert on the loaded model or entity instead.
     */
    private final ReturnApprovalService approvalService;

    private final ReturnApprovalModelFactory modelFactory;

    private static final Logger log = LoggerFactory.getLogger(ReturnApprovalApplicationService.class);

    private final ShopOrderGoodsService shopOrderGoodsService;

    private final OrderGoodsModelFactory orderGoodsModelFactory;

    private final OrderModelFactory orderModelFactory;

    private final PaymentApplicationService paymentApplicationService;

    private final ShopGoodsService shopGoodsService;

    private final GoodsModelFactory goodsModelFactory;

    private final AuthCorpInfoApplicationService authCorpInfoApplicationService;

    private final AccessTokenApplicationService accessTokenApplicationService;

    /**
     * Resolves audit names from a userid and lists the corp's admin userids for the notification
     * in submitApproval.
     */
    private final QyUserService qyUserService;

    private final ShopService shopService;

    private final SmartCabinetService smartCabinetService;

    private final CabinetCellModelFactory cabinetCellModelFactory;

    private final CabinetCellService cabinetCellService;

    /**
     * Same service type as qyUserService, held twice; this field is used only for the balance
     * refund lookup and update in approveApproval.
     */
    private final QyUserService userService;

    private final PaymentOperationLogApplicationService paymentOperationLogApplicationService;

    private final AssetApplicationService assetApplicationService;

    private final ApprovalGoodsService approvalGoodsService;

    private final ApprovalGoodsCellService approvalGoodsCellService;

    private final CabinetMainboardService cabinetMainboardService;

    private final CabinetCellOperationModelFactory cabinetCellOperationModelFactory;

    private final MqttService mqttService;

    public ReturnApprovalApplicationService(ReturnApprovalService approvalService, ReturnApprovalModelFactory modelFactory,
                                            ShopOrderGoodsService shopOrderGoodsService, OrderGoodsModelFactory orderGoodsModelFactory,
                                            OrderModelFactory orderModelFactory, PaymentApplicationService paymentApplicationService,
                                            ShopGoodsService shopGoodsService, GoodsModelFactory goodsModelFactory,
                                            AuthCorpInfoApplicationService authCorpInfoApplicationService, AccessTokenApplicationService accessTokenApplicationService,
                                            QyUserService qyUserService, ShopService shopService, SmartCabinetService smartCabinetService,
                                            CabinetCellModelFactory cabinetCellModelFactory,
                                            CabinetCellService cabinetCellService, QyUserService userService,
                                            PaymentOperationLogApplicationService paymentOperationLogApplicationService,
                                            AssetApplicationService assetApplicationService,
                                            ApprovalGoodsService approvalGoodsService, ApprovalGoodsCellService approvalGoodsCellService,
                                            CabinetMainboardService cabinetMainboardService,
                                            CabinetCellOperationModelFactory cabinetCellOperationModelFactory,
                                            MqttService mqttService) {
        this.approvalService = approvalService;
        this.modelFactory = modelFactory;
        this.shopOrderGoodsService = shopOrderGoodsService;
        this.orderGoodsModelFactory = orderGoodsModelFactory;
        this.orderModelFactory = orderModelFactory;
        this.paymentApplicationService = paymentApplicationService;
        this.shopGoodsService = shopGoodsService;
        this.goodsModelFactory = goodsModelFactory;
        this.authCorpInfoApplicationService = authCorpInfoApplicationService;
        this.accessTokenApplicationService = accessTokenApplicationService;
        this.qyUserService = qyUserService;
        this.shopService = shopService;
        this.smartCabinetService = smartCabinetService;
        this.cabinetCellModelFactory = cabinetCellModelFactory;
        this.cabinetCellService = cabinetCellService;
        this.userService = userService;
        this.paymentOperationLogApplicationService = paymentOperationLogApplicationService;
        this.assetApplicationService = assetApplicationService;
        this.approvalGoodsService = approvalGoodsService;
        this.approvalGoodsCellService = approvalGoodsCellService;
        this.cabinetMainboardService = cabinetMainboardService;
        this.cabinetCellOperationModelFactory = cabinetCellOperationModelFactory;
        this.mqttService = mqttService;
    }

    /**
     * 获取分页列表
     */
    public PageDTO<ReturnApprovalEntity> getApprovalPage(SearchReturnApprovalQuery<ReturnApprovalEntity> query) {
        // Only records and total are copied into the PageDTO; the caller keeps track of page
        // number and size from its own query.
        Page<ReturnApprovalEntity> page = approvalService.getApprovalPage(query);
        return new PageDTO<>(page.getRecords(), page.getTotal());
    }

    /**
     * 获取列表数据
     */
    public List<ReturnApprovalEntity> getApprovalList(SearchReturnApprovalQuery<ReturnApprovalEntity> query) {
        return approvalService.getApprovalList(query);
    }

    /**
     * 新增审批
     */
    public ReturnApprovalModel addApproval(AddReturnApprovalCommand command) {
        // The model is inserted straight from the command fields with no status check;
        // submitApproval reads approvalId back from the returned model to build its auto-approve
        // command.
        ReturnApprovalModel model = modelFactory.create();
        model.loadAddCommand(command);
        model.insert();
        return model;
    }

    /**
     * 更新审批
     */
    public void updateApproval(UpdateReturnApprovalCommand command) {
        // Overlays the command on the stored row with no validateApprovalStatus call, unlike the
        // approve and reject methods, so any status can be edited here.
        ReturnApprovalModel model = modelFactory.loadById(command.getApprovalId());
        model.loadUpdateCommand(command);
        model.updateById();
    }

    /**
     * 删除审批
     */
    public void deleteApproval(BulkOperationCommand<Long> command) {
        // Ids are loaded and deleted one at a time in the order given, each through its own model.
        for (Long approvalId : command.getIds()) {
            ReturnApprovalModel model = modelFactory.loadById(approvalId);
            model.deleteById();
        }
    }

    /**
     * 审批通过
     */
    public void approveApproval(UpdateReturnApprovalCommand command) {
        // The status check comes first so that an approval the model will not accept stops the
        // call before any refund or stock change.
        ReturnApprovalModel model = modelFactory.loadById(command.getApprovalId());
        model.validateApprovalStatus();
        OrderModel orderModel = orderModelFactory.loadById(model.getOrderId());
        OrderGoodsModel orderGoodsModel = orderGoodsModelFactory.loadById(model.getOrderGoodsId());

        // 转换为分单位
        BigDecimal amountInFen = orderGoodsModel.getTotalAmount().multiply(new BigDecimal("100"))
                .setScale(0, RoundingMode.HALF_UP);
        BigDecimal returnAmount = command.getReturnAmount();
        // Both amounts are compared in fen, rounded HALF_UP to whole units; for example 12.345
        // becomes 1234.500 and rounds to 1235, while an input of 0.004 rounds to 0 and is rejected
        // by the next check.
        returnAmount = returnAmount.multiply(new BigDecimal("100")).setScale(0, RoundingMode.HALF_UP);
        if (returnAmount.compareTo(BigDecimal.ZERO) <= 0) {
            throw new IllegalArgumentException("退款金额必须大于0");
        }
        // The cap is this order-goods line's totalAmount in fen, not the whole order; a refund
        // exactly equal to it passes.
        if (returnAmount.compareTo(amountInFen) > 0) {

            throw new IllegalArgumentException("退款金额不能超过订单总额");
        }

        //通过paymentMethod判断是微信支付还是余额支付
        if (Objects.equals(orderModel.getPaymentMethod(), "wechat")) {
            //微信支付
            RefundVO refundVO = null;
            // Every WeChat refund attempt writes a payment operation log: status 1 when a refund
            // call returns, status 2 when any exception escapes, and an extra status 3 row when
            // the first of two channels throws.
            try {
                // 解析字符串为 Date 类型
                Date cutoffDate = DateUtil.parse("2025-06-10 11:05:00", "yyyy-MM-dd HH:mm:ss");
                // Orders created after the parsed cutoff use the wxshop channel only; older orders
                // try wxshop_old first and fall back to wxshop. getCreateTime is dereferenced, so
                // the order needs a creation time.
                if (orderModel.getCreateTime().after(cutoffDate)) {
                    // 创建时间晚于 2025-06-10 11:05:00 的订单使用新退款系统
                    refundVO = paymentApplicationService.refund("wxshop", "wxshop202503081132", orderModel.getBizOrderId(), orderModel.getUcid(), "退还", returnAmount.intValue());
                } else {
                    // 先使用老系统退款，如果失败，再使用新退款系统退款
                    try {
                        // intValue passes the fen amount as an int, so 1235 fen goes out as 1235.
                        refundVO = paymentApplicationService.refund("wxshop_old", "wxshop202503081132", orderModel.getBizOrderId(), orderModel.getUcid(), "退还", returnAmount.intValue());
                    } catch (Exception e) {
                        // The old-channel failure is kept with its stack trace as status 3 before
                        // the second channel is tried; if that call also throws, the outer catch
                        // adds a status 2 row and rethrows.
                        AddPaymentOperationLogCommand paymentOperationLogCommand = new AddPaymentOperationLogCommand();
                        paymentOperationLogCommand.setParams(JSONUtil.toJsonStr(command));
                        paymentOperationLogCommand.setOperationType("refund");
                        paymentOperationLogCommand.setStatus(3);
                        paymentOperationLogCommand.setRemark(ExceptionUtils.getStackTrace(e));
                        paymentOperationLogCommand.initBaseEntity();
                        paymentOperationLogApplicationService.addPaymentOperationLog(paymentOperationLogCommand);

                        refundVO = paymentApplicationService.refund("wxshop", "wxshop202503081132", orderModel.getBizOrderId(), orderModel.getUcid(), "退还", returnAmount.intValue());
                    }
                }
                // Reached whenever a refund call returned without throwing, so status 1 is logged
                // even when refundVO reports no success; that check comes after this block.
                AddPaymentOperationLogCommand paymentOperationLogCommand = new AddPaymentOperationLogCommand();
                paymentOperationLogCommand.setParams(JSONUtil.toJsonStr(command));
                paymentOperationLogCommand.setOperationType("refund");
                paymentOperationLogCommand.setStatus(1);
                paymentOperationLogCommand.setRemark(JSONUtil.toJsonStr(refundVO));
                paymentOperationLogCommand.initBaseEntity();
                paymentOperationLogApplicationService.addPaymentOperationLog(paymentOperationLogCommand);
            } catch (Exception e) {
                // Exceptions from the log writes inside the try also land here, so one attempt can
                // produce both a status 1 row and a status 2 row.
                AddPaymentOperationLogCommand paymentOperationLogCommand = new AddPaymentOperationLogCommand();
                paymentOperationLogCommand.setParams(JSONUtil.toJsonStr(command));
                paymentOperationLogCommand.setOperationType("refund");
                paymentOperationLogCommand.setStatus(2);
                paymentOperationLogCommand.setRemark(ExceptionUtils.getStackTrace(e));
                paymentOperationLogCommand.initBaseEntity();
                paymentOperationLogApplicationService.addPaymentOperationLog(paymentOperationLogCommand);

                // 在退款失败时抛出异常，中断后续处理
                throw new RuntimeException("退款失败", e);
            }
            log.info("退款结果：{}", refundVO);
            // A null result or a false success flag stops the method before the approval, the
            // order-goods line or any stock is changed.
            if (null == refundVO || !refundVO.getSuccess()) {
                // 退款失败则中断，不更新模型
                throw new RuntimeException("退款失败");
            }
        } else if (Objects.equals(orderModel.getPaymentMethod(), "balance")) {
            //余额支付
            try {
                // Converts the order's openid into a userid in the approval's corp with the token
                // for this app, then credits that user; any failure along the way is rethrown so
                // the approval is not marked.
                QyAccessTokenEntity accessToken = accessTokenApplicationService.getByAppid("QWTONG_YS_WXSHOP", model.getCorpid());
                String userid = QywxApiUtil.convertToUserid(accessToken.getAccessToken(), orderModel.getOpenid()).getUserid();//获取用户的userId
                QyUserEntity qyUser = userService.getUserByUserIdAndCorpid(userid, model.getCorpid());
                if (null != qyUser) {
                    // 更新用户余额
                    qyUser.setBalance(qyUser.getBalance().add(command.getReturnAmount()));
                    // Balance moves by command.getReturnAmount() in its original unit, not the fen
                    // value used for WeChat; a return of 12.50 adds 12.50 to balance and subtracts
                    // 12.50 from useBalance. When no user is found, nothing is credited and
                    // approval still goes on.
                    qyUser.setUseBalance(qyUser.getUseBalance().subtract(command.getReturnAmount()));
                    userService.updateById(qyUser);
                }
            } catch (Exception e) {
                log.error("余额退款失败", e);
                // 退款失败时中断，不更新审批和库存
                throw new RuntimeException("余额退款失败", e);
            }
        }

        // Reached after a successful refund, or directly for any payment method other than wechat
        // and balance, which moves no money. The audit name prefers the explicit name, else the
        // name of the user looked up by userid in the approval's corp.
        if (StringUtils.isNotBlank(command.getAuditName())) {
            model.setAuditName(command.getAuditName());
        } else if (StringUtils.isNotBlank(command.getUserid())) {
            QyUserEntity qyUserEntity = qyUserService.getUserByUserIdAndCorpid(command.getUserid(), model.getCorpid());
            if (null != qyUserEntity) {
                model.setAuditName(qyUserEntity.getName());
            }
        }
        // These values are copied from the command as given. returnAmount is stored in the
        // command's unit, not in fen.
        model.setAuditImages(command.getAuditImages());
        model.setAuditRemark(command.getAuditRemark());
        model.setReturnAmount(command.getReturnAmount());
        model.setAuditUserid(command.getAuditUserid());
        model.setApprovalTime(new Date());
        // The approval and its order-goods line both move to status 2; submitApproval had set the
        // line to 5 when the return was filed.
        model.setStatus(2);
        model.updateById();
        orderGoodsModel.setStatus(2);
        orderGoodsModel.updateById();
        // 判断是柜子发放还是库存发放
        if (orderGoodsModel.getMode() != null && orderGoodsModel.getMode().equals(3)) {
            // mode = 3 表示柜子格口发放，更新格口状态为可用
            CabinetCellEntity cell = cabinetCellService.getById(orderGoodsModel.getCellId());
            cell.setIsRented(0);  // 更新格口状态为可用
            cell.updateById();

        } else {
            // mode != 3 表示商品库存发放，增加商品库存
            GoodsModel goodsModel = goodsModelFactory.loadById(orderGoodsModel.getGoodsId());
            // Any mode other than 3, null included, returns the line quantity to both the goods
            // stock and the stock of the cell named on the line; for quantity 2, a stock of 8
            // becomes 10 in each.
            goodsModel.setStock(goodsModel.getStock() + orderGoodsModel.getQuantity());  // 增加商品库存
            goodsModel.updateById();

            CabinetCellModel cabinetCellModel = cabinetCellModelFactory.loadById(orderGoodsModel.getCellId());
            cabinetCellModel.setStock(cabinetCellModel.getStock() + orderGoodsModel.getQuantity());  // 更新格口库存
            cabinetCellModel.updateById();
        }
    }

    /**
     * 审批要货格口分配
     */
    public void allocateApprovalGoodsCells(UpdateReturnApprovalCommand command) {
        // The approver's per-line quantities come in the command; an empty list is refused before
        // the approval is even loaded.
        List<UpdateApprovalGoodsCommand> approvalGoodsCommands = command.getApprovalGoodsList();
        if (approvalGoodsCommands == null || approvalGoodsCommands.isEmpty()) {
            throw new RuntimeException("审批通过的耗材列表不能为空");
        }
        ReturnApprovalModel model = modelFactory.loadById(command.getApprovalId());
        if (StringUtils.isNotBlank(command.getAuditName())) {
            model.setAuditName(command.getAuditName());
        } else if (StringUtils.isNotBlank(command.getUserid())) {
            QyUserEntity qyUserEntity = qyUserService.getUserByUserIdAndCorpid(command.getUserid(), model.getCorpid());
            if (null != qyUserEntity) {
                model.setAuditName(qyUserEntity.getName());
            }
        }
        // 根据审批ID获取审批关联表数据
        List<ApprovalGoodsEntity> approvalGoodsList = approvalGoodsService.selectByApprovalId(model.getApprovalId());
        // The stored lines are the source of truth for applyQuantity. Each one has its approval
        // quantity reset to 0 next, so any line that is missing from the command, or skipped for a
        // non-positive quantity, is saved with 0.
        if (approvalGoodsList == null || approvalGoodsList.isEmpty()) {
            throw new RuntimeException("未找到关联的订单商品");
        }
        // 初始化审批数量为0
        approvalGoodsList.forEach(approvalGoods -> approvalGoods.setApprovalQuantity(0));
        // 获取商品列表
        QueryWrapper<ShopGoodsEntity> goodsWrapper = new QueryWrapper<>();
        // Goods ids come from the command lines, deduplicated, and are fetched in one query that
        // leaves out deleted goods. The command lines are read as ApprovalGoodsEntity, which
        // UpdateApprovalGoodsCommand is therefore assignable to.
        goodsWrapper.in("goods_id", approvalGoodsCommands.stream().map(ApprovalGoodsEntity::getGoodsId).distinct().collect(Collectors.toList()))
                .eq("deleted", false);
        List<ShopGoodsEntity> goodsList = shopGoodsService.list(goodsWrapper);
        if (goodsList == null || goodsList.isEmpty()) {
            throw new RuntimeException("未找到关联的商品");
        }

        // Collects one record for each cell touched across all lines; they are batch-inserted only
        // at the end, after the approval row is saved.
        List<ApprovalGoodsCellEntity> addApprovalGoodsCellList = new ArrayList<>();

        // Each command line is matched to its stored line by approvalGoodsId and to its goods by
        // goodsId; any mismatch or shortage throws before this method saves anything.
        for (ApprovalGoodsEntity approvalGoodsCommand : approvalGoodsCommands) {
            // 跳过审批数量为空或不大于0的项
            if (approvalGoodsCommand.getApprovalQuantity() == null || approvalGoodsCommand.getApprovalQuantity().compareTo(0) <= 0) {
                continue;
            }

            ApprovalGoodsEntity approvalGoods = approvalGoodsList.stream()
                    .filter(g -> g.getApprovalGoodsId().equals(approvalGoodsCommand.getApprovalGoodsId()))
                    .findFirst()
                    .orElse(null);
            if (approvalGoods == null) {
                throw new RuntimeException("未找到关联的订单商品");
            }
            // 检查审批数量是否大于申请数量
            if (approvalGoods.getApplyQuantity().compareTo(approvalGoodsCommand.getApprovalQuantity()) < 0) {
                throw new RuntimeException("审批数量不能大于申请数量");
            }
            // Approving exactly the applied quantity is allowed: apply 5, approve 5 passes,
            // approve 6 throws above. The goods stock is lowered in memory after each line, so two
            // lines for the same goods check against one running figure.
            approvalGoods.setApprovalQuantity(approvalGoodsCommand.getApprovalQuantity());
            // 查找对应的商品
            ShopGoodsEntity goods = goodsList.stream()
                    .filter(g -> g.getGoodsId().equals(approvalGoodsCommand.getGoodsId()))
                    .findFirst()
                    .orElse(null);
            if (goods == null) {
                throw new RuntimeException("未找到关联的商品");
            }
            // 检查商品库存是否足够
            if (goods.getStock().compareTo(approvalGoodsCommand.getApprovalQuantity()) < 0) {
                throw new RuntimeException("商品库存不足");
            }
            // 获取可用的格口
            List<CabinetCellEntity> cells;
            // Cells are fetched for each command line and sorted by stock, largest first, so the
            // fullest cell is drained before smaller ones are touched.
            cells = cabinetCellService.selectByGoodsId(approvalGoodsCommand.getGoodsId());
            if (cells == null || cells.isEmpty()) {
                throw new RuntimeException("未找到关联的格口");
            }
            //格口库存按照从大到小的顺序，进行处理审批
            cells.sort(Comparator.comparingInt(CabinetCellEntity::getStock).reversed());
            // 处理每个格口
            int remainingQuantity = approvalGoodsCommand.getApprovalQuantity();
            ApprovalGoodsCellEntity addApprovalGoodsCellCommand;
            // Greedy split: for 7 units over cells with stock 5, 3 and 2, the first cell gives 5
            // and drops to 0, the second gives 2 and keeps 1, and the loop breaks with the third
            // untouched, leaving two records. A cell reached with stock 0 still yields a record
            // with quantity 0.
            for (CabinetCellEntity cell : cells) {
                // 查找到对应的柜子
                SmartCabinetEntity smartCabinetEntity = smartCabinetService.getByCabinetId(cell.getCabinetId());
                if (smartCabinetEntity == null) {
                    throw new RuntimeException("未找到关联的柜子");
                }
                // 查找到对应的门店
                ShopEntity shop = shopService.getById(smartCabinetEntity.getShopId());
                addApprovalGoodsCellCommand = new ApprovalGoodsCellEntity();
                addApprovalGoodsCellCommand.initBaseEntity();
                addApprovalGoodsCellCommand.setApprovalId(command.getApprovalId());
                addApprovalGoodsCellCommand.setApprovalGoodsId(approvalGoodsCommand.getApprovalGoodsId());
                addApprovalGoodsCellCommand.setCabinetId(smartCabinetEntity.getCabinetId());
                addApprovalGoodsCellCommand.setCabinetName(smartCabinetEntity.getCabinetName());
                addApprovalGoodsCellCommand.setCellId(cell.getCellId());
                addApprovalGoodsCellCommand.setCellNo(cell.getCellNo());
                if (shop != null) {
                    addApprovalGoodsCellCommand.setShopId(shop.getShopId());
                    addApprovalGoodsCellCommand.setShopName(shop.getShopName());
                }
                // The record is added before its quantity is set; the list holds the same object,
                // so the setAllocateQuantity calls below still reach it.
                addApprovalGoodsCellList.add(addApprovalGoodsCellCommand);
                if (cell.getStock() >= remainingQuantity) {
                    addApprovalGoodsCellCommand.setAllocateQuantity(remainingQuantity);
                    cell.setStock(cell.getStock() - remainingQuantity);
                    remainingQuantity = 0;
                    break;
                } else {
                    addApprovalGoodsCellCommand.setAllocateQuantity(cell.getStock());
                    remainingQuantity -= cell.getStock();
                    cell.setStock(0);
                }
            }

            // Goods stock passing is not enough: the stock summed over this goods' cells must also
            // cover the approved quantity, or the call fails naming the goods.
            if (remainingQuantity > 0) {
                throw new RuntimeException("商品" + goods.getGoodsName() + "在柜子中的库存不足");
            }
            // 更新库存
            goods.setStock(goods.getStock() - approvalGoodsCommand.getApprovalQuantity());
        }
        //审批意见
        model.validateApprovalStatus();
        // The approval status is checked only after all allocation checks; the approval then moves
        // to status 4, which is different from the 2 set when the work is completed.
        model.setAuditImages(command.getAuditImages());
        model.setAuditRemark(command.getAuditRemark());
        model.setAuditUserid(command.getAuditUserid());
        model.setStatus(4);
        model.updateById();
        // Saves every stored line, including those reset to 0, then batch-inserts the allocation
        // records that updateApprovalStatusAndComplete and openCabinet later read.
        approvalGoodsList.forEach(Model::updateById);
        approvalGoodsCellService.saveBatch(addApprovalGoodsCellList);
    }

    /**
     * Finishes an approval whose cell allocation was saved earlier. It checks and deducts goods
     * and cell stock by each saved allocation record, runs the asset consume-output step, sets
     * status 2, and logs how long each phase took.
     */
    public void updateApprovalStatusAndComplete(UpdateReturnApprovalCommand command) {

        // The timestamps taken between phases feed the log remark at the end; each reported span
        // is the difference between two consecutive stamps.
        long startTime = System.currentTimeMillis();
        ReturnApprovalModel model = modelFactory.loadById(command.getApprovalId());
        long modelLoadTime = System.currentTimeMillis();

        if (StringUtils.isNotBlank(command.getAuditName())) {
            model.setAuditName(command.getAuditName());
        } else if (StringUtils.isNotBlank(command.getUserid())) {
            QyUserEntity qyUserEntity = qyUserService.getUserByUserIdAndCorpid(command.getUserid(), model.getCorpid());
            if (null != qyUserEntity) {
                model.setAuditName(qyUserEntity.getName());
            }
        }
        long auditInfoTime = System.currentTimeMillis();
        // 根据审批ID获取审批关联表数据
        List<ApprovalGoodsEntity> approvalGoodsList = approvalGoodsService.selectByApprovalId(model.getApprovalId());
        if (approvalGoodsList == null || approvalGoodsList.isEmpty()) {
            throw new RuntimeException("未找到关联的订单商品");
        }
        long goodsListTime = System.currentTimeMillis();
        // 根据审批ID获取商品格口关联数据
        List<ApprovalGoodsCellEntity> approvalGoodsCellEntities = approvalGoodsCellService.selectByApprovalId(model.getApprovalId());
        long goodsCellTime = System.currentTimeMillis();
        // 获取商品列表
        QueryWrapper<ShopGoodsEntity> goodsWrapper = new QueryWrapper<>();
        // Unlike the allocation step, goods ids here come from the stored lines, not from the
        // command, and the command's per-line quantities are not used.
        goodsWrapper.in("goods_id", approvalGoodsList.stream().map(ApprovalGoodsEntity::getGoodsId).distinct().collect(Collectors.toList()))
                .eq("deleted", false);
        List<ShopGoodsEntity> goodsList = shopGoodsService.list(goodsWrapper);
        if (goodsList == null || goodsList.isEmpty()) {
            throw new RuntimeException("未找到关联的商品");
        }
        long shopGoodsTime = System.currentTimeMillis();

        // 获取格口列表
        QueryWrapper<CabinetCellEntity> cellEntityQueryWrapper = new QueryWrapper<>();
        // All cells named by allocation records are loaded in one query, so a cell with two
        // records is one object in cabinetCellList and both of its deductions add up.
        cellEntityQueryWrapper.in("cell_id", approvalGoodsCellEntities.stream().map(ApprovalGoodsCellEntity::getCellId).collect(Collectors.toList()))
                .eq("deleted", false);
        List<CabinetCellEntity> cabinetCellList = cabinetCellService.list(cellEntityQueryWrapper);
        long cabinetCellTime = System.currentTimeMillis();

        // 遍历处理每个格口
        for (ApprovalGoodsCellEntity approvalGoodsCell : approvalGoodsCellEntities) {
            // Records with a null or non-positive quantity, such as the zero-quantity ones the
            // greedy split can leave, are skipped.
            if (approvalGoodsCell.getAllocateQuantity() == null || approvalGoodsCell.getAllocateQuantity().compareTo(0) <= 0) {
                continue;
            }
            // 查找对应的商品
            ApprovalGoodsEntity approvalGoods = approvalGoodsList.stream()
                    .filter(g -> g.getApprovalGoodsId().equals(approvalGoodsCell.getApprovalGoodsId()))
                    .findFirst()
                    .orElse(null);
            if (approvalGoods == null) {
                throw new RuntimeException("未找到关联的订单商品");
            }

            // 查找最新的商品库存
            ShopGoodsEntity goods = goodsList.stream()
                    .filter(g -> g.getGoodsId().equals(approvalGoods.getGoodsId()))
                    .findFirst()
                    .orElse(null);
            if (goods == null) {
                throw new RuntimeException("未找到关联的商品");
            }
            // 检查商品库存是否足够
            if (goods.getStock().compareTo(approvalGoodsCell.getAllocateQuantity()) < 0) {
                throw new RuntimeException("商品库存不足");
            }
            // 查找到对应的格口
            CabinetCellEntity cell = cabinetCellList.stream()
                    .filter(c -> c.getCellId().equals(approvalGoodsCell.getCellId()))
                    .findFirst()
                    .orElse(null);
            if (cell == null) {
                throw new RuntimeException("未找到关联的格口");
            }

            // 更新商品库存和格口库存
            goods.setStock(goods.getStock() - approvalGoodsCell.getAllocateQuantity());
            // Both deductions happen in memory on the shared list objects, so several records for
            // the same goods draw on one running stock. For example, goods stock 6 with records of
            // 4 and 3 passes the first check, then fails the second with 2 left.
            cell.setStock(cell.getStock() - approvalGoodsCell.getAllocateQuantity());
        }
        //审批意见
        model.validateApprovalStatus();
        // The status is validated after the stock checks but before consumeOutput, so an approval
        // the model will not accept aborts before the asset step and before any save.
        model.setAuditImages(command.getAuditImages());
        model.setAuditRemark(command.getAuditRemark());
        model.setAuditUserid(command.getAuditUserid());
        model.setApprovalTime(new Date());
        long stockTime = System.currentTimeMillis();
        // 调用耗用出库服务
        assetApplicationService.consumeOutput(model.getCorpid(), model.getApplyUserid(), model.getAuditUserid(), model, approvalGoodsList, goodsList);
        long consumeOutputTime = System.currentTimeMillis();
        // 更新审批状态
        model.setStatus(2);
        // The approval row is saved before goods and cells. Every entry of goodsList and
        // cabinetCellList is then written back, whether or not a record changed it.
        model.updateById();
        // 更新所有商品和格口的状态
        goodsList.forEach(Model::updateById);
        cabinetCellList.forEach(Model::updateById);
        long updateDatabaseTime = System.currentTimeMillis();
        // A failure while writing the timing log is only logged and does not reach the caller, so
        // the completed approval stands.
        try {
            // 记录操作日志
            AddPaymentOperationLogCommand paymentOperationLogCommand = new AddPaymentOperationLogCommand();
            paymentOperationLogCommand.setOperationType("assetApprovalTime");
            paymentOperationLogCommand.setStatus(1);
            // Each %d is a span in milliseconds; for example, a model load stamped at 1000 and
            // 1012 reports Model load: 12ms.
            paymentOperationLogCommand.setRemark(String.format(
                    "Method execution times - Model load: %dms, Audit info: %dms, Goods list: %dms, Goods cell: %dms, Shop goods: %dms, Cabinet cell: %dms, Stock: %dms, Consume output: %dms, Update database: %dms",
                    (modelLoadTime - startTime),
                    (auditInfoTime - modelLoadTime),
                    (goodsListTime - auditInfoTime),
                    (goodsCellTime - goodsListTime),
                    (shopGoodsTime - goodsCellTime),
                    (cabinetCellTime - shopGoodsTime),
                    (stockTime - cabinetCellTime),
                    (consumeOutputTime - stockTime),
                    (updateDatabaseTime - consumeOutputTime)));
            paymentOperationLogCommand.initBaseEntity();
            paymentOperationLogApplicationService.addPaymentOperationLog(paymentOperationLogCommand);
        } catch (Exception e) {
            log.error("记录操作日志失败", e);
        }

    }

    /**
     * 审批资产审批
     */
    public void approveAssetApproval(UpdateReturnApprovalCommand command) {
        // Does allocation and completion in one call. It validates lines and splits quantities
        // over cells as allocateApprovalGoodsCells does, then runs consume-output and saves
        // everything with status 2 rather than 4.
        List<UpdateApprovalGoodsCommand> approvalGoodsCommands = command.getApprovalGoodsList();
        if (approvalGoodsCommands == null || approvalGoodsCommands.isEmpty()) {
            throw new RuntimeException("审批通过的耗材列表不能为空");
        }

        // 获取审批信息
        ReturnApprovalModel model = modelFactory.loadById(command.getApprovalId());
        if (StringUtils.isNotBlank(command.getAuditName())) {
            model.setAuditName(command.getAuditName());
        } else if (StringUtils.isNotBlank(command.getUserid())) {
            QyUserEntity qyUserEntity = qyUserService.getUserByUserIdAndCorpid(command.getUserid(), model.getCorpid());
            if (null != qyUserEntity) {
                model.setAuditName(qyUserEntity.getName());
            }
        }
        // 根据审批ID获取审批关联表数据
        List<ApprovalGoodsEntity> approvalGoodsList = approvalGoodsService.selectByApprovalId(model.getApprovalId());
        if (approvalGoodsList == null || approvalGoodsList.isEmpty()) {
            throw new RuntimeException("未找到关联的订单商品");
        }
        // 初始化审批数量为0
        approvalGoodsList.forEach(approvalGoods -> approvalGoods.setApprovalQuantity(0));
        // 获取商品列表
        QueryWrapper<ShopGoodsEntity> goodsWrapper = new QueryWrapper<>();
        goodsWrapper.in("goods_id", approvalGoodsCommands.stream().map(ApprovalGoodsEntity::getGoodsId).distinct().collect(Collectors.toList()))
                .eq("deleted", false);
        List<ShopGoodsEntity> goodsList = shopGoodsService.list(goodsWrapper);
        if (goodsList == null || goodsList.isEmpty()) {
            throw new RuntimeException("未找到关联的商品");
        }
        // Only cells the split actually touches are collected here, so only those are saved at the
        // end, unlike the completion method, which saves every cell it loaded.
        List<CabinetCellEntity> cabinetCellList = new ArrayList<>();
        List<ApprovalGoodsCellEntity> addApprovalGoodsCellList = new ArrayList<>();

        for (ApprovalGoodsEntity approvalGoodsCommand : approvalGoodsCommands) {
            // 跳过审批数量为空或不大于0的项
            if (approvalGoodsCommand.getApprovalQuantity() == null || approvalGoodsCommand.getApprovalQuantity().compareTo(0) <= 0) {
                continue;
            }

            ApprovalGoodsEntity approvalGoods = approvalGoodsList.stream()
                    .filter(g -> g.getApprovalGoodsId().equals(approvalGoodsCommand.getApprovalGoodsId()))
                    .findFirst()
                    .orElse(null);
            if (approvalGoods == null) {
                throw new RuntimeException("未找到关联的订单商品");
            }
            // 检查审批数量是否大于申请数量
            if (approvalGoods.getApplyQuantity().compareTo(approvalGoodsCommand.getApprovalQuantity()) < 0) {
                throw new RuntimeException("审批数量不能大于申请数量");
            }
            approvalGoods.setApprovalQuantity(approvalGoodsCommand.getApprovalQuantity());
            // 查找对应的商品
            ShopGoodsEntity goods = goodsList.stream()
                    .filter(g -> g.getGoodsId().equals(approvalGoodsCommand.getGoodsId()))
                    .findFirst()
                    .orElse(null);
            if (goods == null) {
                throw new RuntimeException("未找到关联的商品");
            }
            // 检查商品库存是否足够
            if (goods.getStock().compareTo(approvalGoodsCommand.getApprovalQuantity()) < 0) {
                throw new RuntimeException("商品库存不足");
            }
            // 获取可用的格口
            List<CabinetCellEntity> cells;
            cells = cabinetCellService.selectByGoodsId(approvalGoodsCommand.getGoodsId());
            if (cells == null || cells.isEmpty()) {
                throw new RuntimeException("未找到关联的格口");
            }
            //格口库存按照从大到小的顺序，进行处理审批
            cells.sort(Comparator.comparingInt(CabinetCellEntity::getStock).reversed());
            // 处理每个格口
            int remainingQuantity = approvalGoodsCommand.getApprovalQuantity();
            ApprovalGoodsCellEntity addApprovalGoodsCellCommand;
            for (CabinetCellEntity cell : cells) {
                // 查找到对应的柜子
                SmartCabinetEntity smartCabinetEntity = smartCabinetService.getByCabinetId(cell.getCabinetId());
                if (smartCabinetEntity == null) {
                    throw new RuntimeException("未找到关联的柜子");
                }
                // 查找到对应的门店
                ShopEntity shop = shopService.getById(smartCabinetEntity.getShopId());
                addApprovalGoodsCellCommand = new ApprovalGoodsCellEntity();
                addApprovalGoodsCellCommand.initBaseEntity();
                addApprovalGoodsCellCommand.setApprovalId(command.getApprovalId());
                addApprovalGoodsCellCommand.setApprovalGoodsId(approvalGoodsCommand.getApprovalGoodsId());
                addApprovalGoodsCellCommand.setCabinetId(smartCabinetEntity.getCabinetId());
                addApprovalGoodsCellCommand.setCabinetName(smartCabinetEntity.getCabinetName());
                addApprovalGoodsCellCommand.setCellId(cell.getCellId());
                addApprovalGoodsCellCommand.setCellNo(cell.getCellNo());
                if (shop != null) {
                    addApprovalGoodsCellCommand.setShopId(shop.getShopId());
                    addApprovalGoodsCellCommand.setShopName(shop.getShopName());
                }
                addApprovalGoodsCellList.add(addApprovalGoodsCellCommand);
                // Same greedy split as the allocation step with the branches swapped: a cell below
                // the remaining need is emptied and the loop goes on; otherwise the cell covers
                // the rest and the loop stops.
                if (cell.getStock() < remainingQuantity) {
                    addApprovalGoodsCellCommand.setAllocateQuantity(cell.getStock());
                    remainingQuantity -= cell.getStock();
                    cell.setStock(0);
                    cabinetCellList.add(cell);
                } else {
                    addApprovalGoodsCellCommand.setAllocateQuantity(remainingQuantity);
                    cell.setStock(cell.getStock() - remainingQuantity);
                    remainingQuantity = 0;
                    cabinetCellList.add(cell);
                    break;
                }
            }

            if (remainingQuantity > 0) {
                throw new RuntimeException("商品" + goods.getGoodsName() + "在柜子中的库存不足");
            }
            // 更新库存
            goods.setStock(goods.getStock() - approvalGoodsCommand.getApprovalQuantity());
            // 不在循环中立即更新，先收集要更新的格口
        }
        //审批意见
        model.validateApprovalStatus();
        // The approval time is stamped here, which the allocation step does not do, and
        // consumeOutput receives the stored lines carrying their new approval quantities together
        // with the goods after deduction.
        model.setAuditImages(command.getAuditImages());
        model.setAuditRemark(command.getAuditRemark());
        model.setAuditUserid(command.getAuditUserid());
        model.setApprovalTime(new Date());
        // 调用耗用出库服务
        assetApplicationService.consumeOutput(model.getCorpid(), model.getApplyUserid(), model.getAuditUserid(), model, approvalGoodsList, goodsList);
        model.setStatus(2);
        model.updateById();

        // After the approval row, the goods, the touched cells, every stored line and then the new
        // allocation records are written, in that order.
        goodsList.forEach(Model::updateById);
        cabinetCellList.forEach(Model::updateById);
        approvalGoodsList.forEach(Model::updateById);
        approvalGoodsCellService.saveBatch(addApprovalGoodsCellList);
    }

    /**
     * 拒绝资产审批
     */
    public void rejectAssetApproval(UpdateReturnApprovalCommand command) {
        // The status is checked before any lookup. The approver is resolved in the command's corp
        // rather than the approval's, and it sets both the audit userid and the name.
        ReturnApprovalModel model = modelFactory.loadById(command.getApprovalId());
        model.validateApprovalStatus();
        if (StringUtils.isNotBlank(command.getUserid())) {
            QyUserEntity qyUserEntity = qyUserService.getUserByUserIdAndCorpid(command.getUserid(), command.getCorpid());
            if (null != qyUserEntity) {
                model.setAuditUserid(qyUserEntity.getUserid());
                model.setAuditName(qyUserEntity.getName());
            }
        }
        // When no approver was found and none was stored, a fixed userid string is filled in, and
        // a blank name becomes placeholder text. This leaves auditUserid non-null and auditName
        // non-blank for the reject step.
        if (model.getAuditUserid() == null) {
            model.setAuditUserid("woZ1ZrEgAAV9AEdRt1MGQxSg-KDJrDlA");
        }
        if (StringUtils.isBlank(model.getAuditName())) {
            model.setAuditName("用户信息为空");
        }
        // Status 3 marks rejection, as in rejectApproval. The row is saved only after
        // rejectConsumeOutput returns, so an exception there leaves the stored status as it was.
        model.setStatus(3);
        model.setAuditImages(command.getAuditImages());
        model.setAuditRemark(command.getAuditRemark());
        model.setApprovalTime(new Date());
        assetApplicationService.rejectConsumeOutput(model.getCorpid(), model.getAuditUserid(), model);
        model.updateById();
    }

    /**
     * 提交审批
     */
    public ReturnApprovalEntity submitApproval(AddReturnApprovalCommand command, ShopOrderGoodsEntity orderGoods) {
        // Goods, order and price are copied from the order-goods line; the approval is filed as
        // pending (1) with zero creator and updater ids before being inserted.
        command.setGoodsId(orderGoods.getGoodsId());
        command.setOrderId(orderGoods.getOrderId());
        command.setGoodsPrice(orderGoods.getTotalAmount());
        command.setStatus(1); // 1表示待审批
        command.setCreatorId(0L);
        command.setCreateTime(new Date());
        command.setUpdaterId(0L);
        command.setUpdateTime(new Date());
        command.setDeleted(false);
        ReturnApprovalModel returnApprovalModel = this.addApproval(command);
        // Wraps the passed entity rather than reloading it, so status 5 is saved for that line;
        // approveApproval later loads it again by id and sets 2 if the return is auto-approved.
        OrderGoodsModel orderGoodsModel = orderGoodsModelFactory.create(orderGoods);
        orderGoodsModel.setStatus(5);
        orderGoodsModel.updateById();

        //mode为柜格口发放的，直接审批通过
        if (orderGoods.getMode() != null && orderGoods.getMode().equals(3)) {
            // Mode 3 lines are always auto-approved for their full totalAmount. The command
            // carries an explicit audit name, so approveApproval uses that text and skips the
            // userid lookup.
            UpdateReturnApprovalCommand approveCommand = new UpdateReturnApprovalCommand();
            approveCommand.setCorpid(command.getCorpid());
            approveCommand.setApprovalId(returnApprovalModel.getApprovalId());
            approveCommand.setReturnAmount(orderGoods.getTotalAmount());
            approveCommand.setAuditName("自动审批");
            approveCommand.setAuditRemark("自动审批");
            // Exceptions from approveApproval, such as a failed refund, propagate out of
            // submitApproval and skip the notification below.
            this.approveApproval(approveCommand);
        } else {
            // 自动审批
            GoodsModel goodsModel = goodsModelFactory.loadById(orderGoods.getGoodsId());
            // Other lines are auto-approved only when the goods' autoApproval equals 1; any other
            // value leaves the approval pending. getAutoApproval is dereferenced, so it needs a
            // value.
            if (goodsModel.getAutoApproval().equals(1)) {
                UpdateReturnApprovalCommand approveCommand = new UpdateReturnApprovalCommand();
                approveCommand.setCorpid(command.getCorpid());
                approveCommand.setApprovalId(returnApprovalModel.getApprovalId());
                approveCommand.setReturnAmount(orderGoods.getTotalAmount());
                approveCommand.setAuditName("自动审批");
                approveCommand.setAuditRemark("自动审批");
                this.approveApproval(approveCommand);
            }
        }

        // 发微信消息通知，企业管理员审核
        try {
            // The admin notification is attempted for every submission that gets this far,
            // auto-approved ones included. Any failure, such as no auth record for the corp
            // leaving authCorpInfo null, is logged and swallowed.
            String appid = "QWTONG_YS_WXSHOP";
            List<QyAuthCorpInfoEntity> authCorpInfoList = authCorpInfoApplicationService.getByAppid(appid);
            QyAuthCorpInfoEntity authCorpInfo = authCorpInfoList.stream()
                    .filter(a -> command.getCorpid().equals(a.getCorpid()))
                    .findFirst()
                    .orElse(null);
            QyAccessTokenEntity accessToken = accessTokenApplicationService.getByAppid(appid, authCorpInfo.getCorpid());
            List<String> adminUserIds = qyUserService.selectAdminUserIds(command.getCorpid());
            // Admin userids are joined with | into one recipient string; party and tag recipients
            // are sent empty.
            String toUser = String.join("|", adminUserIds);
            String toparty = "";
            String totag = "";
            List<NewsArticle> articles = new ArrayList<>();
            NewsArticle article = new NewsArticle();
            article.setTitle("退货审核通知");
            article.setDescription("退还商品：" + orderGoods.getGoodsName());
            article.setPicurl(orderGoods.getCoverImg());
            article.setUrl("http://shop.example/shop-api/api/shop/qy/wechatAuth");
            articles.add(article);
            // agentid is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException and is swallowed by the catch below.
            QywxApiUtil.sendNewsMessage(accessToken.getAccessToken(), Integer.valueOf(authCorpInfo.getAgentid()), toUser, toparty, totag, articles);
        } catch (Exception e) {
            log.error("发送退货审核通知失败", e);
        }
        // Returns a fresh read of the approval row, so it reflects any auto-approval changes made
        // above rather than the state at insert.
        return returnApprovalModel.selectById();
    }

    /**
     * 获取审批详情页数据
     */
    public PageDTO<ReturnApprovalEntity> getApprovalWithGoodsInfo(SearchApiReturnApprovalQuery<ReturnApprovalEntity> query) {
        Page<ReturnApprovalEntity> page = approvalService.selectApprovalWithGoodsInfo(query);
        return new PageDTO<>(page.getRecords(), page.getTotal());
    }

    /**
     * 获取审批关联的商品列表
     */
    public List<ShopOrderGoodsEntity> getApprovalOrderGoods(Long approvalId) {
        return shopOrderGoodsService.selectOrderGoodsByApprovalId(approvalId);
    }

    /**
     * 获取审批关联的商品耗材格口
     */
    public List<ApprovalGoodsCellEntity> getApprovalGoodsCell(Long approvalId) {
        return approvalGoodsCellService.selectByApprovalId(approvalId);
    }

    /**
     * 获取审批详情
     */
    public ReturnApprovalDetailDTO getApprovalDetail(Long approvalId) {
        // Builds the detail from three reads: the approval row, its stored goods lines and its
        // cell allocation records; only a missing approval row throws.
        ReturnApprovalEntity approval = approvalService.getById(approvalId);
        if (approval == null) {
            throw new RuntimeException("未找到对应的审批记录");
        }
        ReturnApprovalDetailDTO detailDTO = new ReturnApprovalDetailDTO(approval);
        detailDTO.setGoodsList(approvalGoodsService.selectByApprovalId(approvalId));
        detailDTO.setApprovalGoodsCellList(approvalGoodsCellService.selectByApprovalId(approvalId));
        return detailDTO;
    }

    public PageDTO<ReturnApprovalAssetDTO> getApprovalAssetPage(SearchReturnApprovalAssetQuery<ReturnApprovalEntity> query) {
        // Goods lines for the whole page are fetched in one IN query on approval ids and then
        // grouped per DTO by approvalId. An empty page skips the query and returns an empty list
        // with the total.
        Page<ReturnApprovalEntity> page = approvalService.getApprovalAssetPage(query);
        List<ReturnApprovalAssetDTO> dtoList = page.getRecords().stream()
                .map(ReturnApprovalAssetDTO::new)
                .collect(Collectors.toList());
        if (!dtoList.isEmpty()) {
            QueryWrapper<ApprovalGoodsEntity> queryWrapper = new QueryWrapper<>();
            queryWrapper.in("approval_id", page.getRecords().stream()
                            .map(ReturnApprovalEntity::getApprovalId).collect(Collectors.toList()))
                    .eq("deleted", false);
            List<ApprovalGoodsEntity> approvalGoodsEntities = approvalGoodsService.list(queryWrapper);
            for (ReturnApprovalAssetDTO dto : dtoList) {
                List<ApprovalGoodsEntity> goodsList = approvalGoodsEntities.stream()
                        .filter(g -> g.getApprovalId().equals(dto.getApprovalId()))
                        .collect(Collectors.toList());
                dto.setGoodsList(goodsList);
            }
        }
        return new PageDTO<>(dtoList, page.getTotal());
    }

    /**
     * 拒绝审批
     */
    public void rejectApproval(UpdateReturnApprovalCommand command) {
        // Unlike rejectAssetApproval, only the audit name is resolved, no fallback userid or name
        // is filled in, and no asset step runs before saving status 3.
        ReturnApprovalModel model = modelFactory.loadById(command.getApprovalId());
        model.validateApprovalStatus();
        if (StringUtils.isNotBlank(command.getUserid())) {
            QyUserEntity qyUserEntity = qyUserService.getUserByUserIdAndCorpid(command.getUserid(), command.getCorpid());
            if (null != qyUserEntity) {
                model.setAuditName(qyUserEntity.getName());
            }
        }
        model.setStatus(3);
        model.setAuditImages(command.getAuditImages());
        model.setAuditRemark(command.getAuditRemark());
        model.setApprovalTime(new Date());
        model.updateById();
    }

    /**
     * Marks a one-time code as used. A row must match corp, approval type and code with codeCheck
     * 0, so a second call with the same code finds no row and throws.
     */
    public void checkCode(String corpid, Integer approvalType, String code) {
        QueryWrapper<ReturnApprovalEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("corpid", corpid)
                .eq("approval_type", approvalType)
                .eq("code", code)
                .eq("code_check", 0)
                .eq("deleted", false);
        ReturnApprovalEntity approval = approvalService.getOne(queryWrapper);
        if (approval == null) {
            throw new RuntimeException("无效的审批码");
        }
        approval.setCodeCheck(1);
        approval.updateById();
    }

    /**
     * 打开格口
     *
     * @param operationCommand 操作命令
     */
    public void openCabinet(Long approvalGoodsCellId, AddCabinetCellOperationCommand operationCommand) {
        // The allocation record, its cell, the cell's cabinet and its mainboard are checked in
        // that order; a missing allocation record throws RuntimeException, the others throw
        // ApiException.
        ApprovalGoodsCellEntity approvalGoodsCell = approvalGoodsCellService.getById(approvalGoodsCellId);
        if (approvalGoodsCell == null) {
            throw new RuntimeException("无效的审批商品格口关联");
        }
        ApprovalGoodsEntity approvalGoods = approvalGoodsService.getById(approvalGoodsCell.getApprovalGoodsId());
        CabinetCellEntity cabinetCellEntity = cabinetCellService.getById(approvalGoodsCell.getCellId());
        if (null == cabinetCellEntity) {
            throw new ApiException(ErrorCode.Client.COMMON_FORBIDDEN_TO_CALL, "格口不存在");
        }

        SmartCabinetEntity smartCabinet = smartCabinetService.getById(cabinetCellEntity.getCabinetId());
        if (null == smartCabinet) {
            throw new ApiException(ErrorCode.Client.COMMON_FORBIDDEN_TO_CALL, "柜子不存在");
        }

        CabinetMainboardEntity cabinetMainboard = cabinetMainboardService.getById(cabinetCellEntity.getMainboardId());
        if (null == cabinetMainboard) {
            throw new ApiException(ErrorCode.Client.COMMON_FORBIDDEN_TO_CALL, "主板不存在");
        }
        // The operation takes the cell and goods of the allocation record and starts as status 1;
        // a publish failure switches it to 2 before it is saved.
        operationCommand.setCellId(approvalGoodsCell.getCellId());
        operationCommand.setGoodsId(approvalGoods.getGoodsId());
        operationCommand.setGoodsName(approvalGoods.getGoodsName());
        operationCommand.setStatus(1);

        CabinetCellOperationModel cellOperationModel = cabinetCellOperationModelFactory.create();

        // 发mqtt指令
        String mqttData = "8A";
        // The payload is a hex string: a fixed prefix, then the mainboard's lockControlNo and the
        // cell's pinNo each as at least two uppercase hex digits, then a fixed suffix. For example
        // 10 formats as 0A and 3 as 03, and values above 255 widen their field.
        mqttData += String.format("%02X", cabinetMainboard.getLockControlNo());
        mqttData += String.format("%02X", cabinetCellEntity.getPinNo());
        mqttData += "11";
        // The finally block inserts the operation record whether publishing succeeded or failed,
        // so each attempt leaves a row. A publish error is rethrown as an ApiException only after
        // that record is written.
        try {
            mqttService.publish(mqttData, smartCabinet.getMqttServerId());
        } catch (Exception e) {
            log.error("mqtt publish error", e);
            operationCommand.setStatus(2);
            throw new ApiException(ErrorCode.Internal.INTERNAL_ERROR, "发送指令失败");
        } finally {

            operationCommand.setCreatorId(0L);
            operationCommand.setCreateTime(new Date());
            operationCommand.setUpdaterId(0L);
            operationCommand.setUpdateTime(new Date());
            operationCommand.setDeleted(false);
            cellOperationModel.loadAddCommand(operationCommand);
            cellOperationModel.insert();
        }
    }
}
