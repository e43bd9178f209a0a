/*
 * A RecyclerView adapter that lists the training phases of a class and lets the user edit each one
 * in place. Each row shows a preview of up to three of the phase's actions, the capacity settings
 * (time or count mode, training method, and numeric values) and, on the last row only, the course
 * duration. Taps open dialogs that change the phase models directly. After a change the adapter
 * calls notifyDataSetChanged, and most edits also call ItemClickListener.refreshCalClassDuration
 * so the host can recalculate the duration and push it back through setCourseDuration. Adding or
 * editing actions starts ModifyClassActionActivity for a result, and the host returns the new
 * actions through refreshPhaseActionList. setOnItemClickListener must be called before any delete,
 * add or value edit, because those paths use the listener without a null check.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.mine.view.PhaseNameInputDialog;
import com.lantedor.littacoach.ui.promotion.ModifyClassActionActivity;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.view.ActionNumPickerDialog;
import com.lantedor.littacoach.ui.promotion.view.NumberPickerDialog;
import com.lantedor.littacoach.ui.promotion.view.TainModeRemindDialog;
import com.lantedor.littacoach.ui.promotion.view.TrainMethodDialog;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.UnitTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ClassPhaseListAdapter extends RecyclerView.Adapter<ClassPhaseListAdapter.PhaseViewHolder> {

    /**
     * Kept as an Activity rather than a plain Context because action editing calls
     * startActivityForResult on it, so the results arrive in this activity's onActivityResult.
     */
    private final Activity mContext;
    /**
     * Built once in the constructor and shared by every row, so each tap on a training-method
     * description shows the same dialog instance.
     */
    private TainModeRemindDialog mRemindDialog;

    /**
     * setList stores the caller's list itself, and getList returns this same object, so in-place
     * edits made here are visible to whoever passed or fetched the list.
     */
    private ArrayList<SpecialPlanListRsp.TrainPhasesModel> mList = new ArrayList<>();
    private ItemClickListener mOnItemClickListener;

    /**
     * Not used when rendering. It is only passed on as the "bundle_promotion_class_type" extra
     * whenever the action editor is opened.
     */
    private int mType;
    /**
     * Text shown in the course-duration field, which is visible only on the last row. Set from
     * outside through setCourseDuration.
     */
    private String mCourseDuration = "";

    public ClassPhaseListAdapter(Activity context, int type) {
        mContext = context;
        mType = type;
        mRemindDialog = new TainModeRemindDialog(mContext);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.remove does.
     * A full rebind follows so the position captured by each row's click listener stays current.
     */
    public void removeItem(int pos) {
        mList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Finds phases by their local id and replaces their action list. A null result becomes an
     * empty list, so the row shows the add-action button instead of failing later on size checks.
     * localId must not be null, because equals is called on it.
     */
    public void refreshPhaseActionList(String localId, ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> data) {
        for (SpecialPlanListRsp.TrainPhasesModel tm : mList) {
            if (localId.equals(tm.getLocalId())) {
                tm.setActions(data == null ? new ArrayList<>() : data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Every row is rebound, although only the last row displays this value.
     */
    public void setCourseDuration(String value) {
        mCourseDuration = value;
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when pos is outside the list.
     */
    public SpecialPlanListRsp.TrainPhasesModel getItem(int pos) {
        if (pos < 0 || pos >= mList.size()) {
            return null;
        }
        return mList.get(pos);
    }


    /**
     * Holds one phase row's views. Every field is looked up once by id when the row is inflated.
     */
    static class PhaseViewHolder extends RecyclerView.ViewHolder {
        // 标题
        TextView tv_phase_name;
        // 增加新阶段
        TextView tv_add_phase;
        // 删除阶段
        TextView tv_delete_phase;

        TextView tv_action_list_num;
        // 阶段动作列表
        RecyclerView rv_action_list;
        // 添加具体动作
        TextView tv_add_action;
        RelativeLayout rl_train_container;
        // 时间模式
        TextView tv_mode_time;
        // 计次模式
        TextView tv_mode_count;
        // 持续时间
        LinearLayout ll_action_duration;
        UnitTextView tv_action_duration;
        // 动作重复
        LinearLayout ll_action_repeat;
        UnitTextView tv_action_repeat;
        // 间歇时间
        LinearLayout ll_intermission;
        UnitTextView tv_intermission;
        // 动作休息
        LinearLayout ll_action_rest_duration;
        UnitTextView tv_action_rest_duration;

        // 训练方式
        TextView tv_training_method_desc;
        TextView tv_training_method;

        // 包含轮次
        UnitTextView tv_contain_rounds;
        // 课堂时长
        LinearLayout ll_course_duration;
        TextView tv_course_duration;

        public PhaseViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_phase_name = itemView.findViewById(R.id.tv_phase_name);
            tv_add_phase = itemView.findViewById(R.id.tv_add_phase);
            tv_delete_phase = itemView.findViewById(R.id.tv_delete_phase);
            tv_action_list_num = itemView.findViewById(R.id.tv_action_list_num);
            rv_action_list = itemView.findViewById(R.id.rv_action_phase_list);
            tv_add_action = itemView.findViewById(R.id.tv_add_action);
            rl_train_container = itemView.findViewById(R.id.rl_train_container);

            tv_mode_time = itemView.findViewById(R.id.tv_mode_time);
            tv_mode_count = itemView.findViewById(R.id.tv_mode_count);

            ll_action_duration = itemView.findViewById(R.id.ll_action_duration);
            tv_action_duration = itemView.findViewById(R.id.tv_action_duration);

            ll_action_repeat = itemView.findViewById(R.id.ll_action_repeat);
            tv_action_repeat = itemView.findViewById(R.id.tv_action_repeat);

            ll_intermission = itemView.findViewById(R.id.ll_intermission);
            tv_intermission = itemView.findViewById(R.id.tv_intermission);

            ll_action_rest_duration = itemView.findViewById(R.id.ll_action_rest_duration);
            tv_action_rest_duration = itemView.findViewById(R.id.tv_action_rest_duration);
            tv_training_method_desc = itemView.findViewById(R.id.tv_training_method_desc);
            tv_training_method = itemView.findViewById(R.id.tv_training_method);

            tv_contain_rounds = itemView.findViewById(R.id.tv_contain_rounds);
            ll_course_duration = itemView.findViewById(R.id.ll_course_duration);
            tv_course_duration = itemView.findViewById(R.id.tv_course_duration);
        }
    }

    /**
     * A null or empty input is replaced by a fresh empty list so later code can iterate without
     * null checks. Otherwise the caller's list is kept by reference.
     */
    public void setList(ArrayList<SpecialPlanListRsp.TrainPhasesModel> list) {
        mList = !StringUtils.isNotNullOrZeroSize(list) ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public ArrayList<SpecialPlanListRsp.TrainPhasesModel> getList() {
        return mList;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Same effect as removeItem: removes by index and rebinds every row.
     */
    public void deletePhase(int pos) {
        mList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Removes the given phase only when more than one phase of type 2 exists, so at least one of
     * them always remains. It then renames the remaining type-2 phases in list order. For example,
     * with 目标训练01, 02 and 03, deleting 02 gives a count of 3, which is more than 1, so the phase
     * is removed and the other two become 目标训练01 and 目标训练02.
     */
    public void deletePowerPhase(SpecialPlanListRsp.TrainPhasesModel bean) {
        int count = 0;
        for (SpecialPlanListRsp.TrainPhasesModel phasesModel : mList) {
            if (phasesModel.getPhaseType() == 2) {
                count += 1;
            }
        }
        if (count > 1) {
            mList.remove(bean);
        }
        count = 1;
        for (SpecialPlanListRsp.TrainPhasesModel phasesModel : mList) {
            if (phasesModel.getPhaseType() == 2) {
                phasesModel.setPhaseName("目标训练0" + count);
                count += 1;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Makes a new type-2 phase from the phase at index 1 and inserts it just before the last
     * phase. This is done only when the list has more than two phases and already holds one to
     * four type-2 phases. For example, [warm-up, 目标训练01, 目标训练02, cool-down] gives a count of 2, so
     * 目标训练03 is inserted at index 3, ahead of cool-down.
     */
    private void addPowerPhase() {
        if (mList == null || mList.size() <= 2) {
            return;
        }
        // 获取当前所有力量训练的阶段
        int count = 0;
        for (SpecialPlanListRsp.TrainPhasesModel phasesModel : mList) {
            if (phasesModel.getPhaseType() == 2) {
                count += 1;
            }
        }
        if (count >= 5 || count <= 0) {
            return;
        }
        SpecialPlanListRsp.TrainPhasesModel tm = mList.get(1);
        if (tm != null) {
            SpecialPlanListRsp.TrainPhasesModel newTm = new SpecialPlanListRsp.TrainPhasesModel();
            newTm.setLocalId(UUID.randomUUID().toString());
            newTm.setPhaseName("目标训练0" + (count + 1));
            newTm.setPhaseType(tm.getPhaseType());
            newTm.setPhaseDesc(tm.getPhaseDesc());
            // The capacity is rebuilt field by field, so later edits to the new phase's capacity
            // object do not change the template phase's capacity object.
            SpecialPlanListRsp.TrainPhasesCapacityModel model = tm.getCapacity();
            if (model != null) {
                SpecialPlanListRsp.TrainPhasesCapacityModel nModel = new SpecialPlanListRsp.TrainPhasesCapacityModel();
                nModel.setCapacityType(model.getCapacityType());
                nModel.setActionDuration(model.getActionDuration());
                nModel.setActionRepeat(model.getActionRepeat());
                nModel.setActionRestDuration(model.getActionRestDuration());
                nModel.setIntermission(model.getIntermission());
                nModel.setTrainingMethod(model.getTrainingMethod());
                nModel.setContainRounds(model.getContainRounds());
                nModel.setMinActionDuration(model.getMinActionDuration());
                nModel.setMaxActionDuration(model.getMaxActionDuration());
                nModel.setMinActionRepeat(model.getMinActionRepeat());
                nModel.setMaxActionRepeat(model.getMaxActionRepeat());
                nModel.setMinActionRestDuration(model.getMinActionRestDuration());
                nModel.setMaxActionRestDuration(model.getMaxActionRestDuration());
                nModel.setMinIntermission(model.getMinIntermission());
                nModel.setMaxIntermission(model.getMaxIntermission());
                nModel.setMinContainRounds(model.getMinContainRounds());
                nModel.setMaxContainRounds(model.getMaxContainRounds());
                nModel.setSupportRepeat(model.getSupportRepeat());
                nModel.setTrainingMethodItems(model.getTrainingMethodItems());
                newTm.setCapacity(nModel);
            }

            if (StringUtils.isNotNullOrZeroSize(tm.getActions())) {
                ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> tActionList = new ArrayList<>();
                // Copied actions carry only id, cover and short name. Their capacity type,
                // duration and repeat are left unset here, unlike in addPhase.
                for (SpecialPlanListRsp.TrainPhasesActionModel tAction : tm.getActions()) {
                    SpecialPlanListRsp.TrainPhasesActionModel tac = new SpecialPlanListRsp.TrainPhasesActionModel();
                    tac.setActionId(tAction.getActionId());
                    tac.setActionCover(tAction.getActionCover());
                    tac.setShortName(tAction.getShortName());
                    tActionList.add(tac);
                }
                newTm.setActions(tActionList);
            }
            // size() - 1 keeps the last phase at the end of the list.
            mList.add(mList.size() - 1, newTm);
        }
        mOnItemClickListener.refreshCalClassDuration();
        notifyDataSetChanged();
    }

    /**
     * Clones the phase at pos under the given name, with a new random local id, and inserts the
     * copy directly after it. The copy's capacity is a new object with the same values, and each
     * action copy keeps its id, cover, short name, duration, repeat count and capacity type.
     */
    private void addPhase(int pos, String name) {
        SpecialPlanListRsp.TrainPhasesModel tm = mList.get(pos);
        if (tm != null) {
            SpecialPlanListRsp.TrainPhasesModel newTm = new SpecialPlanListRsp.TrainPhasesModel();
            newTm.setLocalId(UUID.randomUUID().toString());
            newTm.setPhaseName(name);
            newTm.setPhaseType(tm.getPhaseType());
            newTm.setPhaseDesc(tm.getPhaseDesc());
            SpecialPlanListRsp.TrainPhasesCapacityModel model = tm.getCapacity();
            if (model != null) {
                SpecialPlanListRsp.TrainPhasesCapacityModel nModel = new SpecialPlanListRsp.TrainPhasesCapacityModel();
                nModel.setCapacityType(model.getCapacityType());
                nModel.setActionDuration(model.getActionDuration());
                nModel.setActionRepeat(model.getActionRepeat());
                nModel.setActionRestDuration(model.getActionRestDuration());
                nModel.setIntermission(model.getIntermission());
                nModel.setTrainingMethod(model.getTrainingMethod());
                nModel.setContainRounds(model.getContainRounds());
                nModel.setMinActionDuration(model.getMinActionDuration());
                nModel.setMaxActionDuration(model.getMaxActionDuration());
                nModel.setMinActionRepeat(model.getMinActionRepeat());
                nModel.setMaxActionRepeat(model.getMaxActionRepeat());
                nModel.setMinActionRestDuration(model.getMinActionRestDuration());
                nModel.setMaxActionRestDuration(model.getMaxActionRestDuration());
                nModel.setMinIntermission(model.getMinIntermission());
                nModel.setMaxIntermission(model.getMaxIntermission());
                nModel.setMinContainRounds(model.getMinContainRounds());
                nModel.setMaxContainRounds(model.getMaxContainRounds());
                nModel.setSupportRepeat(model.getSupportRepeat());
                nModel.setTrainingMethodItems(model.getTrainingMethodItems());
                newTm.setCapacity(nModel);
            }

            if (StringUtils.isNotNullOrZeroSize(tm.getActions())) {
                ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> tActionList = new ArrayList<>();
                for (SpecialPlanListRsp.TrainPhasesActionModel tAction : tm.getActions()) {
                    SpecialPlanListRsp.TrainPhasesActionModel tac = new SpecialPlanListRsp.TrainPhasesActionModel();
                    tac.setActionId(tAction.getActionId());
                    tac.setActionCover(tAction.getActionCover());
                    tac.setShortName(tAction.getShortName());
                    tac.setActionDuration(tAction.getActionDuration());
                    tac.setActionRepeat(tAction.getActionRepeat());
                    tac.setCapacityType(tAction.getCapacityType());
                    tActionList.add(tac);
                }
                newTm.setActions(tActionList);
            }
            // Inserting at pos + 1 shifts every later phase down by one. The full rebind below
            // refreshes the positions captured by their listeners.
            mList.add(pos + 1, newTm);
        }
        mOnItemClickListener.refreshCalClassDuration();
        notifyDataSetChanged();
    }

    /**
     * The id is just the position, so a phase's id changes whenever a phase is inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PhaseViewHolder holder, int position) {
        // Rows rebuild all of their content and listeners on every bind. The adapter relies on
        // this because each edit ends in notifyDataSetChanged rather than an item-level notify.
        SpecialPlanListRsp.TrainPhasesModel bean = mList.get(position);
        if (bean != null) {
            holder.tv_phase_name.setText(TextUtils.isEmpty(bean.getPhaseName()) ? "" : bean.getPhaseName());

            // The course-duration block appears only on the final row. For a list of 4 phases,
            // only position 3 shows it.
            if (position + 1 == mList.size()) {
                holder.ll_course_duration.setVisibility(View.VISIBLE);
            } else {
                holder.ll_course_duration.setVisibility(View.GONE);
            }
            // A new nested adapter is created on each bind. Its layout manager turns off vertical
            // scrolling, so the inner list lays out at full height inside the outer list instead
            // of scrolling on its own.
            PhaseActionListAdapter adapter = new PhaseActionListAdapter(mContext);
            holder.rv_action_list.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            holder.rv_action_list.setNestedScrollingEnabled(false);
            holder.rv_action_list.setHasFixedSize(true);
            holder.rv_action_list.setAdapter(adapter);
            ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> actionList = bean.getActions();
            if (actionList != null && actionList.size() > 0) {
                holder.rv_action_list.setVisibility(View.VISIBLE);
                holder.tv_add_action.setVisibility(View.GONE);
                ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> tempList = new ArrayList<>();
                // The preview is capped at three actions, while the count shows the full size.
                // With 5 actions, the first three are listed and the count reads "5".
                if (actionList.size() > 3) {
                    tempList.add(actionList.get(0));
                    tempList.add(actionList.get(1));
                    tempList.add(actionList.get(2));
                    adapter.setList(tempList);
                } else {
                    adapter.setList(actionList);
                }
                holder.tv_action_list_num.setText(String.valueOf(actionList.size()));
            } else {
                holder.rv_action_list.setVisibility(View.GONE);
                holder.tv_add_action.setVisibility(View.VISIBLE);
                adapter.setList(new ArrayList<>());
                holder.tv_action_list_num.setText("0");
            }

            showCapacityData(holder, bean);
            holder.tv_course_duration.setText(mCourseDuration);
            // The listeners below capture position and bean at bind time. They stay correct only
            // because every list change rebinds all rows.
            holder.tv_add_phase.setOnClickListener(v -> {
                showPhaseNameInputDialog(position, false, bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tv_delete_phase.setOnClickListener(v -> {
                // The adapter does not remove anything here. It passes the position to the
                // listener and leaves the removal to the host.
                mOnItemClickListener.onDeleteClicked(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Requires the phase to have a capacity, because getCapacity() is used without a null
            // check, although showCapacityData tolerates a null one. The local id sent here is the
            // key that refreshPhaseActionList later matches on.
            holder.tv_add_action.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ModifyClassActionActivity.class);
                intent.putExtra("bundle_promotion_class_type", mType);
                intent.putExtra("bundle_local_phase_id", bean.getLocalId());
                intent.putExtra("bundle_course_phase_name", bean.getPhaseName());
                intent.putExtra("bundle_capacity_type", bean.getCapacity().getCapacityType());
                intent.putExtra("bundle_action_duration", bean.getCapacity().getActionDuration());
                intent.putExtra("bundle_action_repeat", bean.getCapacity().getActionRepeat());
                mContext.startActivityForResult(intent, PromotionConstants.REQUEST_CODE_SPECIAL_PHASE_ACTIONS);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Tapping the preview opens the same editor with the current actions preselected.
            // Actions without a capacity type first take the phase's mode, duration and repeat
            // count. The new ArrayList is only a shallow copy, so this fill-in also changes the
            // action objects held by the phase.
            adapter.setOnItemClickListener(() -> {
                Intent intent = new Intent(mContext, ModifyClassActionActivity.class);
                intent.putExtra("bundle_promotion_class_type", mType);
                intent.putExtra("bundle_local_phase_id", bean.getLocalId());
                intent.putExtra("bundle_course_phase_name", bean.getPhaseName());
                intent.putExtra("bundle_capacity_type", bean.getCapacity().getCapacityType());
                intent.putExtra("bundle_action_duration", bean.getCapacity().getActionDuration());
                intent.putExtra("bundle_action_repeat", bean.getCapacity().getActionRepeat());
                ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> tempList = new ArrayList<>(bean.getActions());
                for (SpecialPlanListRsp.TrainPhasesActionModel trainPhasesActionModel : tempList) {
                    if (TextUtils.isEmpty(trainPhasesActionModel.getCapacityType())) {
                        trainPhasesActionModel.setCapacityType(bean.getCapacity().getCapacityType());
                        trainPhasesActionModel.setActionDuration(bean.getCapacity().getActionDuration());
                        trainPhasesActionModel.setActionRepeat(bean.getCapacity().getActionRepeat());
                    }
                }
                intent.putExtra("bundle_select_action_list", tempList);
                mContext.startActivityForResult(intent, PromotionConstants.REQUEST_CODE_SPECIAL_PHASE_ACTIONS);
            });
            // Tapping the name opens the same dialog as adding a phase, but in edit mode and
            // prefilled with the current name.
            holder.tv_phase_name.setOnClickListener(v -> {
                showPhaseNameInputDialog(position, true, bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public PhaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false, as RecyclerView requires. It attaches the
        // view itself.
        return new PhaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_phase_list, parent, false));
    }

    /**
     * Wraps a number and its unit in two font tags of different sizes. For example, ("30", "秒")
     * gives <font size="40">30</font><font size="20">秒</font>.
     */
    public static String formatHtml(String bnum, String unit) {
        String format = "<font size=\"40\">%s</font><font size=\"20\">%s</font>";
        return String.format(format, bnum, unit);
    }

    /**
     * Splits seconds into whole minutes and leftover seconds, adds each non-zero part with its
     * unit, then appends the icon. 90 gives 1分 30秒, 120 gives 2分 only, 45 gives 45秒, and 0 still
     * gives 0秒 because the seconds branch is taken whenever minutes are 0.
     */
    public static void formatSecondToMinStrHtml(UnitTextView text, long second) {
        long sValue = second;
        long minValue = TimeUnit.SECONDS.toMinutes(sValue);
        sValue = sValue - TimeUnit.MINUTES.toSeconds(minValue);
        if (minValue > 0) {
            if (sValue > 0) {
                text.addValue(String.valueOf(minValue), "分");
                text.addValue(String.valueOf(sValue), "秒");
            } else {
                text.addValue(String.valueOf(minValue), "分");
            }
        } else {
            text.addValue(String.valueOf(sValue), "秒");
        }
        text.addIcon();
    }


    /**
     * Only "CIRCUIT" maps to 循环训练. Every other value, including unknown ones, is shown as 分化训练.
     * The argument must not be null, because equals is called on it.
     */
    private String getTrainMethodName(String trainingMethod) {
        if (trainingMethod.equals("CIRCUIT")) {
            return "循环训练";
        }
        return "分化训练";
    }

    /**
     * A general picker for one integer capacity field. The type code picks the field: 2 is repeat,
     * 3 is intermission, 4 is rest and 5 is rounds. The dialog opens on the field's current value.
     * The picked string is parsed with Integer.parseInt, so the dialog must return digits only.
     */
    private void showSelectNumberDialog(int type, String suffix, int minValue, int maxValue, int step, SpecialPlanListRsp.TrainPhasesModel actionPhase) {
        SpecialPlanListRsp.TrainPhasesCapacityModel model = actionPhase.getCapacity();
        NumberPickerDialog dialog = new NumberPickerDialog(mContext, "", suffix, minValue, maxValue, step);
        int value = getVauleByType(type, model);
        dialog.setCurrentSelect(String.valueOf(value));
        dialog.setOnDialogClickListener(value1 -> {
            setVauleByType(type, Integer.parseInt(value1), actionPhase);
            mOnItemClickListener.refreshCalClassDuration();
        });
        dialog.showWithData();
    }

    /**
     * A type code outside 2 to 5 returns 0, which the picker then shows as its starting value.
     */
    private int getVauleByType(int type, SpecialPlanListRsp.TrainPhasesCapacityModel model) {
        switch (type) {
            case 2:
                return model.getActionRepeat();
            case 3:
                return model.getIntermission();
            case 4:
                return model.getActionRestDuration();
            case 5:
                return model.getContainRounds();
        }
        return 0;
    }

    /**
     * Only the repeat field (type 2) is pushed down to the phase's actions, marking each one
     * REPEAT with the new count. Intermission, rest and rounds change the capacity alone. This
     * method rebinds the list, and the caller then asks the host to recalculate the duration.
     */
    private void setVauleByType(int type, int value, SpecialPlanListRsp.TrainPhasesModel actionPhase) {
        SpecialPlanListRsp.TrainPhasesCapacityModel model = actionPhase.getCapacity();
        switch (type) {
            case 2:
                model.setActionRepeat(value);
                if (StringUtils.isNotNullOrZeroSize(actionPhase.getActions())) {
                    for (SpecialPlanListRsp.TrainPhasesActionModel tAction : actionPhase.getActions()) {
                        tAction.setCapacityType("REPEAT");
                        tAction.setActionRepeat(model.getActionRepeat());
                    }
                }
                break;
            case 3:
                model.setIntermission(value);
                break;
            case 4:
                model.setActionRestDuration(value);
                break;
            case 5:
                model.setContainRounds(value);
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true as soon as any phase with a capacity is in REPEAT mode. Phases without a
     * capacity are skipped, but a capacity with a null type would throw.
     */
    private boolean isHasRepeatPhase() {
        for (SpecialPlanListRsp.TrainPhasesModel phasesModel : mList) {
            SpecialPlanListRsp.TrainPhasesCapacityModel model = phasesModel.getCapacity();
            if (model != null && model.getCapacityType().equals("REPEAT")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The duration picker, separate from the integer picker because its dialog reports a value in
     * seconds. A zero result is rejected with a toast and changes nothing. Any other value is
     * stored on the capacity and copied onto every action, with each action's mode set to
     * DURATION.
     */
    private void showSelectNumberDialog(SpecialPlanListRsp.TrainPhasesModel actionPhase) {
        SpecialPlanListRsp.TrainPhasesCapacityModel model = actionPhase.getCapacity();
        ActionNumPickerDialog dialog = new ActionNumPickerDialog(mContext, 2, "DURATION", "");
        dialog.setCurrentSelect("DURATION", 0, model.getActionDuration());
        dialog.setOnDialogClickListener((s, minValue, second) -> {
            if (second == 0) {
                ToastUtils.showMessage("训练时长需要大于 0");
                return;
            }

            model.setActionDuration(second);
            if (StringUtils.isNotNullOrZeroSize(actionPhase.getActions())) {
                for (SpecialPlanListRsp.TrainPhasesActionModel tAction : actionPhase.getActions()) {
                    tAction.setCapacityType("DURATION");
                    tAction.setActionDuration(model.getActionDuration());
                }
            }
            mOnItemClickListener.refreshCalClassDuration();
            notifyDataSetChanged();
        });
        dialog.show();
    }

    /**
     * Binds the capacity settings and their listeners. When the phase has no capacity, none of
     * these views or listeners are touched on this bind.
     */
    private void showCapacityData(PhaseViewHolder holder, SpecialPlanListRsp.TrainPhasesModel actionPhase) {
        SpecialPlanListRsp.TrainPhasesCapacityModel model = actionPhase.getCapacity();
        if (model != null) {
            // The whole training-settings block is hidden for capacities that do not support
            // repeat mode.
            if (model.getSupportRepeat()) {
                holder.rl_train_container.setVisibility(View.VISIBLE);
            } else {
                holder.rl_train_container.setVisibility(View.GONE);
            }

            // Only "DURATION" counts as time mode, and any other type is drawn as count mode. The
            // selected tab gets the white rounded background, and only the matching duration or
            // repeat row is shown.
            if (model.getCapacityType().equals("DURATION")) {
                holder.tv_mode_time.setBackground(mContext.getDrawable(R.drawable.bg_ffffff_r4_shape));
                holder.tv_mode_count.setBackground(null);
                holder.ll_action_duration.setVisibility(View.VISIBLE);
                holder.ll_action_repeat.setVisibility(View.GONE);
            } else {
                holder.tv_mode_time.setBackground(null);
                holder.tv_mode_count.setBackground(mContext.getDrawable(R.drawable.bg_ffffff_r4_shape));
                holder.ll_action_duration.setVisibility(View.GONE);
                holder.ll_action_repeat.setVisibility(View.VISIBLE);
            }

            // Circuit training shows the intermission row, and every other method shows the
            // per-action rest row instead.
            if (model.getTrainingMethod().equals("CIRCUIT")) {
                holder.ll_intermission.setVisibility(View.VISIBLE);
                holder.ll_action_rest_duration.setVisibility(View.GONE);
            } else {
                holder.ll_intermission.setVisibility(View.GONE);
                holder.ll_action_rest_duration.setVisibility(View.VISIBLE);
            }

            holder.tv_training_method.setText(getTrainMethodName(model.getTrainingMethod()));
            // Each value view is cleared before its values are added. The duration view can take
            // two values (minutes and seconds), so a recycled row would otherwise carry over the
            // values from its previous bind.
            holder.tv_action_repeat.removeAllValue();
            holder.tv_action_rest_duration.removeAllValue();
            holder.tv_action_duration.removeAllValue();
            holder.tv_intermission.removeAllValue();
            holder.tv_contain_rounds.removeAllValue();
            formatSecondToMinStrHtml(holder.tv_action_duration, model.getActionDuration());
            holder.tv_intermission.addValue(String.valueOf(model.getIntermission()), "秒");
            holder.tv_intermission.addIcon();
            holder.tv_contain_rounds.addValue(String.valueOf(model.getContainRounds()), "组");
            holder.tv_contain_rounds.addIcon();
            holder.tv_action_repeat.addValue(String.valueOf(model.getActionRepeat()), "次");
            holder.tv_action_repeat.addIcon();
            holder.tv_action_rest_duration.addValue(String.valueOf(model.getActionRestDuration()), "秒");
            holder.tv_action_rest_duration.addIcon();

            // Switching to time mode also forces the CIRCUIT method and pushes the phase duration
            // onto each action. Tapping the tab that is already active changes nothing apart from
            // the click tracking.
            holder.tv_mode_time.setOnClickListener(v -> {
                if (!model.getCapacityType().equals("DURATION")) {
                    model.setCapacityType("DURATION");
                    model.setTrainingMethod("CIRCUIT");
                    if (StringUtils.isNotNullOrZeroSize(actionPhase.getActions())) {
                        for (SpecialPlanListRsp.TrainPhasesActionModel tAction : actionPhase.getActions()) {
                            tAction.setCapacityType("DURATION");
                            tAction.setActionDuration(model.getActionDuration());
                        }
                    }
                    notifyDataSetChanged();
                    mOnItemClickListener.refreshCalClassDuration();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Switching to count mode forces the DIFFERENTIATION method and pushes the repeat
            // count onto each action, mirroring the time-mode tab.
            holder.tv_mode_count.setOnClickListener(v -> {
                if (!model.getCapacityType().equals("REPEAT")) {
                    model.setCapacityType("REPEAT");
                    model.setTrainingMethod("DIFFERENTIATION");
                    if (StringUtils.isNotNullOrZeroSize(actionPhase.getActions())) {
                        for (SpecialPlanListRsp.TrainPhasesActionModel tAction : actionPhase.getActions()) {
                            tAction.setCapacityType("REPEAT");
                            tAction.setActionRepeat(model.getActionRepeat());
                        }
                    }
                    notifyDataSetChanged();
                    mOnItemClickListener.refreshCalClassDuration();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tv_training_method_desc.setOnClickListener(v -> {
                mRemindDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The method dialog is built from the capacity's current method and its allowed items.
            // The chosen value is stored as-is and is not pushed to the actions.
            holder.tv_training_method.setOnClickListener(v -> {
                TrainMethodDialog dialog = new TrainMethodDialog(mContext, model.getTrainingMethod(), model.getTrainingMethodItems());
                dialog.setOnDialogClickListener(value -> {
                    model.setTrainingMethod(value);
                    notifyDataSetChanged();
                    mOnItemClickListener.refreshCalClassDuration();
                });
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tv_action_duration.setOnClickListener(v -> {
                showSelectNumberDialog(actionPhase);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tv_action_repeat.setOnClickListener(v -> {
                // Bounds come from the capacity's min and max values. Repeat and round counts move
                // in steps of 1, while intermission and rest move in steps of 5 seconds.
                showSelectNumberDialog(2, "次", model.getMinActionRepeat(), model.getMaxActionRepeat(), 1, actionPhase);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tv_intermission.setOnClickListener(v -> {
                showSelectNumberDialog(3, "秒", model.getMinIntermission(), model.getMaxIntermission(), 5, actionPhase);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tv_action_rest_duration.setOnClickListener(v -> {
                showSelectNumberDialog(4, "秒", model.getMinActionRestDuration(), model.getMaxActionRestDuration(), 5, actionPhase);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tv_contain_rounds.setOnClickListener(v -> {
                showSelectNumberDialog(5, "组", model.getMinContainRounds(), model.getMaxContainRounds(), 1, actionPhase);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    /**
     * One dialog serves both adding and renaming. In edit mode it starts with the current name,
     * with null treated by getStrWithOutNull, and in add mode it starts empty.
     */
    private void showPhaseNameInputDialog(int position, boolean isEdit, SpecialPlanListRsp.TrainPhasesModel bean) {
        PhaseNameInputDialog dialog = new PhaseNameInputDialog(mContext, isEdit ? StringUtils.getStrWithOutNull(bean.getPhaseName()) : "");
        dialog.setDialogClickListener(new PhaseNameInputDialog.PhaseNameInputListener() {
            @Override
            public void onConfirm(@Nullable String name) {
                // The name is trimmed before checks, so input of only spaces counts as empty and
                // is rejected. The dialog stays open on either error.
                name = name == null ? null : name.trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showMessage("请输入阶段名称");
                    return;
                }
                if (isPhaseNameUsed(name, isEdit, bean)) {
                    ToastUtils.showMessage("请不要输入重复名称");
                    return;
                }
                if (isEdit) {
                    // Rebinding happens only when the trimmed name actually differs from the
                    // stored one.
                    if (!name.equals(StringUtils.getStrWithOutNull(bean.getPhaseName()))) {
                        bean.setPhaseName(name.trim());
                        notifyDataSetChanged();
                    }
                } else {
                    // Adding inserts a copy of the tapped phase, under the new name, right after
                    // it.
                    addPhase(position, name);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reports whether another phase already uses the name. When adding, any match counts. When
     * editing, a match counts only if its local id differs from the edited phase's id, so keeping
     * or resubmitting your own name is allowed. Every phase must have a non-null name, and in edit
     * mode a non-null local id, because equals is called on them.
     */
    private boolean isPhaseNameUsed(String name, boolean isEdit, SpecialPlanListRsp.TrainPhasesModel bean) {
        for (SpecialPlanListRsp.TrainPhasesModel phase : mList) {
            if (phase.getPhaseName().equals(name)) {
                if (!isEdit) {
                    return true;
                } else if (!phase.getLocalId().equals(bean.getLocalId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The host's callbacks. The adapter uses them without null checks, so one must be set before
     * rows can be used.
     */
    public interface ItemClickListener {
        void onDeleteClicked(int pos);

        /**
         * Called after changes that can affect the class length, such as adding a phase, switching
         * mode or method, or picking a value. The host is expected to answer through
         * setCourseDuration.
         */
        void refreshCalClassDuration();
    }
}
