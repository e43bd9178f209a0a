/*
 * Sets each picker to a known value, taps its confirm button and collects what its listener hands
 * back into got, compared once at the end in call order. The pickers covered are a date picker, an
 * hour-minute picker on a 10-minute step, a minutes-only picker, a string wheel over Item and a
 * combined date-time picker. Item is the smallest WheelItem: its display name is the name it was
 * built with.
 */
package com.lantedor.widget.wheelview;

import android.app.Activity;

import com.lantedor.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WheelPickersTest {

    /**
     * Minimal wheel entry: the string wheel shows, and hands back, the name given at construction.
     */
    private static class Item extends WheelItem {
        final String name;

        Item(String name) {
            this.name = name;
        }

        @Override
        public String getDisplayNameAb() {
            return name;
        }
    }

    @Test
    public void pickersHandBackTheChosenDateTimeAndItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();

        TimePickerView datePicker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        datePicker.setOnTimeSelectListener(date -> got.add(DateFormatter.formatDate(date, "yyyy-MM-dd")));
        // 29 February 2024, a leap day, must come back unchanged.
        datePicker.setTime(DateFormatter.timeToData("2024-02-29", "yyyy-MM-dd"));
        datePicker.show();
        datePicker.findViewById(R.id.tvConfirm).performClick();
        // Confirm also dismisses the dialog.
        assertFalse(datePicker.isShowing());

        // Time on a 10-minute step: 08:47 starts on 08:40.
        TimePickerView timePicker = new TimePickerView(activity, TimePickerView.Type.HOURS_MINS);
        timePicker.setOnTimeSelectListener(date -> got.add(WheelDateUtils.DateFormatter.formatDate(date, "HH:mm")));
        // With a 10-minute step, 08:47 rounds down to 08:40.
        timePicker.setTime(DateFormatter.timeToData("08:47", "HH:mm"), 10);
        timePicker.findViewById(R.id.tvConfirm).performClick();

        // Minutes only: 5 to 120 in steps of 5, reported as text.
        TimePickerView minutes = new TimePickerView(activity, TimePickerView.Type.MINS, 5, 5, 120);
        minutes.setOnOnlyMinuteSelectListener(got::add);
        minutes.findViewById(R.id.tvConfirm).performClick();

        StringWheelDialog<Item> items = new StringWheelDialog<>(activity);
        Item b = new Item("B");
        items.setStringList(Arrays.asList(new Item("A"), b, new Item("C")));
        // Selection uses the same instance b, so confirm returns B.
        items.setSelectString(b);
        items.setOnItemClick(item -> got.add(item.getDisplayNameAb()));
        items.showWithData();
        items.findViewById(R.id.tvConfirm).performClick();

        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 35);
        // Hours 0 to 22 and minutes 0 to 59 on a 5-minute step. 10:35 already lies on the step, so
        // it comes back unchanged.
        CombineTimePickerView combine = new CombineTimePickerView(activity, "MM月dd日", 0, 22, 0, 59, 5);
        combine.setOnTimeSelectListener(date -> got.add(DateFormatter.formatDate(date, "HH:mm")));
        combine.setCurrentTime(start.getTime());
        combine.findViewById(R.id.tvConfirm).performClick();

        assertEquals(Arrays.asList("2024-02-29", "08:40", "5", "B", "10:35"), got);
        assertNull(DateFormatter.timeToData("", "HH:mm"));
    }
}
