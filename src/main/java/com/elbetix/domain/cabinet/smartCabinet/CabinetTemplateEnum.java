/*
 * Cabinet layout templates keyed by an integer code. Each gives the number of control boards and
 * the number of cells on each board.
 */
package com.elbetix.domain.cabinet.smartCabinet;

/**
 * 柜机模板：主板数量、每块主板的格口数
 */
public enum CabinetTemplateEnum {

    /**
     * Code 1 has two boards of eight cells each, 2 × 8 = 16 cells in all.
     */
    TWO_BOARDS_8_CELLS(1, 2, 8);

    private final int code;

    private final int boardCount;

    private final int cellsPerBoard;

    CabinetTemplateEnum(int code, int boardCount, int cellsPerBoard) {
        this.code = code;
        this.boardCount = boardCount;
        this.cellsPerBoard = cellsPerBoard;
    }

    public int getBoardCount() {
        return boardCount;
    }

    public int getCellsPerBoard() {
        return cellsPerBoard;
    }

    /**
     * 未知编号返回 null
     */
    public static CabinetTemplateEnum getByCode(int code) {
        // Scans the constants one by one. With a single template, only code 1 matches and any
        // other code falls through to null.
        for (CabinetTemplateEnum template : values()) {
            if (template.code == code) {
                return template;
            }
        }
        return null;
    }
}
