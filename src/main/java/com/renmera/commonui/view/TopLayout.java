/*
 * A configurable top navigation bar that inflates a shared layout, picks visible children from the
 * `uiStyle` attribute, and forwards clicks. The constructor reads the `top_title`, `top_title2`
 * and `uiStyle` attributes, finds the fixed children, and turns on the ones the chosen style
 * needs. Optional parts (second title, right city/store, join button, history icons, time range)
 * sit in `ViewStub`s that the `show…`/`init…` methods inflate on demand. Their fields stay null
 * until then, and their setters skip or fail while they are null. Every registered click goes to
 * `onClick`, which can close the hosting activity and passes the view to an optional
 * `ClickCallBack`.
 */
package com.renmera.commonui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.renmera.commonui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 顶部导航栏
 */
public class TopLayout extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = "TopLayout.java";

    TextView tv_title;

    TextView tv_cancel;

    FrameLayout layout_search;

    EditText et_search;

    RelativeLayout rl_top;

    /**
     * Null unless the `top_title2` attribute was set, since only then is its stub inflated.
     */
    TextView tv_title2;

    /**
     * Null until `showCircleJoin` inflates its stub; `setJoinCircle` checks for this.
     */
    Button btn_join_circle;

    TextView tv_function;

    TextView btn_goto_private;

    RelativeLayout rl_message;

    ImageView iv_back;

    TextView tv_web_title;

    ImageView iv_function;

    TextView tv_message_num;

    TextView function_confirm;

    TextView tv_center_city;

    TextView tv_right_city_or_store;

    TextView tv_time_range;

    LinearLayout ll_center_city;

    LinearLayout ll_right_city_or_store;

    LinearLayout ll_time_range;

    ImageView iv_top_question;

    ImageView iv_electronic_history;

    /**
     * Count badge anchored on `tv_message_num`; `setMsg_num` drives its text and visibility.
     */
    BadgeView badgeView;

    /**
     * Optional receiver of every click handled by `onClick`; null means clicks only run the
     * built-in cancel/back handling.
     */
    private ClickCallBack callBack;

    /**
     * Hosting activity, closed by the cancel and back buttons and used to resolve title colours.
     */
    Activity activity;

    public TopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopLayout);
        // Unknown or missing styles fall back to 1; a value outside 1–8 matches no case in
        // `setUi`, so no child is switched on there.
        Integer uiStyle = ta.getInteger(R.styleable.TopLayout_uiStyle, 1);
        String title = ta.getString(R.styleable.TopLayout_top_title);
        String title2 = ta.getString(R.styleable.TopLayout_top_title2);
        // The layout must be inflated before any `findViewById` below, or every lookup returns
        // null.
        RelativeLayout.inflate(getContext(), R.layout.top_layout, this);
        // Recycled only after the three attributes are read.
        ta.recycle();
        rl_top = findViewById(R.id.rl_top);
        rl_message = findViewById(R.id.rl_message);
        iv_back = findViewById(R.id.iv_back);
        iv_function = findViewById(R.id.iv_function);
        tv_title = findViewById(R.id.tv_title);
        tv_message_num = findViewById(R.id.tv_message_num);
        ll_center_city = findViewById(R.id.ll_center_city);
        tv_web_title = findViewById(R.id.tv_web_title);
        tv_center_city = findViewById(R.id.tv_center_city);
        tv_cancel = findViewById(R.id.tv_cancel);
        layout_search = findViewById(R.id.layout_search);
        et_search = findViewById(R.id.et_search);
        tv_function = findViewById(R.id.tv_function);
        btn_goto_private = findViewById(R.id.btn_goto_private);
        function_confirm = findViewById(R.id.function_confirm);
        // The context must be an Activity or this cast throws `ClassCastException`, so the view
        // cannot be built with an application or wrapped context.
        activity = (Activity) context;
        tv_title.setText(title);
        if (title2 != null) {
            // A `ViewStub` inflates only once, so the second title exists exactly when the
            // attribute is present.
            ViewStub vs_title2 = findViewById(R.id.vs_title2);
            vs_title2.inflate();
            tv_title2 = findViewById(R.id.tv_title2);
            tv_title2.setText(title2);
        }
        setUi(uiStyle);
        function_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_function.setOnClickListener(this);
        tv_function.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        ll_center_city.setOnClickListener(this);
        btn_goto_private.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Built after the view lookups because it needs `tv_message_num`; the badge starts with
        // white text on the library's red.
        badgeView = new BadgeView(context, tv_message_num);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.text_color_red));
    }

    /**
     * Each case only sets views VISIBLE and never hides any, so the result depends on the
     * visibility each view has in the layout. For example, style 4 adds back arrow, title and text
     * action.
     */
    private void setUi(Integer uiStyle) {
        switch (uiStyle) {
            case 1:
                ll_center_city.setVisibility(VISIBLE);
                iv_function.setVisibility(VISIBLE);
                break;
            case 2:
                tv_title.setVisibility(VISIBLE);
                break;
            case 3:
                iv_back.setVisibility(VISIBLE);
                tv_title.setVisibility(VISIBLE);
                break;
            case 4:
                iv_back.setVisibility(VISIBLE);
                tv_title.setVisibility(VISIBLE);
                tv_function.setVisibility(VISIBLE);
                break;
            case 5:
                layout_search.setVisibility(VISIBLE);
                break;
            case 6:
                rl_message.setVisibility(VISIBLE);
                tv_message_num.setVisibility(VISIBLE);
                tv_title.setVisibility(VISIBLE);
                break;
            case 7:
                iv_back.setVisibility(VISIBLE);
                break;
            case 8:
                iv_back.setVisibility(VISIBLE);
                tv_title.setVisibility(VISIBLE);
                iv_function.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
     */
    public int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5F);
    }

    public EditText getSearchEditText() {
        return et_search;
    }

    public void goneIvFunction() {
        iv_function.setVisibility(GONE);
    }

    /**
     * Call at most once: after inflation the stub is gone from the hierarchy, so a second call
     * finds no stub. Use `showRightCity` to toggle it later.
     */
    public void initRightCity(boolean isShow){
        ViewStub vs_right_city = findViewById(R.id.vs_right_city_or_store);
        vs_right_city.inflate();
        ll_right_city_or_store = findViewById(R.id.ll_right_city_or_store);
        tv_right_city_or_store = findViewById(R.id.tv_right_city_or_store);
        ll_right_city_or_store.setOnClickListener(this);
        ll_right_city_or_store.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Only the first `showText` entry is used; with none given the button reads "确定". Hiding
     * leaves the current text unchanged.
     */
    public void isShowConfirmBtn(boolean isShow, String... showText){
        if (isShow){
            function_confirm.setVisibility(VISIBLE);
            if (showText.length>0){
                function_confirm.setText(showText[0]);
            }else function_confirm.setText("确定");
        }else function_confirm.setVisibility(GONE);
    }

    public void isShowTvFunction(boolean isShow) {
        tv_function.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel closes the activity with the `out` exit animation before the callback runs.
        if (v.getId() == R.id.tv_cancel) {
            activity.finish();
            activity.overridePendingTransition(0, R.anim.out);
        }
        if (callBack != null) callBack.onClick(v);
        // Back finishes after the callback, so the callback still sees the click while the
        // activity is alive.
        if (v.getId() == R.id.iv_back) {
            activity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * `alpha` runs 0–255. `mutate()` keeps the alpha change from reaching other views that share
     * the same background drawable state. Title text becomes black with the same alpha, e.g. 128
     * gives half-transparent black, replacing any colour from `setTitleColor`.
     */
    public void setBgAlpha(int alpha) {
        rl_top.getBackground().mutate().setAlpha(alpha);
        tv_title.setTextColor(Color.argb(alpha, 0, 0, 0));
        if (tv_title2 != null) {
            tv_title2.setTextColor(Color.argb(alpha, 0, 0, 0));
        }
    }

    public void setCenterCity(String city) {
        tv_center_city.setText(city);
    }

    public void setFunction(String content) {
        tv_function.setText(content);
    }

    public void setJoinCircle(String content) {
        if (btn_join_circle != null) {
            btn_join_circle.setText(content);
        }
    }

    /**
     * Zero hides the badge; any other value, including negatives, is shown as its decimal text.
     */
    public void setMsg_num(int num) {
        if (num == 0) {
            badgeView.hide();
        } else {
            badgeView.show();
            badgeView.setText(String.valueOf(num));
        }
    }

    public void setRightCity(String city){
        if (tv_right_city_or_store != null){
            tv_right_city_or_store.setText(city);

        }
    }

    public void setTimeRange(String range) {
        if (tv_time_range != null) {
            tv_time_range.setText(range);
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Needs the `top_title2` attribute; otherwise `tv_title2` is null and this throws.
     */
    public void setTitle2(String title2) {
        tv_title2.setText(title2);
    }

    /**
     * Takes a colour resource id, not a packed colour, and resolves it through the activity.
     */
    public void setTitleColor(@ColorRes int color) {
        tv_title.setTextColor(ContextCompat.getColor(activity, color));
    }

    public void setTopLayoutClickCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void setWebTitle(String title) {
        tv_web_title.setVisibility(VISIBLE);
        tv_web_title.setText(title);
    }

    /**
     * Overrides whatever visibility `uiStyle` gave the back arrow.
     */
    public void showBack(boolean isShow) {
        if (isShow){
            iv_back.setVisibility(VISIBLE);
        }else {
            iv_back.setVisibility(GONE);
        }
    }

    /**
     * Like the other stub-backed methods, call once; the button's clicks reach the callback.
     */
    public void showCircleJoin() {
        ViewStub vs_join_circle = findViewById(R.id.vs_join_circle);
        vs_join_circle.inflate();
        btn_join_circle = findViewById(R.id.btn_join_circle);
        btn_join_circle.setOnClickListener(this);
    }

    /**
     * The history icon always gets the click listener. The question icon gets a listener when
     * `isShow` is true and is hidden otherwise. Call once, since the stub inflates only once.
     */
    public void showElectronicHistory(boolean isShow) {
        ViewStub vs_electronic_btn = findViewById(R.id.vs_electronic_btn);
        vs_electronic_btn.inflate();
        iv_top_question = findViewById(R.id.iv_top_question);
        iv_electronic_history = findViewById(R.id.iv_electronic_history);
        iv_electronic_history.setOnClickListener(this);
        if (isShow) {
            iv_top_question.setOnClickListener(this);
        } else {
            iv_top_question.setVisibility(GONE);
        }
    }

    public void showGotoPrivate() {
        btn_goto_private.setVisibility(VISIBLE);
    }

    /**
     * Only a GONE icon is made visible; an INVISIBLE one stays invisible though its image still
     * changes.
     */
    public void showIvFunction(int resID) {
        if (iv_function.getVisibility() == GONE) iv_function.setVisibility(VISIBLE);
        iv_function.setImageResource(resID);
    }

    /**
     * Does nothing until `initRightCity` has inflated the right city/store part.
     */
    public void showRightCity(boolean isShow){
        if (ll_right_city_or_store != null){
            ll_right_city_or_store.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Call once, before `setTimeRange`, which stays a no-op while `tv_time_range` is null.
     */
    public void showTimeRange() {
        ViewStub vs_time_range = findViewById(R.id.vs_time_range);
        vs_time_range.inflate();
        ll_time_range = findViewById(R.id.ll_time_range);
        tv_time_range = findViewById(R.id.tv_time_range);
        ll_time_range.setOnClickListener(this);
    }

    /**
     * Receives each click handled by `onClick`, after the cancel handling and before the back
     * handling.
     */
    public interface ClickCallBack {
        void onClick(View v);
    }
}
