/*
 * onCreate builds an inline adapter over the members list and then loads; the search key on the
 * keyboard and a tap on the search label both reload with the box's trimmed text. loadMembers
 * replaces the whole list with the server's answer in its success callback, refreshes the adapter
 * and shows the empty label when nothing came back. The request is handed to pend, which the base
 * activity provides.
 */
package com.lantedor.littacoach.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.renmera.coachsdk.bean.MemberListResponse;
import com.renmera.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The member picker of the booking screens: the store's members (queryTenantUser, filtered by the
 * search box); tapping one answers the caller with result code 0 and the member's wxNickName and
 * wxUserId.
 */
public class SelectMembersActivity extends LantedorBaseActivity {
    /**
     * Shared by the adapter and loadMembers; it is cleared and refilled in place, so the adapter
     * always reads the current results through the same reference.
     */
    private final List<MemberListResponse.MemberInfo> members = new ArrayList<>();
    private EditText etSearch;
    private TextView tvEmpty;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_members);
        setTitleBar("选择学员", false);
        etSearch = findViewById(R.id.et_search);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvMembers = findViewById(R.id.rv_member_list);
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_member, parent, false);
                // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; the name
                // view is looked up by id on each bind.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MemberListResponse.MemberInfo member = members.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(member.getWxNickName());
                // The click listener is set again on every bind, so a recycled row answers with
                // the member it shows now.
                holder.itemView.setOnClickListener(v -> {
                    Intent data = new Intent();
                    data.putExtra("wxNickName", member.getWxNickName());
                    // Callers read the id under the key wxUserId; its value is the member's
                    // getUserId.
                    data.putExtra("wxUserId", member.getUserId());
                    setResult(0, data);
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return members.size();
            }
        };
        rvMembers.setAdapter(adapter);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action reloads; returning false lets other editor actions
            // keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadMembers();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> loadMembers());
        loadMembers();
    }

    private void loadMembers() {
        // The keyword is the trimmed box text, an empty string when the box is blank.
        pend(CoachCourseApi.queryTenantUser(etSearch.getText().toString().trim(), new ApiCallback<MemberListResponse>() {
            @Override
            public void onSuccess(MemberListResponse rsp) {
                // Cleared before adding, so a new search replaces the list instead of appending; a
                // null answer or null data leaves it empty and the empty label shows.
                members.clear();
                if (rsp != null && rsp.getData() != null) {
                    members.addAll(rsp.getData());
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }));
    }
}
