/*
 * Shows a title bar and two tutorial images. The back button finishes the activity, and showAd
 * loads both images with Glide. Before loading, showAd swaps each URL's scheme and host for the
 * MyApplication.API_HOST_PROPERTY system property when that property is set. ButterKnife.bind in
 * onCreate fills the @BindView fields through CastScreenTeachActivity_ViewBinding, so they stay
 * null until that call returns.
 */
package com.xs.video.taiju.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.video.taiju.tv.R;

import com.bumptech.glide.Glide;
import com.xs.video.taiju.tv.MyApplication;

public class CastScreenTeachActivity extends BaseActivity {
    @BindView(R.id.title_layout_text_title)
    TextView mTitleLayoutTextTitle;
    @BindView(R.id.title_layout_btn_back)
    ImageView mTitleLayoutBtnBack;
    @BindView(R.id.tool_bar_layout)
    RelativeLayout mToolBarLayout;
    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.iv_two)
    ImageView mIvTwo;
    /**
     * These URLs are fields rather than constants because showAd overwrites them with the
     * host-rewritten form.
     */
    private String imageUrlOne = "https://ws3.sinaimg.cn/large/006Rg74Ily1g2icctgzj6j30bi0k9mya.jpg";
    private String imageUrlTwo = "https://ws3.sinaimg.cn/large/006Rg74Ily1g2icd3htxij30bi0j9q4l.jpg";

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mTitleLayoutBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CastScreenTeachActivity.this.finish();
            }
        });
    }

    @Override
    protected void showAd() {
        String host = System.getProperty(MyApplication.API_HOST_PROPERTY); // the host setting (README) serves the tutorial images
        if (host != null) { imageUrlOne = imageUrlOne.replaceFirst("^https?://[^/]+", host); imageUrlTwo = imageUrlTwo.replaceFirst("^https?://[^/]+", host); }
        Glide.with(this).load(imageUrlOne).into(mIvOne);
        Glide.with(this).load(imageUrlTwo).into(mIvTwo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cast_screen_teach;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
