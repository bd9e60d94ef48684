/*
 * Offers withdrawal amounts, checks the chosen one against the user's combined balance, and splits
 * it into a coin part and a cash part before opening WithDrawAcontActivity. showAd builds
 * amountOptions from the configured minimum and maximum and computes totalMoney from coins plus
 * cash. The grid adapter shares that list and tracks the selection. The submit handler parses the
 * selected label, rejects amounts above totalMoney, and builds a WithDrawAccont. It then starts
 * the next screen and closes this one. The user and price data come from the global AppConfig.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.WithDrawAccont;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.WithdrawAmountAdapter;
import unnamed.WithdrawDialog;

/**
 * 金币/余额提现
 */

public class WithDrawActivity extends BaseActivity {

    /**
     * Filled by ButterKnife in onCreate rather than by findViewById.
     */
    @BindView(R.id.tip_with_draw)
    TextView mTipWithDraw;
    View goldWithDrawBtn;
    View moneyWithDrawBtn;
    TextView goldNumText;
    TextView goldTitleText;
    TextView moneyNumText;
    TextView moneyTitleText;

    TextView withDrawDesTitle;
    TextView withDrawDesText;
    TextView moneyText;
    View goldLine;
    View moneyLine;

    GridView gridView;

    /**
     * Labels such as "100元", shared with the adapter. The submit handler parses the number in
     * front of "元".
     */
    List<String> amountOptions = new ArrayList<>();

    WithdrawAmountAdapter adapter;

    int selectedTab;
    /**
     * Balance in yuan: coins converted at propt coins per yuan, plus cash. It stays 0 until showAd
     * finds the config.
     */
    private double totalMoney;

    View withDrawDesLayout;

    int[] presetAmounts = {100, 500, 1000, 3000, 5000, 10000, 30000};

    View withDrawBtn;
    TextView tipText;

