/*
 * Renders a flat, mixed list of class-plan rows in a RecyclerView. The runtime type of each item
 * (phase, action, action group or add-group placeholder) decides which of the four sections of the
 * single item_menu_main layout is shown. onBindViewHolder hands each item to
 * MainViewHolder.setData along with a forwarding listener, so a row event reaches the externally
 * set MainClickListener only if one is registered when the event fires. Group rows are edited in
 * place: weight, count and status edits are written into the ActionGroup objects of the list and
 * then reported, and the host decides what to persist or refresh. Rows appear only after
 * notifyDataSetChanged(List) has supplied the list.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.ClassPlan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MainAdapter extends BaseAdapter<MainAdapter.MainViewHolder> {
    /**
     * Holds items of different types. It stays null until the first notifyDataSetChanged(List),
     * and getItemCount reports 0 until then. The caller's list reference is stored as is, so later
     * changes the caller makes show up after the next refresh.
     */
    private List<Object> mDataList;
    Context context;
    public MainAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void notifyDataSetChanged(List<Object> mData) {
        // The field is set before asking RecyclerView to rebind, because the rebind reads
        // mDataList through getItemCount and onBindViewHolder.
        this.mDataList = mData;
        super.notifyDataSetChanged();
    }

    /**
     * The listener may be set or replaced at any time. Bound rows read this field when an event
     * fires, not at bind time, so a listener set after binding still receives events.
     */
    public void setOnAdapterClickListener(MainAdapter.MainClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

    MainAdapter.MainClickListener onAdapterClickListener;

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, final int position) {
        // A fresh forwarding listener is built on every bind. Each callback checks the
        // adapter-level listener for null, so rows never need to know whether the host has
        // registered one.
        holder.setData(mDataList.get(position), position, new MainAdapter.MainClickListener() {
            @Override
            public void onGroupDataChange(ClassPlan.ActionGroup actionGroup) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onGroupDataChange(actionGroup);
                }
            }

            @Override
            public void onActionChoose(ClassPlan.ClassAction classActionBean) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onActionChoose(classActionBean);
                }
            }

            @Override
            public void doGroupOpen(String ident) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.doGroupOpen(ident);
                }
            }

            @Override
            public void doGroupClose(String ident) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.doGroupClose(ident);
                }
            }

            @Override
            public void onGroupDataAdd(String identBean) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onGroupDataAdd(identBean);
                }
            }

            @Override
            public void onGroupDataDelete(ClassPlan.ActionGroup actionGroup) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onGroupDataDelete(actionGroup);
                }
            }

            @Override
            public void onGroupDataFinish(ClassPlan.ActionGroup actionGroup) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onGroupDataFinish(actionGroup);
                }
            }
        });
    }


    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout and viewType is ignored, so setData must set the visibility of
        // all four sections on every bind to clear what a recycled holder showed before.
        return new MainViewHolder(getInflater().inflate(R.layout.item_menu_main, parent, false));
    }

    /**
     * Events raised by rows. Group edits and status flips go through change and finish. Opening or
     * closing an action's group list and adding a group are addressed by the action's ident.
     * Choosing an action passes the action itself.
     */
    public interface MainClickListener {
        void onGroupDataChange(ClassPlan.ActionGroup actionGroup);
        void onActionChoose(ClassPlan.ClassAction callback);
        void doGroupOpen(String any);
        void doGroupClose(String any);
        void onGroupDataAdd(String identBean);
        void onGroupDataDelete(ClassPlan.ActionGroup actionGroup);
        void onGroupDataFinish(ClassPlan.ActionGroup actionGroup);
    }

    /**
     * Holds views for all four row kinds at once, with one section visible per bind. Each holder
     * also keeps its own edit state: the two text watchers, so they can be detached on rebind, and
     * where the count field last gained focus.
     */
    static class MainViewHolder extends RecyclerView.ViewHolder {
        LinearLayout content_phase;
        TextView tv_phase_name;
        RelativeLayout content_action;
        ImageView img_action;
        TextView tv_action_name;
        LinearLayout llayout_tags;
        LinearLayout llayout_action_groups_count;
        RelativeLayout llayout_group_count;
        TextView tv_action_groups_count;

        RelativeLayout content_group;
        TextView tv_group_index;
        TextView tv_group_weight;
        TextView tv_group_count;
        TextView tv_group_count_unit;
        TextView tv_group_isfinish;
        TextView tv_group_duration;

        RelativeLayout content_add_group;
        TextView tv_add_group;

        /**
         * Set when the count field gains focus. focusPositon takes the position passed to setData,
         * and focusIsNum marks that the numeric count field was the one focused.
         */
        int focusPositon = 0;
        boolean focusIsNum = false;
        /**
         * Kept so the next bind can remove this holder's previous watcher before the fields' text
         * is reset. Without that, setText during a rebind would fire the old watcher and write the
         * new row's values into the previously bound ActionGroup.
         */
        private TextWatcher weightWatcher;
        private TextWatcher countWatcher;

        /**
         * Rebuilds the tag strip from scratch on each bind. Old views are removed first because a
         * recycled holder still carries the previous action's tags. An empty list leaves the strip
         * empty.
         */
        private void showTags(LinearLayout llayout, List<String> tags) {
            llayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                View tag_view = View.inflate(llayout.getContext(), R.layout.item_device_tag, null);
                TextView text_view = tag_view.findViewById(R.id.tv_item_text);
                text_view.setText(tags.get(i));
                llayout.addView(tag_view);
            }
        }

        /**
         * Draws one marker per group of the action and selects a marker when that group's status
         * is 1. For example, three groups where only the second is done show three markers with
         * only the middle one selected.
         */
        private void showIcons(LinearLayout llayout, List<ClassPlan.ActionGroup> tags) {
            llayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                View tag_view = View.inflate(llayout.getContext(), R.layout.item_group_tag, null);
                View icon_view = tag_view.findViewById(R.id.v_icon);
                icon_view.setSelected(tags.get(i).getStatus() == 1);
                llayout.addView(tag_view);
            }
        }

        /**
         * Looks up every section's views once per holder, so setData only assigns values and
         * listeners.
         */
        public MainViewHolder(View itemView) {
            super(itemView);
            content_phase = itemView.findViewById(R.id.content_phase);
            tv_phase_name = itemView.findViewById(R.id.tv_phase_name);
            content_action = itemView.findViewById(R.id.content_action);
            img_action = itemView.findViewById(R.id.img_action);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            llayout_tags = itemView.findViewById(R.id.llayout_tags);
            llayout_group_count = itemView.findViewById(R.id.llayout_group_count);
            tv_action_groups_count = itemView.findViewById(R.id.tv_action_groups_count);
            llayout_action_groups_count = itemView.findViewById(R.id.llayout_action_groups_count);

            content_group = itemView.findViewById(R.id.content_group);
            tv_group_index = itemView.findViewById(R.id.tv_group_index);
            tv_group_weight = itemView.findViewById(R.id.tv_group_weight);
            tv_group_count = itemView.findViewById(R.id.tv_group_count);
            tv_group_count_unit = itemView.findViewById(R.id.tv_group_count_unit);
            tv_group_isfinish = itemView.findViewById(R.id.tv_group_isfinish);
            tv_group_duration = itemView.findViewById(R.id.tv_group_duration);

            content_add_group = itemView.findViewById(R.id.content_add_group);
            tv_add_group = itemView.findViewById(R.id.tv_add_group);
        }

        /**
         * Picks the row kind with instanceof and shows exactly one section. An item of any other
         * type changes nothing, so the holder keeps whatever the previous bind showed. Listeners
         * are reattached on every bind because they capture the current item; otherwise a recycled
         * row would act on an earlier item.
         */
        public void setData(Object groupData, int posiion, MainClickListener onAdapterClickListener) {
            if (groupData instanceof ClassPlan.ClassPhase) {
                content_phase.setVisibility(View.VISIBLE);
                content_action.setVisibility(View.GONE);
                content_group.setVisibility(View.GONE);
                content_add_group.setVisibility(View.GONE);
                ClassPlan.ClassPhase item = (ClassPlan.ClassPhase) groupData;
                tv_phase_name.setText(item.getPhaseName());
            } else if (groupData instanceof ClassPlan.ClassAction) {
                content_phase.setVisibility(View.GONE);
                content_action.setVisibility(View.VISIBLE);
                content_group.setVisibility(View.GONE);
                content_add_group.setVisibility(View.GONE);
                ClassPlan.ClassAction actionBean = (ClassPlan.ClassAction) groupData;
                // Loads the cover with the application context rather than the view's context, so
                // the Glide request is not tied to the hosting activity's lifecycle.
                Glide.with(LantedorApplication.sAppContext)
                        .load(actionBean.getActionCover())
                        .into(img_action);
                tv_action_name.setText(actionBean.getShortName());
                // The count shown is the size of the record list, so four recorded groups show
                // "4". The same list drives the markers drawn by showIcons.
                tv_action_groups_count.setText(actionBean.getRecordModelList().size() + "");
                tv_action_name.setText(actionBean.getShortName());
                showTags(llayout_tags, actionBean.getTags());
                showIcons(llayout_action_groups_count, actionBean.getRecordModelList());
                // Tapping the row only asks the host to open or close, depending on isOpen; the
                // adapter never flips isOpen itself. The host must update the flag and refresh the
                // list before the next tap can do the opposite.
                content_action.setOnClickListener((View view) -> {
                    if (actionBean.isOpen()) {
                        onAdapterClickListener.doGroupClose(actionBean.getIdent());
                    } else {
                        onAdapterClickListener.doGroupOpen(actionBean.getIdent());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                // Tapping the cover image reports the action itself, separately from the row's
                // open/close request.
                img_action.setOnClickListener((View view) -> {
                    onAdapterClickListener.onActionChoose(actionBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else if (groupData instanceof ClassPlan.ActionGroup) {
                content_phase.setVisibility(View.GONE);
                content_action.setVisibility(View.GONE);
                content_group.setVisibility(View.VISIBLE);
                content_add_group.setVisibility(View.GONE);
                final ClassPlan.ActionGroup groupBean = (ClassPlan.ActionGroup) groupData;
                // Detaches this holder's previous watchers before the setText calls below, so
                // rebinding does not report edits. On a holder's first group bind both watchers
                // are null.
                tv_group_weight.removeTextChangedListener(weightWatcher);
                tv_group_count.removeTextChangedListener(countWatcher);
                tv_group_index.setText("" + groupBean.getIndex());
                tv_group_weight.setText("" + groupBean.getWeight());
                tv_group_count.setText("" + groupBean.getNum());
                // The unit label is 次 when the type is 1 and 秒 for any other type.
                tv_group_count_unit.setText(groupBean.getType() == 1 ? "次" : "秒");
                tv_group_duration.setText("" + groupBean.getIntermission());
                // Status 1 means finished. The weight, count and finish toggle then all render as
                // selected; any other status renders them unselected.
                tv_group_weight.setSelected(groupBean.getStatus() == 1);
                tv_group_count.setSelected(groupBean.getStatus() == 1);
                tv_group_isfinish.setSelected(groupBean.getStatus() == 1);
                // Flips the status between 0 and 1 on the bean and reports the new state: a change
                // to 1 goes to onGroupDataFinish, and a change to 0 goes to onGroupDataChange. The
                // views' selected state is not touched here, so it changes only when the host
                // rebinds the row.
                tv_group_isfinish.setOnClickListener((View view) -> {
                    groupBean.setStatus(groupBean.getStatus() == 1 ? 0 : 1);
                    if(groupBean.getStatus() == 1){
                        onAdapterClickListener.onGroupDataFinish(groupBean);
                    }else {
                        onAdapterClickListener.onGroupDataChange(groupBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                // The Send action lets the keyboard's action key commit the weight through the
                // editor listener below.
                tv_group_weight.setImeOptions(EditorInfo.IME_ACTION_SEND);
                // Writes each edit back into the group, but only when the text differs from the
                // stored weight. For example, with weight "20", typing a 5 to make "205" stores it
                // and fires onGroupDataChange once, while an edit that leaves the text equal to
                // the stored value fires nothing.
                tv_group_weight.addTextChangedListener(weightWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String weight = tv_group_weight.getText().toString();
                        if (!groupBean.getWeight().equals(weight)) {
                            groupBean.setWeight(weight);
                            onAdapterClickListener.onGroupDataChange(groupBean);
                        }
                    }
                });
                tv_group_weight.setSelectAllOnFocus(true);
                // On Send, the weight is stored and reported even when it is unchanged, and then
                // the keyboard is closed. Returning true consumes the action; other actions return
                // false and get default handling. The cast requires the field's context to be an
                // Activity.
                tv_group_weight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            String weight = tv_group_weight.getText().toString();
                            groupBean.setWeight(weight);
                            onAdapterClickListener.onGroupDataChange(groupBean);
                            hideKeyboard((Activity) tv_group_weight.getContext());
                            return true;
                        }
                        return false;
                    }
                });
                tv_group_count.setImeOptions(EditorInfo.IME_ACTION_SEND);
                // Same Send handling as the weight field, storing the text through setNum.
                tv_group_count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            String weight = tv_group_count.getText().toString();
                            groupBean.setNum(weight);
                            onAdapterClickListener.onGroupDataChange(groupBean);
                            hideKeyboard((Activity) tv_group_count.getContext());
                            return true;
                        }
                        return false;
                    }
                });
                // Losing focus commits the count if it differs from the stored num, which covers
                // leaving the field without pressing Send. Gaining focus records this row's
                // position and that the count field held the focus.
                tv_group_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Log.i("lly=====:","onFocusChange:tv_group_count" + v.getId() + " " + hasFocus);
                        if(!hasFocus) {
                            String weight = tv_group_count.getText().toString();
                            if (!groupBean.getNum().equals(weight)) {
                                groupBean.setNum(weight);
                                onAdapterClickListener.onGroupDataChange(groupBean);
                            }
                        }else {
                            focusPositon = posiion;
                            focusIsNum = true;
                        }
                    }
                });
                // Same compare-then-report logic as the weight watcher, checked against getNum.
                tv_group_count.addTextChangedListener(countWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String weight = tv_group_count.getText().toString();
                        if (!groupBean.getNum().equals(weight)) {
                            groupBean.setNum(weight);
                            onAdapterClickListener.onGroupDataChange(groupBean);
                        }
                    }
                });
                tv_group_count.setSelectAllOnFocus(true);
            } else if (groupData instanceof ClassPlan.ActionIdentHolder) {
                // This placeholder row carries only an action ident. Tapping it asks the host to
                // add a group under that action.
                final ClassPlan.ActionIdentHolder addGroupBean = (ClassPlan.ActionIdentHolder) groupData;

                content_phase.setVisibility(View.GONE);
                content_action.setVisibility(View.GONE);
                content_group.setVisibility(View.GONE);
                content_add_group.setVisibility(View.VISIBLE);
                content_add_group.setOnClickListener((View view) -> {
                    onAdapterClickListener.onGroupDataAdd(addGroupBean.getIdent());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }

        }

        /**
         * 隐藏键盘
         */
        private void hideKeyboard(Activity act) {
            // Hides the keyboard using the window token of whatever view currently holds focus in
            // the activity. If the input method service is null, the call is skipped.
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
            }
        }

    }




}
