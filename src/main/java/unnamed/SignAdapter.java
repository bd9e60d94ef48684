/*
 * Draws one cell per sign-in day from a QdlistBean list, inflating a new cell each time. A day
 * with code 1 is shown as signed: muted colors, its title visible and its background disabled.
 * Other days are drawn in white and enabled. Signing state is read only from the beans.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.bean.TaskInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends BaseAdapter {
    BaseActivity activity;
    List<TaskInfoBean.ListBean.QdlistBean> tasks = new ArrayList<>();
    /**
     * Holds the positions seen with code 1 during drawing. Each position is added at most once and
     * never removed, so the list holds only days that have been drawn, even if a bean's code later
     * changes.
     */
    List<Integer> signedDays = new ArrayList<>();


    public SignAdapter(BaseActivity activity, List<TaskInfoBean.ListBean.QdlistBean> tasks) {
        this.activity = activity;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = View.inflate(activity, R.layout.item_sign_layout, null);
        View bgLayout = v.findViewById(R.id.bgLayout);
        TextView dayText = v.findViewById(R.id.dayText);
        TextView goldText = v.findViewById(R.id.goldText);
        TextView titleText = v.findViewById(R.id.titleText);
        dayText.setText(tasks.get(i).title);
        // Prefixing "" makes setText use its string overload, whatever type ward_count has.
        goldText.setText("" + tasks.get(i).ward_count);
        if (tasks.get(i).code == 1) {
            if (!signedDays.contains(i)) {
                signedDays.add(i);
            }
            titleText.setVisibility(View.VISIBLE);
            dayText.setTextColor(activity.getResources().getColor(R.color.mission_center_text_color));
            goldText.setTextColor(activity.getResources().getColor(R.color.mission_center_text_color));
            titleText.setTextColor(activity.getResources().getColor(R.color.mission_center_text_color));
            bgLayout.setEnabled(false);
        } else {
            titleText.setVisibility(View.GONE);
            dayText.setTextColor(activity.getResources().getColor(R.color.white));
            titleText.setTextColor(activity.getResources().getColor(R.color.white));
            goldText.setTextColor(activity.getResources().getColor(R.color.white));
            bgLayout.setEnabled(true);
        }

        return v;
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
