/*
 * Registers a new account with phone, password, SMS code and device info, and requests that SMS
 * code with a 60-second cooldown. Two flags guard against repeat requests. codeSending blocks a
 * new code request until the countdown ends or the request fails, and registering ignores register
 * taps while a submission is pending. The time of the last code request is also kept in
 * preferences, so the cooldown holds across new instances of this screen. A successful
 * registration fills the user from the reply, writes it encrypted to the same file
 * OneKeyLoginActivity uses, makes it the global user and finishes.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.message.common.UmengMessageDeviceConfig;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.BayiUser;
import com.xs.video.taiju.tv.bean.JsonResponseBean;
import com.xs.video.taiju.tv.bean.JsonResponseBean2;

import unnamed.AesUtils;
import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import unnamed.FileSizeFormatter;
import unnamed.GridUtils;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.Logger;
import unnamed.PrefsUtils;
import unnamed.ToastHelper;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.fl_login_back)
    ImageView mFlLoginBack;

    @BindView(R.id.edit_reg_name)
    EditText mEditRegName;
    @BindView(R.id.iv_reg_close)
    ImageView mIvRegClose;
    @BindView(R.id.edit_reg_pwd)
    EditText mEditRegPwd;
    @BindView(R.id.edit_reg_yanzheng)
    EditText mEditRegYanzheng;
    @BindView(R.id.tv_reg_yanzhengma)
    TextView mTvRegYanzhengma;
    @BindView(R.id.btn_reg)
    Button mBtnReg;
    @BindView(R.id.fl_login_login)
    RelativeLayout mFlLoginLogin;

    /**
     * Only created after a successful code request, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from the moment a code request is sent until its countdown finishes or the request
     * fails.
     */
    private boolean codeSending = false;
    /**
     * True while a registration post is pending. Both register callbacks reset it.
     */
    private boolean registering = false;

    /**
     * This is the persistable-state variant of onCreate, which Android calls only for activities
     * declared with a persistable mode. View binding happens in the one-argument onCreate below.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        mFlLoginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBtnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap while a registration is pending is ignored silently.
                if (registering) return;
                String phoneNum = mEditRegName.getText().toString().trim();
                String pwd = mEditRegPwd.getText().toString().trim();
                String verify = mEditRegYanzheng.getText().toString().trim();

                // Checks run in this order: phone format, non-blank password, password of at least
                // 6 characters, then device id. Only the first failure is shown. The verification
                // code is not checked here and is sent as typed, even if empty.
                String deviceId = GridUtils.md5(UmengMessageDeviceConfig.getDeviceId(getApplicationContext()));
                if (phoneNum == null || !GridUtils.isPhoneNumber(phoneNum)) {
                    ToastHelper.showShort("手机号不能为空或格式不正确");
                } else if (GridUtils.isBlank(pwd)) {
                    ToastHelper.showShort("密码不可为空");
                } else if (pwd.length() < 6) {
                    ToastHelper.showShort("密码长度必须大于6");
                } else if (deviceId == null || GridUtils.isBlank(deviceId)) {
                    ToastHelper.showShort("发生未知错误，请联系我们解决");
                } else {
                    BayiUser bayiUser = new BayiUser();
                    bayiUser.phone = phoneNum;
                    bayiUser.password = pwd;
                    bayiUser.devid = deviceId;
                    bayiUser.code = verify;
                    // Device info is model, manufacturer and version joined with dashes.
                    bayiUser.devinfo = AppUtils.getModel() + "-" + AppUtils.getManufacturer() + "-" + AppUtils.getVersion();
                    Logger.log("BayiUser", bayiUser.phone);
                    doRegister(bayiUser);
                }
            }
        });

        mFlLoginLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mTvRegYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored time of the last code request. The default 0 lets the first
                // request on a device pass.
                long time = PrefsUtils.getLong2(RegisterActivity.this, "app_setting", "vrify_code_time", 0);
                if (!TextUtils.isEmpty(mEditRegName.getText().toString())
                        && GridUtils.isPhoneNumber(mEditRegName.getText().toString())) {

                    // While codeSending is true, taps do nothing and show no toast.
                    if (!codeSending) {
                        // 60 * 1000 = 60000 ms. For example, a tap 45 s after the last request
                        // fails this check and shows the wait toast.
                        if (System.currentTimeMillis() - time > 60 * 1000) {
                            checkPatch();
                        } else {
                            ToastHelper.showShort("再次获取验证码需超过60秒");
                        }
                    }

                } else {
                    ToastHelper.showLong("请输入有效手机号");
                }
            }
        });

        mIvRegClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditRegName.setText("");
            }
        });
    }

    private void checkPatch() {
        String userPhone = mEditRegName.getText().toString().trim();
        // The timestamp is saved before the request is sent. A failed send therefore still blocks
        // another attempt for 60 s, even though codeSending is reset.
        PrefsUtils.putLong(this, "app_setting", "vrify_code_time", System.currentTimeMillis());
        codeSending = true;
        FeedbackReporter.get(ApiUrls.getCodeUrl("reg", userPhone, ""), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                Logger.log("sendYanZhengMa", result);
                try {
                    JsonResponseBean2 jsonResponseBean = new Gson().fromJson(result, JsonResponseBean2.class);
                    if (jsonResponseBean.code == 200) {
                        // The timer is built and started inside runOnUiThread, so its ticks run on
                        // the main thread and can update the text view.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Counts down 60000 ms in 1000 ms steps. l / 1000 shows whole
                                // seconds left, so 42000 ms displays "42秒后重试".
                                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        mTvRegYanzhengma.setText(l / 1000 + "秒后重试");
                                        mTvRegYanzhengma.setBackgroundResource(R.drawable.user_text_bg_normal_send);
                                    }

                                    @Override
                                    public void onFinish() {
                                        mTvRegYanzhengma.setText("获取验证码");
                                        mTvRegYanzhengma.setBackgroundResource(R.drawable.btn_user_selector);
                                        // codeSending is cleared only when the countdown finishes,
                                        // so the whole countdown blocks new requests.
                                        codeSending = false;
                                    }
                                }.start();
                            }
                        });
                    } else {
                        codeSending = false;
                    }
                    // The server message is shown for both success and failure codes. A null or
                    // unparsable reply throws instead, and the catch clears codeSending.
                    ToastHelper.showShort(jsonResponseBean.message);
                } catch (Exception e) {
                    codeSending = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                codeSending = false;
                Logger.log("sendYanZhengMa", e.getMessage());
                mTvRegYanzhengma.setText("获取验证码");
                mTvRegYanzhengma.setBackgroundResource(R.drawable.btn_user_selector);
                ToastHelper.showShort("验证码发送失败，请重试！");
            }
        });
    }

    /**
     * 注册逻辑
     */
    private void doRegister(final BayiUser bayiUser) {
        // Set before the post. It is cleared in showResult and onError, whatever the outcome.
        registering = true;
        // The whole BayiUser is serialized to JSON, including password, code and devinfo, and
        // posted under "userinfo".
        String userStr = new Gson().toJson(bayiUser);
        Logger.log("doRegister", bayiUser.phone);

        if (!GridUtils.isBlank(userStr)) {
            Logger.log("doRegister", bayiUser.phone);
            FeedbackReporter.postParams(ApiUrls.getRegisterUrl(), userStr, "userinfo", new DialogCallback() {
                @Override
                public void showResult(String result) {
                    super.showResult(result);

                    registering = false;
                    if (result != null) {
                        Logger.log("sadsaarrrrrr", result);
                        try {
                            JsonResponseBean jsonResponseBean = new Gson().fromJson(result, JsonResponseBean.class);

                            if (jsonResponseBean != null) {
                                if (jsonResponseBean.code == 200) {
                                    ToastHelper.showShort("恭喜您!注册成功!");
                                    // Reply fields overwrite the typed values. devid and password
                                    // stay as entered, and isDeviceLogin is false, unlike the
                                    // quick-login record.
                                    bayiUser.phone = jsonResponseBean.list.phone;
                                    bayiUser.isDeviceLogin = false;
                                    bayiUser.level = Integer.parseInt(jsonResponseBean.list.level);
                                    bayiUser.name = jsonResponseBean.list.name;
                                    bayiUser.uid = jsonResponseBean.list.uid;
                                    bayiUser.upic = jsonResponseBean.list.upic;
                                    bayiUser.nickName = jsonResponseBean.list.nickname;
                                    bayiUser.pmurl = jsonResponseBean.list.pmurl;
                                    bayiUser.amount = Long.parseLong(jsonResponseBean.list.amount);
                                    bayiUser.amount_gold = Long.parseLong(jsonResponseBean.list.amount_gold);
                                    // Same encryption and file path as OneKeyLoginActivity, so a
                                    // later read sees either kind of record in one format.
                                    FileSizeFormatter.writeToFile(AesUtils.encrypt(new Gson().toJson(bayiUser), "AES_KEY_16_BYTES"),
                                            Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                    "/taijuwang/database/taijuwang.dat",false);
                                    AppConfig.userInfo = bayiUser;
                                    finish();
                                } else {
                                    ToastHelper.showShort("注册失败:" + jsonResponseBean.message);
                                }
                            } else {
                                ToastHelper.showShort("注册失败，请稍后重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastHelper.showShort("注册失败，请稍后重试");
                        }
                    } else {
                        ToastHelper.showShort("注册失败，请稍后重试");
                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    ToastHelper.showShort("注册失败，请稍后重试");
                    registering = false;
                    super.onError(request, e);
                }
            });
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected void showAd() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the exit animation, matching the zero transitions used when this screen is
        // opened.
        overridePendingTransition(0, 0);
    }


}
