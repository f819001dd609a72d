/*
 * Carries one consumable stock-out order (header fields plus its item lines) as a data holder;
 * Lombok @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.elbetix.domain.asset.api.request;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

@Data
public class ConsumeOutputRequest {

    private String corpid;

    //耗材出库主键ID
    private Long consumeOutId;

    //出库人userid
    private String outUserid;

    // 出库日期
    private String outDate;

    // 耗材数量
    private Integer materialNum;

    // 金额
    private BigDecimal totalAmount;

    // 审批人
    private String approveUserid;

    // 备注
    private String remark;
    // 状态
    private String state;
    // 是否校验
    private String isVerify;

    /**
     * Each entry is one stock-out line; nothing here checks that the lines add up to materialNum
     * or totalAmount, or that outAmount equals outNum times outPrice.
     */
    private List<ConsumeOutDetailParam> consumeOutDetailParams;

    @Data
    public static class ConsumeOutDetailParam {
        //明细ID
        private Long consumeId;
        // 出库数量
        private Integer outNum;
        //出库单价
        private BigDecimal outPrice;
        //出库金额
        private BigDecimal outAmount;
    }
}
