/*
 * Lombok data object whose only field is a cabinet id.
 */
package com.elbetix.domain.cabinet.smartCabinet.vo;

import lombok.Data;

@Data
public class CabinetVO {

	private Long cabinetId;

}