    @Override
    protected void initData() {
        goldWithDrawBtn = findViewById(R.id.goldWithDrawBtn);
        moneyWithDrawBtn = findViewById(R.id.moneyWithDrawBtn);
        withDrawDesLayout = findViewById(R.id.withDrawDesLayout);

        goldNumText = (TextView) findViewById(R.id.goldNumText);
        goldTitleText = (TextView) findViewById(R.id.goldTitleText);
        moneyNumText = (TextView) findViewById(R.id.moneyNumText);
        moneyTitleText = (TextView) findViewById(R.id.moneyTitleText);

        withDrawDesTitle = (TextView) findViewById(R.id.withDrawDesTitle);
        withDrawDesText = (TextView) findViewById(R.id.withDrawDesText);

        moneyText = (TextView) findViewById(R.id.moneyText);
        tipText = (TextView) findViewById(R.id.tipText);

        goldLine = findViewById(R.id.goldLine);
        moneyLine = findViewById(R.id.moneyLine);

        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new WithdrawAmountAdapter(this, amountOptions);
        gridView.setAdapter(adapter);
        // Picking an amount hides the description block and redraws the grid so the new selection
        // shows.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                withDrawDesLayout.setVisibility(View.GONE);
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
            }
        });

        withDrawBtn = findViewById(R.id.withDrawBtn);
        withDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the user info and price config are loaded and at least one
                // amount is listed.
                if (AppConfig.userInfo == null
                        || AppConfig.priceConfig == null
                        || amountOptions == null
                        || amountOptions.size() == 0) {
                    return;
                }

                if (adapter.getSelectedIndex() == -1) {
                    return;
                }

                String da = amountOptions.get(adapter.getSelectedIndex());
                // Takes the text before "元", so "100元" gives 100.0.
                double parseDouble = Double.parseDouble(da.substring(0, da.indexOf("元")));

                Logger.d("parseDouble", parseDouble + "&&" + totalMoney);
                // An amount equal to the balance is allowed.
                if (totalMoney < parseDouble) {
                    WithdrawDialog withdrawDialog = new WithdrawDialog(WithDrawActivity.this);
                    withdrawDialog.setTitle("零钱不足");
                    withdrawDialog.setButtonText("我知道了");
                    withdrawDialog.show();
                    return;
                }



                WithDrawAccont withDrawAccont = new WithDrawAccont();
                withDrawAccont.setUid(AppConfig.userInfo.uid);
                // The cash balance is used first, and coins cover the rest. Example: amount 100,
                // cash 30 gives moneySum 70. With propt 1000 that is jinbi 70,000 and money 30.
                // With cash 150, moneySum is floored to 0, so jinbi is 0 and money is 100.
                double moneySum = parseDouble - AppConfig.userInfo.amount;
                if (moneySum < 0) {
                    moneySum = 0;
                }

                // The int casts truncate, so a fractional cash balance loses its fraction in both
                // the coin and cash parts.
                withDrawAccont.setJinbi((int) (AppConfig.priceConfig.list.propt*moneySum));
                withDrawAccont.setMoney((int) (parseDouble - moneySum));
                withDrawAccont.setCash_money((int)parseDouble);

                // 提现类型：1 为支付宝
                withDrawAccont.setAccount_type(1);
                Intent intent = new Intent(WithDrawActivity.this, WithDrawAcontActivity.class);
                intent.putExtra(WithDrawAcontActivity.EXTRA_DATA, withDrawAccont);
                startActivity(intent);
                // Finishing here means back from the account screen skips this one.
                finish();
            }
        });

        goldWithDrawBtn.setOnClickListener(emptyClickListener);
        moneyWithDrawBtn.setOnClickListener(emptyClickListener);

        // performClick only fires the empty listener, so no state changes here; the gold tab
        // styling comes from showAd.
        goldWithDrawBtn.performClick();
    }

    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void initListener() {

    }

    /**
     * Relies on the adapter and views created in initData. It recomputes the balance and amount
     * list every time it runs.
     */
    @Override
    protected void showAd() {
        if (AppConfig.userInfo != null
                && AppConfig.priceConfig != null
                && AppConfig.priceConfig.list != null) {
            int propt = AppConfig.priceConfig.list.propt;
            mTipWithDraw.setText(propt + "金币=1元");
            // Dividing by a double keeps the fraction. Example: 5000 coins at propt 1000 plus 2.5
            // cash gives 7.5.
            totalMoney = AppConfig.userInfo.amount_gold / (double) propt + AppConfig.userInfo.amount;
            // Shows at most two decimals and drops trailing zeros, so 7.5 prints as "7.5" and 7.0
            // as "7".
            DecimalFormat format = new DecimalFormat("#.##");
            moneyText.setText(format.format(totalMoney));

            amountOptions.clear();
            // Steps of 10 from cs_min up to cs_max inclusive. Example: 10 and 50 give 10元, 20元,
            // 30元, 40元, 50元. A maximum not on the step is never listed, and a minimum above the
            // maximum leaves the list empty.
            for (int i = AppConfig.priceConfig.list.cs_min; i <= AppConfig.priceConfig.list.cs_max; i += 10) {
                amountOptions.add(i + "元");
            }
        }
        // Styles the gold tab as active and the money tab as inactive.
        selectedTab = 1;
        goldNumText.setTextColor(getResources().getColor(R.color.home_tab_selected));
        goldTitleText.setTextColor(getResources().getColor(R.color.home_tab_selected));
        goldLine.setVisibility(View.VISIBLE);
        moneyNumText.setTextColor(getResources().getColor(R.color.text_deep_content));
        moneyTitleText.setTextColor(getResources().getColor(R.color.text_deep_content));
        moneyLine.setVisibility(View.INVISIBLE);
        adapter.setItems(amountOptions);
        // The first amount is preselected, so the button works without a grid tap.
        adapter.setSelectedIndex(0);

        withDrawDesLayout.setVisibility(View.GONE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns mTipWithDraw through WithDrawActivity_ViewBinding. The lookup needs the
        // activity's views, so it comes after super.onCreate.
        ButterKnife.bind(this);
    }

    public void goBack(View view) {
        finish();
    }
}
