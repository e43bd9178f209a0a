/*
 * Runs a live offline class session for one room: it fetches the room's class record, flattens it
 * into rows for a swipeable list, and writes set and action edits back to the server. onCreate
 * binds views, wires the adapter callbacks and the swipe menu, then calls loadData. Most
 * successful writes (adding actions, finishing, adding or deleting a set, deleting an action,
 * choosing a class) end by calling loadData again. loadData rebuilds mDataList from
 * offlineClassingBean and openIdent, which the adapter, swipe menu and click handlers all share. A
 * bottom panel hosts photo, action-detail or class-choice fragments, and a timer shows the time
 * elapsed since the class really started.
 */
package com.lantedor.littacoach.ui.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseFragment;
import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.course.adapter.MainAdapter;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.course.bean.ClassPlan;
import com.lantedor.littacoach.ui.course.classroom.ClassRoomApiRequests;
import com.lantedor.littacoach.ui.course.countdown.CountdownDialog;
import com.lantedor.littacoach.ui.home.guide.TakePhotoInClassActivity;
import com.lantedor.littacoach.ui.home.guide.TakePhotoInClassFragment;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OfflineClassingActivity extends LantedorBaseActivity implements  OnItemClickListener {
    /**
     * Type codes for showFragment; its switch matches only these three values to pick what fills
     * the bottom panel.
     */
    public static final int FRAGMENT_TAKE_PHOTO = 0;
    public static final int FRAGMENT_ACTION_DETAIL = 1;
    public static final int FRAGMENT_CHOOSE_CLASS = 2;
    private LinearLayout llayout_head_view;
    private TextView tv_head_time;
    private TextView tv_finish_train;
    private TextView tv_bottom_time;
    private TextView tv_bottom_action;

    private TextView tv_bottom_camera;
    private RelativeLayout llayout_bottom_view;
    private ImageView img_close;
    private View v_bottom_view;
    private TextView tv_goto_choose_class;

    private FragmentManager fragmentManager;
    protected RecyclerView.ItemDecoration mItemDecoration;
    protected MainAdapter mAdapter;

    private CountDownTimer countDownTimer;

    protected SwipeRecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;

    /**
     * Last class record received; it is replaced only when a load returns at least one phase, and
     * the adapter callbacks and removeGroup read it to build their requests.
     */
    private ClassPlan offlineClassingBean;
    /**
     * Flattened rows from getListData, which can hold phases, actions, sets and ident holders; the
     * swipe menu creator and menu click listener index into it by position.
     */
    protected List<Object> mDataList;
    /**
     * Kept once created so the photo panel keeps its state between openings, results can be
     * forwarded to it, and its data can be read when the class is finished.
     */
    TakePhotoInClassFragment takePhotoInClassFragment = null;
    /**
     * roomId and userId are overwritten from the intent extras on every loadData call.
     */
    private String roomId = "";
    private String userId = "";
    private String mStartTime = "";//课程开始时间
    /**
     * Ident of the single expanded action; empty means none, and loadData then falls back to the
     * first action of the first phase.
     */
    String openIdent = "";  //上一个打开的阶段id

    /**
     * Factory hooks used once in onCreate; subclasses can override them to change the layout,
     * divider or adapter.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color));
    }

    protected MainAdapter createAdapter() {
        return new MainAdapter(this);
    }

    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Handles the action picker's result by collecting the selected action ids and posting them to
     * the room, then passes every result on to the photo fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PromotionConstants.REQUEST_CODE_SELECT_ACTION) {
                if (data != null) {
                    ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> selectedActionList =
                            (ArrayList<SpecialPlanListRsp.TrainPhasesActionModel>) data.getSerializableExtra(
                                    "bundle_select_action_list");
                    if (selectedActionList != null) {
                        // Only the ids are sent; the server adds the actions, and the reload after
                        // success makes them appear in the list.
                        List<String> ids = new ArrayList<>();
                        for (SpecialPlanListRsp.TrainPhasesActionModel model : selectedActionList) {
                            ids.add(model.getActionId());
                        }
                        addActions(ids);
                    }
                }
            }
        }
        // Forwarded for any request and result code, so the fragment must ignore codes that are
        // not its own.
        if(takePhotoInClassFragment!=null){
            takePhotoInClassFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Posts the ids to the room and reloads on a successful response; on failure the list is left
     * unchanged.
     */
    private void addActions(List<String> actionIds) {
        pend(ClassRoomApiRequests.addAction(roomId, actionIds, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isSuccess()) {
                    loadData();
                }
            }
        }));
    }

    /**
     * Views must be bound before listeners are attached, and the adapter callbacks must be set
     * before loadData fills the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_classing);
        llayout_head_view = findViewById(R.id.llayout_head_view);
        tv_head_time = findViewById(R.id.tv_head_time);
        tv_finish_train = findViewById(R.id.tv_finish_train);
        mRecyclerView = this.findViewById(R.id.recycler_view);
        tv_bottom_time = findViewById(R.id.tv_bottom_time);
        tv_bottom_action = findViewById(R.id.tv_bottom_action);
        tv_bottom_camera = findViewById(R.id.tv_bottom_camera);
        llayout_bottom_view = findViewById(R.id.llayout_bottom_view);
        img_close = findViewById(R.id.img_close);
        v_bottom_view = findViewById(R.id.v_bottom_view);
        tv_goto_choose_class = findViewById(R.id.tv_goto_choose_class);

        // The activity itself is the click listener; onClick tells the views apart by identity.
        llayout_head_view.setOnClickListener(this);
        tv_finish_train.setOnClickListener(this);
        tv_bottom_time.setOnClickListener(this);
        tv_bottom_action.setOnClickListener(this);
        tv_bottom_camera.setOnClickListener(this);
        v_bottom_view.setOnClickListener(this);
        img_close.setOnClickListener(this);
        tv_goto_choose_class.setOnClickListener(this);
        mLayoutManager = createLayoutManager();
        mItemDecoration = createItemDecoration();
        mAdapter = createAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOnItemClickListener(this);
        // The creator decides, row by row, whether a delete menu exists.
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator); // 菜单的创建者。
        mRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        // These callbacks turn set edits made in the adapter into recordAction calls, each sending
        // the whole record list of the owning action.
        mAdapter.setOnAdapterClickListener(new MainAdapter.MainClickListener() {
            @Override
            public void onGroupDataChange(final ClassPlan.ActionGroup actionGroup) {
                // getNewGroups returns the action holding the changed set, and that action's full
                // record list is posted.
                ClassPlan.ClassAction classAction = offlineClassingBean.getNewGroups(actionGroup);
                pend(ClassRoomApiRequests.recordAction(roomId, classAction.getIdent(), classAction.getRecordModelList(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse != null) {
                            // The response is not acted on and the list is not reloaded here,
                            // unlike the finish, add and delete paths.
                            baseResponse.isSuccess();
                        }
                    }

                }));
            }

            @Override
            public void onGroupDataFinish(ClassPlan.ActionGroup actionGroup) {
                ClassPlan.ClassAction classAction = offlineClassingBean.getNewGroups(actionGroup);
                pend(ClassRoomApiRequests.recordAction(roomId, classAction.getIdent(), classAction.getRecordModelList(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse != null) {
                            if (baseResponse.isSuccess()) {
                                loadData();
                            }
                        }
                    }

                }));
                // The rest countdown starts straight away, without waiting for the record
                // response; for example, an intermission of 30 opens a CountdownDialog with 30,
                // while 0 or less shows nothing.
                if (actionGroup.getIntermission() > 0) {
                    int intermission = actionGroup.getIntermission();
                    new CountdownDialog(OfflineClassingActivity.this, intermission).show();
                }
            }

            @Override
            public void onGroupDataDelete(ClassPlan.ActionGroup actionGroup) {
            }

            @Override
            public void onGroupDataAdd(String groupIdent) {
                // AddGroup returns the updated action for groupIdent, whose record list is posted;
                // the reload then shows the new set.
                ClassPlan.ClassAction classAction = offlineClassingBean.AddGroup(groupIdent);
                pend(ClassRoomApiRequests.recordAction(roomId, classAction.getIdent(), classAction.getRecordModelList(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse != null) {
                            if (baseResponse.isSuccess()) {
                                loadData();
                            }
                        }
                    }

                }));
            }

            @Override
            public void onActionChoose(ClassPlan.ClassAction action) {
                // The detail fragment gets the action id under "task_action_id" and opens in the
                // bottom panel.
                Bundle bundle = new Bundle();
                bundle.putString("task_action_id", action.getActionId());
                showFragment(FRAGMENT_ACTION_DETAIL, bundle);
            }

            @Override
            public void doGroupOpen(String ident) {
                // Only one action is expanded at a time; storing its ident and rebuilding the rows
                // collapses any other.
                openIdent = ident;
                mDataList = offlineClassingBean.getListData(openIdent);
                mAdapter.notifyDataSetChanged(mDataList);
            }

            @Override
            public void doGroupClose(String ident) {
                // After a collapse, openIdent is empty, so the next loadData reopens the first
                // action of the first phase.
                openIdent = "";
                mDataList = offlineClassingBean.getListData(openIdent);
                mAdapter.notifyDataSetChanged(mDataList);
            }
        });
        loadData();
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {

    }

    /**
     * Re-reads the extras and fetches the record on every call. Only a response with code 0
     * changes the screen: with no phases the choose-class entry replaces the list, otherwise the
     * record is stored and the rows are rebuilt.
     */
    private void loadData() {
        roomId = getIntent().getStringExtra("roomId");
        userId = getIntent().getStringExtra("userId");
        mStartTime = getIntent().getStringExtra("mStartTime");
        pend(ClassRoomApiRequests.getClassRoomRecord(roomId, "0", new ApiCallback<ClassPlan>() {
            @Override
            public void onSuccess(ClassPlan response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (response.getData().getPhases() == null || response.getData().getPhases().size() == 0) {
                            //没有阶段时显示选课入口
                            tv_goto_choose_class.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            tv_goto_choose_class.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            offlineClassingBean = response;
                            // Default selection: if nothing is open, the first action of the first
                            // phase is expanded; if that phase has no actions, openIdent stays
                            // empty.
                            if (TextUtils.isEmpty(openIdent)) {
                                if (offlineClassingBean != null && offlineClassingBean.getData() != null
                                        && offlineClassingBean.getData().getPhases() != null
                                        && offlineClassingBean.getData().getPhases().size() > 0
                                        && offlineClassingBean.getData().getPhases().get(0).getActions() != null
                                        && offlineClassingBean.getData().getPhases().get(0).getActions().size() > 0)
                                    openIdent = offlineClassingBean.getData().getPhases().get(0).getActions().get(0).getIdent();
                            }
                            mDataList = offlineClassingBean.getListData(openIdent);
                            mAdapter.notifyDataSetChanged(mDataList);
                        }
                        // Runs on every successful load, even without phases, but showTimeTick
                        // starts its timer only once.
                        showTimeTick(response.getData().getRealStartTime());
                    }
                }
            }
        }));
    }


    //在底部面板显示对应界面
    public void showFragment(int fragmentType, Bundle bundle) {
        llayout_bottom_view.setVisibility(View.VISIBLE);

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager(); // For AppCompat use getSupportFragmentManager
        }
        BaseFragment fragment = null;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (fragmentType) {
            case FRAGMENT_TAKE_PHOTO:
                if (takePhotoInClassFragment == null) {
                    takePhotoInClassFragment = TakePhotoInClassFragment.newInstance(roomId, userId);
                }
                img_close.setVisibility(View.GONE);
                fragment = takePhotoInClassFragment;
                break;
            case FRAGMENT_ACTION_DETAIL:
                img_close.setVisibility(View.GONE);
                fragment = new ActionDetailFragment();
                fragment.setArguments(bundle);
                break;
            case FRAGMENT_CHOOSE_CLASS:
                img_close.setVisibility(View.VISIBLE);
                SelectSpecialClassFragment selectSpecialClassFragment = SelectSpecialClassFragment.newInstance(0, userId, true);
                selectSpecialClassFragment.setCallBack(new SelectSpecialClassFragment.SelectClassCallback() {
                    @Override
                    public void onSelectClass(FeaturedClassListRsp.FeaturedClassModel model) {
                        // Course ident and type are turned into strings by concatenation; code 0
                        // hides the panel and reloads, so the chosen class's phases replace the
                        // choose-class entry.
                        pend(ClassRoomApiRequests.toggle(roomId, model.getCourseIdent() + "", model.getClassCourseType() + "", new ApiCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                if (baseResponse != null && baseResponse.getCode() == 0) {
                                    llayout_bottom_view.setVisibility(View.GONE);
                                    loadData();
                                }
                            }
                        }));

                    }
                });
                fragment = selectSpecialClassFragment;
                break;
        }
        transaction.replace(R.id.fragment_container_bottom, fragment);
        transaction.commit();
    }

    /**
     * Reads mDataList with viewType as the index, so this relies on the adapter using each row's
     * position as its view type. Phase and holder rows get no menu, and every other row gets a red
     * delete item on the right.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // 70 is passed to dp2px to get the item width in pixels.
            int width = StringUtils.dp2px(OfflineClassingActivity.this, 70);
            Object object = mDataList.get(viewType);
            if (object instanceof ClassPlan.ClassPhase || object instanceof ClassPlan.ActionIdentHolder) {
            } else {
                SwipeMenuItem deleteItem = new SwipeMenuItem(OfflineClassingActivity.this)
                        .setBackground(R.drawable.selector_red)
                        .setImage(R.mipmap.ic_action_delete)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
            }
        }
    };

    /**
     * Menu Item Click.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu is closed first so the row is back in place before any reload redraws the
            // list.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();

            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                Object object = mDataList.get(position);
                // Deleting a set happens at once; deleting a whole action asks for confirmation
                // first.
                if (object instanceof ClassPlan.ActionGroup) {
                    ClassPlan.ActionGroup item = (ClassPlan.ActionGroup) object;
                    removeGroup(item);
                } else if (object instanceof ClassPlan.ClassAction) {
                    ClassPlan.ClassAction item = (ClassPlan.ClassAction) object;
                    OfflineClassingActivity.this.showDialog("提示", "确认要删除此动作吗?", "删除", "取消", new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            removeAction(item);
                        }
                    });
                }

            }
        }
    };

    /**
     * Deletes the action on the server by its ident and reloads when the response succeeds.
     */
    private void removeAction(ClassPlan.ClassAction action) {
        pend(ClassRoomApiRequests.delAction(roomId, action.getIdent(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isSuccess()) {
                        loadData();
                    }
                }
            }
        }));
    }

    /**
     * The set is removed from the local model, which returns the owning action; its remaining
     * records are re-posted with recordAction, so a deletion is sent as an overwrite.
     */
    private void removeGroup(ClassPlan.ActionGroup actionGroup) {
        ClassPlan.ClassAction classAction = offlineClassingBean.removeGroup(actionGroup);
        pend(ClassRoomApiRequests.recordAction(roomId, classAction.getIdent(), classAction.getRecordModelList(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isSuccess()) {
                        loadData();
                    }
                }
            }

        }));
    }

    //点击事件
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handles the click first; the branches below match views by identity.
        super.onClick(v);
        if (v == llayout_head_view) {
            llayout_bottom_view.setVisibility(View.GONE);
        } else if (v == tv_goto_choose_class) {
            showFragment(FRAGMENT_CHOOSE_CLASS, null);
        } else if (v == tv_bottom_time) {
            // The bottom time button always opens a fixed 60 countdown.
            CountdownDialog dialog = new CountdownDialog(OfflineClassingActivity.this, 60);
            dialog.show();
        } else if (v == tv_finish_train) {
            // Finishing passes the room, the user, the elapsed keepTime and the photo data to the
            // next screen; if the photo panel was never opened, an empty DataBean is sent.
            Intent in = new Intent(OfflineClassingActivity.this, TakePhotoInClassActivity.class);
            in.putExtra("roomId", roomId);
            in.putExtra("userId", userId);
            in.putExtra("keepTime", keepTime);
            if (takePhotoInClassFragment != null) {
                in.putExtra("ImagesBean", takePhotoInClassFragment.getCurrData());
            } else {
                in.putExtra("ImagesBean", new TakePhotoInClassFragment.DataBean());
            }

            startActivity(in);
        } else if (v == tv_bottom_action) {
            //显示动作选择
            AppNavigator.toActionLibrary(this, true);
        } else if (v == tv_bottom_camera) {
            showFragment(FRAGMENT_TAKE_PHOTO, null);
        } else if (v == v_bottom_view || v == img_close) {
            llayout_bottom_view.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Milliseconds elapsed since the real start, updated on each tick; it stays zero until the
     * timer ticks, which is what stops showTimeTick from starting another timer.
     */
    long keepTime = 0;

    private void showTimeTick(final long time) {
        // A start time of 0 never starts the timer, so the header keeps its layout text.
        if (keepTime == 0 && time != 0) {
            // The duration of 100,000,000 ms with a 1,000 ms interval gives about 27.8 hours of
            // one-second ticks, so the timer acts as a clock rather than a real countdown.
            countDownTimer = new CountDownTimer(100000000, 1000) {
                @Override
                public void onTick(long l) {
                    long cureentTime = System.currentTimeMillis();
                    // Elapsed time is measured against System.currentTimeMillis, so the start time
                    // is treated as epoch milliseconds; for example, a start of 1,000,000 and a
                    // current time of 1,065,000 give 65,000 ms, and 65 seconds is passed to
                    // formattedTime.
                    keepTime = cureentTime - time;
                    Log.i("lly=====:", "onTick: currtime:" + cureentTime);
                    Log.i("lly=====:", "onTick: " + keepTime);
                    String timeString = DateTimeUtils.formattedTime(keepTime / 1000);
                    tv_head_time.setText(timeString);
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the header view after the activity is
        // gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button finishes the screen, yet true is returned for every item, so the
        // event is always marked as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
    }



}
