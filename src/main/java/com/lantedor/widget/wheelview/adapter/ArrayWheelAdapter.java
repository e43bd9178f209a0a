/*
 * Serves rows straight from the given list, which is kept rather than copied, so changes to it
 * show in the wheel. A null list acts as empty, and an index out of range gives null, which
 * WheelView draws as an empty row.
 */
package com.lantedor.widget.wheelview.adapter;

import java.util.List;

/**
 * Rows from a list; the wheel shows each row's text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T item) {
        return items == null ? -1 : items.indexOf(item);
    }
}
