/*
 * Shows a form of eleven rating bars for one room and user: one exertion (RPE) score and ten body
 * scores. When the view is created it fetches any saved scores and fills the bars and their text
 * labels. On submit it checks that every bar has a nonzero rating, packs the values into a
 * CommentScoreBean and posts them. After a successful save it passes the same bean to the
 * registered NextClickListener. The room and user ids come from the fragment arguments, are read
 * in onCreate, and are shared by the load and save requests.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.CommentScoreBean;
import com.lantedor.littacoach.model.response.FitnessReportResponse;
import com.lantedor.littacoach.ui.home.api.FitnessCommentApi;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

/**
 * The fragment is itself the change listener for all eleven rating bars, so onRatingChanged tells
 * them apart by view id. The submit button uses its own lambda instead of the onClick method of
 * the implemented interface.
 */
public class CommentScoreFragment extends LantedorBaseFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * Receives the bean that was just saved, once the save request reports success; it is not
     * called after an error or failure.
     */
    interface NextClickListener {
        void onNextClick(CommentScoreBean commentScoreBean);
    }

    /**
     * Argument keys written by newInstance and read back in onCreate; both places must use the
     * same constants.
     */
    private static final String BUNDLE_ROOM_ID = "bundle_room_id";
    private static final String BUNDLE_PROMOTION_USER_ID = "bundle_promotion_user_id";
    /**
     * Set only in onCreate and only when arguments exist, otherwise null; passed unchanged to both
     * the load and the save request.
     */
    private String mRoomId;
    private String mUserId;

    private Button btn_submit;

    /**
     * Each dimension has a label and a bar; the label shows the text that refreshScoreDesc or
     * refreshRpeScoreDesc picks for the bar's current value.
     */
    private TextView tv_rpe;
    private RatingBar rb_rpe;

    private TextView tv_heartLung;
    private RatingBar rb_heartLung;

    private TextView tv_coordinate;
    private RatingBar rb_coordinate;

    private TextView tv_flexibleUpperlimb;
    private RatingBar rb_flexibleUpperlimb;

    private TextView tv_flexibleLowerlimb;
    private RatingBar rb_flexibleLowerlimb;

    private TextView tv_flexibleThoracic;
    private RatingBar rb_flexibleThoracic;

    private TextView tv_stableUpperlimb;
    private RatingBar rb_stableUpperlimb;

    private TextView tv_stableLowerlimb;
    private RatingBar rb_stableLowerlimb;

    private TextView tv_stableTrunk;
    private RatingBar rb_stableTrunk;

    private TextView tv_powerUpperlimb;
    private RatingBar rb_powerUpperlimb;

    private TextView tv_powerLowerlimb;
    private RatingBar rb_powerLowerlimb;

    /**
     * Null until setOnNextClickListener is called; while it is null the submit button neither
     * validates nor saves.
     */
    private NextClickListener onNextClickListener;

    /**
     * Stores both ids as string arguments, so onCreate can read them again whenever the framework
     * recreates the fragment.
     */
    public static CommentScoreFragment newInstance(String roomId, String userId) {

        CommentScoreFragment fragment = new CommentScoreFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_ROOM_ID, roomId);
        args.putString(BUNDLE_PROMOTION_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters: initView must run first because initListener and the load callback use
     * the view fields it assigns. onCreate has already run, so the ids are set before refreshData
     * sends its request.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_comment_score, container, false);
        initView(view);
        initListener();
        // Starts the request for saved scores on every view creation, so returning to this
        // fragment reloads the bars from the server.
        refreshData();
        return view;
    }

    /**
     * Missing arguments leave both ids null, and those nulls are still sent with the requests.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRoomId = getArguments().getString(BUNDLE_ROOM_ID);
            mUserId = getArguments().getString(BUNDLE_PROMOTION_USER_ID);
        }
    }

    /**
     * Registers this fragment as the listener of all eleven bars, so moving any bar updates its
     * label through onRatingChanged.
     */
    private void initListener() {
        rb_rpe.setOnRatingBarChangeListener(this);
        rb_flexibleUpperlimb.setOnRatingBarChangeListener(this);
        rb_flexibleLowerlimb.setOnRatingBarChangeListener(this);
        rb_flexibleThoracic.setOnRatingBarChangeListener(this);
        rb_stableUpperlimb.setOnRatingBarChangeListener(this);
        rb_stableLowerlimb.setOnRatingBarChangeListener(this);
        rb_stableTrunk.setOnRatingBarChangeListener(this);
        rb_powerUpperlimb.setOnRatingBarChangeListener(this);
        rb_powerLowerlimb.setOnRatingBarChangeListener(this);
        rb_heartLung.setOnRatingBarChangeListener(this);
        rb_coordinate.setOnRatingBarChangeListener(this);
        // Validation stops at the first bar whose value is "0" and shows that dimension's message.
        // Only when all eleven pass is the bean built and submitted.
        btn_submit.setOnClickListener(v -> {
            if (onNextClickListener != null) {
                // The float rating is cast to int first and then doubled, giving an even 0 to 10
                // scale. For example, 3.0 stars becomes 3, then "6".
                String rpe = String.valueOf((int) rb_rpe.getRating() * 2);
                // The ten body scores are sent as the whole-star count, for example 4.0 stars
                // becomes "4"; zero stars becomes "0".
                String flexibleUpperlimb = String.valueOf((int) rb_flexibleUpperlimb.getRating());
                String flexibleLowerlimb = String.valueOf((int) rb_flexibleLowerlimb.getRating());
                String flexibleThoracic = String.valueOf((int) rb_flexibleThoracic.getRating());
                String stableUpperlimb = String.valueOf((int) rb_stableUpperlimb.getRating());
                String stableLowerlimb = String.valueOf((int) rb_stableLowerlimb.getRating());
                String stableTrunk = String.valueOf((int) rb_stableTrunk.getRating());
                String powerUpperlimb = String.valueOf((int) rb_powerUpperlimb.getRating());
                String powerLowerlimb = String.valueOf((int) rb_powerLowerlimb.getRating());
                String coordinate = String.valueOf((int) rb_coordinate.getRating());
                String heartLung = String.valueOf((int) rb_heartLung.getRating());

                // The checks run in a fixed order, RPE first and heart-lung last, so the user sees
                // one missing score at a time.
                if (TextUtils.isEmpty(rpe) || rpe.equals("0")) {
                    ToastUtils.showMessage("请选择RPE评分");
                    // Each early return records the click before leaving, so the tracking call
                    // runs exactly once on every path through the handler.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(flexibleUpperlimb) || flexibleUpperlimb.equals("0")) {
                    ToastUtils.showMessage("请选择灵活上肢分数");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(flexibleLowerlimb) || flexibleLowerlimb.equals("0")) {
                    ToastUtils.showMessage("请选择灵活下肢分数");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(flexibleThoracic) || flexibleThoracic.equals("0")) {
                    ToastUtils.showMessage("请选择灵活胸推分数");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(stableUpperlimb) || stableUpperlimb.equals("0")) {
                    ToastUtils.showMessage("请选择稳定上肢分数");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(stableLowerlimb) || stableLowerlimb.equals("0")) {
                    ToastUtils.showMessage("请选择稳定下肢分数");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(stableTrunk) || stableTrunk.equals("0")) {
                    ToastUtils.showMessage("请选择稳定躯干分数");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(powerUpperlimb) || powerUpperlimb.equals("0")) {
                    ToastUtils.showMessage("请选择力量上肢分数");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(powerLowerlimb) || powerLowerlimb.equals("0")) {
                    ToastUtils.showMessage("请选择力量下肢分数");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(coordinate) || coordinate.equals("0")) {
                    ToastUtils.showMessage("请选择协调分数");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(heartLung) || heartLung.equals("0")) {
                    ToastUtils.showMessage("请选择心肺分数");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The constructor order here (rpe, heartLung, coordinate, then flexible, stable,
                // power) differs from the order of the checks; it must match the CommentScoreBean
                // constructor.
                CommentScoreBean commentScoreBean =
                        new CommentScoreBean(rpe, heartLung, coordinate, flexibleUpperlimb,
                                flexibleLowerlimb, flexibleThoracic, stableUpperlimb,
                                stableLowerlimb, stableTrunk, powerUpperlimb, powerLowerlimb);
                // Sends the request and returns at once; the listener is told only in the success
                // callback of submitData.
                submitData(commentScoreBean);
            }
            // Records the click on the path that submits and on the path where no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Each id must exist in fragment_comment_score; if one is missing its field stays null and
     * initListener or the load callback would throw when they use it.
     */
    private void initView(View view) {
        tv_rpe = view.findViewById(R.id.tv_rpe);
        rb_rpe = view.findViewById(R.id.rb_rpe);
        tv_heartLung = view.findViewById(R.id.tv_heartLung);
        rb_heartLung = view.findViewById(R.id.rb_heartLung);
        tv_coordinate = view.findViewById(R.id.tv_coordinate);
        rb_coordinate = view.findViewById(R.id.rb_coordinate);
        tv_flexibleUpperlimb = view.findViewById(R.id.tv_flexibleUpperlimb);
        rb_flexibleUpperlimb = view.findViewById(R.id.rb_flexibleUpperlimb);
        tv_flexibleLowerlimb = view.findViewById(R.id.tv_flexibleLowerlimb);
        rb_flexibleLowerlimb = view.findViewById(R.id.rb_flexibleLowerlimb);
        tv_flexibleThoracic = view.findViewById(R.id.tv_flexibleThoracic);
        rb_flexibleThoracic = view.findViewById(R.id.rb_flexibleThoracic);
        tv_stableUpperlimb = view.findViewById(R.id.tv_stableUpperlimb);
        rb_stableUpperlimb = view.findViewById(R.id.rb_stableUpperlimb);
        tv_stableLowerlimb = view.findViewById(R.id.tv_stableLowerlimb);
        rb_stableLowerlimb = view.findViewById(R.id.rb_stableLowerlimb);
        tv_stableTrunk = view.findViewById(R.id.tv_stableTrunk);
        rb_stableTrunk = view.findViewById(R.id.rb_stableTrunk);
        tv_powerUpperlimb = view.findViewById(R.id.tv_powerUpperlimb);
        rb_powerUpperlimb = view.findViewById(R.id.rb_powerUpperlimb);
        tv_powerLowerlimb = view.findViewById(R.id.tv_powerLowerlimb);
        rb_powerLowerlimb = view.findViewById(R.id.rb_powerLowerlimb);
        btn_submit = view.findViewById(R.id.btn_submit);
    }

    /**
     * The rating argument is not used; the value is read again from the bar and truncated to whole
     * stars.
     */
    @Override
    @SensorsDataInstrumented
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Half stars are dropped here, for example 2.5 becomes 2, so only whole values reach the
        // label lookups.
        int progress = (int) ratingBar.getRating();
        switch (ratingBar.getId()) {
            case R.id.rb_coordinate:
                refreshScoreDesc(tv_coordinate, progress);
                break;
            case R.id.rb_flexibleLowerlimb:
                refreshScoreDesc(tv_flexibleLowerlimb, progress);
                break;
            case R.id.rb_flexibleThoracic:
                refreshScoreDesc(tv_flexibleThoracic, progress);
                break;
            case R.id.rb_flexibleUpperlimb:
                refreshScoreDesc(tv_flexibleUpperlimb, progress);
                break;
            case R.id.rb_heartLung:
                refreshScoreDesc(tv_heartLung, progress);
                break;
            case R.id.rb_powerLowerlimb:
                refreshScoreDesc(tv_powerLowerlimb, progress);
                break;
            case R.id.rb_powerUpperlimb:
                refreshScoreDesc(tv_powerUpperlimb, progress);
                break;
            case R.id.rb_rpe:
                // The RPE label is looked up on the doubled scale, for example 3 stars gives 6,
                // matching the value that submit sends.
                refreshRpeScoreDesc(tv_rpe, progress * 2);
                break;
            case R.id.rb_stableLowerlimb:
                refreshScoreDesc(tv_stableLowerlimb, progress);
                break;
            case R.id.rb_stableTrunk:
                refreshScoreDesc(tv_stableTrunk, progress);
                break;
            case R.id.rb_stableUpperlimb:
                refreshScoreDesc(tv_stableUpperlimb, progress);
                break;
        }
        // Records each rating change as a click on that bar for analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
    }

    /**
     * Public entry point for reloading; it only calls loadData.
     */
    public void refreshData() {
        loadData();
    }

    /**
     * Fetches saved scores for the same room and user that submitData saves to. The callback
     * writes straight into the view fields, so it relies on initView having run.
     */
    private void loadData() {
        this.pend(FitnessCommentApi.getBodyTestScore(mRoomId, mUserId,
                new ApiCallback<FitnessReportResponse>() {
                    @Override
                    public void onSuccess(FitnessReportResponse fitnessReportResponse) {
                        // Only code 0 with a non-null body fills the form. Any other code, or a
                        // null response or data, leaves the bars at their layout defaults without
                        // any message.
                        if (fitnessReportResponse != null && fitnessReportResponse.getCode() == 0) {
                            if (fitnessReportResponse.getData() != null) {
                                // An empty RPE string counts as 0, which leaves the bar empty and
                                // the label blank.
                                int rpeScore = TextUtils.isEmpty(
                                        fitnessReportResponse.getData().getRpeScore()) ? 0 :
                                        Integer.parseInt(
                                                fitnessReportResponse.getData().getRpeScore());
                                // the RPE bar shows half steps, so round odd scores below 10 up
                                if (rpeScore % 2 != 0 && rpeScore < 10) {
                                    // For example, a saved 7 becomes 8 and shows 4.0 stars. A
                                    // saved 10 stays 10 and shows 5.0 stars, and 0 stays empty.
                                    rpeScore++;
                                }
                                // Halving maps the 0 to 10 RPE scale onto the bar's star count.
                                rb_rpe.setRating(rpeScore / 2.0f);
                                // The label uses the even score before halving, so
                                // getRpeDescByScore sees 2, 4, 6, 8 or 10.
                                refreshRpeScoreDesc(tv_rpe, rpeScore);

                                // Without a detail object only RPE is filled, and the ten body
                                // bars keep their defaults.
                                if (fitnessReportResponse.getData()
                                        .getUserFitnessReportResponse() != null) {
                                    FitnessReportResponse.FitnessReportDetail detail =
                                            fitnessReportResponse.getData()
                                                    .getUserFitnessReportResponse();

                                    //灵活
                                    rb_flexibleUpperlimb.setRating(
                                            TextUtils.isEmpty(detail.getFlexibleUpperlimb()) ?
                                                    0 :
                                                    Float.parseFloat(
                                                            detail.getFlexibleUpperlimb()));
                                    // The bar takes the value as a float, but the label parses the
                                    // same string as an int; an empty string gives rating 0 and a
                                    // blank label.
                                    refreshScoreDesc(tv_flexibleUpperlimb,
                                            TextUtils.isEmpty(detail.getFlexibleUpperlimb()) ? 0 :
                                                    Integer.parseInt(
                                                            detail.getFlexibleUpperlimb()));
                                    // Each remaining dimension follows the same two steps: set the
                                    // bar from the parsed value, then set its label from the
                                    // integer score.
                                    rb_flexibleLowerlimb.setRating(
                                            TextUtils.isEmpty(detail.getFlexibleLowerlimb()) ?
                                                    0 :
                                                    Float.parseFloat(
                                                            detail.getFlexibleLowerlimb()));
                                    refreshScoreDesc(tv_flexibleLowerlimb,
                                            TextUtils.isEmpty(detail.getFlexibleLowerlimb()) ? 0 :
                                                    Integer.parseInt(
                                                            detail.getFlexibleLowerlimb()));
                                    rb_flexibleThoracic.setRating(
                                            TextUtils.isEmpty(detail.getFlexibleThoracic()) ? 0 :
                                                    Float.parseFloat(
                                                            detail.getFlexibleThoracic()));
                                    refreshScoreDesc(tv_flexibleThoracic,
                                            TextUtils.isEmpty(detail.getFlexibleThoracic()) ? 0 :
                                                    Integer.parseInt(
                                                            detail.getFlexibleThoracic()));
                                    //稳定
                                    rb_stableUpperlimb.setRating(
                                            TextUtils.isEmpty(detail.getStableUpperlimb()) ? 0 :
                                                    Float.parseFloat(
                                                            detail.getStableUpperlimb()));
                                    // The stable group is filled the same way, with empty strings
                                    // mapped to 0.
                                    refreshScoreDesc(tv_stableUpperlimb,
                                            TextUtils.isEmpty(detail.getStableUpperlimb()) ? 0 :
                                                    Integer.parseInt(
                                                            detail.getStableUpperlimb()));
                                    rb_stableLowerlimb.setRating(
                                            TextUtils.isEmpty(detail.getStableLowerlimb()) ? 0 :
                                                    Float.parseFloat(
                                                            detail.getStableLowerlimb()));
                                    refreshScoreDesc(tv_stableLowerlimb,
                                            TextUtils.isEmpty(detail.getStableLowerlimb()) ? 0 :
                                                    Integer.parseInt(
                                                            detail.getStableLowerlimb()));
                                    rb_stableTrunk.setRating(
                                            TextUtils.isEmpty(detail.getStableTrunk()) ? 0 :
                                                    Float.parseFloat(
                                                            detail.getStableTrunk()));
                                    refreshScoreDesc(tv_stableTrunk,
                                            TextUtils.isEmpty(detail.getStableTrunk()) ? 0 :
                                                    Integer.parseInt(
                                                            detail.getStableTrunk()));
                                    //力量
                                    rb_powerUpperlimb.setRating(
                                            TextUtils.isEmpty(detail.getPowerUpperlimb()) ? 0 :
                                                    Float.parseFloat(
                                                            detail.getPowerUpperlimb()));
                                    // The power group uses the same parsing; a saved "5" gives 5
                                    // stars and the label for 5.
                                    refreshScoreDesc(tv_powerUpperlimb,
                                            TextUtils.isEmpty(detail.getPowerUpperlimb()) ? 0 :
                                                    Integer.parseInt(
                                                            detail.getPowerUpperlimb()));
                                    rb_powerLowerlimb.setRating(
                                            TextUtils.isEmpty(detail.getPowerLowerlimb()) ? 0 :
                                                    Float.parseFloat(
                                                            detail.getPowerLowerlimb()));
                                    refreshScoreDesc(tv_powerLowerlimb,
                                            TextUtils.isEmpty(detail.getPowerLowerlimb()) ? 0 :
                                                    Integer.parseInt(
                                                            detail.getPowerLowerlimb()));
                                    //心肺
                                    rb_heartLung.setRating(
                                            TextUtils.isEmpty(detail.getHeartLung()) ? 0 :
                                                    Float.parseFloat(
                                                            detail.getHeartLung()));
                                    // The heart-lung and coordination scores come from the same
                                    // detail object as the groups above.
                                    refreshScoreDesc(tv_heartLung,
                                            TextUtils.isEmpty(detail.getHeartLung()) ? 0 :
                                                    Integer.parseInt(
                                                            detail.getHeartLung()));
                                    //协调
                                    rb_coordinate.setRating(
                                            TextUtils.isEmpty(detail.getCoordinate()) ? 0 :
                                                    Float.parseFloat(
                                                            detail.getCoordinate()));
                                    // This is the last field filled; the load makes no other
                                    // change to the view.
                                    refreshScoreDesc(tv_coordinate,
                                            TextUtils.isEmpty(detail.getCoordinate()) ? 0 :
                                                    Integer.parseInt(
                                                            detail.getCoordinate()));
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Must be called before the user taps submit; otherwise the tap does nothing beyond tracking.
     */
    public void setOnNextClickListener(NextClickListener onNextClickListener) {
        this.onNextClickListener = onNextClickListener;
    }

    /**
     * Takes the score already on the 0 to 10 RPE scale, not the star count.
     */
    private void refreshRpeScoreDesc(TextView tv_desc, int progress) {
        tv_desc.setText(getRpeDescByScore(progress));
    }

    /**
     * Takes the whole-star score, 0 to 5.
     */
    private void refreshScoreDesc(TextView tv_desc, int progress) {
        tv_desc.setText(getDescByScore(progress));
    }

    /**
     * Maps 1 to 5 to a fixed label each; 0 or any other value gives an empty string, which clears
     * the label.
     */
    private String getDescByScore(int score) {
        switch (score) {
            case 1:
                return "很差";
            case 2:
                return "较差";
            case 3:
                return "一般";
            case 4:
                return "较好";
            case 5:
                return "很好";
        }
        return "";
    }

    /**
     * Only the even values 2, 4, 6, 8 and 10 have labels; odd values and 0 give an empty string.
     */
    private String getRpeDescByScore(int score) {
        switch (score) {
            case 2:
                return "轻松完成";
            case 4:
                return "有点困难";
            case 6:
                return "有点喘";
            case 8:
                return "非常喘";
            case 10:
                return "几乎力竭";
        }
        return "";
    }

    /**
     * Sends all eleven scores as strings in the order that saveBodyTestScore takes them, which is
     * not the order used by the bean constructor.
     */
    private void submitData(final CommentScoreBean commentScoreBean) {
        // The dialog is hidden on all three outcomes handled below: success, error and failure.
        showLoadingDialog();
        this.pend(FitnessCommentApi.saveBodyTestScore(mRoomId, mUserId,
                commentScoreBean.getRpeScore(), commentScoreBean.getFlexibleUpperlimb(),
                commentScoreBean.getFlexibleLowerlimb(), commentScoreBean.getFlexibleThoracic(),
                commentScoreBean.getStableUpperlimb(), commentScoreBean.getStableLowerlimb(),
                commentScoreBean.getStableTrunk(), commentScoreBean.getPowerUpperlimb(),
                commentScoreBean.getPowerLowerlimb(), commentScoreBean.getHeartLung(),
                commentScoreBean.getCoordinate(), new ApiCallback<BaseResponse>() {
                    // After the dialog is hidden, the same bean that was submitted is passed to
                    // the listener.
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        hideLoadingDialog();
                        onNextClickListener.onNextClick(commentScoreBean);
                    }

                    @Override
                    public void onError(ApiResponse apiResponse) {
                        super.onError(apiResponse);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback,
                            Request e) {
                        super.onFailure(apiRequest, apiCallback, e);
                        hideLoadingDialog();
                    }
                }));
    }
}
