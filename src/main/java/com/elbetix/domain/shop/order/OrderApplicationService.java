/*
 * Shop orders are created, paid, cancelled, listed and their bought items released from cabinet
 * cells here. Order creation inserts the order first, then prices and inserts each item against
 * its cabinet cell, then writes back the total. It then settles by payment type: a WeChat JSAPI
 * pre-create, a deduction from the user's balance guarded by a compare-and-set update, or an
 * approval record plus a notification to corporate admins. Opening a cell checks the order, item,
 * cell, cabinet and mainboard, publishes a hex MQTT command and records the attempt. Order lookups
 * return paid orders with their items and goods as three flat lists.
 */
package com.elbetix.domain.shop.order;

import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.ab98.user.db.Ab98UserEntity;
import com.elbetix.domain.ab98.user.db.Ab98UserService;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.db.CabinetCellService;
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
import com.elbetix.domain.shop.approval.model.ReturnApprovalModel;
import com.elbetix.domain.shop.approval.model.ReturnApprovalModelFactory;
import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;
import com.elbetix.domain.shop.goods.db.ShopGoodsService;
import com.elbetix.domain.shop.order.command.SubmitOrderCommand;
import com.elbetix.domain.shop.order.db.ShopOrderEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsService;
import com.elbetix.domain.shop.order.db.ShopOrderService;
import com.elbetix.domain.shop.order.db.TodayLatestOrderGoodsDTO;
import com.elbetix.domain.shop.order.db.dto.OrderWithGoodsDTO;
import com.elbetix.domain.shop.order.dto.CreateOrderResult;
import com.elbetix.domain.shop.order.dto.GetOrdersByOpenIdDTO;
import com.elbetix.domain.shop.order.dto.TopGoodsDTO;
import com.elbetix.domain.shop.order.model.OrderGoodsModel;
import com.elbetix.domain.shop.order.model.OrderGoodsModelFactory;
import com.elbetix.domain.shop.order.model.OrderModel;
import com.elbetix.domain.shop.order.model.OrderModelFactory;
import com.elbetix.domain.shop.order.query.SearchShopOrderExcelQuery;
import com.elbetix.domain.shop.order.query.SearchShopOrderQuery;
import com.elbetix.domain.shop.payment.PaymentApplicationService;
import com.elbetix.domain.shop.payment.dto.WxJsApiPreCreateRequest;
import com.elbetix.domain.shop.payment.dto.WxJsApiPreCreateResponse;
import com.elbetix.domain.shop.paymentOperationLog.PaymentOperationLogApplicationService;
import com.elbetix.domain.shop.paymentOperationLog.command.AddPaymentOperationLogCommand;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service whose collaborators are all constructor-injected final fields; it keeps no
 * mutable state, so every call works only on the rows it loads.
 */
@Service
public class OrderApplicationService {

  private static final Logger log = LoggerFactory.getLogger(OrderApplicationService.class);
  private final ShopOrderService orderService;
  private final ShopOrderGoodsService orderGoodsService;
  private final ShopGoodsService goodsService;
  private final OrderModelFactory orderModelFactory;
  private final OrderGoodsModelFactory orderGoodsModelFactory;
  private final PaymentApplicationService paymentApplicationService;
  private final CabinetCellService cabinetCellService;
  private final SmartCabinetService smartCabinetService;
  private final MqttService mqttService;
  private final QyUserService userService;
  private final CabinetCellOperationModelFactory cabinetCellOperationModelFactory;
  private final PaymentOperationLogApplicationService paymentOperationLogApplicationService;
  private final CabinetMainboardService cabinetMainboardService;
  private final ReturnApprovalModelFactory returnApprovalModelFactory;
  private final AuthCorpInfoApplicationService authCorpInfoApplicationService;
  private final AccessTokenApplicationService accessTokenApplicationService;

  /**
   * Has the same type as userService; the balance path uses userService, while approval
   * notifications and order lookups use this field.
   */
  private final QyUserService qyUserService;

  private final Ab98UserService ab98UserService;

  /**
   * Paging comes from the query; only the record list and total count are copied into the returned
   * PageDTO.
   */
  public PageDTO<OrderWithGoodsDTO> getOrderList(SearchShopOrderQuery<OrderWithGoodsDTO> query) {
    Page<OrderWithGoodsDTO> page = this.orderService.getOrderList(query);
    return new PageDTO<>(page.getRecords(), page.getTotal());
  }

