/*
 * Computes rows from the range instead of storing them: row i is minValue plus i times step, and
 * the row count follows from the span. A step of zero or less becomes one.
 */
package com.lantedor.widget.wheelview.adapter;

import java.util.Locale;

/**
 * Numbers from minValue to maxValue in steps of step, shown with format (e.g. "%02d").
 */
public class NumericWheelAdapter implements WheelViewAdapter<String> {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final int step;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null, 1);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this(minValue, maxValue, format, 1);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format, int step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.step = step <= 0 ? 1 : step;
    }

    /** Two-digit text of a number, e.g. 5 gives "05". */
    public static String geFourNumber(int value) {
        return String.format(Locale.getDefault(), "%02d", value);
    }

    /**
     * Has no range check, so an index past the end still yields a value beyond maxValue.
     */
    public int getValue(int index) {
        return minValue + index * step;
    }

    @Override
    public int getItemsCount() {
        // Counts the whole steps that fit: 0 to 59 with step 5 gives 59 / 5 + 1 = 12 rows, 0 to
        // 55. A reversed range gives no rows.
        return maxValue < minValue ? 0 : (maxValue - minValue) / step + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        int value = getValue(index);
        return format != null ? String.format(Locale.getDefault(), format, value) : Integer.toString(value);
    }

    @Override
    public int indexOf(String item) {
        try {
            // Maps the text back through the step: "35" with min 0 and step 5 gives 7. Text that
            // is not a number, or null, gives -1.
            int index = (Integer.parseInt(item.trim()) - minValue) / step;
            return index >= 0 && index < getItemsCount() ? index : -1;
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }
}
