/*
 * Fills a list of mission rows from a MissonInfo list, inflating a fresh row on every getView call
 * instead of reusing the recycled view. Each row shows a title, a reward and a description. A
 * row's expanded state lives in the MissonInfo's isOpen field, so a toggle followed by
 * notifyDataSetChanged redraws the row from the model. The action button is hidden when the
 * mission has no action title, and it is disabled once the mission is complete.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.activity.InviteActivity;
import com.xs.video.taiju.tv.bean.MissonInfo;

import java.util.List;

public class MissionAdapter extends BaseAdapter {
    BaseActivity activity;
    List<MissonInfo> missions;

    public MissionAdapter(BaseActivity activity, List<MissonInfo> missions) {
        this.activity = activity;
        this.missions = missions;
    }

    @Override
    public int getCount() {
        return missions.size();
    }

    @Override
    public View getView(int i, View e, ViewGroup viewGroup) {
        View view = View.inflate(activity, R.layout.item_miss_layout, null);
        TextView titleText = view.findViewById(R.id.titleText);
        TextView goldNumText = view.findViewById(R.id.goldNumText);
        TextView desContentText = view.findViewById(R.id.desContentText);
        TextView actionText = view.findViewById(R.id.actionText);
        ImageView actiomImage = view.findViewById(R.id.actiomImage);
        ImageView actionImage = view.findViewById(R.id.actionImage);
        View actionLayout = view.findViewById(R.id.actionLayout);
        View desLayout = view.findViewById(R.id.desLayout);

        MissonInfo mission = missions.get(i);
        titleText.setText(mission.getTitle());
        desContentText.setText(mission.getDesContent());
        if (TextUtils.isEmpty(mission.getActionTitle())) {
            actionText.setVisibility(View.GONE);
        } else {
            actionText.setVisibility(View.VISIBLE);
            if (mission.isHasComplete()) {
                // A disabled button receives no clicks, so a completed mission cannot trigger the
                // action handler below.
                actionText.setEnabled(false);
            } else {
                actionText.setEnabled(true);
            }
            actionText.setText(mission.getActionTitle());
        }
        // Only the row at position 2 can show a cash reward. With ward_type "现金" it shows "+", the
        // gold value and "元" with the red-packet icon, so gold 5 gives "+5元"; any other or empty
        // ward_type shows "+5" with the gold icon. All other rows use the gold style.
        if (i == 2) {
            goldNumText.setTextColor(activity.getResources().getColor(R.color.read_news_bg_color));
            if (TextUtils.isEmpty(mission.getWard_type()) || !mission.getWard_type().equals("现金")) {
                goldNumText.setText("+" + mission.getGold());
                actiomImage.setImageResource(R.drawable.miss_center_gold_icon);
            } else {
                goldNumText.setText("+" + mission.getGold() + "元");
                actiomImage.setImageResource(R.drawable.web_red_packeg);
            }

        } else {
            goldNumText.setTextColor(activity.getResources().getColor(R.color.gold_text_color));
            goldNumText.setText("+" + mission.getGold());
            actiomImage.setImageResource(R.drawable.miss_center_gold_icon);
        }

        if (mission.getIsOpen() == 1) {
            desLayout.setVisibility(View.VISIBLE);
            actionImage.setImageResource(R.drawable.movie_info_close);
        } else {
            desLayout.setVisibility(View.GONE);
            actionImage.setImageResource(R.drawable.movie_info_open);
        }

        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isOpen between 1 and 0 on the model. The redraw that notifyDataSetChanged
                // triggers then shows or hides desLayout.
                if (mission.getIsOpen() == 1) {
                    mission.setIsOpen(0);
                } else {
                    mission.setIsOpen(1);
                }
                notifyDataSetChanged();
            }
        });

        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen by the text on the button, which is the mission's action
                // title, so the title strings in the data decide what a click does. The invite
                // title opens InviteActivity with type 0.
                String actionTitle = actionText.getText().toString();
                switch (actionTitle) {
                    case "立即邀请":
                        startInvite(0);
                        break;
                    case "点击签到":

                        break;
                }
            }
        });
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
     * Opens InviteActivity and passes type in the "extraType" extra.
     */
    private void startInvite(int type) {
        Intent intent = new Intent(activity, InviteActivity.class);
        intent.putExtra("extraType", type);
        activity.startActivity(intent);
    }
}
