/*
 * ImageView that draws a training duration and a training date as text over its poster image.
 * setTextList turns the template's fractional positions into pixels using the parent layout's
 * current size, sets up one Paint per text, and triggers a redraw. onDraw then paints each model's
 * value at the position its name selects.
 */
package com.lantedor.littacoach.ui.course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantedor.littacoach.ui.course.bean.PosterTemplateRsp;
import com.lantedor.littacoach.ui.promotion.bean.PosterPlanTimeModel;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.List;

public class DateSelectPosterView extends ImageView {

    /**
     * Text entries; only the two names checked in onDraw are drawn.
     */
    private List<PosterPlanTimeModel> posterPlanTimeModelList;

    private Paint durationPaint;
    private float durationX;
    private float durationY;
    private String durationColor = "#333333";
    private int durationTextSize;

    private Paint datePaint;
    private float dateX;
    private float dateY;
    private String dateColor = "#333333";
    private int dateTextSize;

    public DateSelectPosterView(Context context) {
        super(context);
        init();
    }

    public DateSelectPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both paints start unstyled; setTextList must run before they have a color or size.
     */
    private void init() {
        durationPaint = new Paint();
        datePaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the text sits on top of it.
        super.onDraw(canvas);
        //画文字
        if (StringUtils.isNotNullOrZeroSize(this.posterPlanTimeModelList)) {
            for (PosterPlanTimeModel model : this.posterPlanTimeModelList) {
                // Entries are matched by their exact Chinese name, and any other name is skipped.
                // drawText treats the y value as the text baseline.
                if (TextUtils.equals(model.getName(), "训练时长")) {
                    canvas.drawText(model.getValue(), durationX, durationY, durationPaint);
                } else if (TextUtils.equals(model.getName(), "训练日期")) {
                    canvas.drawText(model.getValue(), dateX, dateY, datePaint);
                }
            }
        }

    }

    /**
     * The positions are fractions of the parent's size. For a 1000×1500 parent with x 0.1 and y
     * 0.2, the text is drawn at (100, 300). The parent must already be laid out, or its size is 0
     * and all text lands at the origin.
     */
    public void setTextList(List<PosterPlanTimeModel> list, PosterTemplateRsp.DurationPositionBean durationPositionBean, PosterTemplateRsp.DatePositionBean datePositionBean, ConstraintLayout parentLayout) {
        posterPlanTimeModelList = list;
        durationX = (float) (parentLayout.getWidth() * durationPositionBean.getX());
        durationY = (float) (parentLayout.getHeight() * durationPositionBean.getY());
        durationColor = durationPositionBean.getColor();
        // Integer.parseInt throws NumberFormatException if the font size is not a whole number.
        durationTextSize = Integer.parseInt(durationPositionBean.getFontSize());

        dateX = (float) (parentLayout.getWidth() * datePositionBean.getX());
        dateY = (float) (parentLayout.getHeight() * datePositionBean.getY());
        dateColor = datePositionBean.getColor();
        dateTextSize = Integer.parseInt(datePositionBean.getFontSize());
        // Color.parseColor throws IllegalArgumentException for a color string it does not
        // recognize.
        durationPaint.setColor(Color.parseColor(durationColor));
        // The template size is doubled into pixels, so a font size of "14" draws at 28 px.
        durationPaint.setTextSize(durationTextSize * 2);

        datePaint.setColor(Color.parseColor(dateColor));
        datePaint.setTextSize(dateTextSize * 2);
        // Asks for a redraw so the new text shows right away.
        invalidate();
    }

}
