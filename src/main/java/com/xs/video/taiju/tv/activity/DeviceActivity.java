/*
 * Lists devices found on the local network for casting and lets the user pick one. initData sets
 * the header, starts the search animation and attaches a DeviceAdapter to deviceList, and
 * initListener needs that adapter to exist. showAd loads two tutorial images and restarts the
 * search on the shared MyApplication.clingTouPingManager. That manager's add and remove callbacks
 * update deviceMap on the UI thread and rebuild deviceList from it. Picking a device stores it in
 * AppConfig.castDevice, opens CastScreenActivity and closes this screen, while onDestroy stops the
 * animation and the device callbacks.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.DeviceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CastController;
import unnamed.CastDevice;
import unnamed.ClingDevice;
import unnamed.GridUtils;
import com.bumptech.glide.Glide;
import unnamed.ToastUtils;

public class DeviceActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    RelativeLayout ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.iv_header_search)
    RelativeLayout ivHeaderSearch;
    @BindView(R.id.rec_device)
    RecyclerView rec_device;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    @BindView(R.id.ll_screen)
    LinearLayout ll_screen;
    private String imageUrlOne = "https://ws3.sinaimg.cn/large/006Rg74Ily1g2icctgzj6j30bi0k9mya.jpg";
    private String imageUrlTwo = "https://ws3.sinaimg.cn/large/006Rg74Ily1g2icd3htxij30bi0j9q4l.jpg";
    private Animation screenAnimation;
    /**
     * Keyed by each device's UDN string, so a device reported twice replaces its entry instead of
     * showing up twice in the list.
     */
    private HashMap<String, ClingDevice> deviceMap = new HashMap<>();
    /**
     * This is the list object handed to DeviceAdapter, and setDeviceList refills it in place
     * rather than assigning a new list.
     */
    private List<ClingDevice> deviceList = new ArrayList<>();
    private DeviceAdapter deviceAdapter;

    public static void openDeviceActivity(Activity context){
        Intent intent = new Intent(context, DeviceActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        tvHeaderTitle.setText("投屏");
        ivHeaderSearch.setVisibility(View.INVISIBLE);
        //启动动画
        screenAnimation = AnimationUtils.loadAnimation(this, R.anim.screen_anim_load);
        ivScreen.setAnimation(screenAnimation);
        ivScreen.startAnimation(screenAnimation);

        GridUtils.initLinearRecycler(this, rec_device,false);

        // Drops any devices left over before the adapter starts showing the list.
        if (deviceMap.size() >0) deviceMap.clear();
        deviceAdapter = new DeviceAdapter(deviceList);
        rec_device.setAdapter(deviceAdapter);
    }

    @Override
    protected void initListener() {
        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // deviceAdapter is created in initData, so this call needs initData to have run first or
        // it fails with a NullPointerException.
        deviceAdapter.setOnDeviceSelectClickListener(new DeviceAdapter.OnDeviceSelectClickListener() {
            @Override
            public void onDeviceSelected(int position, ClingDevice clingDevice) {
                deviceAdapter.setSelectedPosition(position);
                deviceAdapter.notifyDataSetChanged();

                // The choice is passed on through the static AppConfig.castDevice rather than the
                // intent, and the finish that follows keeps this screen off the back stack.
                AppConfig.castDevice = clingDevice;
                CastScreenActivity.openCastScreenActivity(DeviceActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void showAd() {
        String host = System.getProperty(MyApplication.API_HOST_PROPERTY); // the host setting (README) serves the tutorial images
        // Same rewrite as in CastScreenTeachActivity: the property value replaces the scheme and
        // host of each URL.
        if (host != null) { imageUrlOne = imageUrlOne.replaceFirst("^https?://[^/]+", host); imageUrlTwo = imageUrlTwo.replaceFirst("^https?://[^/]+", host); }
        Glide.with(this).load(imageUrlOne).into(ivOne);
        Glide.with(this).load(imageUrlTwo).into(ivTwo);
        // Old results are cleared before the new search so that devices no longer present do not
        // linger. Found devices arrive through the listener registered next.
        MyApplication.clingTouPingManager.clearDevices();
        MyApplication.clingTouPingManager.searchDevices();
        MyApplication.clingTouPingManager.addDevices(new CastController.DeviceListener() {
            @Override
            public void onDeviceAdded(CastDevice device) {
                // The work is posted to the UI thread, so deviceMap, deviceList and the adapter
                // all change on one thread.
                DeviceActivity.this.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        ClingDevice clingDevice = (ClingDevice)device;
                        // The cast assumes the manager reports ClingDevice instances. The UDN is
                        // the same key used on removal, so each add and its remove pair up.
                        String uid = clingDevice.getDevice().getIdentity().getUdn().toString();
                        deviceMap.put(uid, clingDevice);
                        ToastUtils.showShort("有可投屏设备加入网络");
                        setDeviceList(deviceMap);
                    }
                });
            }

            @Override
            public void onDeviceRemoved(CastDevice device) {
                DeviceActivity.this.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        ClingDevice clingDevice = (ClingDevice)device;
                        String uid = clingDevice.getDevice().getIdentity().getUdn().toString();
                        // Removing an unknown UDN leaves the map unchanged, and the list is
                        // rebuilt anyway.
                        deviceMap.remove(uid);
                        setDeviceList(deviceMap);
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device;
    }

    /**
     * Rebuilds deviceList from the map in HashMap iteration order, which is unspecified, so
     * positions can shift after any add or remove. An empty map gives an empty list.
     */
    public void setDeviceList(HashMap<String, ClingDevice> deviceMap) {
        deviceList.clear();
        for (String key : deviceMap.keySet()) {
            ClingDevice clingDevice = deviceMap.get(key);
            deviceList.add(clingDevice);
        }
        deviceAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the search animation started in initData and the device reports started in showAd.
        ivScreen.clearAnimation();
        MyApplication.clingTouPingManager.removeDevices();
    }
}
