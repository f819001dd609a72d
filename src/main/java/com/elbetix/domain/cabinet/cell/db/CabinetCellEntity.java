/*
 * Full MyBatis-Plus mapping of the cabinet_cell table, used by CabinetCellMapper and
 * CabinetCellService for reads and writes. pkVal returns cellId, so the base class's record-level
 * operations act on that ID. The two order fields are marked exist = false: they are never written
 * and are filled only when a join query aliases columns as orderId and orderGoodsId.
 */
package com.elbetix.domain.cabinet.cell.db;

import com.elbetix.common.core.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * 柜机格口信息表 实体类
 */
@Getter
@Setter
@TableName("cabinet_cell")
@ApiModel(value = "CabinetCellEntity对象", description = "柜机格口信息表")
public class CabinetCellEntity extends BaseEntity<CabinetCellEntity> {

	private static final long serialVersionUID = 1L;

	@Override
    public Serializable pkVal() {
        return this.cellId;
    }

    @ApiModelProperty("格口唯一ID")
    @TableId(value = "cell_id", type = IdType.AUTO)
    private Long cellId;

    @ApiModelProperty("关联柜机ID")
    @TableField("cabinet_id")
    private Long cabinetId;

    @ApiModelProperty("关联主板ID")
    @TableField("mainboard_id")
    private Long mainboardId;

    @ApiModelProperty("格口号")
    @TableField("cell_no")
    private Integer cellNo;

    @ApiModelProperty("针脚序号")
    @TableField("pin_no")
    private Integer pinNo;

    /**
     * Set to 0 whenever the cell's goods binding is cleared.
     */
    @ApiModelProperty("库存数量")
    @TableField("stock")
    private Integer stock;

    @ApiModelProperty("格口租用价格")
    @TableField("cell_price")
    private BigDecimal cellPrice;

    /**
     * The list use case enriches a cell with latest-order details only when this equals 1.
     */
    @ApiModelProperty("是否已租用：0-未租用，1-已租用")
    @TableField("is_rented")
    private Integer isRented;

    @ApiModelProperty("格口类型（1小格 2中格 3大格 4超大格）")
    @TableField("cell_type")
    private Integer cellType;

    @ApiModelProperty("使用状态（1空闲 2已占用）")
    @TableField("usage_status")
    private Integer usageStatus;

    @ApiModelProperty("可用状态（1正常 2故障）")
    @TableField("available_status")
    private Integer availableStatus;

    /**
     * Set to null by clearGoodsIdAndFreeCell; rows where it is not null are what countLinkedRecord
     * counts.
     */
    @ApiModelProperty("关联商品ID")
    @TableField("goods_id")
    private Long goodsId;

    /**
     * Not a table column; filled by the rented-cells query through its orderId alias.
     */
    @ApiModelProperty("关联订单ID")
    @TableField(exist = false)
    private Long orderId;

    @ApiModelProperty("关联订单商品ID")
    @TableField(exist = false)
    private Long orderGoodsId;
    

}
