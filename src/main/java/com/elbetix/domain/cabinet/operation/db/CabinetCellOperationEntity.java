/*
 * Maps a cabinet_cell_operation row that records one command against a cabinet cell: the target
 * cell, the goods involved and the command's outcome. The search query, DTO and domain model in
 * this package all work on these columns and properties by name.
 */
package com.elbetix.domain.cabinet.operation.db;

import com.elbetix.common.core.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 货柜操作命令表 实体类
 */
@Getter
@Setter
@TableName("cabinet_cell_operation")
@ApiModel(value = "CabinetCellOperationEntity对象", description = "货柜操作命令表")
public class CabinetCellOperationEntity extends BaseEntity<CabinetCellOperationEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * The database generates this on insert, so it is null until the row is saved; pkVal returns
     * it for active-record lookups.
     */
    @ApiModelProperty("命令ID")
    @TableId(value = "operation_id", type = IdType.AUTO)
    private Long operationId;

    @ApiModelProperty("格口ID")
    @TableField("cell_id")
    private Long cellId;

    @ApiModelProperty("商品ID")
    @TableField("goods_id")
    private Long goodsId;

    @ApiModelProperty("商品名称")
    @TableField("goods_name")
    private String goodsName;

    /**
     * SearchCabinetCellOperationQuery filters this column by exact match, so callers pass the
     * numeric code, for example 2 for failed commands.
     */
    @ApiModelProperty("命令状态（1成功 2失败）")
    @TableField("status")
    private Integer status;

    @Override
    public Serializable pkVal() {
        return this.operationId;
    }
}