  /**
   * Unpaged, so every row matching the query's conditions is loaded at once.
   */
  public List<ShopOrderEntity> list(SearchShopOrderExcelQuery<ShopOrderEntity> query) {
    return this.orderService.list(query.toQueryWrapper());
  }

  /**
   * Checks run in a fixed order and each failure throws before anything is sent or recorded: order
   * status 2, item present and owned by this order, item status 1 or 5, cell bound, then cell,
   * cabinet and mainboard rows present.
   */
  public void openOrderGoodsCabinet(Long orderId, Long orderGoodsId, AddCabinetCellOperationCommand operationCommand) {
    OrderModel orderModel = orderModelFactory.loadById(orderId);
    if (orderModel.getStatus() != 2) {
      throw new ApiException(ErrorCode.Client.COMMON_FORBIDDEN_TO_CALL, "订单状态不允许操作");
    }
    ShopOrderGoodsEntity goodsEntity = this.orderGoodsService.getById(orderGoodsId);
    // The ownership check stops a caller from pairing a valid order id with an item id from
    // another order.
    if (null == goodsEntity || !orderId.equals(goodsEntity.getOrderId())) {
      throw new ApiException(ErrorCode.Client.COMMON_FORBIDDEN_TO_CALL, "订单商品不存在");
    }
    if (!(goodsEntity.getStatus() == 1 || goodsEntity.getStatus() == 5)) {
      throw new ApiException(ErrorCode.Client.COMMON_FORBIDDEN_TO_CALL, "订单商品状态不允许操作");
    }
    if (goodsEntity.getCellId() == null) {
      throw new ApiException(ErrorCode.Client.COMMON_FORBIDDEN_TO_CALL, "订单商品未绑定柜子");
    }
    CabinetCellEntity cabinetCellEntity = this.cabinetCellService.getById(goodsEntity.getCellId());
    if (null == cabinetCellEntity) {
      throw new ApiException(ErrorCode.Client.COMMON_FORBIDDEN_TO_CALL, "格口不存在");
    }
    SmartCabinetEntity smartCabinet = this.smartCabinetService.getById(cabinetCellEntity.getCabinetId());
    if (null == smartCabinet) {
      throw new ApiException(ErrorCode.Client.COMMON_FORBIDDEN_TO_CALL, "柜子不存在");
    }
    CabinetMainboardEntity cabinetMainboard = this.cabinetMainboardService.getById(cabinetCellEntity.getMainboardId());
    if (null == cabinetMainboard) {
      throw new ApiException(ErrorCode.Client.COMMON_FORBIDDEN_TO_CALL, "主板不存在");
    }

    // The operation record is built from the stored item, not from caller input; status 1 is
    // replaced by 2 if the publish throws.
    operationCommand.setCellId(goodsEntity.getCellId());
    operationCommand.setGoodsId(goodsEntity.getGoodsId());
    operationCommand.setGoodsName(goodsEntity.getGoodsName());
    operationCommand.setStatus(1);

    // Created before publishing so the finally block can insert the record on both success and
    // failure.
    CabinetCellOperationModel cellOperationModel = cabinetCellOperationModelFactory.create();

    // 开锁指令：8A + 锁控板号 + 锁号 + 11
    String mqttData = "8A";
    // %02X writes an int as at least two uppercase hex digits, e.g. lock control no 3 and pin 10
    // give "8A030A11"; values above 255 produce more digits and lengthen the frame.
    mqttData += String.format("%02X", cabinetMainboard.getLockControlNo());
    mqttData += String.format("%02X", cabinetCellEntity.getPinNo());
    mqttData += "11";
    try {
      // Sent to the MQTT server configured on the cabinet that owns the cell.
      mqttService.publish(mqttData, smartCabinet.getMqttServerId());
    } catch (Exception e) {
      log.error("mqtt publish error", e);
      // The status is set before the throw so the finally block records the failed attempt as
      // status 2 while the ApiException still propagates.
      operationCommand.setStatus(2);

      throw new ApiException(ErrorCode.Internal.INTERNAL_ERROR, "发送指令失败");
    } finally {
      // Runs whether or not the publish succeeded, so each call that reaches the publish leaves
      // exactly one operation row.
      operationCommand.setCreatorId(0L);
      operationCommand.setCreateTime(new Date());
      operationCommand.setUpdaterId(0L);
      operationCommand.setUpdateTime(new Date());
      operationCommand.setDeleted(false);
      cellOperationModel.loadAddCommand(operationCommand);
      cellOperationModel.insert();
    }
  }

