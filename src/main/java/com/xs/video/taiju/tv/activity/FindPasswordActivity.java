/*
 * Lets a user reset a forgotten password using a phone number, an SMS code and a new password. The
 * get-code button first checks the phone number. It then enforces a 60-second gap, using a
 * timestamp kept in preferences and the in-memory codeSending flag, and calls initLiveListDb,
 * which requests the code and runs a countdown that locks the button. The confirm button runs
 * validateInput and posts the three values as JSON. On a 200 reply it returns the phone and new
 * password to the caller as a BayiUser under "data" and finishes. onDestroy cancels the countdown
 * timer.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.BayiUser;
import com.xs.video.taiju.tv.bean.JsonResponseBean2;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import unnamed.GridUtils;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.Logger;
import unnamed.PrefsUtils;
import unnamed.ToastUtils;

/**
 * 通过手机号找回密码
 */

public class FindPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.actionBarLayout)
    RelativeLayout mActionBarLayout;
    //账号输入框
    @BindView(R.id.et_account)
    EditText mInputAccount;
    @BindView(R.id.btn_clear_account)
    ImageView mClearAccountBtn;
    //验证码输入框
    @BindView(R.id.et_verify_code)
    EditText mInputCode;
    @BindView(R.id.btn_clear_code)
    ImageView mClearCodeBtn;
    @BindView(R.id.btn_get_verify_code)
    Button mGetCodeBtn;
    @BindView(R.id.btn_confirm)
    Button mConfirmBtn;
    @BindView(R.id.group_account)
    RelativeLayout mGroupAccount;
    @BindView(R.id.group_new_pwd)
    RelativeLayout mGroupNewPwd;
    @BindView(R.id.tv_account_des)
    TextView mTvAccountDes;
    @BindView(R.id.tv_confirm_des)
    TextView mTvConfirmDes;
    @BindView(R.id.tv_newpwd_des)
    TextView mTvNewpwdDes;
    @BindView(R.id.et_newpwd)
    EditText mEtNewpwd;
    @BindView(R.id.btn_clear_newpwd)
    ImageView mBtnClearNewpwd;

    //绑定弹出hint
    @BindView(R.id.tv_unbind_hint)
    TextView mPhoneUnbindHint;

    //验证码获取CountTimer
    private CountDownTimer countDownTimer;

    //验证码发送中
    private boolean codeSending = false;

    public static final String ACTION_BIND_PHONE = "bind_phone";

    public static final String ACTION_FIND_PWD = "find_password";

    public static final String EXTRA_PHONE = "extra_phone";

    @Override
    protected void initData() {

        // Binds the annotated fields before the clear-button setup and listeners below touch them;
        // those calls would hit null views otherwise.
        ButterKnife.bind(this);

        // Each editor gets its own clear icon. The call also empties the field and hides the icon
        // at the start.
        setupClearButton(mInputAccount, mClearAccountBtn);
        setupClearButton(mInputCode, mClearCodeBtn);
        setupClearButton(mEtNewpwd, mBtnClearNewpwd);

        mPhoneUnbindHint.setVisibility(View.GONE);

        //获取验证码
        mGetCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Time of the last code request, written by initLiveListDb. It is 0 when none has
                // been stored, so the first request ever made always passes the 60-second check.
                long vrify_code_time = PrefsUtils.getLong2(FindPasswordActivity.this, "app_setting", "vrify_code_time", 0L);
                // Empty and malformed numbers both stop here, before the cooldown check, so no
                // request is sent and no timestamp is written for them.
                if (TextUtils.isEmpty(mInputAccount.getText().toString()) ||
                        !GridUtils.isPhoneNumber(mInputAccount.getText().toString())) {
                    ToastUtils.showLong("请输入有效手机号");
                    return;
                }

                // While a request or countdown is running, clicks are ignored without any toast.
                if (!codeSending) {
                    // Example: if the last request was stored 45 s ago, 45000 is not above 60000,
                    // so the wait toast shows; at 61 s the request goes out. The timestamp is
                    // written before the request is sent, so this gap also applies after a failed
                    // send.
                    if (System.currentTimeMillis() - vrify_code_time > 60 * 1000) {
                        initLiveListDb();
                    } else {
                        ToastUtils.showShort("再次获取验证码需超过60秒");
                    }
                }
            }
        });

        //确认修改密码
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The phone and code are checked as typed, while the password is checked trimmed.
                // The request below sends all three values trimmed.
                if (!validateInput(mInputAccount.getText().toString(),
                        mEtNewpwd.getText().toString().trim(), mInputCode.getText().toString())) {
                    return;
                }

                // JSONObject.quote adds the surrounding quotes and escapes characters such as
                // quotes and backslashes. Any input therefore still gives a valid JSON object with
                // the keys mobile, pswd and msgcode.
                String S = "{\"mobile\":" + JSONObject.quote(mInputAccount.getText().toString().trim()) +
                        ",\"pswd\":" + JSONObject.quote(mEtNewpwd.getText().toString().trim()) +
                        ",\"msgcode\":" + JSONObject.quote(mInputCode.getText().toString().trim()) + "}";
                Logger.log("checkInput", mInputAccount.getText().toString().trim());
                // The JSON string is posted to the password-edit URL under the parameter name
                // "data". The reply arrives through showResult or onError.
                FeedbackReporter.postParams(ApiUrls.getPswdEditUrl(), S, "data", new DialogCallback() {
                    @Override
                    public void showResult(String strResult) {
                        super.showResult(strResult);
                        Logger.log("editPwd", strResult);
                        if (strResult != null) {
                            Gson jsonParser = new Gson();
                            JsonResponseBean2 bean = jsonParser.fromJson(strResult, JsonResponseBean2.class);
                            // Only code 200 counts as success. Any other code just shows the
                            // server's message and keeps the screen open.
                            if (bean.code == 200) {
                                ToastUtils.showShort(bean.message);

                                // The caller receives the phone and new password, read again from
                                // the editors, under the extra "data", together with RESULT_OK.
                                Intent i = new Intent();
                                BayiUser user = new BayiUser();
                                user.phone = mInputAccount.getText().toString().trim();
                                user.password = mEtNewpwd.getText().toString().trim();

                                i.putExtra("data", user);
                                setResult(RESULT_OK, i);
                                finish();
                            } else {
                                ToastUtils.showShort(bean.message);
                            }
                        } else {
                            ToastUtils.showShort(strResult);
                        }
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                        super.onError(request, e);
                        // A network failure leaves all entered values in place so the user can try
                        // again.
                        ToastUtils.showShort("修改失败，请稍后重试");
                        Logger.log("editPwd", e.getMessage());
                    }
                });
            }
        });
    }


    @Override
    protected int getLayoutId() {
        // The layout id comes from checkPatch, which returns activity_find_password.
        return checkPatch();
    }


    @Override
    protected void showAd() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * 设置“获取验证码”按钮是否可点击
     */
    public void setGetCodeBtnClickable(boolean b) {
        mGetCodeBtn.setClickable(b);
    }

    /**
     * 设置“获取验证码”按钮是否可用
     */
    public void setGetCodeBtnEnable(boolean b) {
        mGetCodeBtn.setEnabled(b);
    }

    /**
     * 设置清除按钮的交互
     *
     * @param editText 编辑框
     * @param imageView 清除按钮
     */
    private void setupClearButton(final EditText editText, final View imageView) {

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text, so tapping it, which
                // empties the field, also hides it.
                boolean isEmpty = TextUtils.isEmpty(s);
                if (isEmpty) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs after the watcher is attached so that afterTextChanged fires once and sets the
        // icon's starting visibility. It also discards any text already in the field.
        editText.setText("");
    }


    /**
     * Requests the SMS code for the trimmed phone number. The timestamp is stored and codeSending
     * is set before the request goes out, so a second tap during the request is refused by the
     * click handler.
     */
    private void initLiveListDb() {
        String phone = mInputAccount.getText().toString().trim();
        PrefsUtils.putLong(this, "app_setting", "vrify_code_time", System.currentTimeMillis());
        // This stays true until onError, a non-200 reply, a parse failure, or the end of the countdown.
        codeSending = true;
        FeedbackReporter.get(ApiUrls.getEditCodeUrl(phone), new DialogCallback() {
            @Override
            public void showResult(String strResult) {
                super.showResult(strResult);
                Logger.log("sendYanZhengMa", strResult);
                try {
                    Gson jsonParser = new Gson();
                    JsonResponseBean2 res = jsonParser.fromJson(strResult, JsonResponseBean2.class);
                    // On 200 a 60-second countdown with 1-second ticks starts. On any other code
                    // the flag is cleared at once so the user can ask again.
                    if (res.code == 200) {
                        //防止重复发送
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Created inside runOnUiThread so the timer's callbacks, which
                                // change the button, run on the main thread.
                                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Integer division of the remaining time: 59400 ms shows
                                        // "59秒后重试".
                                        mGetCodeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
                                        //防止快速点击获取验证码
                                        setGetCodeBtnClickable(false);
                                        setGetCodeBtnEnable(false);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // The end of the countdown is where a successful send
                                        // releases codeSending and unlocks the button.
                                        mGetCodeBtn.setText("获取验证码");
                                        codeSending = false;
                                        setGetCodeBtnClickable(true);
                                        setGetCodeBtnEnable(true);
                                    }
                                }.start();
                            }
                        });
                    } else {
                        codeSending = false;
                    }
                    ToastUtils.showShort(res.message);
                } catch (Exception e) {
                    // A parse failure is printed and frees the button for another request.
                    e.printStackTrace();
                    codeSending = false;
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                codeSending = false;
                Logger.log("sendYanZhengMa", e.getMessage());
                // Resets the label and re-enables the button. Another request is still refused
                // until 60 seconds have passed since the stored timestamp.
                mGetCodeBtn.setText("获取验证码");
                ToastUtils.showShort("验证码发送失败，请重试！");
                setGetCodeBtnClickable(true);
                setGetCodeBtnEnable(true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from updating the button after the activity is gone. The
        // timer is null if no code was ever sent successfully.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 校验手机号、新密码和验证码
     */
    private boolean validateInput(String phone, String pwd, String code) {

        // Checks run in order and stop at the first failure, showing one toast and returning
        // false. For example, a valid phone with the password "abc12" (5 characters) fails at the
        // length check, while 6 characters pass.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return false;
        }

        if (!GridUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort("请输入有效的手机号码");
            return false;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("请输入新密码");
            return false;
        }

        if (pwd.length() < 6) {
            ToastUtils.showShort("密码长度必须大于6");
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Closes without calling setResult, so a caller that started this activity for a result gets
     * RESULT_CANCELED.
     */
    public void goBack(View view) {
        finish();
    }

    protected int checkPatch() {
        return R.layout.activity_find_password;
    }
}
