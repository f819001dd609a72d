/*
 * Persistence mapping for return_approval. Each approval ties to an order, an order goods line and
 * a goods item, and carries quantities, amounts, images, remarks and a numeric status. Two extra
 * fields exist only for joined reads: ReturnApprovalMapper.selectApprovalWithGoodsInfo fills them.
 */
package com.elbetix.domain.shop.approval.db;

import com.elbetix.common.core.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 商品归还审批表 实体类
 */
@Getter
@Setter
@TableName("return_approval")
@ApiModel(value = "ReturnApprovalEntity对象", description = "商品归还审批表")
public class ReturnApprovalEntity extends BaseEntity<ReturnApprovalEntity> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("审批编号")
    @TableId(value = "approval_id", type = IdType.AUTO)
    private Long approvalId;

    @ApiModelProperty("关联订单ID")
    @TableField("order_id")
    private Long orderId;

    @ApiModelProperty("关联商品ID")
    @TableField("goods_id")
    private Long goodsId;

    @ApiModelProperty("关联订单商品ID")
    @TableField("order_goods_id")
    private Long orderGoodsId;

    @ApiModelProperty("外部归属类型的商品ID")
    @TableField("external_goods_id")
    private Long externalGoodsId;

    @ApiModelProperty("外部归属类型的审批ID")
    @TableField("external_approval_id")
    private Long externalApprovalId;

    @ApiModelProperty("审批码")
    @TableField("code")
    private String code;

    /**
     * A 0 or 1 flag stored as an Integer, according to the description.
     */
    @ApiModelProperty("审批码是否已核销（0否 1是）")
    @TableField("code_check")
    private Integer codeCheck;

    @ApiModelProperty("企业微信id")
    @TableField("corpid")
    private String corpid;

    @ApiModelProperty("申请人企业UserID")
    @TableField("apply_userid")
    private String applyUserid;

    @ApiModelProperty("申请人")
    @TableField("apply_user_name")
    private String applyUserName;

    @ApiModelProperty("审批人企业UserID")
    @TableField("audit_userid")
    private String auditUserid;

    @ApiModelProperty("申请数量")
    @TableField("apply_quantity")
    private Integer applyQuantity;

    @ApiModelProperty("审批类型")
    @TableField("approval_type")
    private Integer approvalType;

    @ApiModelProperty("申请说明")
    @TableField("apply_remark")
    private String applyRemark;

    @ApiModelProperty("归还数量")
    @TableField("return_quantity")
    private Integer returnQuantity;

    /**
     * BigDecimal keeps the unit price exact; no code in this class derives returnAmount from it.
     */
    @ApiModelProperty("商品单价")
    @TableField("goods_price")
    private BigDecimal goodsPrice;

    @ApiModelProperty("退还金额")
    @TableField("return_amount")
    private BigDecimal returnAmount;

    @ApiModelProperty("归还图片")
    @TableField("return_images")
    private String returnImages;

    @ApiModelProperty("审核图片")
    @TableField("audit_images")
    private String auditImages;

    @ApiModelProperty("归还说明")
    @TableField("return_remark")
    private String returnRemark;

    @ApiModelProperty("审核说明")
    @TableField("audit_remark")
    private String auditRemark;

    @ApiModelProperty("审批人")
    @TableField("audit_name")
    private String auditName;

    /**
     * The status is an Integer code, so the values listed in the description are compared as
     * numbers.
     */
    @ApiModelProperty("审批状态(1待审核 2已通过 3已驳回 4开柜中)")
    @TableField("status")
    private Integer status;

    @ApiModelProperty("审批时间")
    @TableField("approval_time")
    private Date approvalTime;

    /**
     * With exist = false, the field stays out of inserts, updates and generated selects. Only
     * selectApprovalWithGoodsInfo fills it, through its extra sog.goods_name column; otherwise it
     * is null.
     */
    @ApiModelProperty("商品名称（关联订单商品）")
    @TableField(exist = false)
    private String goodsName;

    /**
     * Filled only by selectApprovalWithGoodsInfo through sog.cover_img; it is never written back
     * to return_approval.
     */
    @ApiModelProperty("封面图URL（关联订单商品）")
    @TableField(exist = false)
    private String coverImg;

    @Override
    public Serializable pkVal() {
        return this.approvalId;
    }

}