  /**
   * One transaction covers the order insert, item inserts, balance update and payment log, so an
   * exception thrown on any branch below takes back the order and its items.
   */
  @Transactional
  public CreateOrderResult createOrder(SubmitOrderCommand command) {
    List<ShopOrderGoodsEntity> goodsList = command.getGoodsList();

    // 1. 创建订单模型
    OrderModel orderModel = orderModelFactory.create();
    orderModel.setOpenid(command.getOpenid());
    orderModel.setCorpid(command.getCorpid());
    orderModel.setCreatorId(1L);
    orderModel.setCreateTime(new Date());
    orderModel.setUpdaterId(1L);
    orderModel.setUpdateTime(new Date());
    orderModel.setDeleted(false);
    orderModel.setStatus(1);
    // The order number is produced by the model itself, before the insert.
    orderModel.generateOrderNumber();

    // A placeholder until processOrderGoods sums the priced items and writes the real total.
    orderModel.setTotalAmount(BigDecimal.valueOf(0));
    orderModel.setPaymentMethod(command.getPaymentType());
    orderModel.setMobile(command.getMobile());
    orderModel.setIsInternal(command.getIsInternal());
    orderModel.setUserid(command.getQyUserid());

    orderModel.setName(command.getName());
    orderModel.setIsDeductStock(0);
    orderModel.setMode(command.getMode());

    // Inserted first so the generated order id exists when each item is linked to it.
    orderModel.insert();

    // 2. 处理订单商品
    goodsList.forEach(goods -> goods.setCorpid(command.getCorpid()));
    // Afterwards the order holds its total and bizOrderId, and each entity in goodsList carries
    // the saved item's values, including the id used by submitAssetApproval.
    processOrderGoods(orderModel, goodsList);

    // 3. 处理不同支付方式
    if (Objects.equals(command.getPaymentType(), "wechat")) {
      // 构建支付请求
      WxJsApiPreCreateRequest paymentRequest = buildPaymentRequest(orderModel);
      // This branch does not mark the order paid; it returns the pre-create response for the
      // client to complete payment.
      WxJsApiPreCreateResponse paymentResponse =
        paymentApplicationService.callJsApiPreCreate(paymentRequest);

      // The full command JSON is logged as params and the gateway response as the remark.
      AddPaymentOperationLogCommand paymentOperationLogCommand = new AddPaymentOperationLogCommand();
      paymentOperationLogCommand.setParams(JSONUtil.toJsonStr(command));
      paymentOperationLogCommand.setOperationType("callJsApiPreCreate");
      paymentOperationLogCommand.setStatus(1);
      paymentOperationLogCommand.setRemark(JSONUtil.toJsonStr(paymentResponse));
      paymentOperationLogCommand.initBaseEntity();
      this.paymentOperationLogApplicationService.addPaymentOperationLog(paymentOperationLogCommand);

      // The balance field is 0 because no balance was touched.
      return new CreateOrderResult(orderModel.getOrderId(), orderModel.getTotalAmount(),
        paymentResponse, BigDecimal.valueOf(0));

    } else if (Objects.equals(command.getPaymentType(), "balance")) {
      // 获取此用户信息
      QyUserEntity qyUser = userService.getUserByUserIdAndCorpid(command.getUserid(),
        command.getCorpid());
      // 判断余额是否充足
      if (qyUser.getBalance().compareTo(orderModel.getTotalAmount()) < 0) {
        throw new ApiException(ErrorCode.Client.COMMON_REQUEST_PARAMETERS_INVALID, "余额不足");
      }
      // 扣减余额
      BigDecimal balance = qyUser.getBalance();
      qyUser.setBalance(qyUser.getBalance().subtract(orderModel.getTotalAmount()));
      // 使用余额
      qyUser.setUseBalance(qyUser.getUseBalance().add(orderModel.getTotalAmount()));

      // 余额在读取后被并发的支付改动时不更新，订单随事务回滚
      if (!userService.update(qyUser, new UpdateWrapper<QyUserEntity>().eq("id", qyUser.getId()).eq("balance", balance))) {
        throw new ApiException(ErrorCode.FAILED);
      }

      // 支付成功
      BigDecimal amountInFen = orderModel.getTotalAmount()
        .multiply(new BigDecimal("100"))
        .setScale(0, RoundingMode.HALF_UP);
      // The trade id is "balance-" plus the order id, and DateUtil.formatDateTime gives
      // "yyyy-MM-dd HH:mm:ss".
      handlePaymentSuccess(orderModel.getOrderId(), Integer.valueOf(amountInFen.toPlainString()),
        "balance-" + orderModel.getOrderId(), DateUtil.formatDateTime(new Date()));
      // The returned balance is the user's remaining balance after the deduction.
      return new CreateOrderResult(orderModel.getOrderId(), orderModel.getTotalAmount(), null,
        qyUser.getBalance());

    } else if (Objects.equals(command.getPaymentType(), "approval")) {
      // 创建审批，修改订单商品状态
      this.submitAssetApproval(orderModel, goodsList, command);
      return new CreateOrderResult(orderModel.getOrderId(), orderModel.getTotalAmount(), null,
        BigDecimal.valueOf(0));
    } else {
      // Objects.equals makes a null payment type land here too, and the transaction removes the
      // order and items already inserted.
      throw new ApiException(ErrorCode.Client.COMMON_REQUEST_PARAMETERS_INVALID, "无效的支付类型");
    }

  }

