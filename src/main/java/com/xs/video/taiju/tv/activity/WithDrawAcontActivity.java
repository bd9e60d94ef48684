/*
 * Collects an Alipay name and account and submits a withdrawal request; on success it swaps the
 * form for a confirmation view. checkPatch reads the WithDrawAccont from the launching intent, and
 * the rest of initData depends on that object being present. The submit handler checks the name,
 * account and repeated account in that order, and requires the two account entries to match after
 * trimming. It then writes the name and account into the same object and posts it. A response with
 * code 200 refreshes the balance, hides the account form and shows the time, amount and account.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.JsonResponseBean2;
import com.xs.video.taiju.tv.bean.WithDrawAccont;

import unnamed.ApiUrls;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import unnamed.GridUtils;
import com.google.gson.Gson;
import unnamed.Logger;
import unnamed.Toaster;
import com.google.gson.JsonSyntaxException;
import unnamed.WithdrawDialog;

/**
 * 确认支付宝账号并提交提现申请
 */

public class WithDrawAcontActivity extends BaseActivity {

    EditText zfbAcontEditText;
    EditText confirmZfbAcontEditText;
    EditText zfbNameEditText;
    View accontLayout;
    View timeLayout;
    View confirmBtn;
    TextView rullText1;
    TextView rullText2;
    TextView rullText3;
    TextView moneyText;

    TextView getTimeText;
    TextView withDrawMoneyText;
    TextView withDrawAccontText;
    View withDrawBtn;
    int count = 0;
    /**
     * Intent key that WithDrawActivity uses when it puts the account extra, and that checkPatch
     * uses when it reads the Parcelable back.
     */
    public static final String EXTRA_DATA = "extraData";

    /**
     * Arrives from WithDrawActivity with uid, coin, cash and total amounts and the account type
     * already set; this screen adds only the name and account.
     */
    WithDrawAccont withDrawAccont;

