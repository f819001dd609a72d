/*
 * Implements the smart-cabinet service. The searches and the shop join go to SmartCabinetMapper's
 * annotated SQL, and listing, id lookup and counting use the inherited MyBatis-Plus methods.
 */
package com.elbetix.domain.cabinet.smartCabinet.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 智能柜信息表 服务实现类
 */
@Service
public class SmartCabinetServiceImpl extends ServiceImpl<SmartCabinetMapper, SmartCabinetEntity> implements SmartCabinetService {

    @Override
    public Page<SmartCabinetEntity> getCabinetList(AbstractPageQuery<SmartCabinetEntity> query) {
        // Runs the mapper's hand-written select instead of the inherited page, so the query's
        // conditions land after the sc alias and need the sc. prefix.
        return baseMapper.getCabinetList(query.toPage(), query.toQueryWrapper());
    }

    @Override
    public List<SmartCabinetEntity> selectCabinetList(Wrapper<SmartCabinetEntity> wrapper) {
        return baseMapper.selectCabinetList(wrapper);
    }

    @Override
    public List<SmartCabinetEntity> selectAll() {
        LambdaQueryWrapper<SmartCabinetEntity> wrapper = new LambdaQueryWrapper<>();
        // No filter is added, only ascending id order.
        wrapper.orderByAsc(SmartCabinetEntity::getCabinetId);
        return this.list(wrapper);
    }

    @Override
    public SmartCabinetEntity getByCabinetId(Long cabinetId) {
        // Guards against a null id, so callers get null instead of a getById call with null.
        return cabinetId == null ? null : this.getById(cabinetId);
    }

    @Override
    public Long countAllRecord() {
        // count() with no wrapper counts without conditions.
        return this.count();
    }

    @Override
    public List<SmartCabinetDO> selectSmartCabinetDOList() {
        QueryWrapper<SmartCabinetDO> queryWrapper = new QueryWrapper<>();
        // Shop mode 4 picks consumables shops, and both tables must have deleted = 0, so a deleted
        // shop hides all of its cabinets. Rows are ordered by cabinet id.
        queryWrapper.eq("s.mode", 4)
                .eq("s.deleted", 0)
                .eq("sc.deleted", 0)
                .orderByAsc("sc.cabinet_id");
        // The wrapper's column names use the sc and s aliases that the join SQL defines.
        return baseMapper.selectSmartCabinetDOList(queryWrapper);
    }
}
