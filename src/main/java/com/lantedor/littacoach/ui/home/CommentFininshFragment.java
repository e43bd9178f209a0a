/*
 * Shows the report screen that follows a session: the arguments from newInstance give a room, a
 * user and a type, and only type "1" loads a report, while any other type shows a fixed finish
 * notice. Loading runs from onCreateView through refreshData to requestPreviewData, whose success
 * callback hands the data to showData. showData fills the header, body metrics, composite score, a
 * two-column dimension grid, the coach feedback and the highlight list. A coach voice note gets a
 * MediaPlayer that onClick toggles, onStop pauses and onDestroy releases, and the share data from
 * the same response feeds the share dialog.
 */
package com.lantedor.littacoach.ui.home;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.commonui.view.CircleImageView;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BodyPartScoreBean;
import com.lantedor.littacoach.model.response.PreviewCommentRsp;
import com.lantedor.littacoach.ui.home.adapter.BodyPartScoreAdapter;
import com.lantedor.littacoach.ui.home.adapter.ClassCommentPictureAdapter;
import com.lantedor.littacoach.ui.home.api.FitnessCommentApi;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.view.CommonShareDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * LantedorCoach
 * 描述：点评结束界面
 */
public class CommentFininshFragment extends LantedorBaseFragment {

    /**
     * Set in onCreateView and used as the context for adapters and layout managers, for finishing
     * on back and for the share dialog; it is null before the view is created.
     */
    private Activity mActivity;
    private RelativeLayout rl_finish;//默认提示view
    private RelativeLayout rl_bottom;//成功结束页面
    /**
     * Hidden for any type other than "1"; for type "1" only showData makes it visible, and only
     * when it gets non-null data, so an empty response leaves the layout's default visibility.
     */
    private NestedScrollView svContent;

    //header
    private TextView tvReportTitle,tvReportTime;
    private CircleImageView ivUserHead; // 头像
    private TextView tvUserName; // 姓名
    private TextView tvUserGender; // 性别
    private TextView tvUserHeight; // 身高
    private TextView tvUserAge; // 年龄
    private TextView tvUserWeight; // 体重
    private TextView tvUserBmi; // BMI

    //composite
    private View vCompositeContent;
    private TextView tvCompositeScore; // 综合评分
    private TextView tvSuggestion; // 参数评估

    //dimension
    private View vDimensionContent;
    private RecyclerView rvDimension;

    //coach comment
    private TextView tvEvaluatorContent; // 评估文字
    private CircleImageView ivCoachHead; // 教练头像
    private TextView tvCoachName; // 教练姓名
    private TextView tvRecordContent; // 音频
    private TextView tvCoachCommentEmpty; //空白提示文字

    //wonderful
    private RecyclerView rvWonderful; // 精彩画面
    private TextView tv_high_lights_empty; // 无精彩画面文字

    //Adapter
    private BodyPartScoreAdapter partScoreAdapter;
    private ClassCommentPictureAdapter commentPictureAdapter;

    /**
     * initAudio creates a new player for each voice URL, and releasePlayer sets it back to null;
     * onClick, onStop and releasePlayer all check it for null first.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * True only after the current player reports it is prepared; initAudio clears it before
     * building a new player.
     */
    private boolean mIsAudioPrepare;
    /**
     * Starts empty so that initAudio returns at once until showData stores a voice URL.
     */
    private String mAudioUrl = "";
    private String mRoomId;
    private String mUserId;
    /**
     * Only the value "1" makes refreshData request and show the report; null or any other value
     * shows the finish notice.
     */
    private String mFormalType;

    //分享信息
    private PreviewCommentRsp.FitnessShareModel mShareModel;

