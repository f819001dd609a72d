/*
 * Extends the return-approval entity with a list of goods entities. The constructor copies the
 * given entity's properties onto the new instance, and goodsList starts null until it is set
 * through its setter.
 */
package com.elbetix.domain.shop.approval.dto;

import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.beans.BeanUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class ReturnApprovalAssetDTO extends ReturnApprovalEntity {
    private List<ApprovalGoodsEntity> goodsList;

    // 构造函数
    public ReturnApprovalAssetDTO(ReturnApprovalEntity returnApproval) {
        if (returnApproval != null) {
            // 使用BeanUtils.copyProperties复制属性
            BeanUtils.copyProperties(returnApproval, this);
        }
    }
}
