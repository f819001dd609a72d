/*
 * Narrow mapping of the cabinet_cell table with six columns, returned by the per-cabinet cell list
 * query. Unlike CabinetCellEntity, it has no base class and no mainboard, pin, stock, price,
 * rental or goods fields, so those columns are ignored when rows map onto it.
 */
package com.elbetix.domain.cabinet.cell.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * 柜机格口信息表 实体类
 */
@Getter
@Setter
@TableName("cabinet_cell")
@ApiModel(value = "CabinetCellDO对象", description = "柜机格口信息表")
public class CabinetCellDO{

    /**
     * IdType.AUTO leaves the value to the database's auto-increment on insert.
     */
    @ApiModelProperty("格口唯一ID")
    @TableId(value = "cell_id", type = IdType.AUTO)
    private Long cellId;

    @ApiModelProperty("关联柜机ID")
    @TableField("cabinet_id")
    private Long cabinetId;

    @ApiModelProperty("格口号")
    @TableField("cell_no")
    private Integer cellNo;

    @ApiModelProperty("格口类型（1小格 2中格 3大格 4超大格）")
    @TableField("cell_type")
    private Integer cellType;

    @ApiModelProperty("使用状态（1空闲 2已占用）")
    @TableField("usage_status")
    private Integer usageStatus;

    @ApiModelProperty("可用状态（1正常 2故障）")
    @TableField("available_status")
    private Integer availableStatus;
    
}