  /**
   * One approval covers the whole order and is keyed on the first item's goods id, so an empty
   * item list fails at get(0) with IndexOutOfBoundsException.
   */
  private void submitAssetApproval(OrderModel orderModel, List<ShopOrderGoodsEntity> orderGoodsList, SubmitOrderCommand submitOrderCommand) {
    ShopOrderGoodsEntity firstOrderGoods = orderGoodsList.get(0);

    AddReturnApprovalCommand command = new AddReturnApprovalCommand();
    command.initBaseEntity();
    command.setCorpid(submitOrderCommand.getCorpid());
    command.setGoodsId(firstOrderGoods.getGoodsId());
    command.setOrderId(orderModel.getOrderId());
    // The applicant is the order's userid, which createOrder took from the command's qyUserid.
    command.setApplyUserid(orderModel.getUserid());
    command.setApplyRemark(submitOrderCommand.getApplyRemark());
    command.setApprovalType(1);
    command.setStatus(1);
    command.setCreatorId(0L);
    command.setCreateTime(new Date());
    command.setUpdaterId(0L);
    command.setUpdateTime(new Date());
    command.setDeleted(false);

    ReturnApprovalModel returnApprovalModel = returnApprovalModelFactory.create();
    returnApprovalModel.loadAddCommand(command);
    returnApprovalModel.insert();

    // Each item moves to status 5 and points at the approval; updateById relies on the ids copied
    // back in processOrderGoods.
    orderGoodsList.forEach(orderGoods -> {
      orderGoods.setStatus(5);
      orderGoods.setApprovalId(returnApprovalModel.getApprovalId());
      this.orderGoodsService.updateById(orderGoods);
    });

    // Everything from here is best effort: any failure is logged and swallowed, so the approval
    // and item updates stay in the transaction.
    try {
      // 发送审批通知
      String appid = "QWTONG_YS_WXSHOP";

      List<QyAuthCorpInfoEntity> authCorpInfoList = this.authCorpInfoApplicationService.getByAppid(appid);

      // Picks the authorisation record for the command's corp id; it is null if none matches.
      QyAuthCorpInfoEntity authCorpInfo = authCorpInfoList.stream().filter(item -> command.getCorpid().equals(item.getCorpid())).findFirst().orElse(null);

      QyAccessTokenEntity accessToken = this.accessTokenApplicationService.getByAppid(appid, authCorpInfo.getCorpid());

      List<String> adminUserIds = this.qyUserService.selectAdminUserIds(submitOrderCommand.getCorpid());
      // Admin ids are joined with "|" as the recipient list, e.g. ["a","b"] becomes "a|b", and an
      // empty list gives "".
      String toUser = String.join("|", adminUserIds);

      String toparty = "";
      String totag = "";

      List<NewsArticle> articles = new ArrayList<>();
      NewsArticle article = new NewsArticle();
      article.setTitle("耗材领用申请通知");
      article.setDescription("领用商品：" + firstOrderGoods.getGoodsName());

      // The count is the number of item rows, not the summed quantity, e.g. three rows give
      // "...等3件商品".
      if (orderGoodsList.size() > 1) {
        article.setDescription(submitOrderCommand.getName() + " 申请领用" + firstOrderGoods.getGoodsName() + "等" + orderGoodsList.size() + "件商品");
      } else {
        article.setDescription(submitOrderCommand.getName() + " 申请领用" + firstOrderGoods.getGoodsName());
      }
      article.setPicurl(firstOrderGoods.getCoverImg());
      article.setUrl("http://wxshop.example/shop-api/api/shop/qy/wechatAuth");
      articles.add(article);
      // The agent id is stored as a string and parsed to Integer for the send call.
      QywxApiUtil.sendNewsMessage(accessToken.getAccessToken(), Integer.valueOf(authCorpInfo.getAgentid()), toUser, toparty, totag, articles);
    } catch (Exception e) {
      log.error("发送退货审核通知失败", e);
    }

  }

