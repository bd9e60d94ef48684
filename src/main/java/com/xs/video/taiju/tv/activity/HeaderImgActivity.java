/*
 * Lets the user pick a profile picture from a server-supplied list and submit it. showAd puts a
 * 4-column grid over the shared imageUrls list and calls checkPatch, which fetches the URLs,
 * appends them, and switches the LoadDataLayout from loading to content or to an error. The
 * refresh listener retries that fetch after one second. The confirm button reads the adapter's
 * selectedMap and posts an edit request for each selected position. On a 200 code it updates
 * AppConfig.userInfo.upic, encrypts the serialized user info and writes it to a file on external
 * storage.
 */
package com.xs.video.taiju.tv.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.HeaderImgAdapter;
import com.xs.video.taiju.tv.bean.HeaderImgBean;
import com.xs.video.taiju.tv.bean.JsonResponseBean2;
import com.xs.video.taiju.tv.bean.PostModifyUserBean;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import unnamed.FileSizeFormatter;
import unnamed.ToastHelper;
import unnamed.AppConfig;
import unnamed.AesUtils;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.Logger;

public class HeaderImgActivity extends BaseActivity {
    @BindView(R.id.user_convert)
    TextView mUserConvert;
    @BindView(R.id.aboutActionbar)
    RelativeLayout mAboutActionbar;
    @BindView(R.id.recycler_header_img)
    RecyclerView mRecyclerHeaderImg;
    @BindView(R.id.user_header_confirm)
    TextView mUserHeaderConfirm;
    @BindView(R.id.ldl_main)
    LoadDataLayout mLdlMain;
    /**
     * The same list instance is handed to HeaderImgAdapter in showAd, so appending here and
     * calling notifyDataSetChanged updates the grid; selectedMap keys are positions into this
     * list.
     */
    private List<String> imageUrls = new ArrayList<>();
    private HeaderImgAdapter adapter;

    @Override
    protected void initData() {
        // Registers the recycler with the loading layout and starts in the loading state, which
        // stays until checkPatch calls showContent or showError.
        mLdlMain.setBindView(mRecyclerHeaderImg);
        mLdlMain.showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_header_img;
    }

    @Override
    protected void initListener() {
        mUserHeaderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedMap maps grid positions to selection flags; every key mapped to true
                // sends its own edit request.
                HashMap<Integer,Boolean> temp = adapter.selectedMap;
                for (Integer i : temp.keySet()) {
                    if(temp.get(i)){
                        if(imageUrls != null){
                            // The selected position indexes straight into imageUrls, e.g. key 3
                            // mapped to true posts imageUrls.get(3).
                            final String url = imageUrls.get(i);
                            final PostModifyUserBean params = new PostModifyUserBean();
                            params.uid = AppConfig.userInfo.uid;
                            params.upic = url;
                            // The body is the Gson JSON of params (uid plus upic), sent to the URL
                            // built by ApiUrls.getEditUrl("upic").
                            FeedbackReporter.postParams(ApiUrls.getEditUrl("upic"), new Gson().toJson(params), "data", new DialogCallback() {
                                @Override
                                public void onError(Call request, Exception e) {
                                    super.onError(request, e);
                                    Logger.log("erro", e.getMessage());
                                    ToastHelper.showShort("修改失败");
                                    HeaderImgActivity.this.finish();
                                }
                                @Override
                                public void showResult(String result) {
                                    super.showResult(result);
                                    Logger.log("sendcommentData", result+"1111111");
                                    try {
                                        JsonResponseBean2 jsonResponse = new Gson().fromJson(result, JsonResponseBean2.class);
                                        // Only a parsed response with code 200 counts as success;
                                        // a null parse result or any other code shows the failure
                                        // toast.
                                        if (jsonResponse!=null&&jsonResponse.code == 200){
                                            ToastHelper.showShort("修改成功！");
                                            // Updates the in-memory user first so the persisted
                                            // copy below carries the new picture.
                                            AppConfig.userInfo.upic = url;
                                            String data = new Gson().toJson(AppConfig.userInfo);
                                            String encryptString = AesUtils.encrypt(data,"AES_KEY_16_BYTES");
                                            // InviteActivity.onStart checks whether this same path
                                            // exists to decide whether to show its login prompt.
                                            String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat";
                                            FileSizeFormatter.writeStringToFile(encryptString,localPath,false);
                                            HeaderImgActivity.this.finish();
                                        }else{
                                            ToastHelper.showShort("修改失败");
                                        }
                                    } catch (Exception e) {
                                        Logger.log("erro", e.getMessage());
                                        ToastHelper.showShort("修改失败");
                                    }
                                    // Runs after every outcome of the parse, so the screen closes
                                    // on success, on a non-200 code and on a parse exception
                                    // alike.
                                    HeaderImgActivity.this.finish();
                                }
                            });
                        }
                    }
                }
            }
        });

        mLdlMain.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Handler is created in a click callback on the main thread, so checkPatch
                // runs there 1000 ms later; the loading state is shown immediately.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkPatch();
                    }
                }, 1000L);
                mLdlMain.showLoading();
            }
        });
    }

    @Override
    protected void showAd() {
        mRecyclerHeaderImg.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new HeaderImgAdapter(R.layout.item_header_img, imageUrls);
        mRecyclerHeaderImg.setAdapter(adapter);
        // Fetches only after the adapter exists, because checkPatch's success path calls
        // adapter.notifyDataSetChanged.
        checkPatch();
    }

    /**
     * GETs the avatar list; addAll appends to whatever imageUrls already holds instead of
     * replacing it.
     */
    private void checkPatch() {
        FeedbackReporter.get(ApiUrls.getUpicListUrl(), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                Logger.log("getHeaderImg",result);
                try {
                    HeaderImgBean bean = new Gson().fromJson(result, HeaderImgBean.class);
                    if (bean != null) {
                        if (bean.code == 200) {
                            imageUrls.addAll(bean.list);
                            adapter.notifyDataSetChanged();
                            mLdlMain.showContent();
                        } else {
                            mLdlMain.showError("服务器异常");
                        }
                    } else {
                        mLdlMain.showError("服务器异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLdlMain.showError("服务器异常");
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                mLdlMain.showError("服务器异常");
            }
        });
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated HeaderImgActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
