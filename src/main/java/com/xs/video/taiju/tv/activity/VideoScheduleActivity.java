/*
 * Shows a week of schedule pages, one per day starting today, with a row of seven date and weekday
 * labels above the pager. initData fills mSchedulePagers before the adapter and page listener are
 * attached, and the adapter and listener both receive this activity. Tapping a weekday label jumps
 * the pager to that day and redraws every label. The toolbar menu opens a type dialog that is
 * built once. When that dialog's hide animation completes with a channel bean, the menu text
 * changes and each of the seven pagers switches to that channel.
 */
package com.xs.video.taiju.tv.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.VideoSchedulePagerAdapter;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;
import com.xs.video.taiju.tv.fragment.VideosFragmentSchedulePager;
import com.xs.video.taiju.tv.listener.VideoSchedulePagerListener;
import com.xs.video.taiju.tv.view.dialog.VideosScheduleTypeMenuDialog;

import java.io.Serializable;
import java.util.Calendar;

import unnamed.AnimatedPopupWindow;

public class VideoScheduleActivity extends BaseActivity
        implements AnimatedPopupWindow.AnimationStateListener {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: Calendar numbers Sunday 1 and Saturday 7, so
     * Sunday maps to index 0 and Saturday to index 6.
     */
    private static final String[] weekDayNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    @BindView(R.id.tool_bar_menu)
    TextView mToolBarMenu;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.layout_guide)
    RelativeLayout mLayoutGuide;
    @BindView(R.id.tool_bar_arrow)
    ImageView mToolBarArrow;
    /**
     * Stays null until the first menu tap, when checkPatch creates it; the same instance is reused
     * after that.
     */
    private VideosScheduleTypeMenuDialog typeMenuDialog;

    private VideoSchedulePagerAdapter pagerAdapter;

    //顶部日历视图id，每组第一个是日期，第二个是星期
    private static int dayViewIds[][] = new int[][]{{R.id.tv_date_day1, R.id.tv_weak_day1}, {R.id.tv_date_day2, R.id.tv_weak_day2},
            {R.id.tv_date_day3, R.id.tv_weak_day3}, {R.id.tv_date_day4, R.id.tv_weak_day4},
            {R.id.tv_date_day5, R.id.tv_weak_day5}, {R.id.tv_date_day6, R.id.tv_weak_day6},
            {R.id.tv_date_day7, R.id.tv_weak_day7}};

    //下方七个视图，分别代表一周七天的直播日程
    public VideosFragmentSchedulePager[] mSchedulePagers = new VideosFragmentSchedulePager[7];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call, so any code that touches them must run
        // after it.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.videos_res_activity_schedule;
    }

    @Override
    protected void initData() {
        // Every pager gets type 0 and its own position as index, so pager i lines up with label
        // column i, which the label click handler passes to setCurrentItem.
        for (int i = 0; i < mSchedulePagers.length; i++){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putInt("index", i);
            mSchedulePagers[i] = VideosFragmentSchedulePager.newInstance(bundle);
        }

        // Starts with column 0, today, marked as selected.
        refreshDayLabels(0);

        // A limit of 7 keeps all seven pages alive, so pages the user has swiped away are not torn
        // down.
        mViewPager.setOffscreenPageLimit(7);
        pagerAdapter = new VideoSchedulePagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new VideoSchedulePagerListener(this));
    }

    @Override
    protected void initListener() {
        mToolBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展开电视台类型下拉列表
                checkPatch().showDropDown(mToolBarMenu,null);
            }
        });

        mToolBarArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Lazy getter that registers this activity as the animation listener exactly once, so
     * onHideAnimatorCompleted receives the dialog's result.
     */
    private VideosScheduleTypeMenuDialog checkPatch(){
        if(typeMenuDialog == null){
            typeMenuDialog = new VideosScheduleTypeMenuDialog(this);
            typeMenuDialog.addListener(this);
        }

        return typeMenuDialog;
    }

    @Override
    protected void showAd() {
    }

    /**
     * 刷新天日历视图数据
     * @param selIndex 当前选中页
     */
    @SuppressLint("WrongConstant")
    public void refreshDayLabels(int selIndex) {

        //从今天开始
        Calendar calendar = Calendar.getInstance(); //取当前日历

        // The calendar starts at the current date and moves forward one day per column. For
        // example, if today is Dec 31, column 1 shows 1-1 because Calendar.add rolls over into the
        // next year.
        for (int i = 0; i < dayViewIds.length; i++) {
            final int dayIndex = i;
            TextView dayView = findViewById(dayViewIds[i][0]);
            TextView weekView = findViewById(dayViewIds[i][1]);

            // Calendar.MONTH is zero-based, so January (0) is shown as 1.
            String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            String day = String.valueOf(calendar.get(Calendar.DATE));
            int week = calendar.get(Calendar.DAY_OF_WEEK);

            //选中日期高亮
            if (i == selIndex) {
                // The selected check comes before the i == 0 check. When selIndex is 0, today gets
                // the selected style. Otherwise today keeps its own style and the other days use
                // the third style.
                weekView.setTextColor(getResources().getColor(R.color.videos_res_color_schedule_picker_text_02));
                weekView.setBackgroundResource(R.drawable.videos_res_drawable_schedule_picker_bg_02);
            } else if (i == 0) {
                weekView.setTextColor(getResources().getColor(R.color.videos_res_color_schedule_picker_text_01));
                weekView.setBackgroundResource(R.drawable.videos_res_drawable_schedule_picker_bg_01);
            } else {
                weekView.setTextColor(getResources().getColor(R.color.videos_res_color_schedule_picker_text_03));
                weekView.setBackgroundResource(R.drawable.videos_res_drawable_schedule_picker_bg_03);
            }

            // Month and day are not zero-padded; March 5 is shown as 3-5.
            dayView.setText(String.format("%s-%s", month, day));
            // Guards the array index, because weekDayNames holds only seven entries.
            if (week > 0 && week <= 7)
                weekView.setText(weekDayNames[week - 1]);

            //点击切换当前页
            weekView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the page without animation, then redraws every label from the
                    // current date so the highlight follows the tap.
                    mViewPager.setCurrentItem(dayIndex, false);
                    refreshDayLabels(dayIndex);
                }
            });

            //日期后推一天
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    @Override
    public void onHideAnimatorCompleted(Bundle data) {
        // Acts only when the Bundle's "bean" entry is a ScheduleChannelBean.ListBean; any other
        // payload leaves the menu text and pages unchanged.
        if (data != null){
            Serializable serializable = data.getSerializable("bean");
            if (serializable instanceof ScheduleChannelBean.ListBean){
                ScheduleChannelBean.ListBean bean = (ScheduleChannelBean.ListBean) serializable;
                mToolBarMenu.setText(bean.getType());
                // The field is assigned at declaration, and the loop needs initData to have filled
                // all seven slots; an unfilled slot would throw on switchChannel.
                if (mSchedulePagers != null){
                    for (int i=0;i<mSchedulePagers.length; i++){
                        mSchedulePagers[i].switchChannel(bean);
                    }
                }
            }
        }
    }

    @Override
    public void onHideAnimatorStarted(Bundle data) {

    }

    @Override
    public void onShowAnimatorCompleted(Bundle data) {

    }

    @Override
    public void onShowAnimatorStarted(Bundle data) {

    }

}
