package com.elbetix.domain.cabinet.mainboard.db;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 柜机主板信息表 服务类
 */
public interface CabinetMainboardService extends IService<CabinetMainboardEntity> {

}
