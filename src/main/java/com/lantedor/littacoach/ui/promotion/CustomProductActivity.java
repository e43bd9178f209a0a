/*
 * Shows a user's custom offline products with sold, verified and estimated-income totals, and lets
 * the user create, edit or delete products through price and confirmation dialogs. onCreate reads
 * the user id and title from the intent, builds the views, starts the first load and then wires
 * the listeners. requestListData fetches the summary and passes it to showData, which fills the
 * counters, the adapter list and the notes text, and stores the permission flag and its message.
 * Each create, modify or delete request shows a loading indicator, hides it on every callback, and
 * on success reloads the list without the blocking dialog.
 */
package com.lantedor.littacoach.ui.promotion;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.adapter.CustomProductListAdapter;
import com.lantedor.littacoach.ui.promotion.bean.CreateCustomProductRsp;
import com.lantedor.littacoach.ui.promotion.bean.DeleteOfflineProductRsp;
import com.lantedor.littacoach.ui.promotion.bean.GoodsDetailBean;
import com.lantedor.littacoach.ui.promotion.view.PriceKeyboardDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.BubblePopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;

public class CustomProductActivity extends LantedorBaseActivity {
    private ImageView iv_income_remind;
    private CustomProductListAdapter mAdapter;
    private BubblePopupWindow mBubblePopup;
    /**
     * Stays false until showData reads it from a loaded summary, so taps that arrive before the
     * first load ends open the no-permission dialog.
     */
    private boolean mIsHavePermission;
    /**
     * Replaced on every reload with the server list, or with an empty list when the server sends
     * none.
     */
    private List<GoodsDetailBean.GoodsItem> mProductList;
    private RecyclerView rv_product_list;
    private TextView tv_income_num;
    private TextView tv_product_des;
    private TextView tv_sale_num;
    private TextView tv_verify_num;

    public final String ROUTER_PATH_OFFLINE_CLASS = "1006";
    private ListContentResponse.ListContentDTO pageRouteBean = null;

    /**
     * getStringExtra returns null when the extra is absent, so this can be null after initIntent
     * despite the empty default.
     */
    private String mUserId = "";
    private String mTitleName = "";

    /**
     * Permission message from the last summary; an empty value makes showNoPermissionDialog use
     * its built-in text.
     */
    private String mDialogDes = "";

    private void initData() {
        // The first load passes true to show the blocking dialog; later reloads after a save or
        // delete pass false.
        requestListData(true);
        // Looks up the content entry for route key "1006" in the saved list and shows its window
        // only when one is found.
        this.pageRouteBean = AppNavigator.getContentBean(ROUTER_PATH_OFFLINE_CLASS, AppNavigator.getSaveListContent());
        if (StringUtils.isNotNull(this.pageRouteBean)) {
            showCurrentWindow(this.pageRouteBean, this);
        }
    }

    private void initIntent() {
        this.mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
        this.mTitleName = getIntent().getStringExtra("bundle_promotion_title_name");
    }

    private void initListener() {
        findViewById(R.id.ll_income_remind).setOnClickListener(this);

        // Create and edit both go through showPriceDialog; the choice between a create and a
        // modify request is made later, from the edited item's id.
        this.mAdapter.setOnItemClickListener(new CustomProductListAdapter.ProductActionListener() {
            @Override
            public void onCreateClicked(GoodsDetailBean.GoodsItem item) {
                showPriceDialog(item);
            }

            @Override
            public void onDeleteClicked(GoodsDetailBean.GoodsItem item) {
                // The delete request is sent only from the confirm action of this dialog.
                showDialog("确认要删除此商品吗？", "", "删除", "取消", false, true, () -> {
                    requestDeleteProduct(mUserId, item);
                });
            }

            @Override
            public void onEditClicked(GoodsDetailBean.GoodsItem item) {
                showPriceDialog(item);
            }
        });
    }

