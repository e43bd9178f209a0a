/*
 * Runs a class-evaluation flow as up to three steps in one container: a score step, a written
 * evaluation step and a finish step. Intent extras for room, user and formal type are read first.
 * Formal type "1" starts at the score step, and any other value starts at the evaluation step.
 * showTab swaps the fragments and moves the stage indicator, and each fragment's next callback
 * advances one step. Back navigation steps backwards until the first step or the finish step
 * closes the activity.
 */
package com.lantedor.littacoach.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.CommentScoreBean;
import com.lantedor.littacoach.view.CLassCommentStageView;

@Route(path = "/platform/classcomment")
public class ClassCommentNewActivity extends LantedorBaseActivity implements View.OnClickListener{

    private FragmentManager mFragmentManager;
    /**
     * Opened by showTab and shared with addFragment and swapFragment, which only queue operations
     * on it; showTab commits it.
     */
    private FragmentTransaction mTransaction;
    private CommentScoreFragment mCommentScoreFragment;
    private CommentEvaluateFragment mCommentEvaluateFragment;
    private CommentFininshFragment mCommentFininshFragment;
    /**
     * Fragment most recently added or shown; the next add or swap hides it so only one step is
     * visible.
     */
    private Fragment mLastVisibleFragment;

    private CLassCommentStageView sv_comment_step;
    /**
     * -1 means no step is shown yet; otherwise it holds one of the TAB values, which also serve as
     * fragment tags and stage numbers.
     */
    public int mCurTabIndex = -1;
    private final int TAB_SCORE = 1;
    private final int TAB_COMMENT = 2;
    private final int TAB_FINISH = 3;

    private String mRoomId;
    private String mUserId;
    private String mFormalType;

    /**
     * Request code checked in onActivityResult; the result codes below decide whether the flow
     * restarts or the activity closes.
     */
    public static final int COMMENT_REQ = 1;
    public static final int COMMENT_EDIT = 2;
    public static final int COMMENT_FINISH = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_comment_new);
        // Extras must be read before initData, which passes the formal type to the stage view and
        // picks the first step from it.
        initIntent();
        initView();
        initData();
    }

    private void initIntent(){
        mRoomId = getIntent().getStringExtra("roomId");
        mUserId = getIntent().getStringExtra("userId");
        mFormalType= getIntent().getStringExtra("formalType");
    }

    private void initView(){
        setTitleBar("课程评价", false);
        sv_comment_step = (CLassCommentStageView) findViewById(R.id.sv_comment_step);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void initData(){
        sv_comment_step.setFormalType(mFormalType);
        initTab();
    }

    private void initTab(){
        if (TextUtils.equals("1", mFormalType)){
            showTab(TAB_SCORE);
        }else {
            showTab(TAB_COMMENT);
        }
    }

    /**
     * A first visit to a step creates its fragment, adds it under the step number as tag and wires
     * its next callback; a later visit shows the existing fragment and calls refreshData. Example:
     * with formal type "1", showTab(1) adds the score fragment tagged "1", and its next click
     * calls showTab(2), which hides tag "1" and adds the evaluation fragment tagged "2".
     */
    private void showTab(final int tabIndex) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mTransaction = mFragmentManager.beginTransaction();
        // Selecting the step already shown returns without changes.
        if (tabIndex == mCurTabIndex) {
            return;
        }
        // The lookup uses the previous index; on the first call this is "-1", which matches no
        // fragment.
        Fragment f = mFragmentManager.findFragmentByTag(mCurTabIndex + "");
        if (f != null) {
            mTransaction.hide(f);
        }
        mCurTabIndex = tabIndex;
        sv_comment_step.setCurrentStage(mCurTabIndex);
        switch (mCurTabIndex) {
            case TAB_SCORE:
                if (mCommentScoreFragment == null){
                    mCommentScoreFragment = CommentScoreFragment.newInstance(mRoomId, mUserId);
                    addFragment(mCommentScoreFragment);
                    mCommentScoreFragment.setOnNextClickListener(new CommentScoreFragment.NextClickListener() {
                        @Override
                        public void onNextClick(CommentScoreBean commentScoreBean) {
                            showTab(TAB_COMMENT);
                        }
                    });
                }else {
                    swapFragment(mCommentScoreFragment);
                    mCommentScoreFragment.refreshData();
                }
                break;
            case TAB_COMMENT:
                if (mCommentEvaluateFragment == null){
                    mCommentEvaluateFragment = CommentEvaluateFragment.newInstance(mRoomId, mUserId);
                    addFragment(mCommentEvaluateFragment);
                    mCommentEvaluateFragment.setOnNextClickListener(new CommentEvaluateFragment.OnNextClickListener() {

                        @Override
                        public void onNextClick() {
                            showTab(TAB_FINISH);
                        }
                    });
                }else{
                    swapFragment(mCommentEvaluateFragment);
                    mCommentEvaluateFragment.refreshData();
                }
                break;
            case TAB_FINISH:
                if (mCommentFininshFragment == null){
                    mCommentFininshFragment = CommentFininshFragment.newInstance(mRoomId, mUserId, mFormalType);
                    addFragment(mCommentFininshFragment);
                }else {
                    swapFragment(mCommentFininshFragment);
                    mCommentFininshFragment.refreshData();
                }
                break;
        }
        // Commits even if the activity state has already been saved, in which case the change may
        // not survive a restore.
        mTransaction.commitAllowingStateLoss();
    }

    private void swapFragment( Fragment vf) {
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }
        mTransaction.show(vf);
        mLastVisibleFragment = vf;
    }

    private void addFragment(Fragment vf) {
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }
        // showTab has already set the tag to the new step index, so later lookups by that index
        // find this fragment.
        mTransaction.add(R.id.fl_container, vf, (mCurTabIndex + ""));
        mLastVisibleFragment = vf;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case COMMENT_REQ:
                if (resultCode == COMMENT_EDIT){
                    // Returns to the first step for the formal type, reusing and refreshing that
                    // step's existing fragment.
                    initTab();
                }else if (resultCode == COMMENT_FINISH){
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_close:
                doBack();
                break;
        }
    }

    /**
     * The finish step always closes the activity. Otherwise the first step closes it (score for
     * formal type "1", evaluation for others), and later steps go back one. Example: with formal
     * type "0" on the evaluation step, index 2 <= TAB_COMMENT, so the activity finishes.
     */
    private void doBack(){
        if (mCurTabIndex == TAB_FINISH){
            finish();
            return;
        }

        if (TextUtils.equals("1", mFormalType)){
            if (mCurTabIndex <= TAB_SCORE){
                finish();
            }else {
                showTab(mCurTabIndex - 1);
            }
        }else {
            if (mCurTabIndex <= TAB_COMMENT){
                finish();
            }else {
                showTab(mCurTabIndex - 1);
            }
        }
    }
}
