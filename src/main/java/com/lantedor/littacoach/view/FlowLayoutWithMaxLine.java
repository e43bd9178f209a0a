/*
 * Lays children out left to right and wraps to a new row when the next child, with its margins,
 * would pass the inner width. onMeasure groups visible children into rows and stores each row with
 * its height and width. onLayout then reads those lists to place every row by gravity, so layout
 * always reflects the last measure. A positive max line count makes measure stop adding children
 * once the limit is reached and sets a flag that callers can read. getTotalByLine counts the
 * children held in the first rows.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 流式布局，可限制最大行数
 */
public class FlowLayoutWithMaxLine extends ViewGroup {

    private static final String TAG = "FlowLayout";
    public FlowLayoutWithMaxLine(Context context) {
        this(context, null);
    }

    public FlowLayoutWithMaxLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 记录所有的view
     */
    protected List<List<View>> mAllViews = new ArrayList<List<View>>();
    /**
     * 记录每一行的最大高度
     */
    protected List<Integer> mLineHeight = new ArrayList<Integer>();
    /**
     * 记录每一行的宽度
     */
    protected List<Integer> mLineWidth = new ArrayList<Integer>();

    /**
     * Row being filled during measure. onLayout reassigns it to each stored row, so between passes
     * it may point at a list held in mAllViews. onMeasure clears mAllViews before clearing it.
     */
    protected List<View> lineViews = new ArrayList<>();
    /**
     * Only values above zero limit rows; -1, 0 and other negatives all mean no limit.
     */
    private int maxLine = -1;//默认为-1 ，不做限制，如果设置了最大行数，当超过这个行数，就不显示了

    /**
     * Reset at the start of every measure, so it describes only the latest pass.
     */
    private boolean isExceedingMaxLimit;//超过行数限制，用于监听
    public FlowLayoutWithMaxLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers run before this body, so mGravity is LEFT here and a right-to-left
        // default locale turns it into RIGHT.
        if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL){
            if(mGravity == LEFT){
                mGravity = RIGHT;
            }else{
                mGravity = LEFT;
            }
        }
    }

    /**
     * 设置gravity
     */
    protected int mGravity = LEFT;
    protected static final int LEFT = -1;
    protected static final int CENTER = 0;
    protected static final int RIGHT = 1;


    /**
     *    遍历所有的childView根据其宽和高，以及margin进行布局
     *    left 和 top 从内边距处开始逐行计算
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();//控件宽度，横向起始位置
        int lineLeft = getPaddingLeft();//每一行的起始宽度，
        int top = getPaddingTop();//top，每一行的起始高度+间距
        int lineCount = mAllViews.size();//获取总的行数，对所有View遍历
        for (int i = 0; i < lineCount; i++) {
            lineViews = mAllViews.get(i);
            int lineHeight = mLineHeight.get(i);//每一行的高度，vertical
            int lineWidth = mLineWidth.get(i); //每一行的总view总宽度
            switch (mGravity) {
                case LEFT:
                    lineLeft = getPaddingLeft();
                    break;
                case CENTER:
                    // Centres the row in the full width and then shifts it by the left padding;
                    // width 300, row 200 and padding 10 give 60.
                    lineLeft = (width - lineWidth) / 2 + getPaddingLeft();
                    break;
                case RIGHT:
                    // Width 300, row 200 and paddings of 10 each give 80. The reversed order puts
                    // the first child of the row at the right end.
                    lineLeft = width - lineWidth - getPaddingLeft() -
                            getPaddingRight();
                    // This reverses a copy, so the row list stored in mAllViews keeps its order.
                    lineViews = new ArrayList<>(lineViews);
                    Collections.reverse(lineViews);
                    break;
            }
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();//获取view margin参数，左、上、右、下
                // 计算childView的left,top,right,bottom，每个view的真正起止位置坐标
                int cl = lineLeft + lp.leftMargin;
                int ct = top + lp.topMargin;
                int cr = cl + child.getMeasuredWidth();
                int cb = ct + child.getMeasuredHeight();
                // 进行子View进行布局
                child.layout(cl, ct, cr, cb);
                // Advances by the child's whole footprint, margins included, so the next child
                // starts after this one's right margin.
                lineLeft += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin
                ;
            }
            // Rows stack directly on one another by their tallest child, margins included, with no
            // extra row spacing.
            top += lineHeight;
        }

    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }


    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return params;
    }

    /**
     * 测量并按行记录子view，供onLayout使用
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Everything is rebuilt on each pass, because onLayout relies on the rows from the most
        // recent measure.
        mAllViews.clear();
        mLineHeight.clear();
        mLineWidth.clear();
        lineViews.clear();
        isExceedingMaxLimit =false;

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec);//实际宽度
        int contentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int contentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 获取子view相关参数，宽高，margin
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);//对子控件onMeasure
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();//获取margin
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
//            超出限制宽度，换行
            if (lineWidth + childWidth > contentWidth - getPaddingLeft() -
                    getPaddingRight()) {
                //检查maxLine，如果超出就不要进入了
                if(maxLine>0&& (mAllViews.size()+1) >=maxLine){
                    isExceedingMaxLimit =true ;
                    break;
                }
                // Only a first child that alone is too wide reaches here with nothing accumulated;
                // it is stored at once as a row of its own.
                if(i==0&&width==0&&lineWidth==0&&height==0&&lineHeight==0){
                    //第一个view就超宽时，单独占一行
                    lineViews.add(child);
                    width = lineWidth = childWidth;
                    height=lineHeight=childHeight;
                }else {
                    // Otherwise the row being closed is folded into the totals before it is
                    // stored.
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                mLineHeight.add(lineHeight);
                mLineWidth.add(lineWidth);

                mAllViews.add(lineViews);
                lineViews = new ArrayList<>();//换行后重新开始录入
                //第一个view已单独成行，不再重复添加
                if(i==0&&width>0&&height>0){
                    lineWidth=0;
                    lineHeight=0;
                    continue;
                }else {

                    lineWidth = 0;
                    lineHeight = 0;
                }
            }

            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);

            lineViews.add(child);
        }

        //处理最后一行，可能没有超过限制，所以没有换行，需要放到集合中
        width = Math.max(lineWidth, width);
        height+=lineHeight;

        mLineHeight.add(lineHeight);
        mLineWidth.add(lineWidth);

        mAllViews.add(lineViews);


        // An exact spec uses the given size as is; any other mode reports content plus padding,
        // which is not clamped to an AT_MOST limit.
        setMeasuredDimension(
                (contentWidthMode == MeasureSpec.EXACTLY) ? contentWidth
                        : width + getPaddingLeft() + getPaddingRight(),
                (contentHeightMode == MeasureSpec.EXACTLY) ? contentHeight
                        : height + getPaddingTop() + getPaddingBottom());
    }

    //设置最大展示行数，超过的就不展示了
    public void setMaxLine(int maxLine){
        this.maxLine= maxLine;
    }
    //根据行数，获取总数
    public int getTotalByLine(int line){
        int num =0;
        if(line<=mAllViews.size()){
            for (int i = 0; i <line ; i++) {
                List<View> viewList =mAllViews.get(i);
                num+=viewList.size();
            }
        }else {
            for (int i = 0; i < mAllViews.size() ; i++) {
                List<View> viewList =mAllViews.get(i);
                num+=viewList.size();
            }
        }
        return num;
    }
    //获取总行数
    public int getTotalLine(){
        // Counts rows from the last measure, including the trailing row that is always stored.
        return mAllViews.size();
    }
    public boolean isExceedingMaxLimit(){
        return isExceedingMaxLimit;
    }
}
