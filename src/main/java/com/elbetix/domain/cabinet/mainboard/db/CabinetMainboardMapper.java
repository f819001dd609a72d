package com.elbetix.domain.cabinet.mainboard.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 柜机主板信息表 Mapper 接口
 */
public interface CabinetMainboardMapper extends BaseMapper<CabinetMainboardEntity> {

}
