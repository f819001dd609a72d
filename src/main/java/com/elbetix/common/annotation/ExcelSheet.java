/*
 * Runtime annotation on a class that gives the worksheet name used when its objects are exported
 * to Excel.
 */
package com.elbetix.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 导出Excel时的工作表名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExcelSheet {

    String name();
}
