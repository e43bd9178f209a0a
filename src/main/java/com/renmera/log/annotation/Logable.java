/*
 * Retained at runtime so it can be read by reflection. It applies only to types, and arg and args
 * default to empty strings.
 */
package com.renmera.log.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面埋点：id 为页面名；arg、args 为页面类中字段的名字，进入/退出时读取其值一并上报
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Logable {
    String id();

    String arg() default "";

    String args() default "";
}
