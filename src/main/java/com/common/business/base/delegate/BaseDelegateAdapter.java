/*
 * Adapter over one shared List<DelegateItem> whose row types are handled by delegates that a
 * subclass registers in initDelegatesManager. Each constructor creates an empty ArrayList before
 * calling that hook, so items is never null afterwards. addItem appends and update replaces; both
 * lock on the class object, so calls are serialized across every instance.
 */
package com.common.business.base.delegate;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.renmera.commonui.utils.DelegateItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseDelegateAdapter extends ListDelegationAdapter<List<DelegateItem>> {
    protected Object obj;

    public BaseDelegateAdapter(Activity activity) {
        init(activity);
    }

    /**
     * Runs from the constructor, so a subclass's initDelegatesManager executes before that
     * subclass's own field initializers have run.
     */
    private void init(Activity act) {
        items = new ArrayList<>();
        initDelegatesManager(delegatesManager, act);
    }

    /**
     * Appends without notifying, so callers must trigger the redraw themselves. Null or empty
     * input is ignored.
     */
    public void addItem(Collection<? extends DelegateItem> itemList) {
        synchronized (BaseDelegateAdapter.class) {
            if (itemList != null && itemList.size() > 0) {
                this.items.addAll(itemList);
            }
        }
    }

    /**
     * Clears first, so null or empty input leaves the list empty, and it notifies in every case.
     */
    public void update(Collection<? extends DelegateItem> itemList) {
        synchronized (BaseDelegateAdapter.class) {
            this.items.clear();
            if (itemList != null && itemList.size() > 0) {
                this.items.addAll(itemList);
            }
            notifyDataSetChanged();
        }
    }

    public BaseDelegateAdapter(Activity activity, Object obj) {
        // obj is assigned before init so that initDelegatesManager can already read it. The
        // one-argument constructor leaves obj null.
        this.obj = obj;
        init(activity);
    }

    /**
     * 注入AdapterDelegate
     */
    public abstract void initDelegatesManager(AdapterDelegatesManager<List<DelegateItem>> delegatesManager, Activity activity);

}
