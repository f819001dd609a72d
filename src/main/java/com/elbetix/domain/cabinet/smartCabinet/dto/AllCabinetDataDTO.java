/*
 * Holds a list of smart cabinets and a list of cells together as one object, and Lombok @Data adds
 * getters, setters, equals, hashCode and toString.
 */
package com.elbetix.domain.cabinet.smartCabinet.dto;

import com.elbetix.domain.cabinet.cell.dto.CabinetCellDTO;

import java.util.List;
import lombok.Data;

@Data
public class AllCabinetDataDTO {

    /**
     * 所有智能柜数据
     */
    private List<SmartCabinetDTO> smartCabinetList;

    /**
     * 所有格子
     */
    private List<CabinetCellDTO> cells;

    /**
     * Stores the two lists as passed; because this constructor is declared, Lombok generates no
     * other constructor.
     */
    public AllCabinetDataDTO(List<SmartCabinetDTO> cabinets, List<CabinetCellDTO> cells) {
        this.smartCabinetList = cabinets;
        this.cells = cells;
    }
}
