/*
 * Implements the cell-operation service by handing paging to the inherited MyBatis-Plus page
 * method.
 */
package com.elbetix.domain.cabinet.operation.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 货柜操作命令表 服务实现类
 */
@Service
public class CabinetCellOperationServiceImpl extends ServiceImpl<CabinetCellOperationMapper, CabinetCellOperationEntity> implements CabinetCellOperationService {

    @Override
    public Page<CabinetCellOperationEntity> getOperationList(AbstractPageQuery<CabinetCellOperationEntity> query) {
        // The query supplies both the page bounds and the where clause. With a
        // SearchCabinetCellOperationQuery, only the filters it has set apply, and rows come newest
        // id first.
        return this.page(query.toPage(), query.toQueryWrapper());
    }
}
