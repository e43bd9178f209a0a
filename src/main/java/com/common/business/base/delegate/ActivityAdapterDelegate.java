/*
 * Base for adapterdelegates4 item delegates that bind rows of a List<DelegateItem>. The
 * constructor requires an Activity and keeps its LayoutInflater so subclasses can inflate item
 * views.
 */
package com.common.business.base.delegate;

import android.app.Activity;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.renmera.commonui.utils.DelegateItem;

import java.util.List;

public abstract class ActivityAdapterDelegate extends AdapterDelegate<List<DelegateItem>> {

    protected String TAG = ActivityAdapterDelegate.class.getSimpleName();

    protected Activity activity;

    protected LayoutInflater inflater;

    public ActivityAdapterDelegate(Activity activity) {
        // Fails fast on null because the inflater below is taken from this activity.
        if (activity == null) {
            throw new UnsupportedOperationException("activity 不能为空");
        }
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }
}
