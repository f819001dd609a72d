package com.elbetix.domain.common.command;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 批量操作的ID列表
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BulkOperationCommand<T> {

    private List<T> ids;
}
