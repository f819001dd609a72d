/*
 * Maps a smart_cabinet row: its identity and type, a link to a main cabinet, lock control and
 * location numbers, layout template, the MQTT server it uses, its owning shop, ownership type, run
 * mode and balance-payment switch. The add and update commands extend this class. SmartCabinetDTO
 * copies from it by property name, and SmartCabinetMapper selects these columns through the sc
 * alias.
 */
package com.elbetix.domain.cabinet.smartCabinet.db;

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
 * 智能柜信息表 实体类
 */
@Getter
@Setter
@TableName("smart_cabinet")
@ApiModel(value = "SmartCabinetEntity对象", description = "智能柜信息表")
public class SmartCabinetEntity extends BaseEntity<SmartCabinetEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * The database generates this on insert, so it is null until the row is saved; pkVal returns
     * it for active-record calls.
     */
    @ApiModelProperty("柜机唯一ID")
    @TableId(value = "cabinet_id", type = IdType.AUTO)
    private Long cabinetId;

    @ApiModelProperty("柜机名称")
    @TableField("cabinet_name")
    private String cabinetName;

    @ApiModelProperty("柜机类型")
    @TableField("cabinet_type")
    private Integer cabinetType;

    /**
     * Holds another cabinet's cabinetId; SmartCabinetDTO has a separate mainCabinetName field for
     * display, which the DTO constructor does not fill.
     */
    @ApiModelProperty("关联主柜ID")
    @TableField("main_cabinet")
    private Long mainCabinet;

    @ApiModelProperty("锁控柜号")
    @TableField("lock_control_no")
    private Integer lockControlNo;

    @ApiModelProperty("柜机位置")
    @TableField("location")
    private Integer location;

    @ApiModelProperty("柜机模板编号")
    @TableField("template_no")
    private String templateNo;

    /**
     * Has the same name as mqtt_server's key column and selects which MQTT server record applies
     * to this cabinet.
     */
    @ApiModelProperty("MQTT服务器ID")
    @TableField("mqtt_server_id")
    private Long mqttServerId;

    /**
     * selectSmartCabinetDOList inner-joins on this column, so a cabinet whose shop_id has no shop
     * row is left out of that list.
     */
    @ApiModelProperty("商店ID")
    @TableField("shop_id")
    private Long shopId;

    @ApiModelProperty("归属类型（0-借还柜 1-固资通）")
    @TableField("belong_type")
    private Integer belongType;

    /**
     * This is the cabinet's own mode; the consumables listing in SmartCabinetServiceImpl filters
     * on the shop's mode column instead.
     */
    @ApiModelProperty("运行模式（0-支付模式 1-审批模式 2-借还模式 3-会员模式 4-耗材模式）")
    @TableField("mode")
    private Integer mode;

    @ApiModelProperty("借呗支付（1-正常使用 0-禁止使用）")
    @TableField("balance_enable")
    private Integer balanceEnable;

    @Override
    public Serializable pkVal() {
        return this.cabinetId;
    }
}
