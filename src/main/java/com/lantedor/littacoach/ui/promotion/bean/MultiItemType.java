/*
 * Contract for objects that report an integer item type through getMultipleItemType.
 */
package com.lantedor.littacoach.ui.promotion.bean;

public interface MultiItemType {
    int getMultipleItemType();
}
