package com.lantedor.littacoach.tensorflow.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The place of a field in a bean's ordered field list (read at run time, e.g. by
 * KeyPointsModel.BodyPartModel.getPointList).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BeanFieldAnnotation {
    int order();
}