    /**
     * The three keys written here must match the keys read back in onCreate; the room and user ids
     * are later passed to the preview request as they were given.
     */
    public static CommentFininshFragment newInstance(String roomId, String promotionUserId, String formalType) {
        Bundle args = new Bundle();
        args.putString("bundle_room_id", roomId);
        args.putString("bundle_promotion_user_id", promotionUserId);
        args.putString("bundle_formal_type", formalType);

        CommentFininshFragment fragment = new CommentFininshFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, so refreshData takes the finish notice
        // branch.
        if (getArguments()!=null){
            mRoomId=getArguments().getString("bundle_room_id");
            mUserId=getArguments().getString("bundle_promotion_user_id");
            mFormalType=getArguments().getString("bundle_formal_type");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_comment_fininsh, container, false);
        // Order matters: initView must bind the views before initRecyclerView attaches adapters to
        // them, and both must run before refreshData, whose success path fills those views and
        // adapters.
        initView(view);
        initRecyclerView();
        refreshData();
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Both back buttons close the whole host activity, not only this fragment.
            case R.id.tv_back_test:
            case R.id.tv_back:
                mActivity.finish();
                break;
            case R.id.tv_record_content:
                // Playback toggles only once the current player is prepared; until then a toast is
                // shown instead and nothing starts.
                if (mIsAudioPrepare && mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    } else {
                        mMediaPlayer.start();
                    }
                } else {
                    ToastUtils.showLong("正在加载录音内容");
                }
                break;
            // Does nothing until a report with share data has loaded; see showShareDialog.
            case R.id.tv_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the field is null, so a later tap on the record view fails the null check
        // in onClick and never reaches the released player.
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing keeps the audio from going on while the screen is not visible; playback does not
        // resume by itself, the user taps the record view again.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    private void initAudio() {
        // Only the voice branch of showData sets mAudioUrl, so without a voice URL no player is
        // built.
        if (TextUtils.isEmpty(mAudioUrl)) {
            return;
        }
        // The earlier player is released first so that a second showData call, for example after
        // refreshData runs again, does not leave two players alive.
        releasePlayer();

