/*
 * Lists withdrawal records and reuses recycled row views through a holder stored in each view's
 * tag. getView either inflates a row and attaches a new holder, or takes the holder from the
 * recycled view. bind then writes the time, the amount remark and a status badge from the record.
 * Because views are reused, bind has to set every field it shows.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.WithDrawInfo;

import java.util.List;

public class WithdrawHistoryAdapter extends BaseAdapter {
    Activity activity;
    List<WithDrawInfo.ListBean> history;

    public WithdrawHistoryAdapter(Activity activity, List<WithDrawInfo.ListBean> history) {
        this.activity = activity;
        this.history = history;
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        View view;
        WithdrawHistoryHolder holder;
        // A null view means there is nothing to recycle. Only views made here carry a
        // WithdrawHistoryHolder tag, so the cast below relies on the list showing only this
        // adapter's rows.
        if (v == null) {
            view = View.inflate(activity, R.layout.item_with_history, null);
             holder = new WithdrawHistoryHolder(view);
            view.setTag(holder);
        } else {
            holder = (WithdrawHistoryHolder) v.getTag();
            view = v;
        }
        holder.bind(history.get(i));
        return view;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Caches the three TextViews, found once per inflated row, so binding needs no repeated
     * findViewById.
     */
    class WithdrawHistoryHolder {
        TextView timeText;
        TextView statusText;
        TextView amountText;

        public WithdrawHistoryHolder(View view) {
            this.timeText = view.findViewById(R.id.startTimeText);
            this.statusText = view.findViewById(R.id.statusText);
            this.amountText = view.findViewById(R.id.zfbMoneyText);
        }

        public void bind(WithDrawInfo.ListBean item) {
            timeText.setText(item.newstime);
            // The amount column shows the record's remark field.
            amountText.setText(item.remark);
            // re_code must not be null, because a switch on a null String throws
            // NullPointerException. Codes other than "1" and "0" clear the status, so a recycled
            // row does not keep its earlier status.
            switch (item.re_code) {
                case "1":
                    statusText.setText("提现成功");
                    statusText.setTextColor(activity.getResources().getColor(R.color.home_tab_selected));
                    statusText.setBackgroundResource(R.drawable.with_draw_his_status_succ);
                    break;
                // Code "0" is shown as awaiting payment, with the gold text color and the waiting
                // background.
                case "0":
                    statusText.setText("待支付");
                    statusText.setTextColor(activity.getResources().getColor(R.color.gold_text_color));
                    statusText.setBackgroundResource(R.drawable.with_draw_his_status_waite);
                    break;
                default:
                    statusText.setText("");
                    statusText.setBackgroundResource(0);
                    break;
            }
        }
    }
}
