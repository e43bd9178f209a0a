/*
 * Feeds named options to a wheel picker as display strings. It copies the given list, so later
 * changes by the caller do not reach the wheel, and out-of-range positions read as an empty
 * string.
 */
package com.lantedor.littacoach.ui.home.adapter;

import com.lantedor.littacoach.ui.home.bean.NamedOptionResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class NameWheelAdapter implements WheelViewAdapter<String> {

    private List<NamedOptionResponse.NamedOption> mList;

    public NameWheelAdapter(List<NamedOptionResponse.NamedOption> list) {
        mList = new ArrayList<>();
        // A null or empty list leaves the adapter with zero items.
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.clear();
            mList.addAll(list);
        }
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        if (position >= 0 && position < getItemsCount()) {
            return mList.get(position).getName();
        }
        return "";
    }


    @Override
    public int indexOf(String item) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getName().equals(item)) {
                return i;
            }
        }
        // When no name matches, the wheel falls back to its first row rather than signalling a
        // miss.
        return 0;
    }
    public int indexOf(NamedOptionResponse.NamedOption name) {
        for (int i = 0; i < mList.size(); i++) {
            // Looks the option up by id instead of by name, with the same fallback to 0.
            if (mList.get(i).getId()==(name.getId()) ) {
                return i;
            }
        }
        return 0;
    }


}
