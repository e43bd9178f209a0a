/*
 * Single unpaged list of training columns and their courses for one school id. Tapping a column or
 * a course opens the training detail through AppNavigator. The list loads in onViewCreated and
 * again each time the page becomes visible after its view exists. mIsInit prevents a visibility
 * hint from loading before the adapter is created.
 */
package com.lantedor.littacoach.ui.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.community.adapter.CommunityTrainListAdapter;
import com.lantedor.littacoach.ui.community.api.CommunityApiRequest;
import com.lantedor.littacoach.ui.community.dto.ColumnListResponse;
import com.lantedor.littacoach.utils.AppNavigator;

/**
 * 学院-培训
 */

public class CommunityTrainFragment extends LantedorBaseFragment implements View.OnClickListener
{
    private RecyclerView rv_train_list;

    private CommunityTrainListAdapter mAdapter;

    private Activity mActivity;
    /**
     * School id from the arguments, used both for the list request and for every detail
     * navigation.
     */
    private String mSchoolId;
    private String mTabTitle;

    // 本地判定
    private boolean mIsInit = false;
    private boolean mIsVisibleToUser = false;

    /**
     * Both values travel in the arguments and are read back in onCreate.
     */
    public static CommunityTrainFragment newInstance(String schoolId, String tabTitle)
    {
        CommunityTrainFragment betaCommonRentalFragment = new CommunityTrainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_community_school_id", schoolId);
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
            mSchoolId = getArguments().getString("bundle_community_school_id");
            mTabTitle = getArguments().getString("bundle_tab_title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_community_train, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        // Set before loading, so visibility hints arriving after this point trigger reloads.
        mIsInit = true;
        // mRootView must be set before initView, which looks up views through it.
        mRootView = view;
        initView();
        refreshData();
        initListener();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    private void initListener()
    {
        mAdapter.setOnItemClickListener(new CommunityTrainListAdapter.OnTrainItemClickListener()
        {
            @Override
            public void onTrainClassClick(ColumnListResponse.CourseItem trainModel)
            {
                // A course tap passes its column id and its own id.
                AppNavigator.goToCommunityTrainDetail(mSchoolId, trainModel.getTrainColumnId(), trainModel.getId());
            }

            @Override
            public void onTrainClick(ColumnListResponse.ColumnItem trainModel)
            {
                // A column tap passes its id with an empty course id.
                AppNavigator.goToCommunityTrainDetail(mSchoolId, trainModel.getId(), "");
            }
        });
    }

    private void initView()
    {
        rv_train_list = mRootView.findViewById(R.id.rv_train_list);
        rv_train_list.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new CommunityTrainListAdapter(mActivity);
        rv_train_list.setAdapter(mAdapter);
    }

    private void refreshData()
    {
        requestCommunityTrainList();
    }

    // 培训列表
    private void requestCommunityTrainList()
    {
        pend(CommunityApiRequest.getCommunityTrainList(mSchoolId, new ApiCallback<ColumnListResponse>()
        {
            @Override
            public void onSuccess(ColumnListResponse communityTrainResponse)
            {
                // A missing response, data or column list leaves the current list untouched.
                if (communityTrainResponse == null || communityTrainResponse.getData() == null || communityTrainResponse.getData().getColumnList() == null)
                {
                    return;
                }
                // The whole list arrives in one response with no paging.
                mAdapter.setList(communityTrainResponse.getData().getColumnList());
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // A hint before onViewCreated is only recorded, because mAdapter does not exist yet; after
        // that, each visible hint reloads the list.
        if (mIsVisibleToUser && mIsInit)
        {
            refreshData();
        }
    }
}