  /**
   * Reads the total and bizOrderId, so it must run after processOrderGoods has written them.
   */
  private WxJsApiPreCreateRequest buildPaymentRequest(OrderModel orderModel) {
    WxJsApiPreCreateRequest request = new WxJsApiPreCreateRequest();
    // 设置请求参数
    request.setIp("203.0.113.10");
    request.setOpenid(orderModel.getOpenid());
    request.setBiz_order_id(orderModel.getBizOrderId());
    // 支付金额（分）
    BigDecimal amountInFen = orderModel.getTotalAmount()
      .multiply(new BigDecimal("100"))
    .setScale(0, RoundingMode.HALF_UP);
    request.setPay_amount(amountInFen.toPlainString());
    request.setTitle("商品订单支付");
    request.setNotify_url("http://wxshop.example/shop-api/api/payment/callback");
    request.setBiz_id("wxshop");
    request.setUcid(orderModel.getUcid());
    request.setExtra("");
    return request;
  }

  /**
   * For each item: build a model from the entity, link it to the order, look up its cell, price
   * it, insert it and add its total to the sum.
   */
  private void processOrderGoods(OrderModel orderModel,
    List<ShopOrderGoodsEntity> orderGoodsList) {
    BigDecimal totalAmount = BigDecimal.ZERO;

    for (ShopOrderGoodsEntity goods : orderGoodsList) {
      // 1. 创建订单商品模型并设置订单关联信息
      OrderGoodsModel goodsModel = orderGoodsModelFactory.create(goods);

      goodsModel.setOrderId(orderModel.getOrderId());
      goodsModel.setCreatorId(1L);
      goodsModel.setCreateTime(new Date());
      goodsModel.setUpdaterId(1L);
      goodsModel.setUpdateTime(new Date());
      goodsModel.setDeleted(false);

      // 2. 查询商品所在格口
      CabinetCellEntity cabinetCellEntity = this.cabinetCellService.getById(goodsModel.getCellId());

      // 3. 设置商品价格和金额
      if (orderModel.getMode() != null && orderModel.getMode().equals(3)) {
        if (cabinetCellEntity == null) {
          throw new ApiException(ErrorCode.FAILED, "格口不存在");
        }
        goodsModel.setPrice(cabinetCellEntity.getCellPrice());
        goodsModel.setTotalAmount(goodsModel.getPrice());
      } else {
        // Other modes compute the total on the model and validate the quantity, then require
        // enough stock in the cell: stock 2 against quantity 3 fails. Stock is only checked here,
        // not reduced.
        goodsModel.calculateTotal();
        goodsModel.validateQuantity();

        // 验证库存是否足够
        if (cabinetCellEntity == null || cabinetCellEntity.getStock() < goodsModel.getQuantity()) {
          throw new ApiException(ErrorCode.FAILED, "柜子库存不足");
        }
      }

      // 4. 保存订单商品
      goodsModel.insert();
      // Copies the saved model back into the caller's entity so goodsList carries generated ids
      // and prices.
      BeanUtils.copyProperties(goodsModel, goods);
      totalAmount = totalAmount.add(goodsModel.getTotalAmount());
    }

    // 更新订单总金额
    orderModel.setBizOrderId("wxshop-" + orderModel.getOrderId()+ "-" + new Date().getTime());
    orderModel.setTotalAmount(totalAmount);
    // A single update writes both the summed total and the bizOrderId.
    orderModel.updateById();
  }

