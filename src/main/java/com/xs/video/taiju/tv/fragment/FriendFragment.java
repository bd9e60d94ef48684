/*
 * Shows the signed-in user's invite list in a vertical RecyclerView. initView creates the adapter
 * over the invites list, then resetState requests the list from the server. The response is parsed
 * with Gson and appended to that same list before the adapter is notified. Without
 * AppConfig.userInfo no request is made and the list stays empty.
 */
package com.xs.video.taiju.tv.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.adapter.FriendListAdapter;
import com.xs.video.taiju.tv.bean.InviteBean;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.Logger;

public class FriendFragment  extends BaseFragment {


    View inviteButton;
    RecyclerView listView;
    TextView emptyText;
    View emptyView;

    BaseActivity activity;


    FriendListAdapter adapter;

    List<InviteBean.ListBean> invites = new ArrayList<>();
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view gets no layout params from a container.
        View view = View.inflate(getContext(),getLayoutId(),null);
        // The host context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getContext();
        initView(view);
        return view;
    }

    public int getLayoutId() {
        return R.layout.fragment_friend;
    }

    protected void initView(View contentView) {
        emptyView = contentView.findViewById(R.id.emptyView);
        inviteButton = contentView.findViewById(R.id.invateBtn);
        emptyText = (TextView) contentView.findViewById(R.id.emptyText);
        listView = (RecyclerView) contentView.findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));

        // The adapter is created over invites, the same list that resetState appends to.
        adapter = new FriendListAdapter(activity,invites);
        listView.setAdapter(adapter);


        resetState();

    }
    private void resetState() {
        // The uid of the logged-in user selects whose invites are requested.
        if(AppConfig.userInfo!=null){
            FeedbackReporter.get(ApiUrls.getInuListUrl(AppConfig.userInfo.uid), new DialogCallback(){
                @Override
                public void showResult(String bean) {
                    super.showResult(bean);
                    Logger.log(bean);
                    if(bean!=null){
                        Gson gson = new Gson();
                        InviteBean inviteBean = gson.fromJson(bean,InviteBean.class);
                        if(inviteBean!=null){
                            // Results are appended without clearing first, so each call adds to
                            // the entries already shown.
                            invites.addAll(inviteBean.list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);
                    Logger.log(e.getMessage());
                }
            });
        }

    }





}
