/*
 * Serves cabinet cell queries on top of MyBatis-Plus `ServiceImpl`, so `baseMapper` and the
 * inherited `list` are available. Most methods pass their arguments straight to the mapper. Two
 * lookups first build a `QueryWrapper` of fixed equality conditions whose column names carry table
 * aliases (`cc`, `so`, `sog`, `au`). They then hand it to a mapper query, and that query's joined
 * SQL must define those aliases. Paged methods turn one page query object into both a `Page` and a
 * filter wrapper.
 */
package com.elbetix.domain.cabinet.cell.db;

import com.elbetix.common.core.base.BaseEntity;
import com.elbetix.common.core.page.AbstractPageQuery;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellLatestOrderDTO;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellWithOrderCountDTO;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 柜机格口Service接口实现
 */
@Service
public class CabinetCellServiceImpl extends ServiceImpl<CabinetCellMapper, CabinetCellEntity> implements CabinetCellService {

    @Override
    public Page<CabinetCellEntity> getCellList(AbstractPageQuery<CabinetCellEntity> pageQuery) {
        // The same `pageQuery` supplies the paging (`toPage`) and the filter (`toQueryWrapper`),
        // so the returned page is limited by both.
        return baseMapper.getCellList(pageQuery.toPage(), pageQuery.toQueryWrapper());
    }

    @Override
    public List<CabinetCellEntity> selectAll() {
        LambdaQueryWrapper<CabinetCellEntity> wrapper = new LambdaQueryWrapper<>();
        // Keeps only rows whose deleted flag is false; without it soft-deleted cells would appear
        // in the result.
        wrapper.eq(BaseEntity::getDeleted, false);
        return this.list(wrapper);
    }


    @Override
    public List<CabinetCellEntity> selectByGoodsId(Long goodsId) {
        return baseMapper.selectByGoodsId(goodsId);
    }

    @Override
    public void clearGoodsIdAndFreeCell(Long cellId) {
        baseMapper.clearGoodsIdAndFreeCell(cellId);
    }

    @Override
    public Page<CabinetCellWithOrderCountDTO> getCellListWithOrders(AbstractPageQuery<CabinetCellEntity> pageQuery) {
        return baseMapper.getCellListWithOrders(pageQuery.toPage(), pageQuery.toQueryWrapper());
    }

    @Override
    public Long countAllRecord() {
        return baseMapper.countAllRecord();
    }

    @Override
    public Long countLinkedRecord() {
        return baseMapper.countLinkedRecord();
    }

    @Override
    public List<CabinetCellDO> selectCabinetCellDOList(Long cabinetId) {
        return baseMapper.selectCabinetCellDOList(cabinetId);
    }

    @Override
    public List<CabinetCellLatestOrderDTO> selectLatestOrderInfoByCell(List<Long> cellIds) {
        QueryWrapper<CabinetCellEntity> queryWrapper = new QueryWrapper<>();
        // All conditions are ANDed. The `in` on `cell_id` restricts the result to the given cells,
        // and the other conditions fix the rented flag, the deleted flags and the status codes on
        // the joined aliases.
        queryWrapper.eq("cc.is_rented", 1)
                .eq("cc.deleted", 0)
                .eq("so.deleted", 0)
                .eq("so.status", 2)
                .eq("so.pay_status", 2)
                .eq("sog.status", 1)
                .in("cc.cell_id", cellIds);
        // The mapper receives only the wrapper, so its SQL must join tables under the `cc`, `so`
        // and `sog` aliases or these conditions refer to unknown columns.
        return baseMapper.selectLatestOrderInfoByCell(queryWrapper);
    }

    /**
     * 根据ab98UserId和corpid查询用户在指定企业下的所有有效租用格口
     * 
     * @param ab98UserId AB98用户ID
     * @param corpid 企业ID
     * @return 格口实体列表
     */
    @Override
    public List<CabinetCellEntity> selectRentedCellsByAb98UserIdAndCorpid(Long ab98UserId, String corpid) {
        QueryWrapper<CabinetCellEntity> queryWrapper = new QueryWrapper<>();
        // Same alias-based pattern as the latest-order lookup, adding the `au` alias. The corp id
        // is matched on `so`, the user id on `au`, and the mode and status on `sog` are fixed
        // codes.
        queryWrapper.eq("cc.is_rented", 1)
                .eq("cc.deleted", 0)
                .eq("so.deleted", 0)
                .eq("sog.deleted", 0)
                .eq("sog.mode", 3)
                .eq("sog.status", 1)
                .eq("au.deleted", 0)
                .eq("so.corpid", corpid)
                .eq("au.ab98_user_id", ab98UserId);
        return baseMapper.selectRentedCellsByAb98UserIdAndCorpid(queryWrapper);
    }
}
