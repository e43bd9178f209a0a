/*
 * Draws a vertical list of action short names over an ImageView, each with a 100-pixel underline,
 * at a position and spacing taken from a poster template. setTextList turns the template's
 * fractional x, y and height into pixels of the given FrameLayout, sets up both paints and calls
 * invalidate. onDraw then lays out the rows from those values.
 */
package com.lantedor.littacoach.ui.course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;
import com.lantedor.littacoach.ui.course.bean.PosterTemplateRsp;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.List;

public class ActionSelectListView extends ImageView {

    private List<CourseActionRsp.CourseActionBean> selectActionList;
    private float x;
    private float y;
    private float fontHeight;
    private Paint paint;
    private Paint linePaint;
    private float lineHeight;
    private String color = "#333333";
    private String lineColor = "#333333";
    private int textSize;

    public ActionSelectListView(Context context) {
        super(context);
        init();
    }

    public ActionSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!StringUtils.isNotNullOrZeroSize(selectActionList)) {
            return;
        }
        // Every draw starts again at the configured top position
        float drawY = y;
        for (int i = 0; i < selectActionList.size(); i++) {
            canvas.drawLine(x, drawY + lineHeight, x + 100, drawY + lineHeight, linePaint);
            canvas.drawText(selectActionList.get(i).shortName, x, drawY + lineHeight, paint);
            // Each row moves down by the text size plus the gap; for example, a text size of 24
            // with a lineHeight of 32 moves the next baseline down by 56.
            drawY += paint.getTextSize() + lineHeight;
        }
    }

    public void setTextList(List<CourseActionRsp.CourseActionBean> selectActionList,
                            PosterTemplateRsp.ActionPositionBean actionPositionBean,
                            FrameLayout imgRl) {
        this.selectActionList = selectActionList;
        // These are fractions of imgRl's current size, so imgRl must already be laid out. Before
        // layout its width and height are 0, and every row starts at the top-left corner.
        x = (float) (imgRl.getWidth() * actionPositionBean.getX());
        y = (float) (imgRl.getHeight() * actionPositionBean.getY());
        // The template height is split into getNum slots; for example, a high of 0.3 on a
        // 1000-pixel-tall frame with num 5 gives 60 per slot. fontHeight is subtracted below,
        // leaving the gap that remains after one line of text.
        lineHeight = (float) (actionPositionBean.getHigh() * imgRl.getHeight() / actionPositionBean.getNum());
        Log.e("tttttt111", "" + actionPositionBean.getHigh() * imgRl.getHeight());
        Log.e("tttttt",lineHeight +"");
        color = actionPositionBean.getColor();
        lineColor = actionPositionBean.getLineColor();
        // A font size that is not an integer makes parseInt throw, and Color.parseColor throws on
        // a colour string it cannot read. Text is drawn at twice the template size.
        textSize = Integer.parseInt(actionPositionBean.getFontSize());
        paint.setColor(Color.parseColor(color));
        paint.setTextSize(textSize * 2);
        linePaint.setColor(Color.parseColor(lineColor));
        linePaint.setStrokeWidth(10);
        Paint.FontMetrics fm = paint.getFontMetrics();
        fontHeight = fm.bottom - fm.top;
        lineHeight = lineHeight - fontHeight;
        invalidate();
    }
}