    private void initRecyclerView() {
        this.rv_product_list = (RecyclerView) findViewById(R.id.rv_product_list);
        this.mAdapter = new CustomProductListAdapter(this);
        // The adapter must exist before initListener runs, because initListener registers its item
        // listener on it.
        this.rv_product_list.setAdapter(this.mAdapter);
        this.rv_product_list.setHasFixedSize(true);
        this.rv_product_list.setItemAnimator(new DefaultItemAnimator());
        this.rv_product_list.setNestedScrollingEnabled(false);
        this.rv_product_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void initView() {
        // Uses the intent title when it is present and falls back to a fixed default title when it
        // is null or empty.
        setTitleBar(TextUtils.isEmpty(this.mTitleName) ? "私教课" : this.mTitleName, false);

        this.tv_sale_num = (TextView) findViewById(R.id.tv_sale_num);
        this.tv_verify_num = (TextView) findViewById(R.id.tv_verify_num);
        this.tv_income_num = (TextView) findViewById(R.id.tv_income_num);
        this.iv_income_remind = (ImageView) findViewById(R.id.iv_income_remind);

        initRecyclerView();

        this.tv_product_des = (TextView) findViewById(R.id.tv_product_des);

        this.mBubblePopup = new BubblePopupWindow(this);
        // A ColorDrawable of 0 is fully transparent, so only the bubble's own drawing is visible.
        this.mBubblePopup.setBackgroundDrawable(new ColorDrawable(0));
        this.mBubblePopup.setText("收益仅供参考，具体金额请咨询教练运营");
    }

    private void requestCreateProduct(String userId, GoodsDetailBean.GoodsItem item) {
        showLoading(false);

        // Sends the name, price and goods type taken from the dialog-edited item; the server
        // assigns the id.
        PromotionApi.createOfflineProduct(userId, item.getGoodsName(), item.getSalePriceInfo(), item.getTenantGoodsType(), new ApiCallback<CreateCustomProductRsp>() {

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(apiRequest, apiCallback, rawResponse);
                hideLoading();
            }

            @Override
            public void onSuccess(CreateCustomProductRsp createCustomProductRsp) {
                hideLoading();

                // The success toast and the reload happen only when the response carries data;
                // otherwise the loading indicator is simply hidden.
                if (createCustomProductRsp != null && createCustomProductRsp.getData() != null) {
                    showToast("保存成功");
                    requestListData(false);
                }
            }
        });
    }

