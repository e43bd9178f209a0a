/*
 * An on/off switch drawn entirely on the canvas at a fixed pixel size. `onDraw` paints the rounded
 * track in the on or off colour, and `drawChild` paints the round knob for the single child view.
 * A persistent matrix translates that knob to the right when checked. A click sets `switchMove`
 * and toggles the state; each later `drawChild` advances the knob 4 units until it has moved 38,
 * then drawing snaps it to 0 or 38. The listener is told of each change at once, before the
 * animation plays out.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UISwitch extends ViewGroup implements Checkable {
	private static final float DEFAULT_WIDTH = 102.0f;
	private static final float DEFAULT_HEIGHT = 62.0f;
	private static final float DEFAULT_BORDER_WIDTH = 3.0f;

	private static final float DEFAULT_SWITCH_SHADE = 8.5f;
	private static final float DEFAULT_SWITCH_ON_MOVE_DISTANCE = 38.0f;
	private static final float DEFAULT_SWITCH_ON_MOVE_DELTAY = 4.0f;

	private static final float DEFAULT_SLIDER_RADIUS = 30.0f;
	private static final float DEFAULT_SLIDER_BORDER_WIDTH = 1.0f;

	private Context mContext;
	private boolean checked;
	/**
	 * Holds the knob's horizontal offset across frames; `postTranslate` accumulates, so its x
	 * translation is the absolute offset (0 when off, 38 when on).
	 */
	private Matrix mSliderMatrix;
	private BlurMaskFilter mBlurMaskFilter;
	private SwitchChangeListener delegate;
	private Paint mSwitchPaint;
	private RectF mSwitchRect;

	private View mSlider;
	/**
	 * Distance already animated in the current move; reset to 0 when the move ends.
	 */
	private int moveDistance;
	/**
	 * True while the knob is sliding, which routes `drawChild` to the stepping branch and makes
	 * clicks ignored.
	 */
	private boolean switchMove;
	private int sliderColor = 0xffffffff;
	private int switchOnColor = Color.parseColor("#FA4A11");
	private int switchOffColor = Color.parseColor("#2E2E36");
	private int borderColor = Color.parseColor("#E4E4E6");
	private float switchRadius = DEFAULT_SLIDER_RADIUS;

    public interface SwitchChangeListener {
        void onSwitchChangeListener(boolean isChecked);
    }

	public UISwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initialization();
	}

	public UISwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initialization();
	}

	public UISwitch(Context context) {
		super(context);
		mContext = context;
		initialization();
	}

	private void initialization() {
		mSwitchPaint = new Paint();
		mSwitchPaint.setAntiAlias(true);

		// Track rectangle of 102 × 62, matching `DEFAULT_WIDTH`/`DEFAULT_HEIGHT`, inset 11.5 so
		// the knob shadow fits inside the 125 × 85 measured size.
		mSwitchRect = new RectF(11.5f, 11.5f, 113.5f, 73.5f);
		// The child has no content or background of its own; it exists so `drawChild` runs on each
		// frame to paint the knob.
		mSlider = new View(mContext);
		mSliderMatrix = new Matrix();
		addView(mSlider);
		// ViewGroups skip `onDraw` by default, and the track would never be painted without this.
		setWillNotDraw(false);
		this.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// ignore clicks while the slider is still animating
				if (!switchMove) {
					// Set before `toggle` so the redraw requested by `switchChange` already takes
					// the animated branch.
					switchMove = true;
					toggle();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Notifies the listener with the new state and then requests a redraw; both `setChecked` and
	 * `toggle` route through here.
	 */
	private void switchChange() {
		if (delegate != null) {
			delegate.onSwitchChangeListener(checked);
		}
		invalidate();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (switchMove) {
			moveDistance += DEFAULT_SWITCH_ON_MOVE_DELTAY;

			float deltayOverDistance = 0.0f;
			// Trims the last step so the total lands exactly on 38. Steps of 4 run while
			// `moveDistance` is 4…32, giving 32. At 36, 4 + 36 − 38 = 2 overshoot, so the step is
			// 4 + 2 = 6, reaching 38 and ending the move.
			if (DEFAULT_SWITCH_ON_MOVE_DELTAY + moveDistance > DEFAULT_SWITCH_ON_MOVE_DISTANCE) {
				deltayOverDistance = DEFAULT_SWITCH_ON_MOVE_DELTAY - (DEFAULT_SWITCH_ON_MOVE_DELTAY + moveDistance - DEFAULT_SWITCH_ON_MOVE_DISTANCE);
			}

			canvas.save();
			if (checked) {
				mSliderMatrix.postTranslate(DEFAULT_SWITCH_ON_MOVE_DELTAY + deltayOverDistance, 0.0f);
			} else {
				mSliderMatrix.postTranslate(-DEFAULT_SWITCH_ON_MOVE_DELTAY - deltayOverDistance, 0.0f);
			}
			canvas.concat(mSliderMatrix);

			if (moveDistance + deltayOverDistance >= DEFAULT_SWITCH_ON_MOVE_DISTANCE) {
				switchMove = false;
				moveDistance = 0;
			} else {
				postInvalidate();
			}

		} else {
			// When not animating, reads the current x translation (`value[2]`) and adds just
			// enough to snap to 38 or 0. This is how `setChecked` moves the knob without
			// animation.
			float[] value = new float[9];
			mSliderMatrix.getValues(value);

			canvas.save();
			if (checked) {
				mSliderMatrix.postTranslate(DEFAULT_SWITCH_ON_MOVE_DISTANCE - value[2], 0.0f);
			} else {
				mSliderMatrix.postTranslate(-value[2], 0.0f);
			}
			canvas.concat(mSliderMatrix);

		}

		boolean more = super.drawChild(canvas, child, drawingTime);

		// Soft outer shadow under the knob, drawn at about a quarter of 0xb8 opacity.
		mBlurMaskFilter = new BlurMaskFilter(DEFAULT_SWITCH_SHADE, BlurMaskFilter.Blur.OUTER);
		mSwitchPaint.setColor(0xff000000);
		mSwitchPaint.setAlpha(0xb8 / 4);
		mSwitchPaint.setMaskFilter(mBlurMaskFilter);
		mSwitchPaint.setStrokeWidth(0.6f);

		if (checked) {
			canvas.drawCircle(40.5f, 46.5f, 25.0f, mSwitchPaint);
		} else {
			canvas.drawCircle(40.5f, 46.5f, 25.0f, mSwitchPaint);
		}

		mSwitchPaint.setAlpha(0xff);
		mSwitchPaint.setMaskFilter(null);
		mSwitchPaint.setStyle(Paint.Style.FILL);
		mSwitchPaint.setColor(sliderColor);
		// The knob is drawn after the child under the translated canvas, so it moves with the
		// matrix.
		canvas.drawCircle(42.5f, 42.5f, DEFAULT_SLIDER_RADIUS, mSwitchPaint);

		mSwitchPaint.setStyle(Paint.Style.STROKE);
		mSwitchPaint.setStrokeWidth(DEFAULT_SLIDER_BORDER_WIDTH);
		mSwitchPaint.setColor(borderColor);
		canvas.drawCircle(42.5f, 42.5f, DEFAULT_SLIDER_RADIUS, mSwitchPaint);

		return more;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Clears the blur the shared paint may still hold, so the track is drawn sharp.
		mSwitchPaint.setMaskFilter(null);
		if (checked) {
			mSwitchPaint.setStyle(Paint.Style.FILL);
			mSwitchPaint.setColor(switchOnColor);
			canvas.drawRoundRect(mSwitchRect, switchRadius, switchRadius, mSwitchPaint);
		} else {
			mSwitchPaint.setStyle(Paint.Style.FILL);
			mSwitchPaint.setColor(switchOffColor);
			canvas.drawRoundRect(mSwitchRect, switchRadius, switchRadius, mSwitchPaint);

			mSwitchPaint.setColor(borderColor);
			mSwitchPaint.setStrokeWidth(DEFAULT_BORDER_WIDTH);
			mSwitchPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(mSwitchRect, switchRadius, switchRadius, mSwitchPaint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		getChildAt(0).layout(0, 0, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Always reports 125 × 85 pixels, regardless of the parent's constraints or screen
		// density.
		setMeasuredDimension(125, 85);
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		invalidate();
	}

	@Override
	public void setChecked(boolean check) {
		if (this.checked != check) {
			this.checked = check;
			switchChange();
		}
	}

	public void setDelegate(SwitchChangeListener listener) {
		this.delegate = listener;
	}

	public void setSliderColor(int sliderColor) {
		this.sliderColor = sliderColor;
		invalidate();
	}

	public void setSwitchOffColor(int switchOffColor) {
		this.switchOffColor = switchOffColor;
		invalidate();
	}

	public void setSwitchOnColor(int switchOnColor) {
		this.switchOnColor = switchOnColor;
		invalidate();
	}

	public void setSwitchRadius(float switchRadius) {
		this.switchRadius = switchRadius;
		invalidate();
	}

	@Override
	public void toggle() {
		checked = !checked;
		switchChange();
	}
}
