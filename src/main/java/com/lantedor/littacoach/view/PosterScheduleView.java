/*
 * Builds a horizontally scrolling strip of poster back-cover tabs from a poster response and keeps
 * one of them highlighted. setScheduleData rebuilds the strip: onDrawItem sizes and adds each
 * inflated item, bindItemData sets its name and click handler, and reloadSelected colors the item
 * at selectedPosition and shows its underline. The selected cover is reported to the listener
 * after each rebuild and on each click, and a delayed scroll moves the strip toward the selection.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.PosterQRCodeRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PosterScheduleView extends RelativeLayout {


    public static final String TAG = "PosterScheduleView";
    private LinearLayout llayout_content;
    private Context mContext;
    /**
     * Index into scheduleList and into the strip's children, which match because items are added
     * in list order; it survives rebuilds unless it falls outside the new list.
     */
    int selectedPosition = 0;
    List<PosterQRCodeRsp.PosterBackCover> scheduleList;
    OnItemClickListener onItemClickListenr;
    HorizontalScrollView hScrollView;

    public PosterScheduleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PosterScheduleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PosterScheduleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_poster_schedule, null);
        llayout_content =  rootView.findViewById(R.id.llayout_content);
        hScrollView =  rootView.findViewById(R.id.hScrollView);
        addView(rootView);

    }


    private void onDrawItem(View childView) {
        ViewGroup.LayoutParams lp = null;

        // Each item takes a quarter of this view's current width and its full height; a 1080 px
        // wide view gives 270 px items, so four fill the visible strip.
        int onChildWidth = getWidth() / 4;
        int onChildHeight = getHeight();

        lp = childView.getLayoutParams();
        if (lp == null) {
            // Items inflated without a parent carry no layout parameters, so defaults are created
            // here and then overwritten with the computed size.
            lp = generateDefaultLayoutParams();

        }

        lp.width = onChildWidth;
        lp.height = onChildHeight;

        llayout_content.addView(childView, lp);
    }


    private void bindItemData(View view, PosterQRCodeRsp.PosterBackCover dataDTO, int position) {
        RelativeLayout rl_tab_check = (RelativeLayout) view.findViewById(R.id.rl_tab_check_poster);
        TextView tvName = (TextView) view.findViewById(R.id.tv_check_poster_name);
        View viewLine = view.findViewById(R.id.view_check_poster);

        tvName.setText(dataDTO.getBackCoverName());

        rl_tab_check.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The index captured at bind time stays in step with the children because the
                // strip is rebuilt whenever the list changes.
                selectedPosition = position;
                // 刷新选中状态
                reloadSelected();
                if (onItemClickListenr != null) {
                    onItemClickListenr.onItemClick(dataDTO);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setOnItemClickListenr(OnItemClickListener onItemClickListenr) {
        this.onItemClickListenr = onItemClickListenr;
    }

    public interface OnItemClickListener {
        void onItemClick(PosterQRCodeRsp.PosterBackCover item);
    }

    /**
     * 显示选中
     */
    private void reloadSelected() {
        int count = llayout_content.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = llayout_content.getChildAt(i);
            TextView tvName = (TextView) view.findViewById(R.id.tv_check_poster_name);
            View viewLine = view.findViewById(R.id.view_check_poster);
            if (i == selectedPosition) {
                tvName.setTextColor(getResources().getColor(R.color.color_1890ff));
                viewLine.setVisibility(VISIBLE);
            } else {
                tvName.setTextColor(getResources().getColor(R.color.color_333333));
                viewLine.setVisibility(GONE);
            }
        }
    }

    public void setScheduleData(PosterQRCodeRsp response) {
        if (response == null) {
            // A null response leaves the current strip and selection unchanged.
            return;
        }
        scheduleList = response.getData().getPosterBackCoverList();
        // Old items are dropped first, so child indexes start at 0 and line up with list
        // positions.
        llayout_content.removeAllViews();

        for (int i = 0; i < scheduleList.size(); i++) {
            PosterQRCodeRsp.PosterBackCover dataDTO = scheduleList.get(i);
            final View itemView = View.inflate(mContext, R.layout.item_poster_schedule, null);
            onDrawItem(itemView); //设置宽高并添加到布局
            bindItemData(itemView, dataDTO, i);//执行与数据绑定
        }
        // 选中项超出新列表时从头开始
        if (selectedPosition >= scheduleList.size()) {
            // For example, with item 5 selected and a new list of three covers, the selection
            // returns to the first cover.
            selectedPosition = 0;
        }
        reloadSelected();
        if (onItemClickListenr != null && !scheduleList.isEmpty()) {
            // Gives the caller an initial choice without a click; an empty list reports nothing.
            onItemClickListenr.onItemClick(scheduleList.get(selectedPosition));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay lets the new items be laid out first. With a 1400 px wide view and
                // item 2 selected, the target is 1400 * 2 / 7 - 10 = 390 px.
                hScrollView.scrollTo(getWidth() * selectedPosition / 7 - 10, 0);
            }
        }, 100);


    }

}
