package com.lantedor.widget.wheelview.adapter;

/**
 * The rows of a WheelView.
 */
public interface WheelViewAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
