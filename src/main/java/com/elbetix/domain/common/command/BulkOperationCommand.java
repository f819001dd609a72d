/*
 * Generic request body that carries the ids a batch action applies to.
 */
package com.elbetix.domain.common.command;

import java.util.List;

import lombok.Data;

/**
 * 批量操作的ID列表
 */
@Data
public class BulkOperationCommand<T> {

    private List<T> ids;
}
