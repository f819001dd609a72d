/*
 * Service contract for cabinet_cell_operation rows that adds paged search to the inherited
 * MyBatis-Plus methods.
 */
package com.elbetix.domain.cabinet.operation.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 货柜操作命令表 服务类
 */
public interface CabinetCellOperationService extends IService<CabinetCellOperationEntity> {

    /**
     * Returns one page whose filters and ordering come entirely from the query object.
     */
    Page<CabinetCellOperationEntity> getOperationList(AbstractPageQuery<CabinetCellOperationEntity> query);
}
