/*
 * Shows a bottom sheet that lists the given publish options in a RecyclerView. Tapping an option
 * opens its route through AppNavigator, passing the cached coach user id, records an analytics
 * click and then closes the sheet. The constructor runs initView before setViewData, because
 * setViewData needs the adapter that initView creates.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.adapter.PostGoodsTypeAdapter;
import com.lantedor.littacoach.ui.promotion.bean.PromotionPageBean.PromotionData.BackgroundConfig.PublishItem;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.view.DividerItemDecoration;
import com.lantedor.sensordata.LantedorSensorsDataApi;

import java.util.List;

/**
 * describe: 创建商品弹窗
 */
public class PostGoodsTypeDialog extends Dialog {

    private final Activity mContext;
    private final List<PublishItem> mPublishConfigList;
    private PostGoodsTypeAdapter mPostGoodsTypeAdapter;


    /**
     * Builds and fills the views right away, so the sheet is ready before show(). The window
     * gravity and width are applied later, in onCreate.
     */
    public PostGoodsTypeDialog(@NonNull Activity context, List<PublishItem> publishConfigList) {
        super(context, R.style.CommonBottomDialog);
        mContext = context;
        mPublishConfigList = publishConfigList;

        initView();
        setViewData();
    }

    private void initView() {
        setContentView(R.layout.dialog_post_goods);
        RecyclerView rv_post_goods_type = findViewById(R.id.rv_post_goods_type);
        rv_post_goods_type.setLayoutManager(new LinearLayoutManager(mContext));
        rv_post_goods_type.addItemDecoration(new DividerItemDecoration(mContext, 1, R.drawable.bg_efefef_1px));
        rv_post_goods_type.setHasFixedSize(true);
        // The adapter lives in a field so that setViewData can give it the list after initView
        // returns.
        mPostGoodsTypeAdapter = new PostGoodsTypeAdapter();
        rv_post_goods_type.setAdapter(mPostGoodsTypeAdapter);

        mPostGoodsTypeAdapter.setOnItemClickListener(new PostGoodsTypeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PublishItem publishItem) {
                // A null item skips navigation and tracking, but the sheet still closes because
                // dismiss() sits outside the check.
                if (publishItem != null) {
                    // The id is read from shared preferences on each tap rather than once at
                    // construction, so each tap sees the value cached at that moment.
                    String coachUserId = SpUtils.getObject(mContext, AppConstants.SP_KEY_COACH_USERNID).toString();
                    AppNavigator.promotionRouterJump(mContext, publishItem.routeType, publishItem.routePath, publishItem.publishName, coachUserId);
                    LantedorSensorsDataApi.getInstance()
                            .trackAppViewClick("商品管理","创建商品栏目点击");
                }
                dismiss();
            }
        });
    }

    private void setViewData() {
        // A null or empty list skips the adapter update, so the sheet opens without rows from this
        // call.
        if (mPublishConfigList != null && mPublishConfigList.size() > 0) {
            mPostGoodsTypeAdapter.setNewData(mPublishConfigList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The attributes object is edited in place to pin the window to the bottom edge at full
        // screen width, and only when a window exists.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

    }
}
