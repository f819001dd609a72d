/*
 * Response view of a cell operation, filled by copying properties with matching names from the
 * entity.
 */
package com.elbetix.domain.cabinet.operation.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationEntity;

import java.util.Date;

import lombok.Data;

@Data
public class CabinetCellOperationDTO {

    private Long operationId;

    private Long cellId;

    private Long goodsId;

    private String goodsName;

    private Integer status;

    /**
     * Filled only if the entity exposes a createTime property, because the copy matches by
     * property name.
     */
    private Date createTime;

    public CabinetCellOperationDTO(CabinetCellOperationEntity entity) {
        // A null entity leaves every field null instead of failing.
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }
}