  /**
   * The model's transition check for target status 5 runs before any stock or status change, and
   * the restore and status update share one transaction.
   */
  @Transactional
  public void cancelOrder(Long orderId) {
    OrderModel orderModel = orderModelFactory.loadById(orderId);
    // 验证订单状态
    orderModel.validateStatusTransition(5);

    // 查询订单商品
    List<ShopOrderGoodsEntity> goodsList = this.orderGoodsService
      .lambdaQuery()
      .eq(ShopOrderGoodsEntity::getOrderId, orderId)
      .list();

    // 恢复库存
    goodsList.forEach(goods -> restoreGoodsStock(goods.getGoodsId(), goods.getQuantity()));

    // 更新订单状态
    orderModel.setStatus(5);
    orderModel.updateById();
  }

  /**
   * A goods row that no longer exists is skipped; otherwise the stock is read, incremented and
   * written back.
   */
  private void restoreGoodsStock(Long goodsId, Integer quantity) {
    ShopGoodsEntity goods = this.goodsService.getById(goodsId);
    if (goods != null) {
      goods.setStock(goods.getStock() + quantity);
      this.goodsService.updateById(goods);
    }
  }

  /**
   * Not transactional: each order is loaded and deleted in turn, so a failure partway leaves
   * earlier deletions in place.
   */
  public void deleteOrders(BulkOperationCommand<Long> command) {

    for (Long orderId : command.getIds()) {
      OrderModel model = this.orderModelFactory.loadById(orderId);
      model.deleteById();
    }
  }

  /**
   * Amount is in fen; the balance branch of createOrder calls this directly, and the model applies
   * the payment to the order.
   */
  public void handlePaymentSuccess(Long orderId, Integer amount, String tradeId, String tradePayTime) {
    OrderModel orderModel = this.orderModelFactory.loadById(orderId);

    orderModel.handlePaymentSuccess(amount, tradeId, tradePayTime);
  }

  /**
   * Prints %02X output for sample ints: 0 "00", 15 "0F", 22 "16", 255 "FF", 256 "100", -1
   * "FFFFFFFF".
   */
  public static void main(String[] args) {
    int[] testCases = new int[] {0, 15, 22, 255, 256, -1};

    for (int num : testCases) {
      // 使用String.format进行格式化
      String hex = String.format("%02X", num);
      System.out.println(num + " → " + hex);
    }
  }

  /**
   * Three queries in sequence: paid orders matching any of the user's identities, then their items
   * filtered by return state, then the goods those items reference.
   */
  public GetOrdersByOpenIdDTO getOrdersByOpenId(String openid, String corpid, Integer hasReturn) {
    Ab98UserEntity ab98User = this.ab98UserService.getByOpenid(openid);

    // 构建订单查询条件
    QueryWrapper<ShopOrderEntity> orderQueryWrapper = new QueryWrapper<>();
    // and(...) puts the ORs in parentheses, so the query becomes (openid = ? OR userid = ? OR
    // userid = ?) AND pay_status = 2; ungrouped, pay_status would bind only to the last OR.
    orderQueryWrapper.and(wrapper -> {
      wrapper.eq("openid", openid);
      if (ab98User != null) {
        wrapper.or().eq("userid", ab98User.getUserid());

        if (StringUtils.isNotBlank(corpid)) {
          QyUserEntity qyUser = this.qyUserService.getUserByAb98UserId(ab98User.getAb98UserId(), corpid);
          if (qyUser != null) {
            wrapper.or().eq("userid", qyUser.getUserid());
          }
        }
      }
    });
    // Only orders with pay_status 2 are returned.
    orderQueryWrapper.eq("pay_status", 2);
    List<ShopOrderEntity> orderList = this.orderService.list(orderQueryWrapper);

    // 查询订单商品
    QueryWrapper<ShopOrderGoodsEntity> orderGoodsQueryWrapper = new QueryWrapper<>();
    // This wrapper is built even for an empty order list, but the item query is skipped below when
    // there are no orders.
    orderGoodsQueryWrapper.in("order_id", orderList.stream().map(ShopOrderEntity::getOrderId).collect(Collectors.toList()));
    // hasReturn 1 keeps items with status 2, hasReturn 0 keeps all other statuses, and null or any
    // other value keeps every item.
    if (Integer.valueOf(1).equals(hasReturn)) {
      // 已退货
      orderGoodsQueryWrapper.eq("status", 2);
    } else if (Integer.valueOf(0).equals(hasReturn)) {
      // 待退货
      orderGoodsQueryWrapper.ne("status", 2);
    }

    List<ShopOrderGoodsEntity> orderGoods = orderList.isEmpty() ? new ArrayList<>() : this.orderGoodsService.list(orderGoodsQueryWrapper);
    // Orders left with no matching items are dropped, e.g. with hasReturn 1 an order with no
    // status-2 item disappears.
    Set<Long> orderIds = orderGoods.stream().map(ShopOrderGoodsEntity::getOrderId).collect(Collectors.toSet());
    // 过滤掉没有商品的订单
    orderList = orderList.stream().filter(order -> orderIds.contains(order.getOrderId())).collect(Collectors.toList());

    List<ShopGoodsEntity> goods = new ArrayList<>();
    // 只有当有订单商品时才查询商品
    if (!orderIds.isEmpty()) {
      QueryWrapper<ShopGoodsEntity> goodsQueryWrapper = new QueryWrapper<>();
      // Goods ids may repeat across items; the IN clause returns each goods row once, and deleted
      // goods are simply absent.
      goodsQueryWrapper.in("goods_id", orderGoods.stream().map(ShopOrderGoodsEntity::getGoodsId).collect(Collectors.toList()));
      goods = this.goodsService.list(goodsQueryWrapper);
    }

    // Three flat lists that the caller joins by order id and goods id.
    return new GetOrdersByOpenIdDTO(orderList, orderGoods, goods);
  }
  
