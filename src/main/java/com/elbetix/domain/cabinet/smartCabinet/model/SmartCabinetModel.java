/*
 * Smart cabinet model that carries its service and fills its fields from a loaded entity or from
 * add and update commands. The entity copy sets every matching field, including cabinetId. The
 * command copies skip cabinetId, so only the loaded entity sets the model's id.
 */
package com.elbetix.domain.cabinet.smartCabinet.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.smartCabinet.command.AddSmartCabinetCommand;
import com.elbetix.domain.cabinet.smartCabinet.command.UpdateSmartCabinetCommand;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 智能柜 聚合根
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SmartCabinetModel extends SmartCabinetEntity {

	private SmartCabinetService smartCabinetService;

	/**
	 * Runs the service-only constructor first, then copies the entity's matching properties onto
	 * this model. A null entity leaves every inherited field unset.
	 */
	public SmartCabinetModel(SmartCabinetEntity smartCabinetEntity,
							 SmartCabinetService smartCabinetService) {
		this(smartCabinetService);
		if (smartCabinetEntity != null) {
			BeanUtil.copyProperties(smartCabinetEntity, this);
		}
	}

	public SmartCabinetModel(SmartCabinetService smartCabinetService) {
		this.smartCabinetService = smartCabinetService;
	}

	public void loadAddCommand(AddSmartCabinetCommand addSmartCabinetCommand) {
		if (addSmartCabinetCommand != null) {
			// cabinetId is excluded, so a command never changes the model's id; the model keeps
			// whatever id it already had.
			BeanUtil.copyProperties(addSmartCabinetCommand, this, "cabinetId");
		}
	}

	public void loadUpdateCommand(UpdateSmartCabinetCommand updateSmartCabinetCommand) {
		if (updateSmartCabinetCommand != null) {
			// This call compiles only because the update command is a subtype of the add command,
			// so updates reuse the same copy and also skip cabinetId.
			loadAddCommand(updateSmartCabinetCommand);
		}
	}
}
