/*
 * Shared audit and soft-delete columns for the table entities. Each entity extends this class with
 * its own type as T, so the inherited MyBatis-Plus active-record methods of Model work on that
 * entity.
 */
package com.elbetix.common.core.base;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 实体基类：创建者、创建时间、更新者、更新时间、逻辑删除
 */
@Getter
@Setter
public class BaseEntity<T extends Model<?>> extends Model<T> {

    @ApiModelProperty("创建者ID")
    @TableField("creator_id")
    private Long creatorId;

    @ApiModelProperty("创建时间")
    @TableField("create_time")
    private Date createTime;

    @ApiModelProperty("更新者ID")
    @TableField("updater_id")
    private Long updaterId;

    @ApiModelProperty("更新时间")
    @TableField("update_time")
    private Date updateTime;

    @ApiModelProperty("删除标志（0代表存在 1代表删除）")
    @TableField("deleted")
    @TableLogic
    private Boolean deleted;

    /**
     * Prepares a new row: both user IDs become 0 and both times come from one Date, so create and
     * update times start out identical.
     */
    public void initBaseEntity() {
        Date now = new Date();
        this.creatorId = 0L;
        this.createTime = now;
        this.updaterId = 0L;
        this.updateTime = now;
        this.deleted = false;
    }
}
