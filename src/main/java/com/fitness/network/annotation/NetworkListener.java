package com.fitness.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a registered observer that hears network changes: it takes one String, the
 * network type ("WIFI", "MOBILE", "OTHER", or "NONE" when the network is gone).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkListener {
}
