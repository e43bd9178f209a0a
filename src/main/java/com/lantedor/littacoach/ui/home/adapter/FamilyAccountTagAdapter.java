/*
 * Supplies the family-member tags for a FlexTags view. setData stores the list, getItemCount
 * reports its size, and onCreateView inflates one tag layout per item. onBindView fills each tag
 * with the member's underlined nickname and a click that opens that member's customer page.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chockqiu.libflextags.view.FlexTags;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.HomePageBean;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.List;

public class FamilyAccountTagAdapter extends FlexTags.Adapter {

    private List<HomePageBean.FamilyUser> mList;

    private Activity mContext;


    public FamilyAccountTagAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero tags, so the view can lay out before setData is
        // called.
        return mList == null ? 0 : mList.size();
    }

    public void setData(List<HomePageBean.FamilyUser> list) {
        // Keeps the caller's list itself, so later changes to it show on the next bind.
        mList = list;
    }

    @Override
    public void onBindView(final View itemView, int position) {
        // A null member leaves the inflated tag with no text and no click handler.
        final HomePageBean.FamilyUser familyServiceUser = mList.get(position);
        if (familyServiceUser != null) {
            TextView tv_account = itemView.findViewById(R.id.tv_account);
            tv_account.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_account.setText(StringUtils.getStrWithOutNull(mList.get(position).getWxNickName()));
            tv_account.setOnClickListener(v -> {
                AppNavigator.toCustomerInfo(mContext, familyServiceUser.getUserId(), "");
            });
        }

    }

    @Override
    public View onCreateView(ViewGroup parentView) {

        return View.inflate(parentView.getContext(), R.layout.item_family_account_list, null);
    }




}
