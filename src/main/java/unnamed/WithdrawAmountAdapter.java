/*
 * Shows withdrawal amount strings and highlights the one at selectedIndex. The index starts at 0,
 * so the first amount is highlighted at first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.BaseActivity;

import java.util.List;

public class WithdrawAmountAdapter extends BaseAdapter {
    BaseActivity activity;
    List<String> items;
    int selectedIndex = 0;

    public WithdrawAmountAdapter(BaseActivity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }


    /**
     * Does not refresh the views. Call notifyDataSetChanged afterwards, or the highlight stays on
     * the old row.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * selectedIndex is kept, so if the new list is shorter, an out-of-range index leaves no row
     * highlighted.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        View view = View.inflate(activity, R.layout.item_with_draw_layout, null);
        TextView moneyText = view.findViewById(R.id.moneyText);
        moneyText.setText(items.get(i));
        // The selected row gets the highlight background and tab color. Every other row gets the
        // plain style, since each row is freshly inflated.
        if (selectedIndex == i) {
            view.setBackgroundResource(R.drawable.zfg_btn_bg);
            moneyText.setTextColor(activity.getResources().getColor(R.color.home_tab_selected));
        } else {
            view.setBackgroundResource(R.drawable.zfb_with_select_true);
            moneyText.setTextColor(activity.getResources().getColor(R.color.text_shallow_content));
        }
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
}
