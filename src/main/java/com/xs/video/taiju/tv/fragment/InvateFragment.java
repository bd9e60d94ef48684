/*
 * Shows the user's total balance as one money figure and opens WithDrawActivity when the withdraw
 * button is tapped. onCreateView inflates the layout that resetState returns, then initView finds
 * the views, wires the button and computes the amount from AppConfig once.
 */
package com.xs.video.taiju.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.activity.WithDrawActivity;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;

import java.text.DecimalFormat;

import unnamed.AppConfig;

public class InvateFragment extends BaseFragment{

    View withDrawButton;
    TextView moneyText;
    private BaseActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so layout params from the root of the XML are not applied
        // to the returned view.
        View view = View.inflate(getContext(), resetState(), null);
        // The host context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getContext();
        initView(view);
        return view;
    }


    protected void initView(View view) {
        moneyText = view.findViewById(R.id.moneyText);
        withDrawButton = view.findViewById(R.id.withDrawBtn);
        withDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, WithDrawActivity.class));
            }
        });
        updateMoney();
    }

    private void updateMoney() {
        // When either config object is missing, the text falls back to a fixed zero figure.
        if (AppConfig.userInfo == null || AppConfig.priceConfig == null) {
           moneyText.setText("￥0.0");
        } else {
            // Casting amount_gold to double makes the division fractional, for example 500 gold
            // with propt 100 and amount 1.5 gives 5.0 + 1.5 = 6.5.
            double allMoneyAmount = (double) AppConfig.userInfo.amount_gold / AppConfig.priceConfig.list.propt + AppConfig.userInfo.amount;
            // "#.##" keeps up to two decimals and drops trailing zeros, so 6.5 shows as "6.5" and
            // 7.0 shows as "7".
            DecimalFormat df = new DecimalFormat("#.##");
            moneyText.setText("￥" + df.format(allMoneyAmount));
        }
    }

    /**
     * The empty body means the Fragment default for menu visibility never runs.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
    }

    public int resetState() {
        return R.layout.fragment_invate;
    }
}
