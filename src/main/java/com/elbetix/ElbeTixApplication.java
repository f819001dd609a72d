/*
 * Starts the Spring Boot application and registers each interface under com.elbetix.domain that
 * extends BaseMapper as a MyBatis mapper. It also adds the interceptor bean that gives those
 * mappers paging.
 */
package com.elbetix;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 启动类
 */
@SpringBootApplication
@MapperScan(basePackages = "com.elbetix.domain", markerInterface = BaseMapper.class)
public class ElbeTixApplication {

    public static void main(String[] args) {
        SpringApplication.run(ElbeTixApplication.class, args);
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Page arguments are turned into MariaDB-style count and LIMIT queries. Without this
        // interceptor, page calls such as getUserListWithTagFilter would not be limited or
        // counted.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }
}