  /**
   * 根据企业微信用户ID获取订单列表
   * 
   * @param qyUserId 企业微信用户ID
   * @param hasReturn 退货状态：0-待退货，1-已退货
   * @return 订单信息
   */
  public GetOrdersByOpenIdDTO getOrdersByQyUserId(Long qyUserId, Integer hasReturn) {
    // 参数校验
    if (qyUserId == null) {
      // A null id is rejected before any lookup.
      throw new ApiException(ErrorCode.Client.COMMON_REQUEST_PARAMETERS_INVALID, "qyUserId不能为空");
    }
    
    // 获取企业微信用户信息
    QyUserEntity qyUser = this.qyUserService.getById(qyUserId);
    if (qyUser == null) {
      // An unknown id fails as not found rather than returning an empty result.
      throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, qyUserId, "企业微信用户");
    }
    
    // 构建订单查询条件
    QueryWrapper<ShopOrderEntity> orderQueryWrapper = new QueryWrapper<>();
    // Same grouping as getOrdersByOpenId, built from the corporate user's userid plus the linked
    // user's userid and openid when that user exists.
    orderQueryWrapper.and(wrapper -> {
      wrapper.eq("userid", qyUser.getUserid());
      
      // 查询对应的AB98用户
      if (qyUser.getAb98UserId() != null) {
        // This lookup runs while the wrapper is being built, before the order query executes.
        Ab98UserEntity ab98User = this.ab98UserService.getById(qyUser.getAb98UserId());
        if (ab98User != null) {
          wrapper.or().eq("userid", ab98User.getUserid());
          
          // A blank openid is left out so it cannot match orders with an empty openid.
          if (StringUtils.isNotBlank(ab98User.getOpenid())) {
            wrapper.or().eq("openid", ab98User.getOpenid());
          }
        }
      }
    });
    orderQueryWrapper.eq("pay_status", 2);
    
    List<ShopOrderEntity> orderList = this.orderService.list(orderQueryWrapper);
    
    // 构建订单商品查询条件
    QueryWrapper<ShopOrderGoodsEntity> orderGoodsQueryWrapper = new QueryWrapper<>();
    orderGoodsQueryWrapper.in("order_id", orderList.stream().map(ShopOrderEntity::getOrderId).collect(Collectors.toList()));
    
    if (Integer.valueOf(1).equals(hasReturn)) {
      // 已退货
      orderGoodsQueryWrapper.eq("status", 2);
    } else if (Integer.valueOf(0).equals(hasReturn)) {
      // 待退货
      orderGoodsQueryWrapper.ne("status", 2);
    }
    
    // No orders means no item query, an empty id set, and no goods query.
    List<ShopOrderGoodsEntity> orderGoods = orderList.isEmpty() ? new ArrayList<>() : this.orderGoodsService.list(orderGoodsQueryWrapper);
    Set<Long> orderIds = orderGoods.stream().map(ShopOrderGoodsEntity::getOrderId).collect(Collectors.toSet());
    
