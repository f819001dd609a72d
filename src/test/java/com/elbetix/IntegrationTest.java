/*
 * Base class for integration tests. It starts one StandInServer for the JVM and redirects the
 * database and every external API URL to local endpoints before the Spring context is built. It
 * also offers helpers for reading rows and building bulk commands.
 */
package com.elbetix;

import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.stubs.StandInServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The real context on the test database elbetix_test (or $TEST_DB), the local Mosquitto and the stand-in server.
 * Every table is emptied after each test.
 */
@SpringBootTest
public abstract class IntegrationTest {

    /**
     * Static so the port exists before the DynamicPropertySource method reads it. Port 0 lets the
     * system pick a free port.
     */
    protected static final StandInServer STAND_IN = startStandIn();

    @Autowired
    protected JdbcTemplate jdbc;

    private static StandInServer startStandIn() {
        try {
            return new StandInServer(0);
        } catch (IOException e) {
            // A static initializer cannot throw a checked IOException, so it is rethrown
            // unchecked.
            throw new UncheckedIOException(e);
        }
    }

    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) {
        String base = "http://127.0.0.1:" + STAND_IN.getPort();
        registry.add("spring.datasource.url",
            () -> "jdbc:mariadb://127.0.0.1:3306/" + System.getenv().getOrDefault("TEST_DB", "elbetix_test")
                + "?createDatabaseIfNotExist=true");
        registry.add("elbetix.qywx-api-url", () -> base);
        registry.add("elbetix.ab98-api-url", () -> base + "/ab98");
        registry.add("elbetix.payment-api-url", () -> base + "/payment");
        registry.add("elbetix.asset-api-url", () -> base + "/asset");
    }

    protected Map<String, Object> row(String table, String key, Object id) {
        // Only id is bound as a parameter. table and key are pasted into the SQL text, so callers
        // pass literal table and column names.
        return jdbc.queryForMap("SELECT * FROM " + table + " WHERE " + key + " = ?", id);
    }

    @SafeVarargs
    protected static <T> BulkOperationCommand<T> bulk(T... ids) {
        BulkOperationCommand<T> command = new BulkOperationCommand<>();
        command.setIds(List.of(ids));
        return command;
    }

    @AfterEach
    void emptyTables() {
        for (String table : jdbc.queryForList("SHOW TABLES", String.class)) {
            jdbc.execute("TRUNCATE TABLE " + table);
        }
    }
}
