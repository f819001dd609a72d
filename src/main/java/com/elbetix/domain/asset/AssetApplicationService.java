/*
 * Sends approved consumable out-stock requests and their rejections to an external asset system as
 * JSON POSTs. consumeOutput turns the approved goods lines into priced detail rows, totals units
 * and amount, and posts them under the approval's external ID. rejectConsumeOutput posts only the
 * approval identifiers, auditor and remark. Both calls go through post, which reads the base URL
 * from ElbeTixConfig and turns any reply whose code is not 0 into an ApiException.
 */
package com.elbetix.domain.asset;

import cn.hutool.core.date.DateUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.elbetix.common.config.ElbeTixConfig;
import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.asset.api.request.ConsumeOutputRequest;
import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;
import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 资产（耗材）系统接口：耗材出库与驳回
 */
@Slf4j
@Service
public class AssetApplicationService {

    /**
     * 按审批通过的数量向资产系统提交耗材出库，单价取商品当前售价
     */
    public void consumeOutput(String corpid, String applyUserid, String auditUserid, ReturnApprovalEntity approval,
                              List<ApprovalGoodsEntity> approvalGoodsList, List<ShopGoodsEntity> goodsList) {
        List<ConsumeOutputRequest.ConsumeOutDetailParam> details = new ArrayList<>();
        int materialNum = 0;
        BigDecimal totalAmount = BigDecimal.ZERO;
        for (ApprovalGoodsEntity approvalGoods : approvalGoodsList) {
            // Lines with a null, zero or negative approved quantity are left out of both the
            // details and the totals.
            if (approvalGoods.getApprovalQuantity() == null || approvalGoods.getApprovalQuantity() <= 0) {
                continue;
            }
            // goodsList is scanned once per line, so cost grows with lines times goods. If two
            // goods share a goodsId, the first one wins.
            ShopGoodsEntity goods = goodsList.stream()
                    .filter(g -> Objects.equals(g.getGoodsId(), approvalGoods.getGoodsId()))
                    .findFirst()
                    .orElse(null);
            // The shop goods' current price is preferred. The price stored on the approval line is
            // used when the goods is missing or has no price, and the result is null only if both
            // are null.
            BigDecimal price = goods != null && goods.getPrice() != null ? goods.getPrice() : approvalGoods.getPrice();
            ConsumeOutputRequest.ConsumeOutDetailParam detail = new ConsumeOutputRequest.ConsumeOutDetailParam();
            detail.setConsumeId(approvalGoods.getExternalGoodsId());
            detail.setOutNum(approvalGoods.getApprovalQuantity());
            detail.setOutPrice(price);
            // Price times quantity, with no rounding: 2.50 times 4 gives 10.00. A null price
            // leaves the amount null.
            detail.setOutAmount(price == null ? null : price.multiply(BigDecimal.valueOf(approvalGoods.getApprovalQuantity())));
            details.add(detail);
            // Counts units rather than lines, so quantities 3 and 2 give 5.
            materialNum += approvalGoods.getApprovalQuantity();
            // Lines with a null amount are still sent and counted in materialNum but add nothing
            // here, so 10.00 plus such a line stays 10.00.
            totalAmount = detail.getOutAmount() == null ? totalAmount : totalAmount.add(detail.getOutAmount());
        }

        ConsumeOutputRequest request = new ConsumeOutputRequest();
        request.setCorpid(corpid);
        request.setConsumeOutId(approval.getExternalApprovalId());
        request.setOutUserid(applyUserid);
        // Hutool's today() gives the server's current date as yyyy-MM-dd text.
        request.setOutDate(DateUtil.today());
        request.setMaterialNum(materialNum);
        request.setTotalAmount(totalAmount);
        request.setApproveUserid(auditUserid);
        request.setRemark(approval.getAuditRemark());
        request.setConsumeOutDetailParams(details);
        // The request bean is serialised by its property names. Any exception from post means the
        // asset system did not accept the out-stock.
        post("/consumeOutput", JSONUtil.parseObj(request));
    }

    /**
     * 通知资产系统驳回耗材出库
     */
    public void rejectConsumeOutput(String corpid, String auditUserid, ReturnApprovalEntity approval) {
        JSONObject body = new JSONObject();
        body.set("corpid", corpid);
        body.set("consumeOutId", approval.getExternalApprovalId());
        body.set("approveUserid", auditUserid);
        body.set("remark", approval.getAuditRemark());
        post("/rejectConsumeOutput", body);
    }

    /**
     * Shared by both calls: it posts the JSON text, logs the raw reply, then checks code. A
     * missing code reads as null, which does not equal 0, so it throws as well.
     */
    private void post(String path, JSONObject body) {
        String response = HttpUtil.post(ElbeTixConfig.getAssetApiUrl() + path, body.toString());
        log.info("资产系统{}返回：{}", path, response);
        JSONObject result = JSONUtil.parseObj(response);
        if (!Objects.equals(result.getInt("code"), 0)) {
            // FAILED has no {0}, so ApiException appends this text after the FAILED message with a
            // full-width colon.
            throw new ApiException(ErrorCode.FAILED, "资产系统接口调用失败：" + result.getStr("msg"));
        }
    }
}
