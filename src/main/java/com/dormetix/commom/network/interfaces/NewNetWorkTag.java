/*
 * Method-level marker annotation with an optional string value that defaults to empty. Runtime
 * retention keeps it readable by reflection while the program runs.
 */
package com.dormetix.commom.network.interfaces;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @describe: 新网络标识
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NewNetWorkTag {
    String value() default "";
}
