/*
 * Paged list of community note articles with pull-to-refresh, automatic load-more, likes, detail
 * opening and note creation. mCurrentPage is the shared cursor. A refresh resets it to 1, a
 * load-more increments it before requesting, and errors roll it back. The success callback clears
 * the adapter for page 1 and appends for later pages. When the detail or editor screen returns
 * RESULT_OK, page 1 is reloaded, and a WeChat subscription prompt may be shown first.
 */
package com.lantedor.littacoach.ui.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.community.adapter.CommunityNoteListAdapter;
import com.lantedor.littacoach.ui.community.api.CommunityApiRequest;
import com.lantedor.littacoach.ui.community.dto.ArticleListResponse;
import com.lantedor.littacoach.ui.course.bean.SubscribeRsp;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import okhttp3.Request;

/**
 * 学院-日志
 */

public class CommunityNoteFragment extends LantedorBaseFragment implements View.OnClickListener
{
    private PullToRefreshRecyclerView ptf_container;
    private RecyclerView rv_community_list;

    private CommunityNoteListAdapter mAdapter;

    private Activity mActivity;
    private String mTabTitle;
    /**
     * 1-based page to request next; page 1 replaces the adapter contents instead of appending.
     */
    private int mCurrentPage = 1;

    /**
     * The tab title travels in the arguments and is read back in onCreate.
     */
    public static CommunityNoteFragment newInstance(String tabTitle)
    {
        CommunityNoteFragment betaCommonRentalFragment = new CommunityNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_tab_title", tabTitle);
        betaCommonRentalFragment.setArguments(bundle);
        return betaCommonRentalFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            mTabTitle = getArguments().getString("bundle_tab_title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_community_note, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        // mRootView must be set before initView, which looks up views through it.
        mRootView = view;
        initView();
        initListener();
        refreshData();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    private void initListener()
    {
        // A pull reloads from page 1.
        ptf_container.setOnRefreshListener(view -> refreshData());
        ptf_container.setOnLoadListener(view ->
        {
            // Incremented before the request; the error callbacks decrement it again so the next
            // attempt retries the same page.
            mCurrentPage++;
            refreshData(false);
        });

        mAdapter.setOnItemClickListener(new CommunityNoteListAdapter.OnNoteItemClickListener()
        {
            @Override
            public void goToDetail(String id, String route, int isShare, int isComment)
            {
                Intent intent = new Intent(mActivity, NoteDetailActivity.class);
                intent.putExtra("articleId", id);
                intent.putExtra("bundle_community_note_is_comment", isComment);
                intent.putExtra("bundle_community_note_is_share", isShare);
                // Uses the same request code as the editor, so an OK result from either screen
                // reloads the list.
                startActivityForResult(intent, PromotionConstants.REQUEST_CODE_SUBMIT_NOTE);

                // Tracks the click with the cached coach nickname and phone and the article id.
                LantedorSensorsDataApi.getInstance().trackClickPostCard(AppNavigator.getCacheCoachNickName(),
                        AppNavigator.getCacheCoachPhone(), id);
            }

            @Override
            public void onLikeClicked(ArticleListResponse.ArticleItem articleItem)
            {
                // Only the id is sent; the list is not changed locally after a like.
                requestLikeNote(articleItem.getId());
            }
        });
    }

    private void initView()
    {
        ptf_container = mRootView.findViewById(R.id.ptf_container);
        ptf_container.setPullAutoLoadEnabled(true);
        rv_community_list = ptf_container.getContentView();
        mAdapter = new CommunityNoteListAdapter(mActivity);
        rv_community_list.setAdapter(mAdapter);
        rv_community_list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    private void refreshData()
    {
        refreshData(true);
    }

    private void refreshData(boolean isRefresh)
    {
        if (isRefresh)
        {
            mCurrentPage = 1;
        }
        requestCommunityList();
    }

    // 学院日志列表
    private void requestCommunityList()
    {
        pend(CommunityApiRequest.getCommunityNoteList(mCurrentPage, new ApiCallback<ArticleListResponse>()
        {
            @Override
            public void onSuccess(ArticleListResponse articleListResponse)
            {
                if (articleListResponse == null || articleListResponse.getData() == null)
                {
                    // Ends the refresh with false when the body or its data is missing, leaving
                    // the adapter unchanged.
                    ptf_container.completeRefresh(false);
                    return;
                }
                // Page 1 clears the old items first; later pages append to them.
                if (mCurrentPage == 1)
                {
                    mAdapter.clearData();
                }
                mAdapter.addList(articleListResponse.getData());
                // True only while pages remain: page 2 of 5 gives true, page 5 of 5 gives false,
                // and missing page info gives false.
                ptf_container.completeRefresh(articleListResponse.getPage() != null && mCurrentPage < articleListResponse.getPage().getPages());
            }

            @Override
            public void onError(ApiResponse response)
            {
                super.onError(response);
                // Page 1 is never decremented, so a failed refresh stays on page 1.
                if (mCurrentPage > 1)
                {
                    mCurrentPage--;
                }
                ptf_container.completeRefresh(false);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response)
            {
                super.onFailure(request, callback, response);
                if (mCurrentPage > 1)
                {
                    mCurrentPage--;
                }
                ptf_container.completeRefresh(false);
            }
        }));
    }

    // 点赞
    private void requestLikeNote(String id)
    {
        pend(CommunityApiRequest.likeCommunityNote(id, new ApiCallback<BaseResponse>()
        {
            @Override
            public void onSuccess(BaseResponse response)
            {
            }
        }));
    }

    // 微信绑定
    private void showWXBindDialog()
    {
        pend(HomeApi.getWXBindStatus(new ApiCallback<SubscribeRsp>()
        {
            @Override
            public void onSuccess(SubscribeRsp homeWXBindBean)
            {
                // The dialog appears only when the server returns a non-empty subscription URL,
                // which the confirm button then opens.
                if (homeWXBindBean.getData() != null && !TextUtils.isEmpty(homeWXBindBean.getData().getSubUrl()))
                {
                    showDialog("关注公众号，获取评论通知", "", "去关注", "知道了", new ConfirmListener()
                    {
                        @Override
                        public void onConfirm()
                        {
                            ShareUtils.toMiniBigPersonProgramPage(mActivity, homeWXBindBean.getData().getSubUrl());
                        }

                        @Override
                        public void onCancel()
                        {
                        }
                    });
                }
            }
        }));
    }

    public void gotoAddNote()
    {
        Intent intent = new Intent(mActivity, NoteEditorActivity.class);
        // Tags the editor launch with its origin.
        intent.putExtra("jumpFrom", "HomeCommunityFragment");
        startActivityForResult(intent, PromotionConstants.REQUEST_CODE_SUBMIT_NOTE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_SUBMIT_NOTE)
        {
            // The prompt shows only when the returned extra is present and true; the list reloads
            // either way.
            if (data != null && data.hasExtra("bundle_community_is_show_wx_dialog") && data.getBooleanExtra("bundle_community_is_show_wx_dialog", false))
            {
                showWXBindDialog();
            }
            refreshData();
        }
    }
}
