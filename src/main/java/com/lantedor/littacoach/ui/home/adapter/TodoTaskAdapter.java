/*
 * Renders one card per member for a task detail list. Each card shows an avatar, a name, an
 * optional title, one info line chosen by the task code, family account tags, tips text and up to
 * three action buttons. getView fills cards from mList, which addList appends to and clearData
 * empties, and both refresh the list. A button tap either opens a confirmation dialog built from
 * the button's popup data or calls jumpRouter directly, which turns the button's jump type into
 * navigation, chat or sharing. Binding a non-null row and tapping a button each send an analytics
 * event tagged with the system task type.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chockqiu.libflextags.view.FlexTags;
import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.home.bean.HomePageBean;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.view.CommonDialog;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TodoTaskAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Starts empty and is only changed in place by addList and clearData, so positions given to
     * getView always index into this one list.
     */
    private List<HomePageBean.MemberUserInfo> mList = new ArrayList<>();
    /**
     * Only sent with the analytics events; it does not affect layout.
     */
    private String mSysTaskType;
    /**
     * Picks which info line each card shows; it must be non-null, because a Java switch on a null
     * String throws NullPointerException as soon as a row is bound.
     */
    private String mTaskCode;

    public TodoTaskAdapter(Activity context, String sysTaskType, String taskCode) {
        this.mContext = context;
        this.mSysTaskType = sysTaskType;
        this.mTaskCode = taskCode;
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        // The ListView only asks for positions from 0 to getCount() - 1; any other index throws
        // from ArrayList.get.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across clearData and addList.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflates and looks up child views once per recycled row, then stores the holder in the
        // view tag so later binds skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            // The parent is passed so the row gets the parent's layout params, but attachToRoot is
            // false because the ListView attaches the row itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_todo_task_detail_list, viewGroup, false);
            holder.ll_container = view.findViewById(R.id.ll_container);
            holder.iv_avatar = view.findViewById(R.id.iv_avatar);
            holder.tv_user_name = view.findViewById(R.id.tv_user_name);
            holder.tv_user_nick_name = view.findViewById(R.id.tv_user_nick_name);
            holder.tv_bind_date = view.findViewById(R.id.tv_bind_date);
            holder.tv_guide_left = view.findViewById(R.id.tv_guide_left);
            holder.tv_train_date = view.findViewById(R.id.tv_train_date);
            holder.ll_family_account = view.findViewById(R.id.ll_family_account);
            holder.ft_family_account = view.findViewById(R.id.ft_family_account);
            holder.tv_task_desc = view.findViewById(R.id.tv_task_desc);
            holder.tv_btn_left = view.findViewById(R.id.tv_btn_left);
            holder.tv_btn_center = view.findViewById(R.id.tv_btn_center);
            holder.tv_btn_right = view.findViewById(R.id.tv_btn_right);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HomePageBean.MemberUserInfo memberUserInfo = mList.get(i);
        // A null entry skips all binding and the exposure event. Every other bind sends the
        // exposure event again, including rebinds while scrolling, so one member can be reported
        // many times.
        if (memberUserInfo != null) {
            // 神策埋点 任务详情页 曝光
            LantedorSensorsDataApi.getInstance().trackShowSystemTaskDetail(StringUtils.getStrWithOutNull(mSysTaskType), AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), StringUtils.getStrWithOutNull(memberUserInfo.getWxNickName()), "");
            // Glide is given the application context, so the request is not tied to the activity
            // lifecycle. Loading into a recycled ImageView replaces that view's earlier request,
            // and the placeholder shows until the image arrives.
            Glide.with(LantedorApplication.sAppContext).load(memberUserInfo.getWxAvatar())
                    .placeholder(R.mipmap.ic_default_avator)
                    .into(holder.iv_avatar);
            holder.tv_user_name.setText(StringUtils.getStrWithOutNull(memberUserInfo.getWxNickName()));
            // The title row is hidden when the class name is null or empty, but its text is still
            // set with the prefix.
            holder.tv_user_nick_name.setVisibility(TextUtils.isEmpty(memberUserInfo.getClsName()) ? View.GONE : View.VISIBLE);
            holder.tv_user_nick_name.setText("称谓：" + StringUtils.getStrWithOutNull(memberUserInfo.getClsName()));

            // 根据任务类型显示信息
            switch (mTaskCode) {
                // Each known code makes at most one of the three info lines visible, and any other
                // code hides all three. Every branch sets all three visibilities, so a recycled
                // row never keeps a line left over from another code.
                case "never_sport":
                    // 从未运动
                    holder.tv_bind_date.setVisibility(View.VISIBLE);
                    holder.tv_train_date.setVisibility(View.GONE);
                    holder.tv_guide_left.setVisibility(View.GONE);
                    break;
                case "un_guide":
                    // 指导不足
                    holder.tv_bind_date.setVisibility(View.GONE);
                    holder.tv_guide_left.setVisibility(View.VISIBLE);
                    holder.tv_train_date.setVisibility(View.GONE);
                    break;
                case "stop_sport":
                    // 停止运动
                    holder.tv_bind_date.setVisibility(View.GONE);
                    holder.tv_guide_left.setVisibility(View.GONE);
                    holder.tv_train_date.setVisibility(View.VISIBLE);
                    // A value of 2 picks the red text and background; any other value picks the
                    // accent text and blue background. Both colours are set each time so a
                    // recycled row does not keep the previous member's colour.
                    holder.tv_train_date.setTextColor(memberUserInfo.getLastTrainDayColor() == 2 ? mContext.getColor(R.color.color_fa5151) : mContext.getColor(R.color.color_accent));
                    holder.tv_train_date.setBackground(memberUserInfo.getLastTrainDayColor() == 2 ? mContext.getDrawable(R.drawable.bg_fa5151_r2_trans10_shape) : mContext.getDrawable(R.drawable.bg_3aa7ff_r2_trans10_shape));
                    break;
                default:
                    holder.tv_bind_date.setVisibility(View.GONE);
                    holder.tv_train_date.setVisibility(View.GONE);
                    holder.tv_guide_left.setVisibility(View.GONE);

                    break;
            }
            // All three texts are written whatever their visibility, so hidden lines still hold
            // current values.
            holder.tv_bind_date.setText(StringUtils.getStrWithOutNull(memberUserInfo.getBindTimeStr()));
            holder.tv_train_date.setText(StringUtils.getStrWithOutNull(memberUserInfo.getLastTrainDayStr()));
            // The count is joined into the sentence directly, so a count of 3 reads "指导课剩余 3 节".
            holder.tv_guide_left.setText("指导课剩余 " + memberUserInfo.getPtNums() + " 节");

            List<HomePageBean.FamilyUser> familyUsers = memberUserInfo.getFamilyUsers();
            if (StringUtils.isNotNullOrZeroSize(familyUsers)) {
                holder.ll_family_account.setVisibility(View.VISIBLE);
                // A new tag adapter is made for each bind, so the tags always match this member
                // and never a recycled one.
                FamilyAccountTagAdapter adapter = new FamilyAccountTagAdapter(mContext);
                adapter.setData(familyUsers);
                holder.ft_family_account.setAdapter(adapter);
            } else {
                holder.ll_family_account.setVisibility(View.GONE);
            }
            // Tips are joined with newlines and no trailing newline, so ["A", "B"] becomes "A\nB".
            // An empty or null list writes "" so a recycled row does not keep old tips.
            if (StringUtils.isNotNullOrZeroSize(memberUserInfo.getTips())) {
                StringBuilder descTips = new StringBuilder();
                for (int j = 0; j < memberUserInfo.getTips().size(); j++) {
                    descTips.append(memberUserInfo.getTips().get(j));
                    if (j < memberUserInfo.getTips().size() - 1) {
                        descTips.append("\n");
                    }
                }
                holder.tv_task_desc.setText(descTips.toString());
            } else {
                holder.tv_task_desc.setText("");
            }

            List<HomePageBean.ButtonItem> buttons = memberUserInfo.getToDoTaskButtons();
            if (StringUtils.isNotNullOrZeroSize(buttons)) {
                HomePageBean.ButtonItem leftBtn = null;
                HomePageBean.ButtonItem centerBtn = null;
                HomePageBean.ButtonItem rightBtn = null;
                // Index 1 goes left, index 2 goes center and any other index goes right. A later
                // button with the same slot overwrites an earlier one, so with indexes 0 and 3
                // only the last one appears on the right.
                for (HomePageBean.ButtonItem button : buttons) {
                    if (button.getIndex() == 1) {
                        leftBtn = button;
                    } else if (button.getIndex() == 2) {
                        centerBtn = button;
                    } else {
                        rightBtn = button;
                    }
                }
                if (leftBtn != null) {
                    String btnLeftTitle = StringUtils.getStrWithOutNull(leftBtn.getName());
                    holder.tv_btn_left.setVisibility(View.VISIBLE);
                    holder.tv_btn_left.setText(btnLeftTitle);
                    // leftBtn is reassigned in the loop, so it is not effectively final; this copy
                    // is what the lambda is allowed to capture.
                    HomePageBean.ButtonItem firstBtn = leftBtn;
                    // The listener is replaced on every bind so a recycled row acts for the
                    // current member. The click event is sent whether or not the dialog is later
                    // confirmed.
                    holder.tv_btn_left.setOnClickListener(v -> {
                        if (firstBtn.getHavePopup()) {
                            showConfirmDialog(memberUserInfo, firstBtn.getToDoTaskPopup());
                        } else {
                            jumpRouter(memberUserInfo, firstBtn);
                        }
                        trackClickEvent(memberUserInfo, btnLeftTitle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    // An absent button is only hidden; its old listener is left in place but
                    // cannot be tapped while the button is gone.
                    holder.tv_btn_left.setVisibility(View.GONE);
                }
                if (centerBtn != null) {
                    String btnCenterTitle = StringUtils.getStrWithOutNull(centerBtn.getName());
                    holder.tv_btn_center.setVisibility(View.VISIBLE);
                    holder.tv_btn_center.setText(btnCenterTitle);
                    // Copied for the same reason as firstBtn, so the lambda can capture it.
                    HomePageBean.ButtonItem centerButton = centerBtn;
                    holder.tv_btn_center.setOnClickListener(v -> {
                        if (centerButton.getHavePopup()) {
                            showConfirmDialog(memberUserInfo, centerButton.getToDoTaskPopup());
                        } else {
                            jumpRouter(memberUserInfo, centerButton);
                        }
                        trackClickEvent(memberUserInfo, btnCenterTitle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    holder.tv_btn_center.setVisibility(View.GONE);
                }
                if (rightBtn != null) {
                    String btnRightTitle = StringUtils.getStrWithOutNull(rightBtn.getName());
                    holder.tv_btn_right.setVisibility(View.VISIBLE);
                    holder.tv_btn_right.setText(btnRightTitle);
                    // Copied so the lambda can capture it, as with the other two buttons.
                    HomePageBean.ButtonItem rightButton = rightBtn;
                    holder.tv_btn_right.setOnClickListener(v -> {
                        if (rightButton.getHavePopup()) {
                            showConfirmDialog(memberUserInfo, rightButton.getToDoTaskPopup());
                        } else {
                            jumpRouter(memberUserInfo, rightButton);
                        }
                        trackClickEvent(memberUserInfo, btnRightTitle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    holder.tv_btn_right.setVisibility(View.GONE);
                }
            } else {
                holder.tv_btn_left.setVisibility(View.GONE);
                holder.tv_btn_center.setVisibility(View.GONE);
                holder.tv_btn_right.setVisibility(View.GONE);
            }
            // Tapping anywhere on the card outside the buttons opens the member's customer info
            // page.
            holder.ll_container.setOnClickListener(v -> {
                AppNavigator.toCustomerInfo(mContext, memberUserInfo.getUserId(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return view;
    }

    private void jumpRouter(HomePageBean.MemberUserInfo memberUserInfo, HomePageBean.ButtonItem buttonItem) {
        // The coach id is read from shared preferences on every jump rather than cached, so it
        // follows the currently stored value.
        String coachUserId = SpUtils.getObject(mContext, AppConstants.SP_KEY_COACH_USERNID).toString();
        // Each jump type maps to its own code for promotionRouterJump: "1" gives 3, "3" gives 5,
        // "4" gives 2, "5" gives 4 and "6" gives 6. Type "2" runs local actions and type "7"
        // shares a mini program. Unknown types do nothing, and a null type throws at the switch.
        switch (buttonItem.getJumpType()) {
            case "1":
                AppNavigator.promotionRouterJump(mContext, String.valueOf(3), buttonItem.getJumpUrl(), buttonItem.getName(), coachUserId);
                break;
            case "2": // 2本地事件跳转
                // Local actions are chosen by exact match on jumpUrl. Any unmatched value falls
                // through to promotionRouterJump with code 1.
                if ("wxChat".equals(buttonItem.getJumpUrl())) { // 打开微信
                    ShareUtils.openWechat(mContext);
                } else if ("appointmentCourse".equals(buttonItem.getJumpUrl())) { // 预约课程
                    AppNavigator.goOrderClass(mContext, memberUserInfo.getUserId(), memberUserInfo.getPhone(), memberUserInfo.getWxNickName(), true);
                } else if ("phoneContact".equals(buttonItem.getJumpUrl())) { // 电话联系
                    AppNavigator.toCallPhone(mContext, memberUserInfo.getPhone());
                } else if ("trainPlan".equals(buttonItem.getJumpUrl())) { // 训练计划
                    AppNavigator.goTrainPlan(mContext, memberUserInfo.getUserId(), false);
                } else {
                    AppNavigator.promotionRouterJump(mContext, String.valueOf(1), buttonItem.getJumpUrl(), buttonItem.getName(), coachUserId);
                }
                break;
            case "3":
                AppNavigator.promotionRouterJump(mContext, String.valueOf(5), buttonItem.getJumpUrl(), buttonItem.getName(), coachUserId);
                break;
            case "4":
                AppNavigator.promotionRouterJump(mContext, String.valueOf(2), buttonItem.getJumpUrl(), buttonItem.getName(), coachUserId);
                break;
            case "5":
                AppNavigator.promotionRouterJump(mContext, String.valueOf(4), buttonItem.getJumpUrl(), buttonItem.getName(), coachUserId);
                break;
            case "6":
                AppNavigator.promotionRouterJump(mContext, String.valueOf(6), buttonItem.getJumpUrl(), buttonItem.getName(), coachUserId);
                break;
            case "7": // 7大人小程序推广
                // The mini program title is passed as both the second and the third text argument.
                ShareUtils.shareBigPersonMiniProgram(mContext, buttonItem.getJumpUrl(), buttonItem.getMiniProgramTitle(), buttonItem.getMiniProgramTitle(), buttonItem.getMiniProgramCover());
                break;
            default:
                break;
        }
    }

    /**
     * 显示弹窗
     */
    private void showConfirmDialog(HomePageBean.MemberUserInfo memberUserInfo, HomePageBean.PopupInfo popupInfo) {
        // Builds the dialog from popupInfo; popupInfo itself must be non-null, since its tips are
        // read straight away.
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setContent(StringUtils.getStrWithOutNull(popupInfo.getTips()));
        commonDialog.setDesc("");
        // A missing left or right button falls back to the default "取消" or "确定" label instead of
        // an empty one.
        commonDialog.setCancel(popupInfo.getLefitButton() == null ? "取消" : StringUtils.getStrWithOutNull(popupInfo.getLefitButton().getName()));
        commonDialog.setConfirm(popupInfo.getRightButton() == null ? "确定" : StringUtils.getStrWithOutNull(popupInfo.getRightButton().getName()));
        commonDialog.setDialogClickListener(new ConfirmListener() {
            @Override
            public void onCancel() {
                // Cancel only navigates when the left button has both a jump type and a jump URL.
                // Without either, no jump is made, which also keeps a null type away from the
                // switch in jumpRouter.
                if (popupInfo.getLefitButton() != null && !TextUtils.isEmpty(popupInfo.getLefitButton().getJumpType()) && !TextUtils.isEmpty(popupInfo.getLefitButton().getJumpUrl())) {
                    jumpRouter(memberUserInfo, popupInfo.getLefitButton());
                }

            }

            @Override
            public void onConfirm() {
                // Confirm uses the same rule with the right button.
                if (popupInfo.getRightButton() != null && !TextUtils.isEmpty(popupInfo.getRightButton().getJumpType()) && !TextUtils.isEmpty(popupInfo.getRightButton().getJumpUrl())) {
                    jumpRouter(memberUserInfo, popupInfo.getRightButton());
                }
            }
        });
        commonDialog.setCancelable(true);
        commonDialog.showSuspend();
    }

    /**
     * The operation is the button label as shown on screen, after null has been replaced by the
     * empty-string form.
     */
    private void trackClickEvent(HomePageBean.MemberUserInfo memberUserInfo, String operation) {
        // 神策埋点 任务详情页 点击
        LantedorSensorsDataApi.getInstance().trackClickSystemTaskDetail(StringUtils.getStrWithOutNull(mSysTaskType), AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), StringUtils.getStrWithOutNull(memberUserInfo.getWxNickName()), StringUtils.getStrWithOutNull(""), operation);
    }

    /**
     * Appends without removing duplicates and refreshes the list. A null argument throws from
     * ArrayList.addAll.
     */
    public void addList(List<HomePageBean.MemberUserInfo> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the looked-up child views of one row so binds after the first reuse them.
     */
    static class ViewHolder {
        LinearLayout ll_container;
        ImageView iv_avatar;
        TextView tv_user_name;
        TextView tv_user_nick_name;
        TextView tv_bind_date;
        TextView tv_train_date;
        TextView tv_guide_left;
        LinearLayout ll_family_account;
        FlexTags ft_family_account;
        TextView tv_task_desc;
        TextView tv_btn_left;
        TextView tv_btn_center;
        TextView tv_btn_right;
    }

    /**
     * Returns the live backing list rather than a copy; changes made through it show only after
     * the adapter is next notified.
     */
    public List<HomePageBean.MemberUserInfo> getList() {
        return mList;
    }

    /**
     * Empties the list in place and refreshes, so the ListView shows no rows until addList is
     * called again.
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }
}
