/*
 * Dialog in which a teacher marks and comments on one user's recorded video for a room and action.
 * The constructor builds the views, starts loading the existing comment, and then wires the
 * listeners. When the load returns, it restores the mark, the first comment and the phase id, and
 * plays the video muted and looped. Choosing a radio sets mMarkType, which enables the confirm
 * button. Confirm sends the mark and the trimmed text, notifies the listener and dismisses.
 * Dismissal releases the pending requests and destroys the player.
 */
package com.lantedor.littacoach.ui.comment.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.PendingCallDialog;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.comment.api.CommentApi;
import com.lantedor.littacoach.ui.comment.bean.CommentDetailResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.player.EasyStopPlayerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 课堂点评——点评
 */
public class TeacherCommentDialog extends PendingCallDialog implements View.OnClickListener
{
    /**
     * Looped and muted in initView, destroyed by the dismiss listener.
     */
    private EasyStopPlayerView spv_player;
    private RadioGroup rg_comment_type;
    private EditText et_comment_content;
    private TextView tv_input_num;
    private Button btn_confirm;

    /**
     * 0 means no mark chosen and keeps confirm disabled; 1, 2 and 3 map to the three radio
     * buttons, set either from the load response or from the user's radio choice.
     */
    private int mMarkType;
    /**
     * Trimmed text captured only at submit time.
     */
    private String mComments;

    private CommentDetailResponse.UserVideoModel mUserVideoModel;
    private Activity mContext;
    /**
     * Filled only by the comment-data response and sent back unchanged with the submission.
     */
    private String mPhaseId;
    private String mRoomId;
    private String mActionId;
    private String mUserId;

    /**
     * Set through setListener and called after a successful submission.
     */
    private OnCommentConfirmListener mListener;

    public interface OnCommentConfirmListener
    {
        void onConfirmComment();
    }

    /**
     * initView runs first so the views exist before the request callback and the listeners touch
     * them.
     */
    public TeacherCommentDialog(Activity context, String roomId, String actionId, String userId)
    {
        super(context);
        this.mContext = context;
        this.mRoomId = roomId;
        this.mActionId = actionId;
        this.mUserId = userId;
        initView();
        initData();
        initListener();
    }

    private void initData()
    {
        requestCommentData();
    }


    private void initListener()
    {
        findViewById(R.id.iv_close).setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        rg_comment_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                // Unknown ids, such as −1 when the group is cleared, leave the previous mark in
                // place.
                switch (i)
                {
                    case R.id.rb_comment_disable:
                        mMarkType = 1;
                        break;

                    case R.id.rb_comment_problem:
                        mMarkType = 2;
                        break;

                    case R.id.rb_comment_profect:
                        mMarkType = 3;
                        break;

                    default:
                        break;
                }
                refreshBtnStatus();
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });

        et_comment_content.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Keeps the counter in step with the text; typing 37 characters formats 37 into
                // the counter string.
                tv_input_num.setText(String.format(mContext.getString(R.string.common_edit_text_input_num_100), editable.length()));
            }
        });

        // Pairs with the pend calls below, and destroying the player stops playback once the
        // dialog is gone.
        setOnDismissListener(dialog ->
        {
            releasePend();
            spv_player.onDestory();
        });
    }

    private void initView()
    {
        setContentView(R.layout.dialog_class_comment);
        spv_player = findViewById(R.id.spv_player);
        spv_player.setLoop(true);
        spv_player.setMute(true);
        rg_comment_type = findViewById(R.id.rg_comment_type);
        et_comment_content = findViewById(R.id.et_comment_content);
        tv_input_num = findViewById(R.id.tv_input_num);
        // Counter starts at 0 before any text is loaded or typed.
        tv_input_num.setText(String.format(mContext.getString(R.string.common_edit_text_input_num_100), 0));
        btn_confirm = findViewById(R.id.btn_confirm);
    }

    // 按钮联动
    private void refreshBtnStatus()
    {
        // Only a mark is required; the comment text may be empty.
        if (mMarkType == 0)
        {
            btn_confirm.setEnabled(false);
        }
        else
        {
            btn_confirm.setEnabled(true);
        }
    }

    // 获取评论信息
    private void requestCommentData()
    {
        pend(CommentApi.getCommentData(mRoomId, mActionId, mUserId, new ApiCallback<CommentDetailResponse>()
        {
            @Override
            public void onSuccess(CommentDetailResponse response)
            {
                // A null response or null data leaves every field at its default, so confirm stays
                // disabled.
                if (response != null && response.getData() != null)
                {
                    CommentDetailResponse.CommentDetail data = response.getData();
                    mPhaseId = data.getPhaseId();
                    // A null mark becomes 0, and the switch then checks no radio for 0 or for any
                    // value other than 1 to 3.
                    mMarkType = data.getMarkType() != null ? data.getMarkType() : 0;
                    switch (mMarkType)
                    {
                        case 1:
                            // check() fires the already registered onCheckedChanged listener,
                            // which sets the same mark again.
                            rg_comment_type.check(R.id.rb_comment_disable);
                            break;

                        case 2:
                            rg_comment_type.check(R.id.rb_comment_problem);
                            break;

                        case 3:
                            rg_comment_type.check(R.id.rb_comment_profect);
                            break;
                    }
                    if (StringUtils.isNotNullOrZeroSize(data.getComments()))
                    {
                        // Only the first entry of the comments list is shown; a null entry becomes
                        // an empty string.
                        et_comment_content.setText(StringUtils.getStrWithOutNull(data.getComments().get(0)));
                        tv_input_num.setText(String.format(mContext.getString(R.string.common_edit_text_input_num_100), et_comment_content.getText().length()));
                    }

                    // 用户段
                    mUserVideoModel = data.getUserVideoModel();
                    // Video plays only when its URL is non-empty; a null cover becomes an empty
                    // string.
                    if (mUserVideoModel != null && !TextUtils.isEmpty(mUserVideoModel.getUrl()))
                    {
                        spv_player.setCover(StringUtils.getStrWithOutNull(mUserVideoModel.getCover()));
                        spv_player.play(mUserVideoModel.getUrl(), false);
                    }
                    // Needed because a mark of 0 checks no radio, so the radio listener never runs
                    // to update the button.
                    refreshBtnStatus();
                }
            }
        }));
    }

    // 提交点评
    private void requestSubmitComment()
    {
        mComments = et_comment_content.getText().toString().trim();
        // Sends the room, action, phase, mark, text and user in one request.
        pend(CommentApi.modifyComment(mRoomId, mActionId, mPhaseId, mMarkType, mComments,  mUserId, (new ApiCallback<BaseResponse>()
        {
            @Override
            public void onSuccess(BaseResponse response)
            {
                // The toast, the listener call and the dismiss run only on success; the dismiss
                // then triggers the release and player cleanup.
                ToastUtils.showMessage("修改成功");
                mListener.onConfirmComment();
                dismiss();
            }
        })));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view)
    {
        // Both branches fall through to the click tracking below.
        switch (view.getId())
        {
            case R.id.btn_confirm:
                requestSubmitComment();
                break;

            case R.id.iv_close:
                dismiss();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(OnCommentConfirmListener listener)
    {
        this.mListener = listener;
    }
}
