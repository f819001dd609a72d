/*
 * Paged search for smart cabinets that turns the filled-in filter fields into a MyBatis-Plus
 * QueryWrapper. Each condition applies only when its field is set, and deleted rows are always
 * excluded.
 */
package com.elbetix.domain.cabinet.smartCabinet.query;

import cn.hutool.core.util.StrUtil;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchSmartCabinetQuery<T> extends AbstractPageQuery<T> {
	private String cabinetName;
	private Integer cabinetType;
	private String templateNo;

	private Date startTime;
	private Date endTime;
	private Long mqttServerId;
	private Long shopId;
	private Integer belongType;
	private Integer mode;
	private Integer balanceEnable;

	public QueryWrapper<T> addQueryCondition() {
		QueryWrapper<T> queryWrapper = new QueryWrapper<>();
		// Columns use the alias sc, so the wrapper only works in SQL that aliases the cabinet
		// table as sc. Example: cabinetName "A" and shopId 5 give a LIKE '%A%' match on the name
		// and shop_id = 5. They also add deleted = false and group by cabinet_id. The create_time
		// range is applied only when both startTime and endTime are set.
		queryWrapper.like(StrUtil.isNotEmpty(cabinetName), "sc.cabinet_name", cabinetName)
				.eq(cabinetType != null, "sc.cabinet_type", cabinetType)
				.eq(mqttServerId != null, "sc.mqtt_server_id", mqttServerId)
				.eq(shopId != null, "sc.shop_id", shopId)
				.eq(belongType != null, "sc.belong_type", belongType)
				.eq(mode != null, "sc.mode", mode)
				.eq(balanceEnable != null, "sc.balance_enable", balanceEnable)
				.eq(StrUtil.isNotEmpty(templateNo), "sc.template_no", templateNo)
				.eq("sc.deleted", false)
				.between(startTime != null && endTime != null,
						"sc.create_time", startTime, endTime)
		.groupBy("sc.cabinet_id");
		// Every call also sets the inherited timeRangeColumn to create_time.
		this.timeRangeColumn = "create_time";
		return queryWrapper;
	}


}
