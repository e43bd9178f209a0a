/*
 * Composes image stickers over a background bitmap that is fitted and centered in the view, and
 * flattens the result into a new bitmap at roughly the background's own resolution. Touch handling
 * records a mode and a snapshot matrix on the down events, then rewrites the chosen sticker's
 * matrix on each move, so every change is measured from where the touch began. Stickers are tapped
 * to select, dragged, scaled and rotated with two fingers or the bottom-right handle, and deleted
 * with the top-right handle. Painting and hit tests share a list sorted by each sticker's order
 * value. Each sticker holds its bitmap weakly, and a parallel list with the same indexes holds
 * strong references; a bitmap that has been lost is reloaded from its URL.
 */
package com.renmera.photoselector.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.GlideImageLoader;
import com.renmera.photoselector.R;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LKStickerPlayView extends View {


    /**
     * One placed sticker. Its matrix maps bitmap pixels to view coordinates. A higher order is
     * painted later and tested first. imageUrl is what restorePhotoBitmap reloads from when the
     * weak reference has been cleared.
     */
    public static class StickerItem {
        // z-order in the rendering list
        public int order = 0;

        public WeakReference<Bitmap> refBitmp;
        public Matrix matrix;
        public boolean isFocus;
        public String imageUrl;

        public Bitmap getBitmap() {
            if (refBitmp != null) {
                return refBitmp.get();
            } else {
                return null;
            }
        }

        public void setBitmap(Bitmap bitmap) {
            refBitmp = new WeakReference<>(bitmap);
        }

        public StickerItem() {
            this.matrix = new Matrix();
        }
    }

    /**
     * 贴纸越过面板上边界时的回调
     */
    public interface PanelMaxTopCallback {
        void onTouchPanelMaxTop();
    }

    //含双指触摸
    private int moveTag = 0;//是否图片移动标志位
    /**
     * The tag fields hold an index into mStickerImageGroupList, not into the sorted list, and -1
     * means nothing was hit; ACTION_DOWN resets and recomputes them.
     */
    private int deleteTag = 0;//是否删除标志位
    private int zoomButtonTag = 0;//是否图片缩放/旋转标志位
    /**
     * Also reassigned during onDraw to the index of the focused sticker being drawn, so it follows
     * the last paint pass as well as touches.
     */
    private int focusIndex = -1;//当前正在操作的图片索引值

    //判断当前是否为裁剪态
    private boolean cropState = false;

    protected static final int NONE = 0;
    protected static final int DRAG = 1;
    protected static final int ZOOM_GESTURE = 2;
    protected static final int ZOOM_BUTTON = 3;


    //背景图相关
    protected Bitmap backgroundBitmap;

    //贴纸列表
    private List<StickerItem> mStickerImageGroupList = new ArrayList<>();

    //持有贴纸bitmap的强引用
    private List<Bitmap> mStrongRefList = new ArrayList<>();

    //提前二次排序，防止多次排序拉低流畅
    private ArrayList<StickerItem> mPreSortedChildren = new ArrayList<>();

    private boolean sortedChildrenValid = false; //子列表是否需要重排序标志位

    protected float anchorX = 0;               //手指按下x
    protected float anchorY = 0;               //手指按下y

    /**
     * NONE, DRAG, ZOOM_GESTURE or ZOOM_BUTTON; ACTION_MOVE branches on it, and any up or cancel
     * event returns it to NONE.
     */
    protected int mode = NONE;                   //当前编辑模式

    // 以下为缩放变换旋转的相关变量/方法

    protected float oldDistance = 1f;              //初始距离
    protected float oldRotation = 0f;              //初始旋转角度

    protected PointF midPoint = new PointF();      //两个手指或者图的中点位置

    protected Matrix bgMatrix = new Matrix();      //背景图矩阵
    protected Matrix moveMatrix = new Matrix();
    /**
     * downMatrix is a copy of the sticker's matrix taken when the gesture starts; each move
     * rebuilds moveMatrix from it, so the transforms do not build up across move events.
     */
    protected Matrix downMatrix = new Matrix();

    private Bitmap deleteIcon;           //删除图标
    private Bitmap rotateIcon;           //缩放/旋转图标

    private final Paint mPaintForLineAndCircle;              //用于画边框线
    private final Paint mPaintForBitmap;                   //用于画图

    private GestureDetector mGestureDetector;

    //移动到上方的最大高度
    private int panelMaxTop = Integer.MAX_VALUE;

    private PanelMaxTopCallback stickerCallBack;

    /**
     * resize/rotate ，move ， delete
     */
    public LKStickerPlayView(Context context, AttributeSet attrs) {
        // Only the attribute-set constructor exists, so the view is meant to be inflated from a
        // layout.
        super(context, attrs);

        Activity hostActivity = findActivity(context);
        if (null != hostActivity) {
            DisplayMetrics dm = new DisplayMetrics();
            hostActivity.getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(dm);
            // Screen height minus the sticker gallery and operation panel heights gives the y that
            // checkTouchPanelMaxTop compares against; with no Activity it stays Integer.MAX_VALUE
            // and the callback cannot fire.
            panelMaxTop = (int) (dm.heightPixels - context.getResources().getDimension(R.dimen.photoselector_sticker_gallery_height)
                    -context.getResources().getDimension(R.dimen.photoselector_sticker_operation_height));
        }

        deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.photoselector_delete);
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.photoselector_rotate);
        mPaintForLineAndCircle = new Paint();
        mPaintForLineAndCircle.setAntiAlias(true);
        mPaintForLineAndCircle.setColor(Color.WHITE);

        mPaintForBitmap = new Paint();
        mPaintForBitmap.setAntiAlias(true);
        mPaintForBitmap.setFilterBitmap(true);

        mGestureDetector = new GestureDetector(getContext(), new TapGestureListener(), null, true);
    }

    /**
     * GestureDetector reports a single tap on ACTION_UP, after onTouchEvent has already set
     * deleteTag for the matching ACTION_DOWN, so deleteTag tells whether that tap began on a
     * delete handle.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            if (deleteTag != -1)//删除图片
            {
                focusIndex = -1;
                // The sticker is removed at the same index from all three collections.
                // mStrongRefList must stay index-aligned with mStickerImageGroupList, and the
                // sorted list must not keep painting the removed sticker.
                mPreSortedChildren.remove(mStickerImageGroupList.get(deleteTag));
                mStickerImageGroupList.remove(deleteTag);
                mStrongRefList.remove(deleteTag);
                invalidate();
                return true;
            }

            // A tap elsewhere selects the topmost sticker under the finger, or clears every
            // selection when it lands on empty space.
            int index = stickerCheck(e.getX(), e.getY());

            if (index == -1) {
                unFocusAll();
            } else {
                focusSticker(index);
            }

            return true;
        }
    }

    //设置背景图
    public void setBackgroundImage(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // Posted so the measured size is known. bgScale is the larger of the two bitmap-to-view
        // ratios, so the whole bitmap fits. For example, a 2000x1000 bitmap in a 1000x1000 view
        // gives ratios 2 and 1, so bgScale is 2. The bitmap is shifted by (-500, 0) to center it,
        // then scaled by 0.5 about (500, 500), and bgOutline becomes (0, 250, 1000, 750).
        post(new Runnable() {
            @Override
            public void run() {
                if (bgMatrix != null) {
                    bgMatrix.reset();
                }

                float viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                float viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
                float bmWidth = bitmap.getWidth();
                float bmHeight = bitmap.getHeight();

                float bgScaleX = bmWidth / viewWidth;
                float bgScaleY = bmHeight / viewHeight;

                bgScale = Math.max(bgScaleX, bgScaleY);

                // These operands are ints, so the halving truncates before the value becomes a
                // float.
                float dy = (getHeight() - bitmap.getHeight()) / 2;
                float dx = (getWidth() - bitmap.getWidth()) / 2;
                bgMatrix.postTranslate(dx, dy);
                bgMatrix.postScale(1 / bgScale, 1 / bgScale, getWidth() / 2, getHeight() / 2);

                backgroundBitmap = bitmap;

                //将背景区域存下来，添加贴纸时用于计算随机偏移
                float realBgWidth = backgroundBitmap.getWidth() / bgScale;
                float realBgHeight = backgroundBitmap.getHeight() / bgScale;

                float x = getWidth() / 2;
                float y = getHeight() / 2;
                bgOutline.left = x - realBgWidth / 2;
                bgOutline.top = y - realBgHeight / 2;
                bgOutline.right = x + realBgWidth / 2;
                bgOutline.bottom = y + realBgHeight / 2;

                invalidate();
            }
        });
    }

    //背景图缩放步长，计算出来后保存变量使用
    float bgScale = 1f;
    RectF bgOutline = new RectF();

    /**
     * Renders the view into a canvas enlarged by bgScale (when above 1) and crops out the
     * background's rectangle. With the 2000x1000 example, scaleStep is 2 and the canvas is
     * 2000x2000. The enlarged bounds start at (-500, 0), and the center delta is (-500, -500), so
     * the crop starts at (0, 500) and is 2000x1000. The output is RGB_565 and has no alpha.
     */
    public Bitmap generateNewImage() {
        //基于背景图缩放步长放大画布，使输出尺寸接近背景原图
        float scaleStep = 1f;
        if (bgScale > 1f) {
            scaleStep = bgScale;
        }

        //背景图在放大后画布上的位置
        Matrix matrix = new Matrix(bgMatrix);
        matrix.postScale(scaleStep, scaleStep, getWidth() / 2, getHeight() / 2);

        float[] bmBounds = getBitmapPoints(backgroundBitmap, matrix);

        Bitmap b = Bitmap.createBitmap((int) (getWidth() * scaleStep),
                (int) (getHeight() * scaleStep), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(b);
        canvas.scale(scaleStep, scaleStep);

        // While cropState is set, onDraw skips the selection frame and handles, so they do not
        // appear in the exported image.
        cropState = true;
        draw(canvas);
        cropState = false;

        float deltaXToAlignCenter = getWidth() / 2 - getWidth() / 2 * scaleStep;
        float deltaYToAlignCenter = getHeight() / 2 - getHeight() / 2 * scaleStep;

        float x = bmBounds[0] - deltaXToAlignCenter;
        float y = bmBounds[1] - deltaYToAlignCenter;

        Bitmap finalBitmap = Bitmap.createBitmap(b, (int) x, (int) y, (int) (bmBounds[2] - bmBounds[0]), (int) (bmBounds[5] - bmBounds[1]), null, false);

        if (!b.isRecycled()) {
            b.recycle();
        }

        return finalBitmap;
    }

    public float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    public float getRotation(float x1, float y1, float x2, float y2) {
        double delta_x = (x1 - x2);
        double delta_y = (y1 - y2);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public PointF midPoint(float x1, float y1, float x2, float y2) {
        PointF point = new PointF();
        float x = (x1 + x2) / 2.0f;
        float y = (y1 + y2) / 2.0f;
        point.set(x, y);
        return point;
    }

    //根据matrix获得图像的四个角点的坐标
    protected float[] getBitmapPoints(Bitmap bm, Matrix m) {
        float[] dst = new float[8];
        if (bm != null && m != null) {
            float[] src = new float[]{0, 0, bm.getWidth(), 0,
                    0, bm.getHeight(), bm.getWidth(), bm.getHeight()};
            m.mapPoints(dst, src);
        }

        return dst;
    }


    /**
     * Returns null when the weak bitmap is gone or recycled, and posts a reload at the same time.
     * Callers must treat null as "cannot hit-test or draw now".
     */
    protected float[] getBitmapPoints(StickerItem item) {
        if (item.getBitmap() == null || item.getBitmap().isRecycled()) {
            restorePhotoBitmap(item);
            return null;
        }

        return getBitmapPoints(item.getBitmap(), item.matrix);
    }

    /**
     * 判断点是否落在贴纸区域内
     */
    private boolean pointCheck(StickerItem stickerImageGroup, float x, float y) {
        float[] point = getBitmapPoints(stickerImageGroup);
        if (point == null) {
            return false;
        }
        float x0 = point[0];
        float y0 = point[1];
        float x1 = point[2];
        float y1 = point[3];
        float x2 = point[4];
        float y2 = point[5];
        float x3 = point[6];
        float y3 = point[7];

        // The top edge (x0,y0)-(x1,y1) and the left edge (x0,y0)-(x2,y2) span the sticker. The
        // point is inside when its projection on each edge lies within that edge's length.
        double ux = x1 - x0;
        double uy = y1 - y0;
        double vx = x2 - x0;
        double vy = y2 - y0;
        double du = (x - x0) * ux + (y - y0) * uy;
        double dv = (x - x0) * vx + (y - y0) * vy;
        //点在两条边上的投影都落在边长范围内时视为在贴纸内
        if (du >= 0 && du <= ux * ux + uy * uy && dv >= 0 && dv <= vx * vx + vy * vy) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否点击到贴纸角上的图标
     */
    private boolean circleCheck(StickerItem stickerImageGroup, float cx, float cy, float x, float y) {

        // Handles exist only on a focused sticker, so only a focused sticker's corners can be hit.
        // The radius is 12 dp, and the distance is truncated to an int before comparing.
        if (!stickerImageGroup.isFocus) {
            return false;
        }

        int r = (int) Math.sqrt(Math.pow(x - cx, 2) + Math.pow(y - cy, 2));//计算触摸的点距离圆心的长度
        //判断触摸的点是否在图标范围内
        if (r < DisplayUtil.dip2px(12)) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否点击到删除标志图
     */
    private int deleteCheck(float x, float y) {

        // Scans from the top of the paint order down. The first sticker whose body contains the
        // point ends the search, so a sticker on top hides handles beneath it. A sticker whose
        // bitmap is missing ends the scan with -1.
        for (int i = mPreSortedChildren.size() - 1; i >= 0; i--) {
            float[] point = getBitmapPoints(mPreSortedChildren.get(i));
            if (point == null) {
                return -1;
            }

            // Corner pair [2],[3] is the top-right corner, where onDraw centers the delete icon.
            if (circleCheck(mPreSortedChildren.get(i), point[2], point[3], x, y)) {
                return mStickerImageGroupList.indexOf(mPreSortedChildren.get(i));
            }
            if (pointCheck(mPreSortedChildren.get(i), x, y)) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 判断是否点击到缩放图标
     */
    private int rotateCheck(float x, float y) {
        for (int i = mPreSortedChildren.size() - 1; i >= 0; i--) {

            float[] point = getBitmapPoints(mPreSortedChildren.get(i));
            if (point == null) {
                return -1;
            }

            // Corner pair [6],[7] is the bottom-right corner, where onDraw centers the rotate
            // icon.
            if (circleCheck(mPreSortedChildren.get(i), point[6], point[7], x, y)) {
                return mStickerImageGroupList.indexOf(mPreSortedChildren.get(i));
            }
            if (pointCheck(mPreSortedChildren.get(i), x, y)) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 判断是否点击到有效区域,返回对应index
     */
    private int stickerCheck(float x, float y) {

        // Rebuilt here because a sticker's order may have changed since the last draw. The
        // returned value is the sticker's index in the unsorted list, matching the tag fields.
        preBuildSortedChildrenList();

        for (int i = mPreSortedChildren.size() - 1; i >= 0; i--) {
            if (pointCheck(mPreSortedChildren.get(i), x, y)) {
                return mStickerImageGroupList.indexOf(mPreSortedChildren.get(i));
            }
        }

        return -1;
    }

    /**
     * 把所有图片的focus属性置为false，即未选中状态
     */
    private void unFocusAll() {
        focusIndex = -1;
        for (int i = 0; i < mStickerImageGroupList.size(); i++) {
            mStickerImageGroupList.get(i).isFocus = false;
        }
        invalidate();
    }

    /**
     * 在指定index处理选中
     *
     * @param index 被选中的元素索引
     */
    private void focusSticker(int index) {

        // An index at or beyond the list size is ignored.
        if (mStickerImageGroupList.size() <= index) {
            return;
        }

        int maxOrder = 0;
        for (int i = 0; i < mStickerImageGroupList.size(); i++) {
            maxOrder = Math.max(maxOrder, mStickerImageGroupList.get(i).order);
            if (i == index) {
                mStickerImageGroupList.get(i).isFocus = true;
            } else {
                mStickerImageGroupList.get(i).isFocus = false;
            }
        }

        // Raising the order above every other brings the sticker to the front. For orders 1, 2, 3,
        // focusing index 0 sets its order to 4, and the sorted list is marked stale so the next
        // draw re-sorts.
        mStickerImageGroupList.get(index).order = maxOrder + 1;
        sortedChildrenValid = false;
        invalidate();
    }

    /**
     * Returns the internal list itself. Adding or removing through it bypasses mStrongRefList and
     * the sort flag.
     */
    public List<StickerItem> getStickerImageGroupList() {
        return mStickerImageGroupList;
    }

    /**
     * 添加一个贴纸对象
     *
     * @param stickerItem 对象
     * @param bitmap      该对象的对应图片
     */
    public void addSticker(final StickerItem stickerItem, final String imageUrl, final Bitmap bitmap) {

        // The limit of 20 is checked when the call is made; the sticker is added later in the
        // posted runnable.
        if (mStickerImageGroupList.size() >= 20) {
            ToastUtils.showShort("最多只可添加20张", getContext());
            return;
        }

        // Posted so getWidth and getHeight are known. A caller-supplied stickerItem is added as it
        // is, keeping its matrix, order and focus; only a null one is built and placed here.
        post(new Runnable() {
            @Override
            public void run() {
                StickerItem imageGroup = stickerItem;
                if (imageGroup == null) {
                    imageGroup = new StickerItem();
                    imageGroup.imageUrl = imageUrl;
                    imageGroup.setBitmap(bitmap);
                    if (imageGroup.matrix == null) {
                        imageGroup.matrix = new Matrix();
                    }

                    // Centering the bitmap first keeps it centered through the scale about the
                    // view center that follows.
                    float dx = (getWidth() - imageGroup.getBitmap().getWidth()) / 2;   // 移动到屏幕中央
                    float dy = (getHeight() - imageGroup.getBitmap().getHeight()) / 2; // 移动到屏幕中央

                    imageGroup.matrix.postTranslate(dx, dy);

                    float randWidth = 0;
                    float randHeight = 0;

                    // The first sticker stays centered. Later ones are offset randomly within
                    // bgOutline, shrunk by a quarter of the view width on each side. With
                    // bgOutline spanning x 0 to 1080 in a 1080-wide view, the span is 270 to 810,
                    // so the x offset falls in (-270, 270].
                    if (mStickerImageGroupList.size() != 0) {

                        RectF randArea = new RectF();
                        randArea.left = getWidth() / 4 + bgOutline.left;
                        randArea.top = getWidth() / 4 + bgOutline.top;
                        randArea.right = bgOutline.right - getWidth() / 4;
                        randArea.bottom = bgOutline.bottom - getWidth() / 4;

                        // When the background is too small for a positive span, the offset on that
                        // axis stays 0.
                        if (randArea.left < randArea.right) {
                            float width = randArea.right - randArea.left;
                            randWidth = (width / 2 - (float) Math.random() * width);
                        }
                        if (randArea.top < randArea.bottom) {
                            float width = randArea.bottom - randArea.top;
                            randHeight = (width / 2 - (float) Math.random() * width);
                        }
                    }

                    float originWidth = bitmap.getWidth();

                    // Scales the sticker to 150 dp wide. If dip2px(150) returns 450 and the bitmap
                    // is 900 px wide, the scale is 0.5.
                    float scale = (float) DisplayUtil.dip2px(150) / originWidth;

                    imageGroup.matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
                    imageGroup.matrix.postTranslate(randWidth, randHeight);

                    int maxOrder = 0;
                    for (int i = 0; i < mStickerImageGroupList.size(); i++) {
                        mStickerImageGroupList.get(i).isFocus = false;
                        maxOrder = Math.max(maxOrder, mStickerImageGroupList.get(i).order);
                    }

                    // The new sticker goes on top of all existing ones and becomes the only
                    // focused sticker.
                    imageGroup.order = maxOrder + 1;
                    imageGroup.isFocus = true;
                }

                mStickerImageGroupList.add(imageGroup);

                // Adding at the same position as the sticker keeps mStrongRefList index-aligned
                // with mStickerImageGroupList.
                mStrongRefList.add(imageGroup.getBitmap());
                sortedChildrenValid = false;
                invalidate();
            }
        });

    }

    /**
     * Stable insertion sort by ascending order: ties keep their list order because the loop
     * compares with > rather than >=. For example, orders [3, 1, 2] yield [1, 2, 3], and the last
     * element is treated as the top.
     */
    private void preBuildSortedChildrenList() {
        mPreSortedChildren.clear();
        mPreSortedChildren.ensureCapacity(mStickerImageGroupList.size());
        for (int i = 0; i < mStickerImageGroupList.size(); ++i) {
            final StickerItem stickerItem = mStickerImageGroupList.get(i);
            final int childZIndex = stickerItem.order;

            // insertion sort
            int insertIndex = i;
            while (insertIndex > 0 && mPreSortedChildren.get(insertIndex - 1).order > childZIndex) {
                --insertIndex;
            }
            mPreSortedChildren.add(insertIndex, stickerItem);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background is painted first, so every sticker covers it.
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, bgMatrix, mPaintForBitmap);
        }

        // pre-build sorted list
        if (mPreSortedChildren.size() == 0 || !sortedChildrenValid) {
            preBuildSortedChildrenList();
            sortedChildrenValid = true;
        }

        // Painting in ascending order leaves the highest order visually on top, which is why the
        // hit tests walk this list backwards.
        for (StickerItem imageGroup : mPreSortedChildren) {
            if (imageGroup.getBitmap() == null || imageGroup.getBitmap().isRecycled()) {
                // A sticker whose bitmap is gone is skipped for this frame. Each draw that finds
                // it missing posts another reload.
                restorePhotoBitmap(imageGroup);
            } else {
                canvas.drawBitmap(imageGroup.getBitmap(), imageGroup.matrix, mPaintForBitmap);
                if (imageGroup.isFocus && !cropState) {
                    focusIndex = this.mStickerImageGroupList.indexOf(imageGroup);
                    float[] bitmapPoints = getBitmapPoints(imageGroup);
                    if (bitmapPoints == null) {
                        continue;
                    }
                    float x0 = bitmapPoints[0];
                    float y0 = bitmapPoints[1];
                    float x1 = bitmapPoints[2];
                    float y1 = bitmapPoints[3];
                    float x2 = bitmapPoints[4];
                    float y2 = bitmapPoints[5];
                    float x3 = bitmapPoints[6];
                    float y3 = bitmapPoints[7];
                    // Edges run top-left to top-right, top-right to bottom-right, bottom-right to
                    // bottom-left, and back to top-left, which outlines the sticker even when it
                    // is rotated.
                    canvas.drawLine(x0, y0, x1, y1, mPaintForLineAndCircle);
                    canvas.drawLine(x1, y1, x3, y3, mPaintForLineAndCircle);
                    canvas.drawLine(x3, y3, x2, y2, mPaintForLineAndCircle);
                    canvas.drawLine(x2, y2, x0, y0, mPaintForLineAndCircle);
                    // Each icon is centered on the same corner that deleteCheck or rotateCheck
                    // tests with the 12 dp radius.
                    canvas.drawBitmap(deleteIcon, x1 - (deleteIcon.getWidth() / 2), y1 - (deleteIcon.getHeight() / 2), mPaintForBitmap);
                    canvas.drawBitmap(rotateIcon, x3 - (deleteIcon.getWidth() / 2), y3 - (deleteIcon.getHeight() / 2), mPaintForBitmap);
                }
            }
        }
    }

    private void restorePhotoBitmap(final StickerItem imageGroup) {
        // Loads the small-size variant of the sticker's URL through Glide, starting from the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.with(getContext().getApplicationContext())
                        .asBitmap()
                        .load(GlideImageLoader.handleUrl(IImage.OriginSize.SMALL, imageGroup.imageUrl))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                // The reloaded bitmap is also held in mStrongRefList while the sticker is listed.
                                imageGroup.setBitmap(bitmap);
                                int index = mStickerImageGroupList.indexOf(imageGroup);
                                // If the sticker was removed before the load finished, its index
                                // is -1; the sticker then has only the weak reference and no
                                // strong entry is written.
                                if (index != -1) {
                                    mStrongRefList.set(index, bitmap);
                                }
                                invalidate();
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event before the switch. Its tap callback runs on ACTION_UP
        // using the tags set by the preceding ACTION_DOWN.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                anchorX = event.getX();
                anchorY = event.getY();
                zoomButtonTag = -1;
                deleteTag = -1;
                zoomButtonTag = -1;
                moveTag = -1;
                // Checks the delete handle first, then the rotate handle. Only when neither is hit
                // does the touch try to pick a sticker to drag.
                deleteTag = deleteCheck(anchorX, anchorY);
                zoomButtonTag = rotateCheck(anchorX, anchorY);

                if (zoomButtonTag != -1) {
                    downMatrix.set(mStickerImageGroupList.get(zoomButtonTag).matrix);
                    mode = ZOOM_BUTTON;

                    float[] bitmapPoints = getBitmapPoints(mStickerImageGroupList.get(zoomButtonTag));
                    if (bitmapPoints == null) {
                        return true;
                    }

                    // The pivot is the midpoint of the top-left and bottom-right corners, which is
                    // the sticker's center. The finger's distance and angle from it are the
                    // baseline for ZOOM_BUTTON moves.
                    midPoint = midPoint(bitmapPoints[0], bitmapPoints[1], bitmapPoints[6], bitmapPoints[7]);
                    oldDistance = getDistance(event.getX(0), event.getY(0), midPoint.x, midPoint.y);
                    oldRotation = getRotation(event.getX(0), event.getY(0), midPoint.x, midPoint.y);
                }

                if (zoomButtonTag == -1 && deleteTag == -1) {
                    moveTag = stickerCheck(anchorX, anchorY);

                    // A touch that misses every sticker still drags the currently focused sticker,
                    // if one exists.
                    if (moveTag != -1 && moveTag < mStickerImageGroupList.size()
                            || focusIndex != -1 && focusIndex < mStickerImageGroupList.size()) {

                        downMatrix.set(mStickerImageGroupList.get(moveTag == -1 ? focusIndex : moveTag).matrix);
                        mode = DRAG;

                        if (moveTag != -1) {
                            focusIndex = moveTag;
                        }
                    }
                }

                if (zoomButtonTag != -1 || moveTag != -1) {
                    // Dragging or grabbing the rotate handle also selects that sticker and brings
                    // it to the front.
                    focusSticker(moveTag == -1 ? zoomButtonTag : moveTag);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger scales and rotates the focused sticker about the midpoint
                // between the two fingers, fixed at this moment. The distance and angle between
                // the fingers are recorded as the baseline.
                if (deleteTag == -1 && focusIndex != -1) {
                    downMatrix.set(mStickerImageGroupList.get(focusIndex).matrix);
                    mode = ZOOM_GESTURE;
                }

                oldDistance = getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                oldRotation = getRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                midPoint = midPoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture. A remaining finger does nothing until the next
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (mode == ZOOM_GESTURE) {
                    moveMatrix.set(downMatrix);
                    float newRotation = getRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation;

                    float mNewDistance = getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    // The ratio of current to starting finger spacing is the scale; the difference
                    // from the starting angle is the rotation. Spreading from 200 px to 300 px
                    // scales by 1.5.
                    float scale = mNewDistance / oldDistance;

                    moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    moveMatrix.postRotate(newRotation, midPoint.x, midPoint.y);
                    if (focusIndex != -1) {
                        mStickerImageGroupList.get(focusIndex).matrix.set(moveMatrix);
                        checkTouchPanelMaxTop(mStickerImageGroupList.get(focusIndex));
                    }

                    invalidate();
                    return true;
                } else if (mode == ZOOM_BUTTON) {
                    moveMatrix.set(downMatrix);
                    // Angle and distance are measured from the fixed sticker center. Dragging the
                    // handle from 100 px to 150 px away scales by 1.5, and moving it from 45° to
                    // 90° around the center rotates by 45°.
                    float newRotation = getRotation(event.getX(0), event.getY(0), midPoint.x, midPoint.y) - oldRotation;
                    float mNewDistance = getDistance(event.getX(0), event.getY(0), midPoint.x, midPoint.y);
                    float scale = mNewDistance / oldDistance;
                    moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    moveMatrix.postRotate(newRotation, midPoint.x, midPoint.y);
                    if (zoomButtonTag != -1) {
                        mStickerImageGroupList.get(zoomButtonTag).matrix.set(moveMatrix);
                        checkTouchPanelMaxTop(mStickerImageGroupList.get(zoomButtonTag));
                    }

                    invalidate();
                    return true;

                } else if (mode == DRAG) {

                    moveMatrix.set(downMatrix);
                    // Applies the total finger displacement since ACTION_DOWN to the snapshot, not
                    // just the step since the last move.
                    moveMatrix.postTranslate(event.getX() - anchorX, event.getY() - anchorY);// 得到新的图像位置

                    if (focusIndex != -1) {
                        mStickerImageGroupList.get(focusIndex).matrix.set(moveMatrix);
                        checkTouchPanelMaxTop(mStickerImageGroupList.get(focusIndex));
                    }

                    invalidate();
                }
                break;
            }
        }
        // Always consuming the event keeps the view receiving the rest of the gesture.
        return true;
    }

    /**
     * 顶部边界点值回传
     */
    private void checkTouchPanelMaxTop(StickerItem item) {
        if (item == null || item.getBitmap() == null || item.getBitmap().isRecycled() || item.matrix == null) {
            return;
        }

        // Takes the largest y among the four corners, which is the sticker's lowest point even
        // when rotated. The callback fires on every move event while that point is beyond
        // panelMaxTop.
        float[] imageVertexPoints = getBitmapPoints(item.getBitmap(), item.matrix);
        float y = Math.max(Math.max(imageVertexPoints[1], imageVertexPoints[3]), Math.max(imageVertexPoints[5], imageVertexPoints[7]));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();

        //贴图最低点的y值超过面板上边界时回调
        boolean pastPanelTop = (y > panelMaxTop);
        if (pastPanelTop && stickerCallBack != null) {
            stickerCallBack.onTouchPanelMaxTop();
        }
    }

    public void setStickerCallBack(PanelMaxTopCallback panelMaxTopCallback) {
        stickerCallBack = panelMaxTopCallback;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; any other non-wrapping context
     * yields null.
     */
    private Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                continue;
            }
            return null;
        }
        return (Activity) context;
    }

}