    @Override
    protected void initData() {
        // Must run before the null check below, because it is what assigns withDrawAccont.
        checkPatch();
        confirmBtn = findViewById(R.id.confimBtn);
        accontLayout = findViewById(R.id.accontLayout);
        timeLayout = findViewById(R.id.timeLayout);

        zfbAcontEditText = (EditText) findViewById(R.id.zfbAcontEditText);
        confirmZfbAcontEditText = (EditText) findViewById(R.id.confimZfbAcontEditText);

        zfbNameEditText = (EditText) findViewById(R.id.zfbNameEditText);

        rullText1 = (TextView) findViewById(R.id.rullText1);
        rullText2 = (TextView) findViewById(R.id.rullText2);
        rullText3 = (TextView) findViewById(R.id.rullText3);
        moneyText = (TextView) findViewById(R.id.moneyText);

        getTimeText = (TextView) findViewById(R.id.getTimeText);
        withDrawMoneyText = (TextView) findViewById(R.id.withDrawMoneyText);
        withDrawAccontText = (TextView) findViewById(R.id.withDrawAccontText);

        // Returning here leaves the rule texts empty and neither button with a listener, so the
        // screen can only be left with back.
        if (withDrawAccont == null) {
            Toaster.showShort("数据错误");
            return;
        }
        moneyText.setText(withDrawAccont.getCash_money() + "元");
        // The span covers characters 8 up to, but not including, 17. The offsets are fixed to this
        // literal text, so any change to the wording needs new offsets, or setSpan throws.
        rullText1.setText(buildClickableSpan("2.提现时请务必正确填写支付宝账户（手机号或邮箱），如因个人原因，支付宝账号填写错误，损失将由个人承担", 8, 17));
        SpannableString ss = new SpannableString("3.提现申请将在24小时后审批到账，请耐心等待，请及时“我的-提现记录”查看提现状态。");
        // Two highlighted ranges in one sentence: [8,12) and [28,35).
        ss.setSpan(new NoUnderlineClickSpan(), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new NoUnderlineClickSpan(), 28, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rullText2.setText(ss);

        ss = new SpannableString("4.如忘记支付宝账号，可通过“支付宝-我的-个人头像昵称-支付宝账号”查看，或通过“淘宝-我的淘宝-我的支付宝”，在头像右侧即为支付宝账号。");
        ss.setSpan(new NoUnderlineClickSpan(), 15, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new NoUnderlineClickSpan(), 42, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rullText3.setText(ss);

        withDrawBtn = findViewById(R.id.withDrawBtn);
        withDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判空
                if (TextUtils.isEmpty(zfbNameEditText.getText().toString().trim())) {
                    WithdrawDialog withdrawDialog = new WithdrawDialog(WithDrawAcontActivity.this);
                    withdrawDialog.setTitle("请输入支付宝姓名");
                    withdrawDialog.setButtonText("我知道了");
                    withdrawDialog.show();

                } else if (TextUtils.isEmpty(zfbAcontEditText.getText().toString().trim())) {
                    WithdrawDialog withdrawDialog = new WithdrawDialog(WithDrawAcontActivity.this);
                    withdrawDialog.setTitle("请输入支付宝账号");
                    withdrawDialog.setButtonText("我知道了");
                    withdrawDialog.show();
                } else if (TextUtils.isEmpty(confirmZfbAcontEditText.getText().toString().trim())) {
                    WithdrawDialog withdrawDialog = new WithdrawDialog(WithDrawAcontActivity.this);
                    withdrawDialog.setTitle("请再次输入支付宝账号");
                    withdrawDialog.setButtonText("我知道了");
                    withdrawDialog.show();

                } else if (zfbAcontEditText.getText().toString().trim().equals(confirmZfbAcontEditText.getText().toString().trim())) {
                    withDrawAccont.setCash_name(zfbNameEditText.getText().toString().trim());
                    withDrawAccont.setRe_account(zfbAcontEditText.getText().toString().trim());
                    // The posted object combines the amounts set by WithDrawActivity with the name
                    // and account set just above.
                    FeedbackReporter.postCashWithdraw(ApiUrls.getCashUrl(), withDrawAccont, new DialogCallback() {

                        @Override
                        public void showResult(String code) {
                            super.showResult(code);
                            Logger.d("WithDrawAcontActivity", code);
                            Gson jsonUtils = new Gson();
                            try {
                                JsonResponseBean2 jsonResponseBean = jsonUtils.fromJson(code, JsonResponseBean2.class);
                                // Any other code is ignored without a message, and the form stays
                                // visible.
                                if (jsonResponseBean.code == 200) {
                                    //更新余额
                                    FeedbackReporter.queryCash();
                                    timeLayout.setVisibility(View.VISIBLE);
                                    accontLayout.setVisibility(View.GONE);
                                    // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an
                                    // int before it is added to the long time. The result is the
                                    // moment two days from now, formatted as month-day
                                    // hour:minute.
                                    getTimeText.setText(GridUtils.formatDate("MM-dd HH:mm", System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000));
                                    // The cast to long drops any fraction, so 100.0 shows as ￥100.
                                    withDrawMoneyText.setText("￥" + (long) withDrawAccont.getCash_money());
                                    withDrawAccontText.setText(withDrawAccont.getRe_account());

                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Toaster.showShort("两次账号输入不一致，请重新输入");
                }

            }
        });

        // confirmBtn is the close action shown once the request succeeds.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    protected void checkPatch() {
        Intent intent = getIntent();
        withDrawAccont = intent.getParcelableExtra(EXTRA_DATA);
        Logger.d(withDrawAccont);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void showAd() {

    }

    /**
     * Colours the linked text and removes its underline. onClick is empty, so the span only
     * changes how the text looks.
     */
    class NoUnderlineClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#ff3366"));
        }

        @Override
        public void onClick(View widget) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw_acont;
    }

    /**
     * Returns null for null text; otherwise one span is applied on [start, end). Offsets outside
     * the text make setSpan throw.
     */
    private Spannable buildClickableSpan(String value, int start, int end) {
        if (value == null) {
            return null;
        } else {
            SpannableString ss = new SpannableString(value);
            ss.setSpan(new NoUnderlineClickSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
    }

    /**
     * The public method with a single View parameter matches the signature that the XML onClick
     * attribute requires.
     */
    public void goBack(View view) {
        finish();
    }
}