        try {
            mIsAudioPrepare = false;
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mAudioUrl);
            // prepareAsync() returns at once. The flag is set only when the player reports it is
            // prepared, so onClick never starts a player whose setup failed.
            mMediaPlayer.setOnPreparedListener(mp -> {
                // A player replaced by a later initAudio may still fire its callback; comparing it
                // with the current field keeps that old callback from marking the new, unprepared
                // player as ready.
                if (mp == mMediaPlayer) {
                    mIsAudioPrepare = true;
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw; the new player then stays in the field but is never marked
            // prepared, so taps only show the loading toast.
            mIsAudioPrepare = false;
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        //维度评分
        partScoreAdapter = new BodyPartScoreAdapter(mActivity);
        // Two spans give a two-column grid; vertical scrolling and nested scrolling are turned off
        // so that drags go to the outer NestedScrollView holding the whole report.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvDimension.setLayoutManager(gridLayoutManager);
        rvDimension.setNestedScrollingEnabled(false);
        rvDimension.setHasFixedSize(true);
        rvDimension.setAdapter(partScoreAdapter);

        //精彩画面
        commentPictureAdapter = new ClassCommentPictureAdapter(mActivity);
        // Same setup as the grid, but as a single vertical column for the highlights.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvWonderful.setLayoutManager(linearLayoutManager);
        rvWonderful.setNestedScrollingEnabled(false);
        rvWonderful.setHasFixedSize(true);
        rvWonderful.setAdapter(commentPictureAdapter);
    }

    private void initView(View view) {
        //header
        tvReportTitle = view.findViewById(R.id.tv_report_title);
        tvReportTime = view.findViewById(R.id.tv_report_time);

        ivUserHead = view.findViewById(R.id.iv_user_head);
        ivUserHead.setBorderColor(getResources().getColor(R.color.color_accent));
        ivUserHead.setBorderWidth(5);
        // This id comes from com.lantedor.live.R, not from this module's R class.
        tvUserName = view.findViewById(com.lantedor.live.R.id.tv_user_name);
        tvUserGender = view.findViewById(R.id.tv_user_gender);
        tvUserHeight = view.findViewById(R.id.tv_user_height);
        tvUserAge = view.findViewById(R.id.tv_user_age);
        tvUserWeight = view.findViewById(R.id.tv_user_weight);
        tvUserBmi = view.findViewById(R.id.tv_user_bmi);

        //composite
        vCompositeContent = view.findViewById(R.id.v_composite_content);
        tvCompositeScore = view.findViewById(R.id.tv_composite_score);
        tvSuggestion = view.findViewById(R.id.tv_suggestion);

        //dimension
        vDimensionContent = view.findViewById(R.id.v_dimension_content);
        rvDimension = view.findViewById(R.id.rv_dimension);

        //coach comment
        tvEvaluatorContent = view.findViewById(R.id.tv_evaluator_content);
        ivCoachHead = view.findViewById(R.id.iv_coach_head);
        ivCoachHead.setBorderColor(getResources().getColor(R.color.color_accent));
        ivCoachHead.setBorderWidth(3);
        tvCoachName = view.findViewById(R.id.tv_coach_name);
        tvRecordContent = view.findViewById(R.id.tv_record_content);
        tvCoachCommentEmpty = view.findViewById(R.id.tv_coach_comment_empty);

        //wonderful
        rvWonderful = view.findViewById(R.id.rv_wonderful);
        tv_high_lights_empty = view.findViewById(R.id.tv_high_lights_empty);
        svContent = view.findViewById(R.id.sv_root);
        rl_bottom = view.findViewById(R.id.rl_bottom);
        rl_finish = view.findViewById(R.id.rl_finish);
        // The fragment itself is the listener, so each id registered here needs a case in onClick;
        // the record view is registered even though it stays hidden until a voice note arrives.
        tvRecordContent.setOnClickListener(this);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_back_test).setOnClickListener(this);
        view.findViewById(R.id.tv_share).setOnClickListener(this);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
                // Setting the field to null is what lets onClick, onStop and initAudio tell that
                // no player is active.
                mMediaPlayer = null;
            } catch (Exception e) {
            }
        }
    }


    /**
     * 请求预览数据
     */
    private void requestPreviewData() {
        // Only onSuccess is overridden here, so a null result or null data leaves the screen as it
        // was.
        pend(FitnessCommentApi.getPreviewCommentInfo(mRoomId, mUserId, new ApiCallback<PreviewCommentRsp>() {
            @Override
            public void onSuccess(PreviewCommentRsp result) {
                if (result != null) {
                    showData(result.getData());
                }
            }
        }));

    }

    /**
     * 显示数据
     */
    private void showData(PreviewCommentRsp.PreviewComment previewComment) {
        if (previewComment == null) {
            return;
        }
        //显示内容
        svContent.setVisibility(View.VISIBLE);
        //分享信息
        mShareModel=previewComment.getFitnessShareModel();

        // The title is fixed text; only the date in the time line comes from the response, passed
        // through getStrWithOutNull.
        tvReportTitle.setText("健康运动体测报告");
        tvReportTime.setText(getString(R.string.physical_report_time,StringUtils.getStrWithOutNull(previewComment.getClassStartDate())));

        //头像昵称
        Glide.with(LantedorApplication.sAppContext).load(previewComment.getReportUserHeadImg()).placeholder(R.mipmap.default_avatar_gray).into(ivUserHead);
        tvUserName.setText(StringUtils.getStrWithOutNull(previewComment.getReportUserName()));

        //基本信息
        tvUserGender.setText(getString(R.string.physical_report_userinfo_gender, AppNavigator.getStrWithEmpty(previewComment.getGenderTitle())));
        // Height, weight and BMI arrive as strings and are reformatted with "0.#", which keeps at
        // most one decimal and drops a trailing zero: "65.00" becomes "65" and "172.36" becomes
        // "172.4"; an empty height or BMI shows "-", while an empty weight switches to a separate
        // empty-weight string.
        tvUserHeight.setText(getString(R.string.physical_report_userinfo_height, TextUtils.isEmpty(previewComment.getHeight()) ? "-" : new DecimalFormat("0.#").format(Double.parseDouble(previewComment.getHeight()))));
        tvUserAge.setText(getString(R.string.physical_report_userinfo_age,AppNavigator.getStrWithEmpty(previewComment.getAge())));
        tvUserWeight.setText(TextUtils.isEmpty(previewComment.getWeight()) ? getString(R.string.physical_report_userinfo_weight_empty) : getString(R.string.physical_report_userinfo_weight, new DecimalFormat("0.#").format(Double.parseDouble(previewComment.getWeight()))));
        tvUserBmi.setText(getString(R.string.physical_report_userinfo_bmi, !TextUtils.isEmpty(previewComment.getBmi()) ? new DecimalFormat("0.#").format(Double.parseDouble(previewComment.getBmi())) : "-"));

        //综合评分,评估
        tvCompositeScore.setText(previewComment.getAverageScore());
        // The composite score and target name are shown as received, without formatting.
        tvSuggestion.setText(previewComment.getTargetName());

        //各维度评分
        List<BodyPartScoreBean> beanList = AppNavigator.getBodyPartScoreList(previewComment.getHeartLung(),
                previewComment.getPowerUpperlimb(),previewComment.getCoordinate(),previewComment.getFlexibleUpperlimb(),
                previewComment.getFlexibleThoracic(),previewComment.getStableUpperlimb(),previewComment.getPowerLowerlimb(),
                previewComment.getStableLowerlimb(),previewComment.getFlexibleLowerlimb(),previewComment.getStableTrunk()
        );
        // The list built from the ten dimension scores replaces whatever the grid showed before.
        partScoreAdapter.setList(beanList);

        //教练评价
        if (TextUtils.isEmpty(previewComment.getCoachComments()) && TextUtils.isEmpty(previewComment.getVoiceUrl())) {
            // Three cases decide the coach block: no text and no voice shows only the empty
            // notice; text without voice shows the text, avatar and name; any voice URL shows the
            // record view and hides the text even when text exists, so text "Good form" plus a
            // voice URL lands in the voice branch.
            tvCoachCommentEmpty.setVisibility(View.VISIBLE);
            tvEvaluatorContent.setVisibility(View.GONE);
            tvRecordContent.setVisibility(View.GONE);
            ivCoachHead.setVisibility(View.GONE);
            tvCoachName.setVisibility(View.GONE);

        } else if (TextUtils.isEmpty(previewComment.getVoiceUrl())) {
            tvCoachCommentEmpty.setVisibility(View.GONE);
            tvEvaluatorContent.setVisibility(View.VISIBLE);
            tvRecordContent.setVisibility(View.GONE);
            ivCoachHead.setVisibility(View.VISIBLE);
            tvCoachName.setVisibility(View.VISIBLE);

            tvEvaluatorContent.setText(previewComment.getCoachComments());
            Glide.with(LantedorApplication.sAppContext).load(previewComment.getCoachHeadImg()).placeholder(R.mipmap.icon_default_user_head).into(ivCoachHead);
            tvCoachName.setText(getString(R.string.physical_report_coach_name,previewComment.getCoachNickname()));
        } else {
            // The URL must be stored before initAudio, which reads it from the field.
            mAudioUrl=previewComment.getVoiceUrl();
            initAudio();
            tvCoachCommentEmpty.setVisibility(View.GONE);
            tvEvaluatorContent.setVisibility(View.GONE);
            tvRecordContent.setVisibility(View.VISIBLE);
            ivCoachHead.setVisibility(View.VISIBLE);
            tvCoachName.setVisibility(View.VISIBLE);
            // The record view shows the voice duration as text, and tapping it plays or pauses
            // through onClick.
            tvRecordContent.setText(StringUtils.getStrWithOutNull(previewComment.getVoiceDuration()));
            Glide.with(LantedorApplication.sAppContext).load(previewComment.getCoachHeadImg()).placeholder(R.mipmap.icon_default_user_head).into(ivCoachHead);
            tvCoachName.setText(getString(R.string.physical_report_coach_name,previewComment.getCoachNickname()));
        }

        //精彩画面
        if (StringUtils.isNotNullOrZeroSize(previewComment.getMarkedHighlights())) {
            // The list is shown when isNotNullOrZeroSize accepts getMarkedHighlights; otherwise
            // the empty notice takes its place.
            tv_high_lights_empty.setVisibility(View.GONE);
            rvWonderful.setVisibility(View.VISIBLE);

            commentPictureAdapter.setList(previewComment.getMarkedHighlights());
        } else {
            tv_high_lights_empty.setVisibility(View.VISIBLE);
            rvWonderful.setVisibility(View.GONE);

            // A new empty list is set so that highlights from an earlier load do not stay in the
            // adapter.
            commentPictureAdapter.setList(new ArrayList<>());
        }

    }

    public void refreshData() {
        // TextUtils.equals accepts null, so a missing type goes to the else branch instead of
        // throwing.
        if (TextUtils.equals("1",mFormalType)){
            rl_finish.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
            // Only rl_finish and rl_bottom are set here; svContent becomes visible later, in
            // showData.
            requestPreviewData();
        }else {
            rl_finish.setVisibility(View.VISIBLE);
            svContent.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        }
    }
    private void showShareDialog() {
        // mShareModel stays null until a report with share data loads, so for other types or a
        // request that never succeeds the share button does nothing.
        if (mShareModel == null) {
            return;
        }
        CommonShareDialog shareDialog = new CommonShareDialog(mActivity, type -> {
            // The path is read when the user picks a target, from the model held at that moment.
            String miniPath = mShareModel.getMiniPath();
            switch (type) {
                // Types 1 and 3 each go to a different ShareUtils mini program share with the same
                // path, title and cover, the title being passed for two arguments; every other
                // type is ignored.
                case 1:
                    ShareUtils.shareDayDayMiniProgram(mActivity, miniPath, mShareModel.getTitle(), mShareModel.getTitle(), mShareModel.getCoverUrl());
                    break;
                case 3:
                    ShareUtils.shareWWDayDayMiniProgram(mActivity, miniPath, mShareModel.getTitle(), mShareModel.getTitle(), mShareModel.getCoverUrl());
                    break;
                default:
                    break;

            }
        });
        shareDialog.show();
    }
}
