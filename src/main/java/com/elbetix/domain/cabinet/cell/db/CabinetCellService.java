/*
 * Service contract for cabinet cells. It combines IService's generic CRUD with the custom queries
 * that CabinetCellMapper exposes, taking page-query objects, IDs or filter values instead of raw
 * wrappers.
 */
package com.elbetix.domain.cabinet.cell.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellLatestOrderDTO;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellWithOrderCountDTO;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 柜机格口信息表 服务类-接口
 * </p>

 */
public interface CabinetCellService extends IService<CabinetCellEntity> {

    Page<CabinetCellEntity> getCellList(AbstractPageQuery<CabinetCellEntity> query);

    List<CabinetCellEntity> selectAll();

    List<CabinetCellEntity> selectByGoodsId(Long goodsId);

    void clearGoodsIdAndFreeCell(Long cellId);

    /**
     * Returns cells with order counts; the list use case relies on its total and records.
     */
    Page<CabinetCellWithOrderCountDTO> getCellListWithOrders(AbstractPageQuery<CabinetCellEntity> query);

    Long countAllRecord();

    Long countLinkedRecord();

    List<CabinetCellDO> selectCabinetCellDOList(Long cabinetId);

    /**
     * Takes plain cell IDs; the list use case passes only the non-empty list of rented cell IDs on
     * the current page.
     */
    List<CabinetCellLatestOrderDTO> selectLatestOrderInfoByCell(List<Long> cellIds);

    List<CabinetCellEntity> selectRentedCellsByAb98UserIdAndCorpid(Long ab98UserId, String corpid);
}
