/*
 * Maps one row of cabinet_mainboard, a mainboard linked to one cabinet through cabinetId, together
 * with BaseEntity's audit and soft-delete columns.
 */
package com.elbetix.domain.cabinet.mainboard.db;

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
 * 柜机主板信息表 实体类
 */
@Getter
@Setter
@TableName("cabinet_mainboard")
@ApiModel(value = "CabinetMainboardEntity对象", description = "柜机主板信息表")
public class CabinetMainboardEntity extends BaseEntity<CabinetMainboardEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so it is null until the insert.
     */
    @ApiModelProperty("主板唯一ID")
    @TableId(value = "mainboard_id", type = IdType.AUTO)
    private Long mainboardId;

    @ApiModelProperty("关联柜机ID")
    @TableField("cabinet_id")
    private Long cabinetId;

    @ApiModelProperty("锁控板序号")
    @TableField("lock_control_no")
    private Integer lockControlNo;

    /**
     * Gives the active-record methods of Model this mainboard's key.
     */
    @Override
    public Serializable pkVal() {
        return this.mainboardId;
    }
}
