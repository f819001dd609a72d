/*
 * Hands out empty CabinetMainboardModel instances that share the injected mainboard service.
 * Unlike Ab98UserModelFactory, it has no load-by-ID path.
 */
package com.elbetix.domain.cabinet.mainboard.model;

import com.elbetix.domain.cabinet.mainboard.db.CabinetMainboardService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * 柜机主板领域对象工厂
 */
@Component
@RequiredArgsConstructor
public class CabinetMainboardModelFactory {

    private final CabinetMainboardService cabinetMainboardService;

    public CabinetMainboardModel create() {
        return new CabinetMainboardModel(cabinetMainboardService);
    }
}
