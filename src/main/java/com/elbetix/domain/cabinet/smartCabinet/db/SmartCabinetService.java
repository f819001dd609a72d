/*
 * Service contract for smart cabinets: paged and unpaged searches through custom SQL, a full
 * listing, an id lookup, a count, and the join that lists consumables cabinets.
 */
package com.elbetix.domain.cabinet.smartCabinet.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 智能柜信息表 服务类
 */
public interface SmartCabinetService extends IService<SmartCabinetEntity> {

    /**
     * 查询条件的列带 sc. 前缀
     */
    Page<SmartCabinetEntity> getCabinetList(AbstractPageQuery<SmartCabinetEntity> query);

    /**
     * 不分页，查询条件的列带 sc. 前缀
     */
    List<SmartCabinetEntity> selectCabinetList(Wrapper<SmartCabinetEntity> wrapper);

    /**
     * Returns rows ordered by ascending cabinet id.
     */
    List<SmartCabinetEntity> selectAll();

    /**
     * Returns null for a null id instead of querying.
     */
    SmartCabinetEntity getByCabinetId(Long cabinetId);

    /**
     * Returns the row count as a Long.
     */
    Long countAllRecord();

    /**
     * 耗材柜：所属商店为耗材模式（4）的柜子
     */
    List<SmartCabinetDO> selectSmartCabinetDOList();
}
