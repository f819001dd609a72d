/*
 * Describes one renting cabinet with its lock-control number, carrying its cells as database
 * entity objects rather than DTOs; Lombok @Data supplies the accessors.
 */
package com.elbetix.domain.cabinet.smartCabinet.dto;

import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;

import java.util.List;
import lombok.Data;

@Data
public class RentingCabinetDetailDTO {
    /** 柜子ID */
    private Long cabinetId;

    /** 柜子标识 */
    private String cabinetName;

    /** 锁控柜号 */
    private Integer lockControlNo;

    /** 格子列表 */
    private List<CabinetCellEntity> cells;

}
