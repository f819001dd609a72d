/*
 * Gives cabinet tests insert, which writes one row and returns its key, and cell, which builds a
 * cabinet_cell row on top of it.
 */
package com.elbetix.cabinet;

import com.elbetix.IntegrationTest;

import java.sql.PreparedStatement;
import java.sql.Statement;

import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

/** Arranges rows with jdbc and returns the generated id. */
abstract class CabinetTest extends IntegrationTest {

    /**
     * Builds one placeholder per value, so three values give "?, ?, ?"; at least one value is
     * required, as zero would make repeat's count negative. Table and column names go into the SQL
     * text as given.
     */
    protected long insert(String table, String columns, Object... values) {
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update(con -> {
            PreparedStatement ps = con.prepareStatement("INSERT INTO " + table + " (" + columns + ") VALUES ("
                + "?, ".repeat(values.length - 1) + "?)", Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            return ps;
        }, key);
        return key.getKey().longValue();
    }

    /**
     * pin_no copies cellNo, stock is 1, and usage status is 2 with goods and 1 without.
     */
    protected long cell(long cabinetId, int cellNo, Long goodsId, Object price, int rented) {
        return insert("cabinet_cell", "cabinet_id, cell_no, pin_no, stock, goods_id, cell_price, is_rented, usage_status",
            cabinetId, cellNo, cellNo, 1, goodsId, price, rented, goodsId == null ? 1 : 2);
    }
}
