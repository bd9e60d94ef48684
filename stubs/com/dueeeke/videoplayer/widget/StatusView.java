// Stand-in for dkplayer 2.x (com.dueeeke.videoplayer.widget.StatusView): the message panel the
// controller shows over the video (e.g. the mobile-network prompt) with a message and up to four
// buttons.
package com.dueeeke.videoplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatusView extends LinearLayout {
    private final TextView message;
    private final Button action;
    private final Button actionAll;
    private final Button actionUcFree;
    private final Button actionQqFree;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        addView(message);
        action = addButton(context);
        actionAll = addButton(context);
        actionUcFree = addButton(context);
        actionQqFree = addButton(context);
    }

    private Button addButton(Context context) {
        Button button = new Button(context);
        button.setVisibility(GONE);
        addView(button);
        return button;
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    public void setButtonTextAndAction(String text, OnClickListener listener) {
        bind(action, text, listener);
    }

    public void setButtonTextAndActionAll(String text, OnClickListener listener) {
        bind(actionAll, text, listener);
    }

    public void setButtonTextAndActionUCFree(String text, OnClickListener listener) {
        bind(actionUcFree, text, listener);
    }

    public void setButtonTextAndActionQQFree(String text, OnClickListener listener) {
        bind(actionQqFree, text, listener);
    }

    private static void bind(Button button, String text, OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }
}
