/*
 * Maps one row of ab98_user_tag, which is a named tag attached to one local user, together with
 * BaseEntity's audit and soft-delete columns.
 */
package com.elbetix.domain.ab98.tag.db;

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
 * 汇邦云用户标签表 实体类
 */
@Getter
@Setter
@TableName("ab98_user_tag")
@ApiModel(value = "Ab98UserTagEntity对象", description = "汇邦云用户标签表")
public class Ab98UserTagEntity extends BaseEntity<Ab98UserTagEntity> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("标签ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Refers to ab98_user.ab98_user_id. SearchAb98UserQuery keeps users that have a matching
     * non-deleted row here through an EXISTS subquery on this column and tag_name.
     */
    @ApiModelProperty("汇邦云用户ID")
    @TableField("ab98_user_id")
    private Long ab98UserId;

    @ApiModelProperty("标签名称")
    @TableField("tag_name")
    private String tagName;

    /**
     * Gives the active-record methods the auto-increment tag ID as the row key.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }

}
