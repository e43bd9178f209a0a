/*
 * Base for popups built around a given content view: the constructor stores the view, its context
 * and an optional data list, then sets up dismissal on an outside touch. Subclasses fill in the
 * hooks, which all run from inside this constructor.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 列表弹窗基类：构造时依次调用 beforeInitWeNeedSomeParams(有额外参数时)、initViews、initEvents、init，
 * 点击弹窗外部即关闭
 */
public abstract class BasePopupWindow<T> extends PopupWindow {

    protected View mContentView;
    protected Context context;
    protected List<T> mDatas;

    public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
        this(contentView, width, height, focusable, null);
    }

    /**
     * When called with no extra params, varargs gives an empty array, so
     * beforeInitWeNeedSomeParams is skipped.
     */
    public BasePopupWindow(View contentView, int width, int height, boolean focusable, List<T> datas, Object... params) {
        super(contentView, width, height, focusable);
        this.mContentView = contentView;
        this.context = contentView.getContext();
        this.mDatas = datas;
        if (params != null && params.length > 0) {
            beforeInitWeNeedSomeParams(params);
        }
        // A transparent background drawable is set together with the outside-touch flags that the
        // dismiss-on-outside behaviour relies on.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches dismiss and are consumed; every other event returns false so the
                // popup handles it normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // These hooks run before the subclass's own field initialisers, so subclass fields set at
        // declaration are not yet assigned inside them.
        initViews();
        initEvents();
        init();
    }

    protected abstract void beforeInitWeNeedSomeParams(Object... params);

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();

    /**
     * Looks up ids in the content view given to the constructor.
     */
    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }
}
