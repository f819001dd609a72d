package com.elbetix.domain.cabinet.operation.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 货柜操作命令表 Mapper 接口
 */
public interface CabinetCellOperationMapper extends BaseMapper<CabinetCellOperationEntity> {

}
