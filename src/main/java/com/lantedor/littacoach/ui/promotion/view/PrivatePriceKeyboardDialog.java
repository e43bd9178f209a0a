/*
 * Price-entry bottom dialog that updates as the user types: it shows a clear button and a line
 * with the expected earnings, and enables confirm only for a price above zero. The TextWatcher is
 * the central piece. It stores the trimmed text in mProductPrice, shows or hides the clear icon,
 * and either writes the 85% earnings estimate through setPrice or disables confirm and restores
 * the default tip. Confirming by button or by keyboard sends a copy of the item with the new price
 * to the PrivatePriceConfirmListener, then dismisses the dialog and hides the keyboard.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.GoodsDetailBean;
import com.lantedor.littacoach.utils.DecimalInputFilter;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * describe:私教价格键盘输入dialog
 */
public class PrivatePriceKeyboardDialog extends Dialog implements View.OnClickListener {

    private GoodsDetailBean.GoodsItem mCurrentModel;
    private String mPriceMin;
    private String mPriceMax;

    private TextView tv_confirm;
    private TextView tv_price_tips;
    private TextView tv_title;
    private ImageView iv_word_delete;
    private EditText et_price;

    private String mProductPrice;

    /**
     * initListener runs before initData here. The setText in initData therefore already fires the
     * watcher, which sets mProductPrice, the clear icon, the confirm state and the tip from the
     * prefilled value.
     */
    public PrivatePriceKeyboardDialog(Context context, GoodsDetailBean.GoodsItem currentModel) {
        super(context, R.style.CommonBottomDialog);
        mCurrentModel = currentModel;
        mPriceMin = TextUtils.isEmpty(mCurrentModel.getPriceMin()) ? "0" : mCurrentModel.getPriceMin();
        mPriceMax = TextUtils.isEmpty(mCurrentModel.getPriceMax()) ? "0" : mCurrentModel.getPriceMax();
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        iv_word_delete.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this icon, disables confirm and
                // restores the default tip.
                et_price.setText("");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The stored price is kept trimmed, and it is what confirm copies into the result.
                mProductPrice = editable.toString().trim();
                if (et_price.getText().length() > 0) {
                    iv_word_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_word_delete.setVisibility(View.GONE);
                }
                // Only text that parses to more than zero enables confirm. An empty field or a
                // value parsing to zero disables it.
                if (StringUtils.parseDoubleByString(mProductPrice) > 0) {
                    setPrice(mProductPrice);
                    tv_confirm.setEnabled(true);
                } else {
                    tv_confirm.setEnabled(false);
                    // With no positive price, the tip goes back to the general settlement text and
                    // no estimate is shown.
                    tv_price_tips.setText("扣除平台服务费，设定金额的 85% 均结算给商家");
                }
            }
        });
        et_price.setOnEditorActionListener((v, actionId, event) -> {
            // UNSPECIFIED is accepted so an Enter key that reports no specific action also
            // confirms. This path follows the enabled state of tv_confirm.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                // When confirm is disabled, the action is still consumed by returning true, and
                // the dialog stays open with nothing sent.
                if (!tv_confirm.isEnabled()) {
                    return true;
                }
                confirm();
                dismiss();
                hideKeybord();
                return true;
            }
            return false;
        });
    }

    private void confirm() {
        // Without a listener nothing is reported, though the dialog still closes.
        if (mListener != null) {
            // The new item carries only id, local id, name, tenant goods type and the new price.
            // The price bounds are not copied.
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
        setContentView(R.layout.dialog_private_keyboard);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        iv_word_delete = (ImageView) findViewById(R.id.iv_word_delete);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_price_tips = (TextView) findViewById(R.id.tv_price_tips);
        et_price = (EditText) findViewById(R.id.et_price);
        et_price.setFilters(new InputFilter[]{new DecimalInputFilter(2, 10)});
    }

    private void setPrice(String salePriceInfo) {
        // Expected earnings are 85% of the entered price. Example: 120 gives 120 × 0.85 = 102,
        // which is formatted by formatDoubleReservedTwo before display.
        double fineTakePrice = StringUtils.parseDoubleByString(salePriceInfo) * 0.85;
        String fineTakePriceStr = StringUtils.formatDoubleReservedTwo(fineTakePrice);
        // Html.fromHtml colours only the estimate part of the tip through the font tag.
        tv_price_tips.setText(Html.fromHtml("扣除平台服务费，" + "<font color=#57BE6A>" + String.format("预计收益为 %s元/节", fineTakePriceStr) + "</font>"));
    }

    public void initData() {
        tv_title.setText(String.format("设置%s价格", AppNavigator.getStrWithEmpty4(mCurrentModel.getGoodsName())));
        // A stored price of "0" is shown as an empty field, and the cursor is then moved to the
        // end.
        et_price.setText(AppNavigator.getStrWithEmpty4(mCurrentModel.getSalePriceInfo()).equals("0") ? "" : AppNavigator.getStrWithEmpty4(mCurrentModel.getSalePriceInfo()));
        et_price.setSelection(et_price.getText().length());
        // Checks the item's stored price instead of the field text. For a positive value it sets
        // the same tip, icon and enabled state that the watcher produces.
        if (StringUtils.parseDoubleByString(mCurrentModel.getSalePriceInfo()) > 0) {
            setPrice(mCurrentModel.getSalePriceInfo());
            iv_word_delete.setVisibility(View.VISIBLE);
            tv_confirm.setEnabled(true);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            confirm();
            dismiss();
            hideKeybord();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    private void hideKeybord() {
        InputMethodManager inputmanager = (InputMethodManager) et_price.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanager.hideSoftInputFromWindow(et_price.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void show() {
        // Focus is requested after the window is shown, so et_price is attached when it takes
        // focus.
        super.show();
        et_price.requestFocus();
    }

    /**
     * Optional callback that receives the copied item. Set it with setOnDialogClickListener.
     */
    private PrivatePriceConfirmListener mListener;

    public void setOnDialogClickListener(PrivatePriceConfirmListener listener) {
        mListener = listener;
    }

    public interface PrivatePriceConfirmListener {
        void onConfirmListener(GoodsDetailBean.GoodsItem currentModel);
    }
}
