/*
 * Bottom dialog for typing a goods item's sale price, with the item name and its min~max range
 * shown above the field. The field is prefilled from the item, and a TextWatcher keeps
 * mProductPrice equal to the trimmed text. Confirming with the button or the keyboard action
 * builds a new GoodsItem with the entered price and hands it to the registered
 * PriceConfirmListener, then dismisses the dialog and hides the keyboard. The min and max values
 * are used only for the range label.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.GoodsDetailBean;
import com.lantedor.littacoach.utils.DecimalInputFilter;
import com.lantedor.littacoach.utils.AppNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * describe:价格键盘输入dialog
 */
public class PriceKeyboardDialog extends Dialog implements View.OnClickListener {

    /**
     * Source item. Only its getters are called, because confirm copies the fields it needs into a
     * new object.
     */
    private GoodsDetailBean.GoodsItem mCurrentModel;
    /**
     * A null or empty bound becomes "0". For example, a missing minimum with a maximum of 500
     * shows "（0~500）".
     */
    private String mPriceMin;
    private String mPriceMax;

    private TextView tv_product_title;
    private TextView tv_product_price_range;
    private EditText et_price;
    /**
     * Trimmed text last seen in the field. It is the only value that confirm writes as the sale
     * price.
     */
    private String mProductPrice;

    /**
     * currentModel must be non-null, because its bounds are read before anything else.
     */
    public PriceKeyboardDialog(Context context, GoodsDetailBean.GoodsItem currentModel) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mCurrentModel = currentModel;
        mPriceMin = TextUtils.isEmpty(mCurrentModel.getPriceMin()) ? "0" : mCurrentModel.getPriceMin();
        mPriceMax = TextUtils.isEmpty(mCurrentModel.getPriceMax()) ? "0" : mCurrentModel.getPriceMax();
        // Views must exist before initData and initListener use them. initData runs before the
        // watcher is attached, so it sets mProductPrice from the prefilled text itself.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so confirm always sends the field's current contents.
                mProductPrice = editable.toString().trim();
            }
        });
        et_price.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the Done or unspecified action so the input method does not
            // handle it further. confirm runs before dismiss and hideKeybord.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                confirm();
                dismiss();
                hideKeybord();
                return true;
            }
            return false;
        });
    }

    private void confirm() {
        // With no listener set, the entered price is dropped, but both confirm paths still
        // dismiss.
        if (mListener != null) {
            // Only id, local id, name, tenant goods type and the new price are copied. Other data
            // of the source item, such as its price bounds, is not carried over.
            GoodsDetailBean.GoodsItem goodsItem = new GoodsDetailBean.GoodsItem();
            goodsItem.setId(mCurrentModel.getId());
            goodsItem.setLocalId(mCurrentModel.getLocalId());
            goodsItem.setGoodsName(mCurrentModel.getGoodsName());
            goodsItem.setTenantGoodsType(mCurrentModel.getTenantGoodsType());
            goodsItem.setSalePriceInfo(mProductPrice);
            mListener.onConfirmListener(goodsItem);

        }
    }

    private void initView() {
        setContentView(R.layout.dialog_price_keyboard);
        tv_product_title = findViewById(R.id.tv_product_title);
        tv_product_price_range = findViewById(R.id.tv_product_price_range);
        et_price = findViewById(R.id.et_price);
        et_price.setFilters(new InputFilter[]{new DecimalInputFilter(2, 10)});
    }

    public void initData() {
        tv_product_title.setText(AppNavigator.getStrWithEmpty4(mCurrentModel.getGoodsName()));
        tv_product_price_range.setText("（" + mPriceMin + "~" + mPriceMax + "）");
        // A stored price of "0" is shown as an empty field, so the user starts from a blank entry
        // instead of a zero.
        et_price.setText(AppNavigator.getStrWithEmpty4(mCurrentModel.getSalePriceInfo()).equals("0") ? "" : AppNavigator.getStrWithEmpty4(mCurrentModel.getSalePriceInfo()));
        // Puts the cursor after the prefilled text so typing appends to it.
        et_price.setSelection(et_price.getText().length());
        mProductPrice = et_price.getText().toString().trim();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close icon dismisses without calling the listener.
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            confirm();
            dismiss();
            hideKeybord();
        }
        // Tracking runs for every click that reaches this method, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Uses et_price's window token. Both confirm paths call this right after dismiss().
     */
    private void hideKeybord() {
        InputMethodManager inputmanager = (InputMethodManager) et_price.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanager.hideSoftInputFromWindow(et_price.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Optional callback that receives the copied item. Set it with setOnDialogClickListener before
     * the user can confirm.
     */
    private PriceConfirmListener mListener;

    public void setOnDialogClickListener(PriceConfirmListener listener) {
        mListener = listener;
    }

    public interface PriceConfirmListener {
        void onConfirmListener(GoodsDetailBean.GoodsItem currentModel);
    }
}
