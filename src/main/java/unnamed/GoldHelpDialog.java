/*
 * Builds a dialog from the time_help_dialog layout in one of two modes chosen by isGold. The
 * Builder collects the title, gold value and mode. build picks the theme, inflates the layout and
 * wires the close button. It then shows either the help section, or a gold section with the value
 * that closes itself after three seconds. build only creates the dialog; the caller must show it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.BaseActivity;

public class GoldHelpDialog extends Dialog {

    public GoldHelpDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Shown as "+" followed by the number, and only when isGold is false.
         */
        int goldValue;
        boolean isGold;
        String titleText;

        public Builder setTitle(String title) {
            this.titleText = title;
            return this;
        }

        public Builder setGoldValue(int goldValue) {
            this.goldValue = goldValue;
            return this;
        }

        public Builder setGold(boolean gold) {
            isGold = gold;
            return this;
        }

        public Builder(BaseActivity activity) {
            this.activity = activity;
        }

        public GoldHelpDialog build() {
            final GoldHelpDialog dialog;
            // The theme is fixed when the dialog is constructed, so setGold must be called before
            // build.
            if (isGold) {
                dialog = new GoldHelpDialog(activity, R.style.gold_dialog_bg);
            } else {
                dialog = new GoldHelpDialog(activity, R.style.xiangyueDialog_no_Bg);
            }
            View view = View.inflate(activity, R.layout.time_help_dialog, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View closeBtn = view.findViewById(R.id.closeBtn);
            View goldLayout = view.findViewById(R.id.goldLayout);
            View helpLayout = view.findViewById(R.id.helpLayout);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView textTitle = view.findViewById(R.id.textTitle);
            TextView textGold = view.findViewById(R.id.textGold);

            // An empty or null title leaves the layout's own text in place.
            if (!TextUtils.isEmpty(titleText)) {
                textTitle.setText(titleText);
            }

            // When isGold is true the help section shows and goldValue is ignored. When it is
            // false the gold section shows instead, reading "+50" for a value of 50.
            if (isGold) {
                goldLayout.setVisibility(View.GONE);
                helpLayout.setVisibility(View.VISIBLE);
            } else {
                goldLayout.setVisibility(View.VISIBLE);
                helpLayout.setVisibility(View.GONE);
                textGold.setText("+" + String.valueOf(goldValue));

                // The timer starts at build time, not at show, so a dialog shown later stays up
                // for less than three seconds. The Handler posts to the looper of the building
                // thread. Any exception from dismiss is swallowed, so a late dismiss cannot crash
                // the app.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 3000);
            }
            return dialog;
        }

        /**
         * Set by the constructor and used both as the dialog's context and to inflate the layout.
         */
        BaseActivity activity;
    }
}
