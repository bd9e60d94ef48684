/*
 * Drives a sign-in screen that logs a user in with a phone number and an SMS code. Button clicks
 * never call the network directly: they pack an action name and the inputs into a Bundle and hand
 * it to the loading popup through showDialog. Once the popup's show animation completes,
 * onShowAnimatorCompleted reads the action back and runs sendVerifyCode or loginByCode, and each
 * network callback closes the popup through dismissDialog with a result action. Text watchers and
 * the resend countdown post message 443 to LoginHandler after a 320 ms delay, and it recomputes
 * whether the send and commit buttons are enabled. A successful login stores the user, opens the
 * screen named by the target extra and finishes.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.message.common.UmengMessageDeviceConfig;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.BayiUser;
import com.xs.video.taiju.tv.bean.JsonResponseBean;
import com.xs.video.taiju.tv.bean.JsonResponseBean2;
import com.xs.video.taiju.tv.view.VideosLoadingPopupWindow;

import unnamed.ApiUrls;
import unnamed.AesUtils;
import unnamed.AnimatedPopupWindow;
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
import unnamed.ToastUtils;

public class VideosActivityUserLogin extends BaseActivity implements AnimatedPopupWindow.AnimationStateListener, View.OnClickListener {

    /**
     * Created lazily by initSeeListDb; initDownloadDb returns it without creating it, so
     * dismissDialog does nothing before the first showDialog.
     */
    private VideosLoadingPopupWindow loadingWindow;
    @BindView(R.id.activity_login_new_close)
    ImageView mLoginNewClose;
    @BindView(R.id.activity_login_new_hint)
    TextView mLoginNewHint;
    @BindView(R.id.activity_login_new_mobile)
    EditText mLoginNewMobile;
    @BindView(R.id.activity_login_new_send)
    TextView mLoginNewSend;
    @BindView(R.id.activity_login_new_code)
    EditText mLoginNewCode;
    @BindView(R.id.activity_login_new_clean)
    ImageView mActivityLoginNewClean;
    @BindView(R.id.activity_login_new_commit)
    TextView mLoginNewCommit;
    @BindView(R.id.activity_login_new_root)
    LinearLayout mLoginNewRoot;
    /**
     * Started after a code is sent successfully and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Created lazily by initLiveListDb, which every post of message 443 goes through.
     */
    private LoginHandler loginHandler;
    /**
     * Read from the "target" intent extra in initData; picks the screen opened after a successful
     * login.
     */
    private String target;

    @Override
    public void onHideAnimatorCompleted(Bundle showArgs) {
        Logger.log("onHideAnimatorCompleted", showArgs);
    }

    @Override
    public void onHideAnimatorStarted(Bundle showArgs) {

    }

    /**
     * The request asked for in showDialog only runs here, after the popup has finished showing; a
     * null Bundle or any other action does nothing.
     */
    @Override
    public void onShowAnimatorCompleted(Bundle showArgs) {
        Logger.log("onShowAnimatorCompleted", showArgs);
        if (showArgs != null && "azj.login.action.send".equals(showArgs.getString("action"))) {
            String mobile = showArgs.getString("mobile");
            sendVerifyCode(mobile);
        } else if (showArgs != null && "azj.login.action.login".equals(showArgs.getString("action"))) {
            String mobile = showArgs.getString("mobile");
            String code = showArgs.getString("code");
            loginByCode(mobile, code);
        }
    }

    @Override
    public void onShowAnimatorStarted(Bundle showArgs) {
    }

    /**
     * Builds the request user from the phone, the code, an MD5 of the device id and a
     * "brand-model-version" string, serialises it with Gson and passes it under the "data"
     * parameter to the SMS login URL.
     */
    private void loginByCode(final String phone, String code) {
        BayiUser user = new BayiUser();
        user.phone = phone;
        user.code = code;
        user.devid = GridUtils.md5(UmengMessageDeviceConfig.getDeviceId(getApplicationContext()));
        user.devinfo = AppUtils.getDeviceBrand() + "-" + AppUtils.getSystemModel() + "-" + AppUtils.getSystemVersion();
        String json = new Gson().toJson(user);
        FeedbackReporter.postParams(ApiUrls.getLoginUrl("sms"), json, "data", new DialogCallback() {
            @Override
            public void showResult(String response) {
                super.showResult(response);
                if (response != null) {
                    Logger.log("doLoginOrRegisterLogic", response);
                    try {
                        JsonResponseBean beanResponse = new Gson().fromJson(response, JsonResponseBean.class);
                        // parseInt and parseLong throw on missing or non-numeric level, amount or
                        // amount_gold, and the catch below turns that into the normal
                        // login-failure path.
                        if (beanResponse != null && beanResponse.code == 200) {
                            BayiUser debugUser2 = new BayiUser();
                            debugUser2.phone = phone;
                            debugUser2.password = "";
                            debugUser2.isDeviceLogin = false;
                            debugUser2.level = Integer.parseInt(beanResponse.list.level);
                            debugUser2.name = beanResponse.list.name;
                            debugUser2.uid = beanResponse.list.uid;
                            debugUser2.upic = beanResponse.list.upic;
                            debugUser2.nickName = beanResponse.list.nickname;
                            debugUser2.pmurl = beanResponse.list.pmurl;
                            debugUser2.amount = Long.parseLong(beanResponse.list.amount);
                            debugUser2.amount_gold = Long.parseLong(beanResponse.list.amount_gold);
                            String json = new Gson().toJson(debugUser2);
                            // The new user record is serialised, encrypted with AesUtils and
                            // written under external storage, then AppConfig.userInfo is set so
                            // the rest of the app sees the logged-in user.
                            String entryptJson = AesUtils.encrypt(json, "AES_KEY_16_BYTES");
                            FileSizeFormatter.writeFile(entryptJson, Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat", false);
                            ToastUtils.showShort("登录成功");
                            AppConfig.userInfo = debugUser2;
                            Intent intent = null;
                            // An empty or unknown target opens nothing, and the activity just
                            // finishes; the mission-centre case also forwards the boolean "extra"
                            // flag, false by default.
                            if (!TextUtils.isEmpty(target)) {
                                switch (target) {
                                    case "WithDrawActivity":
                                        intent = new Intent(VideosActivityUserLogin.this, WithDrawActivity.class);
                                        break;
                                    case "MissonCenterActivity":
                                        intent = new Intent(VideosActivityUserLogin.this, MissonCenterActivity.class);
                                        intent.putExtra("extra", getIntent().getBooleanExtra("extra", false));
                                        break;
                                    case "WithDrawHistoryActivity":
                                        intent = new Intent(VideosActivityUserLogin.this, WithDrawHistoryActivity.class);
                                        break;
                                    case "MinePursueVideoActivity":
                                        intent = new Intent(VideosActivityUserLogin.this, MinePursueVideoActivity.class);
                                        break;
                                }
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            }
                            VideosActivityUserLogin.this.finish();
                        } else {
                            // Non-200 or unparsable replies close the popup with the login-error
                            // action and toast the server message when there is one, else a
                            // generic message.
                            Bundle data = new Bundle();
                            data.putString("action", "azj.login.action.login.erro");
                            dismissDialog(data);
                            if (beanResponse != null) {
                                ToastUtils.showShort(beanResponse.message);
                            } else {
                                ToastUtils.showShort("登录失败，请检查后重试！");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Bundle data = new Bundle();
                        data.putString("action", "azj.login.action.login.erro");
                        dismissDialog(data);
                        ToastUtils.showShort("登录失败，请检查后重试！");
                    }
                } else {
                    Bundle data = new Bundle();
                    data.putString("action", "azj.login.action.login.erro");
                    dismissDialog(data);
                    ToastUtils.showShort("登录失败，请检查后重试！");
                }
            }

            // Network failure only closes the popup with the error action; no toast is shown on
            // this path.
            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                Bundle data = new Bundle();
                data.putString("action", "azj.login.action.login.erro");
                dismissDialog(data);
            }
        });


    }

    /**
     * Set to true when a send starts and back to false when the countdown finishes or the send
     * request fails.
     */
    private boolean sending = false;

    /**
     * 发送验证码
     *
     * @param mobile 手机号
     */
    private void sendVerifyCode(String mobile) {
        // Requests a code for the "login" purpose with a GET on the URL built from the mobile
        // number.
        sending = true;
        String codeUrl = ApiUrls.getCodeUrl("login", mobile, "");
        FeedbackReporter.get(codeUrl, new DialogCallback() {
            @Override
            public void showResult(String response) {
                super.showResult(response);
                Logger.log("sendYanZhengMa", response);
                try {
                    // A null response makes Gson return null, so reading code throws and the catch
                    // closes the popup with the send-error action.
                    JsonResponseBean2 bean2Response = new Gson().fromJson(response, JsonResponseBean2.class);
                    if (bean2Response.code == 200) {
                        // Storing the send time here is what lets onClick refuse another send
                        // within 60 seconds, even after the screen is reopened.
                        PrefsUtils.putLong(getApplicationContext(), "app_setting", "vrify_code_time", System.currentTimeMillis());
                        Bundle data = new Bundle();
                        data.putString("action", "azj.login.action.send.success");
                        dismissDialog(data);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Counts down 60 s in one-second ticks on the UI thread; with
                                // 42,300 ms left the label reads "42秒后重试" because of integer
                                // division, and the button is disabled on every tick.
                                countDownTimer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        mLoginNewSend.setText(millisUntilFinished / 1000 + "秒后重试");
                                        mLoginNewSend.setEnabled(false);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Restores the label and schedules message 443 so
                                        // LoginHandler re-enables the send button only if the
                                        // mobile number is still valid.
                                        mLoginNewSend.setText("发送验证码");
                                        initLiveListDb().removeMessages(443);
                                        initLiveListDb().sendEmptyMessageDelayed(443, 320);
                                        sending = false;
                                    }
                                };
                                countDownTimer.start();
                            }
                        });
                    }
                    // Reached for every parsed response, including 200, so the server message is
                    // always toasted and a send-error dismiss is always requested.
                    ToastUtils.showShort(bean2Response.message);
                    Bundle data = new Bundle();
                    data.putString("action", "azj.login.action.send.erro");
                    dismissDialog(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle data = new Bundle();
                    data.putString("action", "azj.login.action.send.erro");
                    dismissDialog(data);
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                Bundle data = new Bundle();
                data.putString("action", "azj.login.action.send.erro");
                dismissDialog(data);
                super.onError(request, e);
                sending = false;
                Logger.log("sendYanZhengMa", e.getMessage());
                mLoginNewSend.setText("发送验证码");
                initLiveListDb().removeMessages(443);
                initLiveListDb().sendEmptyMessageDelayed(443, 320);
                ToastUtils.showShort("验证码发送失败，请重试！");
            }
        });
    }


    /**
     * Lazily creates the handler so every caller shares one queue, which makes removeMessages(443)
     * cancel any pending check.
     */
    private LoginHandler initLiveListDb() {
        if (loginHandler == null) {
            loginHandler = new LoginHandler(this);
        }
        return loginHandler;
    }

    @Override
    protected void initData() {
        // Fills the hint with the app name and reads the target extra used after login.
        mLoginNewHint.setText(String.format("新用户第一次使用手机号快速登录将自动创建%s账号", getString(R.string.app_name)));
        target = getIntent().getStringExtra("target");
    }


    @Override
    protected void initListener() {
        mLoginNewMobile.setOnFocusChangeListener(new FocusChangeListener(this));
        mLoginNewMobile.addTextChangedListener(new MobileTextWatcher(this));
        mLoginNewCode.setOnFocusChangeListener(new FocusChangeListener(this));
        mLoginNewCode.addTextChangedListener(new CodeTextWatcher(this));
        // Both buttons start disabled; only LoginHandler enables them once the inputs pass its
        // checks.
        mLoginNewCommit.setEnabled(false);
        mLoginNewSend.setEnabled(false);
        mLoginNewSend.setOnClickListener(this);
        mLoginNewCommit.setOnClickListener(this);
        mLoginNewClose.setOnClickListener(this);
        mActivityLoginNewClean.setOnClickListener(this);
        findViewById(R.id.tv_login_onekey).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_find_pwd).setOnClickListener(this);
    }

    /**
     * Handles the return from the find-password screen: if it sends back a BayiUser under "data",
     * its phone fills the mobile field. The request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("data") != null) {
            mLoginNewMobile.setText(((BayiUser) data.getParcelableExtra("data")).phone);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields of this activity.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_login_new_close:
                finish();
                break;
            case R.id.activity_login_new_send:
                // Rate limit on sending: a stored time of 1,000,000 and a current time of
                // 1,045,000 give 45,000 ms, under 60,000, so the click is refused; the default 0
                // lets a first send through.
                long codeTime = PrefsUtils.getLong2(getApplicationContext(), "app_setting", "vrify_code_time", 0);
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - codeTime;
                if (duration < 60000) {
                    ToastUtils.showShort("再次获取验证码需超过60秒");
                    return;
                }
                // Hides the keyboard before the popup is shown.
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm2 != null) {
                    imm2.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                String mobile = mLoginNewMobile.getText().toString();
                Bundle data = new Bundle();
                data.putString("action", "azj.login.action.send");
                data.putString("mobile", mobile);
                showDialog(data);
                break;
            // No validation here; the commit button is only enabled by LoginHandler after a valid
            // number and a code of at least 4 characters.
            case R.id.activity_login_new_commit:
                String mobile2 = mLoginNewMobile.getText().toString();
                String code = mLoginNewCode.getText().toString();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                Bundle bundle = new Bundle();
                bundle.putString("action", "azj.login.action.login");
                bundle.putString("mobile", mobile2);
                bundle.putString("code", code);
                showDialog(bundle);
                break;
            case R.id.activity_login_new_clean:
                mLoginNewCode.setText("");
                break;
            case R.id.tv_login_onekey:
                // Forwards this activity's extras, including target, to the one-key login screen
                // and closes this one.
                startActivity(new Intent(this, OneKeyLoginActivity.class).putExtras(getIntent()));
                finish();
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.tv_login_find_pwd:
                startActivityForResult(new Intent(this, FindPasswordActivity.class), 1);
                break;
        }
    }


    /**
     * Only passes the arguments on when the popup's state is 311; the request itself runs later in
     * onShowAnimatorCompleted, so in any other state the click has no effect.
     */
    public void showDialog(Bundle showArgs) {
        VideosLoadingPopupWindow dialog = initSeeListDb();
        if (dialog != null && 311 == dialog.getState()) {
            dialog.setShowArgs(showArgs);
        }
    }

    private VideosLoadingPopupWindow initSeeListDb() {
        if (loadingWindow == null) {
            loadingWindow = new VideosLoadingPopupWindow(this);
            loadingWindow.addListener(this);
        }
        return loadingWindow;
    }

    @Override
    protected void showAd() {

    }


    /**
     * Only acts when the popup exists and its state is 307, passing the result action on as hide
     * arguments.
     */
    public void dismissDialog(Bundle hideArgs) {
        VideosLoadingPopupWindow dialog = initDownloadDb();
        if (dialog != null && 307 == dialog.getState()) {
            dialog.dismissWithHideArgs(hideArgs);
        }
    }

    private VideosLoadingPopupWindow initDownloadDb() {
        return loadingWindow;
    }

    // 根据手机号和验证码的输入更新按钮可用状态
    class LoginHandler extends Handler {

        /**
         * Holds the activity whose input fields and buttons it reads and updates.
         */
        final VideosActivityUserLogin activity;

        private LoginHandler(VideosActivityUserLogin activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            String mobile = activity.mLoginNewMobile.getText().toString();
            String code = activity.mLoginNewCode.getText().toString();
            boolean mob = mobile.trim().length() > 0 && mobile.matches("^((13[0-9])|(14[5,7,9])|(15[0-35-9])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");
            if (mob) {
                boolean cod = 4 <= code.trim().length();
                activity.mLoginNewCommit.setEnabled(cod);
                activity.mLoginNewSend.setEnabled(checkPatch());
            } else {
                activity.mLoginNewCommit.setEnabled(false);
                activity.mLoginNewSend.setEnabled(false);
            }
        }
    }

    /**
     * Returns true, so the send button is enabled whenever the mobile number is valid.
     */
    private boolean checkPatch() {
        return true;
    }

    /**
     * Only warns: losing focus on an empty or malformed number, or on an empty code, shows a toast
     * but changes no state.
     */
    class FocusChangeListener implements View.OnFocusChangeListener {

        final VideosActivityUserLogin activity;

        private FocusChangeListener(VideosActivityUserLogin activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == activity.mLoginNewMobile && !hasFocus) {//手机号
                String mobile = activity.mLoginNewMobile.getText().toString();
                if (mobile.trim().length() <= 0) {
                    ToastUtils.showShort("手机号输入不能为空");
                } else if (!mobile.matches("^((13[0-9])|(14[5,7,9])|(15[0-35-9])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$")) {
                    ToastUtils.showShort("手机号格式不正确");
                }
            }
            if (v == activity.mLoginNewCode && !hasFocus) {//验证码
                String code = activity.mLoginNewCode.getText().toString();
                if (code.trim().length() <= 0) {
                    ToastUtils.showShort("验证码输入不能为空");
                }
            }
        }
    }

    /**
     * Caps the mobile field at 11 characters by dropping the overflow from the text just inserted,
     * and keeps the cursor after the kept part.
     */
    class MobileTextWatcher implements TextWatcher {

        private final int maxLength;
        final VideosActivityUserLogin activity;

        private MobileTextWatcher(VideosActivityUserLogin activity) {
            this.activity = activity;
            maxLength = 11;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null)
                return;
            String text = s.toString();
            if (maxLength < s.length()) {
                // Pasting "89" at the end of "1381234567" gives start 10, count 2 and length 12,
                // so index is 10 + (2 - 1) = 11 and the text becomes "13812345678" with the cursor
                // at 11; the setText call fires the watcher again at length 11, so trimming stops.
                int index = start + (count - (s.length() - maxLength));
                activity.mLoginNewMobile.setText(text.substring(0, index) + text.substring((s.length() + index - maxLength)));
                activity.mLoginNewMobile.setSelection(index);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            initLiveListDb().removeMessages(443);
            initLiveListDb().sendEmptyMessageDelayed(443, 320);
        }
    }

    /**
     * Same trimming as the mobile watcher but capped at 4 characters: inserting "45" after "123"
     * gives index 3 + (2 - 1) = 4 and "1234".
     */
    class CodeTextWatcher implements TextWatcher {
        private final int maxLength;
        final VideosActivityUserLogin activity;

        private CodeTextWatcher(VideosActivityUserLogin activity) {
            this.activity = activity;
            maxLength = 4;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null)
                return;
            String text = s.toString();
            if (maxLength < s.length()) {
                int index = start + (count - (s.length() - maxLength));
                activity.mLoginNewCode.setText(text.substring(0, index) + text.substring((s.length() + index - maxLength)));
                activity.mLoginNewCode.setSelection(index);
            }
            // The clear icon is shown only while the code field holds a non-blank value.
            activity.mActivityLoginNewClean.setVisibility(text.trim().length() == 0 ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            initLiveListDb().removeMessages(443);
            initLiveListDb().sendEmptyMessageDelayed(443, 320);
        }
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain every id bound by the view binding and looked up in
        // initListener.
        return R.layout.videos_res_activity_user_login;
    }
}
