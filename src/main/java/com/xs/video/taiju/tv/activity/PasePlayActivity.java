/*
 * Receives the ids of an item to play and asks a PlayParsePresenter to send stats for them. The
 * parsed play data comes back through the PlayParseView callback, which keeps the api list and
 * url. For cloud "0", only the first api entry joined with the url is logged; cloud "1" and other
 * values do nothing.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.PlayParseBean;

import java.util.List;

import unnamed.Logger;
import unnamed.PlayParsePresenter;
import unnamed.PlayParseView;
import unnamed.StatsApi;

public class PasePlayActivity extends BaseActivity implements PlayParseView {
    private String url = "";
    private StatsApi presenter;
    private String id;
    private String jid;
    private String pid;
    private String cid;
    private List<String> apiList;

    /**
     * Packs the four ids as string extras keyed by their own names, and initData reads them back
     * with the same keys. Note the parameter order: id, cid, pid, jid.
     */
    public static void startParseActivity(Activity activity, String id, String cid, String pid, String jid) {
        Intent intent = new Intent(activity, PasePlayActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("cid",cid);
        intent.putExtra("pid",pid);
        intent.putExtra("jid",jid);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_layout);
        // initData is called here directly, right after the layout is set.
        initData();
    }

    @Override
    protected void initData() {
        presenter = new PlayParsePresenter(this);
        id = getIntent().getStringExtra("id");
        cid = getIntent().getStringExtra("cid");
        pid = getIntent().getStringExtra("pid");
        jid = getIntent().getStringExtra("jid");

        // The argument order (cid, id, jid, pid) differs from the launcher's order, so swapping
        // values here changes what the presenter receives.
        presenter.sendStats(this,cid,id,jid,pid);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void showAd() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_layout;
    }

    @Override
    public void upDataPlayParseView(PlayParseBean data) {
        apiList = data.getApilist();
        url = data.getUrl();
        switch (data.getCloud()) {
            case "0":
                // Only index 0 is passed, so later entries in the list are never reached from this
                // path.
                if (apiList.size()>0){
                    playApi(apiList,0);
                }
                break;
            case "1":

                break;
        }
    }

    @Override
    public void onError(Object e) {

    }

    /**
     * Logs the entry at Point concatenated with url. An index at or past the list size does
     * nothing.
     */
    private void playApi(List<String> api,int Point){
        if (Point<api.size()){
            Logger.log(api.get(Point)+url);
        }
    }
}