    // 过滤掉没有商品的订单
    orderList = orderList.stream().filter(order -> orderIds.contains(order.getOrderId())).collect(Collectors.toList());
    
    // 构建商品信息查询条件
    List<ShopGoodsEntity> goods = new ArrayList<>();
    
    // 只有当有订单商品时才查询商品
    if (!orderIds.isEmpty()) {
      QueryWrapper<ShopGoodsEntity> goodsQueryWrapper = new QueryWrapper<>();
      goodsQueryWrapper.in("goods_id", orderGoods.stream().map(ShopOrderGoodsEntity::getGoodsId).collect(Collectors.toList()));
      goods = this.goodsService.list(goodsQueryWrapper);
    }
    
    return new GetOrdersByOpenIdDTO(orderList, orderGoods, goods);
  }

  /**
   * Returns one item row for the pair; how duplicates are handled is decided by the goods service.
   */
  public ShopOrderGoodsEntity getOrderGoodsByOrderIdAndGoodsId(Long orderId, Long goodsId) {
    return this.orderGoodsService.getByOrderIdAndGoodsId(orderId, goodsId);
  }

  public ShopOrderGoodsEntity getOrderGoodsById(Long orderGoodsId) {
    return this.orderGoodsService.getById(orderGoodsId);
  }

  public OrderModel loadById(Long orderId) {
    return this.orderModelFactory.loadById(orderId);
  }

  public Long countAllRecord() {
    return this.orderService.countAllRecord();
  }

  public List<TopGoodsDTO> selectTopGoodsByOccurrence() {
    return this.orderGoodsService.selectTopGoodsByOccurrence();
  }

  public List<TodayLatestOrderGoodsDTO> selectTodayLatestOrderGoods() {
    return this.orderGoodsService.selectTodayLatestOrderGoods();
  }

  public BigDecimal sumTotalAmount() {
    return this.orderService.sumTotalAmount();
  }

  /**
   * Delegates to the item service's query for items not yet returned in the given corp.
   */
  public List<ShopOrderGoodsEntity> selectUnReturnOrderGoods(String corpid) {
    return this.orderGoodsService.selectUnReturnOrderGoods(corpid);
  }

  /**
   * Constructor injection for all eighteen collaborators; the same QyUserService type fills both
   * userService and qyUserService.
   */
  public OrderApplicationService(ShopOrderService orderService, ShopOrderGoodsService orderGoodsService,
    ShopGoodsService goodsService, OrderModelFactory orderModelFactory,
    OrderGoodsModelFactory orderGoodsModelFactory, PaymentApplicationService paymentApplicationService,
    CabinetCellService cabinetCellService, SmartCabinetService smartCabinetService, MqttService mqttService,
    QyUserService userService, CabinetCellOperationModelFactory cabinetCellOperationModelFactory,
    PaymentOperationLogApplicationService paymentOperationLogApplicationService,
    CabinetMainboardService cabinetMainboardService, ReturnApprovalModelFactory returnApprovalModelFactory,
    AuthCorpInfoApplicationService authCorpInfoApplicationService,
    AccessTokenApplicationService accessTokenApplicationService, QyUserService qyUserService,
    Ab98UserService ab98UserService) {
    this.orderService = orderService;
    this.orderGoodsService = orderGoodsService;
    this.goodsService = goodsService;
    this.orderModelFactory = orderModelFactory;
    this.orderGoodsModelFactory = orderGoodsModelFactory;
    this.paymentApplicationService = paymentApplicationService;
    this.cabinetCellService = cabinetCellService;
    this.smartCabinetService = smartCabinetService;
    this.mqttService = mqttService;
    this.userService = userService;
    this.cabinetCellOperationModelFactory = cabinetCellOperationModelFactory;
    this.paymentOperationLogApplicationService = paymentOperationLogApplicationService;
    this.cabinetMainboardService = cabinetMainboardService;
    this.returnApprovalModelFactory = returnApprovalModelFactory;
    this.authCorpInfoApplicationService = authCorpInfoApplicationService;
    this.accessTokenApplicationService = accessTokenApplicationService;
    this.qyUserService = qyUserService;
    this.ab98UserService = ab98UserService;
  }
}