    private void requestDeleteProduct(String userId, GoodsDetailBean.GoodsItem item) {
        showLoading(false);
        PromotionApi.deleteOfflineProduct(userId, item.getId(), new ApiCallback<DeleteOfflineProductRsp>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(apiRequest, apiCallback, rawResponse);
                hideLoading();
            }

            @Override
            public void onSuccess(DeleteOfflineProductRsp deleteOfflineProductRsp) {
                hideLoading();

                if (deleteOfflineProductRsp != null && deleteOfflineProductRsp.getData() != null) {
                    // A false result keeps the list as it is and shows the message returned with
                    // the response.
                    if (deleteOfflineProductRsp.getData().getResult()) {
                        showToast("删除成功");
                        requestListData(false);
                    } else {
                        showToast(StringUtils.getStrWithOutNull(deleteOfflineProductRsp.getData().getMsg()));
                    }
                }

            }
        });
    }

    private void requestListData(boolean isShowDialog) {
        if (isShowDialog) {
            // hideLoadingDialog is still called in every callback, even when no dialog was shown.
            showLoadingDialog();
        }
        PromotionApi.getCustomProductConfig(this.mUserId, new ApiCallback<GoodsDetailBean>() {

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(apiRequest, apiCallback, rawResponse);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(GoodsDetailBean goodsDetailBean) {
                hideLoadingDialog();

                if (goodsDetailBean != null && goodsDetailBean.getData() != null) {
                    showData(goodsDetailBean.getData());
                }
            }
        });
    }

    private void requestModifyProduct(String userId, GoodsDetailBean.GoodsItem item) {
        showLoading(false);

        PromotionApi.modifyOfflineProduct(userId, item.getId(), item.getGoodsName(), item.getSalePriceInfo(), item.getTenantGoodsType(), new ApiCallback<BaseResponse>() {

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(apiRequest, apiCallback, rawResponse);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoading();
                showToast("保存成功");

                requestListData(false);
            }
        });
    }

    private void showData(GoodsDetailBean.GoodsSummary goodsSummary) {
        if (goodsSummary != null) {
            this.mIsHavePermission = goodsSummary.getHasCustomAbility();
            this.mDialogDes = goodsSummary.getHasCustomAbilityDescription();

            // The three counters append a unit suffix to the raw numbers, for example a sell count
            // of 12 becomes "12 节".
            String sb = goodsSummary.getSellCount() + " 节";
            this.tv_sale_num.setText(sb);

            String sb2 = goodsSummary.getVerifiedCount() + " 节";
            this.tv_verify_num.setText(sb2);

            String sb3 = goodsSummary.getAnticipateAmount() + " 元";
            this.tv_income_num.setText(sb3);

            this.mProductList = goodsSummary.getTenantGoodsCollections();

            if (StringUtils.isNullOrZeroSize(this.mProductList)) {
                this.mProductList = new ArrayList<>();
            }

            // Every reload gives each item a fresh random local id, so local ids never carry over
            // from one reload to the next.
            for (GoodsDetailBean.GoodsItem next : this.mProductList) {
                next.setLocalId(UUID.randomUUID().toString());
            }
            this.mAdapter.setList(this.mProductList);

            StringBuilder sb4 = new StringBuilder();
            // Joins the mention lines with newlines and no trailing newline, for example
            // ["a","b","c"] gives "a\nb\nc"; an empty or missing list leaves the builder empty and
            // clears the text.
            if (StringUtils.isNotNullOrZeroSize(goodsSummary.getMentionList())) {
                for (int i = 0; i < goodsSummary.getMentionList().size(); i++) {
                    if (i == goodsSummary.getMentionList().size() - 1) {
                        sb4.append(goodsSummary.getMentionList().get(i));
                    } else {
                        sb4.append(goodsSummary.getMentionList().get(i));
                        sb4.append("\n");
                    }
                }
            }
            this.tv_product_des.setText(sb4);
        }

    }

    private void showNoPermissionDialog() {
        showDialog(TextUtils.isEmpty(this.mDialogDes) ? "暂无权限创建私教课，请先联系教练运营" : this.mDialogDes, "", "我知道了",
                "", false, () -> {
                });
    }

    private void showPriceDialog(GoodsDetailBean.GoodsItem item) {
        // Without permission the item is ignored and only the message dialog is shown; a null item
        // with permission does nothing.
        if (!this.mIsHavePermission) {
            showNoPermissionDialog();
        } else if (item != null) {
            PriceKeyboardDialog priceKeyboardDialog = new PriceKeyboardDialog(this, item);
            priceKeyboardDialog.getWindow().setSoftInputMode(5);
            // The callback receives the edited item, which may carry a new price or name but keeps
            // its id, so the id decides create versus modify.
            priceKeyboardDialog.setOnDialogClickListener(editedItem -> {
                // Items without an id have not been saved yet
                if (TextUtils.isEmpty(editedItem.getId())) {
                    requestCreateProduct(mUserId, editedItem);
                } else {
                    requestModifyProduct(mUserId, editedItem);
                }
            });
            priceKeyboardDialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The super call runs first for every view, and the click is passed to the analytics
        // helper at the end whether or not the id matched.
        super.onClick(view);
        if (view.getId() == R.id.ll_income_remind) {
            int[] location = new int[2];
            this.iv_income_remind.getLocationOnScreen(location);

            int x = location[0];
            int y = location[1];
            // The bubble's left edge is the icon's screen x minus 146 dp plus one and a half icon
            // widths, and its top is 46 dp above the icon. For example, if x is 900, dpToPx(146)
            // returns 438 and the icon is 60 px wide, the left edge is 900 - 438 + 90 = 552.
            this.mBubblePopup.showAtLocation(this.iv_income_remind, Gravity.NO_GRAVITY, (int) (((double) (x - AppNavigator.dpToPx(146))) + (((double) this.iv_income_remind.getWidth()) * 1.5d)), y - AppNavigator.dpToPx(46));
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_custom_product);

        // initIntent must come before initView, because the title bar reads mTitleName, and
        // initView must come before initListener, because the listener is set on the adapter it
        // creates.
        initIntent();
        initView();
        initData();
        initListener();
    }
}
