/*
 * Spring component that builds smart cabinet models which all share the one injected service.
 * loadById fetches an existing row, while create returns an empty model for loadAddCommand to
 * fill.
 */
package com.elbetix.domain.cabinet.smartCabinet.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetService;

import org.springframework.stereotype.Component;

/**
 * 聚合根
 * 智能柜 聚合根生成工厂, 具有唯一ID的实体需要用工厂模式创建
 *
 */
@Component
public class SmartCabinetModelFactory {

	private final SmartCabinetService smartCabinetService;

	public SmartCabinetModelFactory(SmartCabinetService smartCabinetService) {
		this.smartCabinetService = smartCabinetService;
	}

	/**
	 * 从数据库加载的时候
	 */
	public SmartCabinetModel loadById(Long id) {
		SmartCabinetEntity smartCabinetEntity = smartCabinetService.getById(id);
		// A missing row throws ApiException with the not-found code, the id and the object label,
		// so callers never receive a null model.
		if (smartCabinetEntity == null) {
			throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, id, "智能柜");
		}
		return new SmartCabinetModel(smartCabinetEntity, smartCabinetService);
	}

	/**
	 * 创建新的智能柜 聚合根
	 */
	public SmartCabinetModel create() {
		return new SmartCabinetModel(smartCabinetService);
	}

}
