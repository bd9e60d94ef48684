/*
 * Invite screen: two tabs hold the invite and friend-list fragments in a ViewPager, with a
 * rotating notice banner, a QR-code popup and share buttons. showAd fetches the QR base URL into
 * qrCodeUrl and starts a 4-second timer that advances the ViewFlipper on the UI thread; onDestroy
 * cancels it. Share buttons run doShare, which builds a bitmap on a background thread by
 * overlaying the QR image on a scaled drawable and passes it to ShareHelper. The popups receive
 * qrCodeUrl directly. onStart shows the login prompt whenever the user file that HeaderImgActivity
 * writes does not exist.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.message.common.UmengMessageDeviceConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.QrApiBean;
import com.xs.video.taiju.tv.fragment.FriendFragment;
import com.xs.video.taiju.tv.fragment.InvateFragment;
import com.xs.video.taiju.tv.view.BoxView;
import com.xs.video.taiju.tv.view.DragFloatActionLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import unnamed.GridUtils;
import unnamed.AppConfig;
import unnamed.ShareHelper;
import unnamed.InviteQrcodePopup;
import unnamed.InviteSharePopup;
import okhttp3.Call;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import unnamed.Logger;

public class InviteActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.aboutActionbar)
    RelativeLayout mAboutActionbar;
    @BindView(R.id.spaceView)
    View mSpaceView;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.homepage_notice_vf)
    ViewFlipper mHomepageNoticeVf;
    @BindView(R.id.user_convert)
    TextView mUserConvert;
    /**
     * Assigned in showAd; onClick, doShare and initLiveListDb all go through it, so they rely on
     * showAd having run first.
     */
    private Activity activity;
    private Timer noticeTimer;

    HomeFragmentPagerAdapter pagerAdapter;
    /**
     * Filled with four fixed strings in showAd; showNotice wraps its index around this list's
     * size.
     */
    ArrayList<String> noticeMessages = new ArrayList<>();
    /**
     * tabViews, tabLines and tabTitles are parallel lists: index 0 is the invite tab and index 1
     * the friend tab, matching the fragment order and ViewPager positions.
     */
    List<View> tabViews = new ArrayList<>();
    List<View> tabLines = new ArrayList<>();
    List<TextView> tabTitles = new ArrayList<>();
    View inviteTab;
    View friendTab;
    View inviteLine;
    TextView inviteTitle;
    View friendLine;
    TextView friendTitle;
    @BindView(R.id.qrcodeBtn)
    LinearLayout mQrcodeBtn;

    @Override
    protected void initData() {
        inviteTab = findViewById(R.id.invateLayout);
        friendTab = findViewById(R.id.friendListLayout);
        inviteLine = findViewById(R.id.invateLine);
        inviteTitle = (TextView) findViewById(R.id.invateTitle);
        friendLine = findViewById(R.id.friendListLine);
        friendTitle = (TextView) findViewById(R.id.friendListTitle);
        inviteTitle = (TextView) findViewById(R.id.invateTitle);
        friendTitle = (TextView) findViewById(R.id.friendListTitle);
        tabViews.add(inviteTab);
        tabViews.add(friendTab);
        tabLines.add(inviteLine);
        tabLines.add(friendLine);
        tabTitles.add(inviteTitle);
        tabTitles.add(friendTitle);
        FriendFragment friendFragment = new FriendFragment();
        InvateFragment inviteFragment = new InvateFragment();
        // The invite fragment must be added first and the friend fragment second, because
        // tabClickListener maps invateLayout to page 0 and friendListLayout to page 1.
        fragments.add(inviteFragment);
        fragments.add(friendFragment);
        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Both swipes and tab clicks end here, since setCurrentItem in tabClickListener
                // also fires onPageSelected.
                highlightTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // tabClickListener is a field initializer, so it is already non-null when initData runs.
        inviteTab.setOnClickListener(tabClickListener);
        friendTab.setOnClickListener(tabClickListener);
    }

    @Override
    protected void initListener() {
        // All six views share the switch in onClick below.
        mUnLoginLayout.setOnClickListener(this);
        mQrcodeBtn.setOnClickListener(this);
        mWxFriend.setOnClickListener(this);
        mQqFriend.setOnClickListener(this);
        mSina.setOnClickListener(this);
        mShareGoldBtn.setOnClickListener(this);
    }

    @Override
    protected void showAd() {
        activity = this;
        // The request is asynchronous, so qrCodeUrl stays null until it succeeds, and share or
        // popup actions before then see null.
        checkPatch();
        shareHelper = new ShareHelper(activity);
        noticeMessages.add("恭喜139****1234获得了100元");
        noticeMessages.add("恭喜139****1111获得了333元");
        noticeMessages.add("恭喜139****3333获得了222元");
        noticeMessages.add("恭喜139****4444获得了444元");
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSeeListDb();
                    }
                });
            }
        };
        noticeTimer = new Timer();
        // The first run is immediate and then repeats every 4000 ms; TimerTask runs on the timer's
        // own thread, so the view update is posted with runOnUiThread.
        noticeTimer.schedule(timerTask, 0, 4000);
    }

    private void checkPatch() {
        FeedbackReporter.get(ApiUrls.getEwmUrl(), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                Logger.log("getQrCode", result);
                if (result!=null){
                    try {
                        QrApiBean bean = new Gson().fromJson(result,QrApiBean.class);
                        if(bean!=null&&bean.getCode()==200){
                            // qrCodeUrl is only set for a 200 code in valid JSON; otherwise it
                            // keeps its previous value.
                            qrCodeUrl = bean.getList();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                Logger.log("getQrCode", e.getMessage());
            }
        });
    }
    private String qrCodeUrl;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (noticeTimer != null) {
            // Stops further ticks, which would otherwise keep posting updates to a destroyed
            // activity's views.
            noticeTimer.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every onStart, so coming back from the login screen after the file has been
        // written hides the prompt.
        if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat").exists()) {
            mUnLoginLayout.setVisibility(View.VISIBLE);
        } else {
            mUnLoginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unLoginLayout:
                // Every branch, including the catch, opens the same login activity; the MD5 of the
                // device id only chooses which call path is taken.
                String deviceToken = GridUtils.md5(UmengMessageDeviceConfig.getDeviceId(activity.getApplicationContext()));
                if (!GridUtils.isBlank(deviceToken)) {
                    try {
                        Intent intent = new Intent(activity, VideosActivityUserLogin.class);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        startActivity(new Intent(activity, VideosActivityUserLogin.class));
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(activity, VideosActivityUserLogin.class));
                }
                break;
            case R.id.qqFriend:
                try {
                    // doShare only starts a thread, so this catch covers starting it; failures
                    // inside the thread are handled there.
                    doShare(SHARE_MEDIA.QQ);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.wxFriend:
                try {
                    doShare(SHARE_MEDIA.WEIXIN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.sina:
                try {
                    doShare(SHARE_MEDIA.SINA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The braces scope this popup variable so the qrcodeBtn case can declare its own
            // popup.
            case R.id.shareGoldBtn:{
                InviteSharePopup popup = new InviteSharePopup(this);
                popup.setShareUrl(qrCodeUrl);
                popup.initPopup();
                popup.showPopup();
            }
            break;
            case R.id.qrcodeBtn:
                InviteQrcodePopup popup = new InviteQrcodePopup(activity, qrCodeUrl);
                popup.initPopup();
                popup.showPopup();
                break;
        }

    }

    private ShareHelper shareHelper;

    /**
     * Does the image download and composition off the main thread; only the failure toast is
     * posted back with runOnUiThread.
     */
    public void doShare(final SHARE_MEDIA plat) throws Exception {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Bitmap liveBitmap = initLiveListDb();
                    // A null bitmap means no QR URL is known yet, and the share is skipped without
                    // any message.
                    if (liveBitmap == null)
                        return;
                    shareHelper.shareBitmap(activity, liveBitmap, activity.getString(R.string.share_title), plat);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity.getApplicationContext(), "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Loads the QR image from qrCodeUrl plus the user's pmurl, scales the drawable through
     * GridUtils.scaleBitmap with 1080 and 1920, and overlays the QR image at 300, 1093 using
     * GridUtils.overlayBitmap. It throws if loading fails, which doShare turns into a toast.
     */
    private Bitmap initLiveListDb() throws Exception {
        if (TextUtils.isEmpty(qrCodeUrl)) {
            return null;
        }
        Bitmap qrBitmap = GridUtils.loadBitmapFromUrl(qrCodeUrl+AppConfig.userInfo.pmurl);
        Bitmap redPackage =  BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_red_packeg_image);
        redPackage = GridUtils.scaleBitmap(redPackage, 1080.0F, 1920.0F);
        return GridUtils.overlayBitmap(redPackage, qrBitmap, 300, 1093, 255);
    }

    /**
     * Runs on every timer tick: showNotice appends the next message as a new child, then showNext
     * animates to it.
     */
    private void initSeeListDb() {
        showNotice(noticeIndex, noticeIndex + 1);
        mHomepageNoticeVf.setInAnimation(this, R.anim.in_bottomtop);
        mHomepageNoticeVf.setOutAnimation(this, R.anim.out_topbottom);
        mHomepageNoticeVf.showNext();
    }

    @BindView(R.id.unLoginLayout)
    LinearLayout mUnLoginLayout;
    @BindView(R.id.wxFriend)
    LinearLayout mWxFriend;
    @BindView(R.id.qqFriend)
    LinearLayout mQqFriend;
    @BindView(R.id.sina)
    LinearLayout mSina;
    @BindView(R.id.bottomMenu)
    LinearLayout mBottomMenu;
    @BindView(R.id.boxView)
    BoxView mBoxView;
    @BindView(R.id.boxLayout)
    DragFloatActionLayout mBoxLayout;
    @BindView(R.id.friendListTitle)
    TextView mFriendListTitle;
    @BindView(R.id.friendListLine)
    View mFriendListLine;
    @BindView(R.id.friendListLayout)
    RelativeLayout mFriendListLayout;
    @BindView(R.id.invateLine)
    View mInvateLine;
    @BindView(R.id.invateTitle)
    TextView mInvateTitle;
    @BindView(R.id.invateLayout)
    RelativeLayout mInvateLayout;
    @BindView(R.id.shareGoldBtn)
    TextView mShareGoldBtn;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout mCollapsing;

    /**
     * Inflates one notice view and wraps current around the list: with 4 messages, last 3 and
     * current 4 gives current 0, and last 0 with current -1 gives 3.
     */
    private void showNotice(int last, int current) {
        View view = getLayoutInflater().inflate(R.layout.item_notice_layout, null);
        TextView notice_text = (TextView) view.findViewById(R.id.tv_notice_item);
        if (last < current) {
            if (current > noticeMessages.size() - 1) {
                current = 0;
            }
        } else if (last > current) {
            if (current < 0) {
                current = noticeMessages.size() - 1;
            }
        }
        notice_text.setText(noticeMessages.get(current));
        notice_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // Removing the oldest child once there are two keeps the flipper at no more than two
        // children, the one showing and the one just added.
        if (mHomepageNoticeVf.getChildCount() > 1) {
            mHomepageNoticeVf.removeViewAt(0);
        }
        mHomepageNoticeVf.addView(view, mHomepageNoticeVf.getChildCount());
        // Saved so the next tick passes it back as last; because noticeIndex starts at 0, the
        // first tick calls showNotice(0, 1) and shows message 1.
        noticeIndex = current;
    }

    private int noticeIndex;

    public void goBack(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    /**
     * Maps the tapped tab's id to a page index; any other id falls back to page 0.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = 0;
            switch (v.getId()) {
                case R.id.invateLayout:
                    index = 0;
                    break;
                case R.id.friendListLayout:
                    index = 1;
                    break;
            }
            mViewPager.setCurrentItem(index);
        }
    };

    /**
     * Resets every tab to the plain colour with a hidden line, then highlights only the matching
     * index; an index out of range leaves all tabs plain.
     */
    private void highlightTab(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabLines.get(i).setVisibility(View.INVISIBLE);
            tabTitles.get(i).setTextColor(getResources().getColor(R.color.text_deep_content));
            if (i == index) {
                tabLines.get(i).setVisibility(View.VISIBLE);
                tabTitles.get(i).setTextColor(getResources().getColor(R.color.home_tab_selected));
            }
        }
    }

    /**
     * Serves pages straight from the list it is given, so its count and order follow the fragments
     * list; page titles are empty.
     */
    public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<? extends Fragment> fragmentList;

        public HomeFragmentPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * A field initializer, so it exists before initData adds the two fragments and hands it to the
     * adapter.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
}
