/*
 * Offers a quick login tied to the device. On start it posts a hashed device id to the login
 * endpoint. Depending on the reply, it either shows a masked phone number and avatar with a
 * confirm button, or passes control to the register or password login screen. The accepted reply
 * in loginBean is the state shared between the network callback and the button listener, and the
 * button does nothing until it is set. Confirming builds a user record from that reply, writes it
 * encrypted to external storage, makes it the global current user, and may open the screen named
 * by the "target" extra before finishing.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.message.common.UmengMessageDeviceConfig;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.BayiUser;
import com.xs.video.taiju.tv.bean.JsonResponseBean;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import unnamed.AesUtils;
import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import unnamed.FileSizeFormatter;
import unnamed.GridUtils;
import okhttp3.Call;
import unnamed.ImageDefaults;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import unnamed.Logger;
import com.bumptech.glide.request.RequestOptions;
import unnamed.ToastHelper;

public class OneKeyLoginActivity extends BaseActivity {

    @BindView(R.id.fl_login_back)
    ImageView mFlLoginBack;

    @BindView(R.id.iv_onekey_touxiang)
    ImageView mIvOnekeyTouxiang;
    @BindView(R.id.tv_onekey_name)
    TextView mTvOnekeyName;
    @BindView(R.id.btn_onekey)
    Button mBtnOnekey;
    @BindView(R.id.ldl_onekey)
    LoadDataLayout mLdlOnekey;
    @BindView(R.id.ll_onekey_container)
    LinearLayout mLlOnekeyContainer;

    /**
     * Copy of the phone number from the accepted reply; it is used only to build the masked name
     * shown on screen.
     */
    private String phone;
    /**
     * Simple class name of the screen to open after a successful confirm, taken from the "target"
     * intent extra. Null, empty or unknown values just finish.
     */
    private String target;
    /**
     * Passed on as the "extra" intent extra, but only when target is MissonCenterActivity.
     */
    private boolean extraFlag = false;
    /**
     * Reply accepted for quick login. It stays null until the device lookup returns code 200 with
     * mobile_auth "1", and the confirm listener ignores taps while it is null.
     */
    private JsonResponseBean loginBean;

    @Override
    protected void initData() {
        target = getIntent().getStringExtra("target");
        extraFlag = getIntent().getBooleanExtra("extra", false);
        // The container is bound to the loading layout before showLoading. Only the success branch
        // of the device lookup calls showContent, so every other outcome leaves this screen
        // showing the loading tip until it finishes.
        mLdlOnekey.setBindView(mLlOnekeyContainer);
        // The tip text view lives inside the loading layout, so it is looked up there rather than
        // through the activity.
        TextView text = mLdlOnekey.findViewById(R.id.tv_loading_tip);
        text.setText("操作中,请稍后...");
        mLdlOnekey.showLoading();

    }

    @Override
    protected void initListener() {

        mFlLoginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBtnOnekey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginBean != null) {
                    try {
                        // Level, amount and amount_gold arrive as strings and are parsed here. A
                        // non-numeric or missing value throws, the catch shows the failure toast,
                        // and the screen stays open so the user can tap again.
                        BayiUser user = new BayiUser();
                        user.phone = loginBean.list.phone;
                        user.isDeviceLogin = true;
                        // Uses the same MD5 of the device id that the lookup request sends, so the
                        // stored record carries the identity the server matched.
                        user.devid = GridUtils.md5(UmengMessageDeviceConfig.getDeviceId(getApplicationContext()));
                        user.level = Integer.parseInt(loginBean.list.level);
                        user.name = loginBean.list.name;
                        user.uid = loginBean.list.uid;
                        user.upic = loginBean.list.upic;
                        user.nickName = loginBean.list.nickname;
                        user.pmurl = loginBean.list.pmurl;
                        user.amount = Long.parseLong(loginBean.list.amount);
                        user.amount_gold = Long.parseLong(loginBean.list.amount_gold);
                        // The record is serialized to JSON, encrypted with AesUtils and written to
                        // a fixed path under external storage before it becomes
                        // AppConfig.userInfo. RegisterActivity writes the same file with the same
                        // key, so both screens produce one format.
                        FileSizeFormatter.writeToFile(AesUtils.encrypt(new Gson().toJson(user), "AES_KEY_16_BYTES"),
                                Environment.getExternalStorageDirectory().getAbsolutePath() +
                                        "/taijuwang/database/taijuwang.dat",false);
                        ToastHelper.showShort("登录成功");
                        AppConfig.userInfo = user;
                        Intent intent = null;
                        // Only these three class names open a follow-up screen. Any other value,
                        // or an empty target, falls through to finish alone.
                        if (!TextUtils.isEmpty(target)) {
                            switch (target) {
                                case "MissonCenterActivity":
                                    intent = new Intent(OneKeyLoginActivity.this, MissonCenterActivity.class);
                                    intent.putExtra("extra", extraFlag);
                                    break;
                                case "WithDrawActivity":
                                    intent = new Intent(OneKeyLoginActivity.this, WithDrawActivity.class);
                                    break;
                                case "WithDrawHistoryActivity":
                                    intent = new Intent(OneKeyLoginActivity.this, WithDrawHistoryActivity.class);
                                    break;
                            }
                            if (intent != null) startActivity(intent);
                        }
                        // Runs for every successful confirm, whether or not a follow-up screen was
                        // started.
                        finish();
                    } catch (Exception e) {
                        ToastHelper.showShort("登录失败");
                        e.printStackTrace();
                    }
                }
            }
        });

        // A blank hash skips the network entirely and goes straight to LoginActivity.
        String deviceId = GridUtils.md5(UmengMessageDeviceConfig.getDeviceId(getApplicationContext()));
        if (!GridUtils.isBlank(deviceId)) {
            try {
                // The request body is built by concatenation, giving {"devid":"<hash>"}.
                String sendStr = "{\"devid\":\"" + deviceId + "\"}";
                Logger.log("doLoginOrRegisterLogic", sendStr);
                FeedbackReporter.postParams(ApiUrls.getLoginUrl("dev"), sendStr, "data", new DialogCallback() {
                    @Override
                    public void showResult(String result) {
                        super.showResult(result);
                        Logger.log("doLoginOrRegisterLogic", result);
                        // A null result is treated as an unknown device and opens RegisterActivity
                        // with no transition animation.
                        if (result == null) {
                            Intent intent = new Intent(OneKeyLoginActivity.this, RegisterActivity.class);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                            return;
                        }
                        Logger.log("doLoginOrRegisterLogic", result);
                        try {
                            JsonResponseBean responseBean = new Gson().fromJson(result, JsonResponseBean.class);
                            // Outcomes: code 200 with mobile_auth "1" shows the quick-login
                            // content. Code 200 with any other mobile_auth opens LoginActivity
                            // with the whole reply as the "data" extra. Any other code, or an
                            // exception while parsing or reading fields, opens a plain
                            // LoginActivity.
                            if (responseBean.code == 200) {
                                if (responseBean.list.mobile_auth.equals("1")) {
                                    loginBean = responseBean;
                                    mLdlOnekey.showContent();
                                    phone = loginBean.list.phone;
                                    RequestOptions options = new RequestOptions()
                                            .placeholder(ImageDefaults.avatarPlaceholder)
                                            .circleCrop();
                                    Glide.with(OneKeyLoginActivity.this).load(loginBean.list.upic).apply(options).into(mIvOnekeyTouxiang);
                                    if (!TextUtils.isEmpty(phone)) {
                                        // Keeps characters 0–2 and 7–10, so "13812345678" becomes
                                        // "138****5678". A value shorter than 11 characters throws
                                        // here, and the catch below sends the user to
                                        // LoginActivity.
                                        String strName = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                                        mTvOnekeyName.setText(strName);
                                    } else {
                                        mTvOnekeyName.setText("");
                                    }
                                } else {
                                    Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                                    intent.putExtra("data", responseBean);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        } catch (Exception e) {
                            Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                        Logger.log("doLoginOrRegisterLogic", e.getMessage());
                        Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        super.onError(request, e);
                    }
                });
            } catch (Exception e) {
                // An exception while building or sending the request is handled the same way as a
                // network failure.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * No ad is shown on this screen.
     */
    @Override
    protected void showAd() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_key_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through OneKeyLoginActivity_ViewBinding. They stay null until
        // this returns.
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
