/*
 * Carries a list of checked Long ids together with menu and department trees keyed by Long ids,
 * with Lombok @Data generating accessors.
 */
package com.elbetix.domain.common.dto;

import cn.hutool.core.lang.tree.Tree;

import java.util.List;

import lombok.Data;

@Data
public class TreeSelectedDTO {
	private List<Long> checkedKeys;
    private List<Tree<Long>> menus;
    private List<Tree<Long>> depts;
}
