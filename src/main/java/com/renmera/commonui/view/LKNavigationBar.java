/*
 * A title bar configured from XML attributes. init reads the title, right title, icon ids and
 * style, inflates the bar layout, applies white or dark colouring and wires the click handlers.
 * The back icon closes the hosting Activity. The right text and the right icon area both call the
 * single RightButtonClickListener, while extra right buttons in a RecyclerView report taps by
 * position through RightOptionsClickListener. Listeners are read at tap time, so they can be set
 * at any point after construction.
 */
package com.renmera.commonui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.R;
import com.renmera.commonui.adapter.RightOptionAdapter;
import com.renmera.commonui.model.RightOptionInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LKNavigationBar extends RelativeLayout {


    private String title = "";
    private String rightTitle = "";
    /**
     * -1 means no icon was given in XML, because getResourceId falls back to -1. Later code tests
     * for it to choose the built-in back arrow.
     */
    private int leftIcon = -1;
    private int rightIcon = -1;

    private final int WHITE_STYLE = 0;//白底黑字
    private final int DARK_STYLE = 1;//黑底白字

    private int navbarStyle;

    private View rootview;
    private ImageView iv_back, iv_right;
    private TextView tv_title;
    private TextView tv_righttitle;
    private View iv_right_click;
    public RightButtonClickListener rightOptionClickListener;//右键点击

    private RecyclerView lv_right_option;
    public RightOptionsClickListener rightOptionsClickListener;//右键点击

    public interface RightButtonClickListener {
        public void rightButtonClick();
    }

    public interface RightOptionsClickListener {
        public void rightButtonsClick(int position);
    }

    public LKNavigationBar(Context context) {
        this(context, null);
    }

    public LKNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LKNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Converts dp to pixels by density and rounds by adding 0.5 before truncating; 1 dp at density
     * 2.75 gives 3.25, so 3 px.
     */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        // If the platform has no dimension by this name, the id is 0 and getDimensionPixelSize
        // throws Resources.NotFoundException.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resId);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // The typed array is recycled right after reading, so every attribute read must come
        // before recycle.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LKNavigationBar);
        title = attributes.getString(R.styleable.LKNavigationBar_title);
        rightTitle = attributes.getString(R.styleable.LKNavigationBar_rightTitle);
        leftIcon = attributes.getResourceId(R.styleable.LKNavigationBar_leftIcon, -1);
        rightIcon = attributes.getResourceId(R.styleable.LKNavigationBar_rightIcon, -1);
        navbarStyle = attributes.getInt(R.styleable.LKNavigationBar_navbarStyle, 0);
        attributes.recycle();

        // Inflating into this adds the layout as children, so the findViewById calls must follow
        // it.
        inflate(getContext(), R.layout.commonui_lknavbar, this);


        rootview = findViewById(R.id.rootview);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_righttitle = findViewById(R.id.tv_righttitle);
        iv_right = findViewById(R.id.iv_right);
        iv_right_click = findViewById(R.id.iv_right_click);
        lv_right_option = findViewById(R.id.lv_right_option);
        //设置主题，白底黑字或黑底白字
        if (navbarStyle == WHITE_STYLE) {
            rootview.setBackgroundColor(Color.parseColor("#FFFFFF"));
            iv_back.setImageResource(R.mipmap.navbar_icon_back_black);
            tv_title.setTextColor(Color.parseColor("#000000"));
        } else if (navbarStyle == DARK_STYLE) {
            rootview.setBackgroundColor(Color.parseColor("#322D46"));
            iv_back.setImageResource(R.mipmap.navbar_icon_back_white);
            tv_title.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Without a leftIcon attribute the arrow follows the style: white for the dark style,
        // black for every other value. With one, the given icon replaces the arrow set just above.
        if (leftIcon == -1) {
            if (navbarStyle == DARK_STYLE) {
                iv_back.setImageResource(R.mipmap.navbar_icon_back_white);
            } else {
                iv_back.setImageResource(R.mipmap.navbar_icon_back_black);
            }
        } else {
            iv_back.setImageResource(leftIcon);
        }
        tv_title.setText(title);
        tv_righttitle.setText(rightTitle);
        if (rightIcon != -1) {
            iv_right.setImageResource(rightIcon);
        }

        iv_back.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When getContext() is not itself an Activity, such as a wrapper around one, the
                // tap is only tracked.
                if (getContext() instanceof Activity) {
                    Activity act = (Activity) getContext();
                    act.finish();
                }
                // Reports the click to the Sensors Data analytics SDK after the action runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_righttitle.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(rightOptionClickListener != null) {
                    rightOptionClickListener.rightButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A tap target separate from iv_right that shares the right title's listener.
        iv_right_click.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(rightOptionClickListener != null) {
                    rightOptionClickListener.rightButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


    public void setBarColor(int color){
        rootview.setBackgroundColor(color);
    }


    /**
     * Takes a drawable resource id and always replaces the back icon, unlike setLeftIconColor.
     */
    public void setLeftIcon(int iconColor){
        iv_back.setImageResource(iconColor);
    }


    /**
     * Picks the white arrow only for exactly Color.WHITE and black for every other colour. Does
     * nothing when XML gave a leftIcon, so a custom icon is kept.
     */
    public void setLeftIconColor(int iconColor){
        if(leftIcon == -1 ){
            if(iconColor == Color.WHITE){
                iv_back.setImageResource(R.mipmap.navbar_icon_back_white);
            }else{
                iv_back.setImageResource(R.mipmap.navbar_icon_back_black);
            }
        }
    }

    public void setLineColor(int color){
        setLineColor(color,dip2px(getContext(),1));
    }

    public void setLineColor(int color,int height){
    }

    public void setRightButtons(RightOptionInfo rightOptionInfo){
        // The cast requires the bar's context to be an Activity; any other context throws
        // ClassCastException.
        RightOptionAdapter adapter = new RightOptionAdapter((Activity) getContext(),rightOptionInfo);
        // Horizontal with reverseLayout true, so option 0 sits at the end edge and later options
        // extend toward the start.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,true);
        lv_right_option.setLayoutManager(manager);
        lv_right_option.setAdapter(adapter);
        adapter.setOnItemClicklistener(new RightOptionAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if(rightOptionsClickListener != null) {
                    rightOptionsClickListener.rightButtonsClick(position);
                }
            }
        });
    }

    public void setRightIcon(int iconColor){
         iv_right.setImageResource(iconColor);
    }

    public void setRightOptionClickListener(RightButtonClickListener rightOptionClickListener) {
        this.rightOptionClickListener = rightOptionClickListener;
    }

    public void setRightOptionsClickListener(RightOptionsClickListener rightOptionsClickListener) {
        this.rightOptionsClickListener = rightOptionsClickListener;
    }

    /**
     * Colours by style before setting text: black for the white style, white for the dark style,
     * unchanged otherwise. This overrides any colour set earlier through
     * setRightTitleColorAndText.
     */
    public void setRightTitle(String title){
        if(navbarStyle == 0){
            tv_righttitle.setTextColor(Color.parseColor("#000000"));
        }else if(DARK_STYLE == navbarStyle){
            tv_righttitle.setTextColor(Color.parseColor("#ffffff"));
        }
        tv_righttitle.setText(title);
    }

    /**
     * Changes only the colour of the right title, not its text.
     */
    public void setRightTitleColorAndText(int textColor){
        try{
            tv_righttitle.setTextColor(textColor);
        }catch (Exception e){

        }

    }
    public void setTitle(String title){
        tv_title.setText(title);
    }

    public void setTitleColor(int color){
        tv_title.setTextColor(color);
    }

    /**
     * Expects a Typeface style constant such as Typeface.BOLD, applied to the default font family.
     */
    public void setTitleTextStyle(int style){
        tv_title.setTypeface(Typeface.defaultFromStyle(style));
    }



}
