/*
 * Chooses what to do for native, splash, banner, float, interstitial and player ad slots by
 * reading the channel name at position index. Depending on that name it hands the work to
 * AdManager, only changes view visibility, or hides the slot. AdManager's listeners call back into
 * these methods with index + 1 when a load fails, so the two classes form a fallback loop that
 * stops once index passes the end of its list. Each dispatcher stores the last Activity it
 * received in a static field. resetActivities clears those fields and asks AdManager to destroy
 * the native ad views owned by that activity. The methods at the end forward to the dispatchers.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xs.video.taiju.tv.activity.MainActivity;
import com.xs.video.taiju.tv.initview.controller.SelectVideoControl;

import java.util.List;

public class AdDispatcher {

    /**
     * Visibility rules by channel name: past the end of sources, all four views are hidden.
     * "baidu" and "adhub" show only adContainer and load nothing. "gdt" shows adContainer and
     * starts AdManager.showNativeAd, whose no-ad and render-fail listeners call back here with
     * index + 1. Any other name hides all four views. A null entry at index leaves every view as
     * it was.
     */
    public static void dispatchNative(List<String> sources, final int index, final Activity activity,
                                      final String channel, final LinearLayout wrapper, final int pos,
                                      final ViewGroup container, final RelativeLayout layout,
                                      final ImageView closeImage, boolean isOpen, final int cancleOp,
                                      final String aid, final FrameLayout adContainer,
                                      String id, String gdtId, int adWidth, int adHeight) {
        if (activity == null) {
            return;
        }
        nativeActivity = activity;
        // The first channel name is logged only when the list has one.
        if (!sources.isEmpty()) {
            Logger.log("showNaviteShow", sources.get(0));
        }
        // Example: sources is ["gdt"] and the gdt load fails, so the listener calls here with
        // index 1; since 1 >= 1, the whole slot is hidden.
        if (index >= sources.size()) {//没有可用的广告渠道时隐藏广告位
            adContainer.setVisibility(View.GONE);
            wrapper.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else if (sources.get(index) != null && activity != null) {
            String adId;
            // adId takes the configured value only when that value equals "0". Any other
            // configured value, or a null appInfo, falls back to the id argument. Only the "gdt"
            // branch uses adId.
            if (AppConfig.appInfo != null && "0".equals(AppConfig.appInfo.getList().getAdset().getBaidu().getYitu())) {
                adId = AppConfig.appInfo.getList().getAdset().getBaidu().getYitu();
            }else {
                adId= id;
            }
            switch (sources.get(index)) {
                case "baidu":
                case "adhub":

                    try {

                        wrapper.setVisibility(View.GONE);
                        container.setVisibility(View.GONE);
                        adContainer.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "gdt":
                    try {

                        wrapper.setVisibility(View.GONE);
                        container.setVisibility(View.GONE);
                        adContainer.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);


                                // adId travels as AdManager's id argument and gdtId goes last.
                                // AdManager picks its position id from gdtId and falls back to its
                                // own list when gdtId is empty.
                                AdManager.showNativeAd(sources, index, nativeActivity, channel, wrapper, pos, container, layout, closeImage,
                                        isOpen, cancleOp, aid, adContainer, adId, adWidth, adHeight, gdtId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // The hiding is posted to the activity's UI thread instead of running inline.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adContainer.setVisibility(View.GONE);
                            wrapper.setVisibility(View.GONE);
                            container.setVisibility(View.GONE);
                            layout.setVisibility(View.GONE);
                        }
                    });

            }
        }
    }
    /**
     * Last activity passed to dispatchNative; it is set before any branch runs and cleared by
     * resetActivities.
     */
    private static Activity nativeActivity;

    /**
     * Tapping the close image only hides adContainer; the ad view inside it stays attached.
     */
    public static void bindCloseButton(final ImageView closeImage, final FrameLayout adContainer) {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Splash order: past the end of AppConfig.splashChannels, or on an unknown name, the app moves
     * on by opening MainActivity unless finish is true, then finishing activity. "baidu", "adhub"
     * and "luomi" do nothing and leave the splash screen as it is. "netUnion" and "gdt" start
     * AdManager.showSplash, whose onNoAD retries here with index + 1.
     */
    public static void dispatchSplash(final int index, final Activity activity, final FrameLayout adContainer,
                                      final boolean finish, final Handler mHandler, TextView view) {
        if (activity == null) {
            return;
        }
        // Example: splashChannels is ["gdt"] and gdt reports no ad, so this runs with index 1;
        // since 1 >= 1, the app proceeds.
        if (index >= AppConfig.splashChannels.size()) {//没有可用的广告渠道时直接进入下一步
            Logger.log("没广告");
            if (!finish) {
                MainActivity.openActivity(activity);
            }
            activity.finish();
        } else {
            Logger.log("开屏广告", AppConfig.splashChannels.get(index));
            switch (AppConfig.splashChannels.get(index)) {
                case "baidu":
                case "adhub":
                case "luomi":
                    //这些渠道不做处理
                    break;
                case "netUnion":
                case "gdt":
                    try {
                        AdManager.showSplash(index, activity, adContainer, finish, mHandler, view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    if (!finish) {
                        MainActivity.openActivity(activity);
                    }
                    activity.finish();

            }
        }
    }


    /**
     * Runs only when index is within sources and its entry is non-null; otherwise adContainer is
     * left untouched. "gdt" loads a banner through AdManager.showBanner, whose onNoAD calls here
     * again with index + 1 while a next name exists. Unlisted names hide adContainer.
     */
    public static void dispatchBanner(final List<String> sources, final String channel,
                                      final int index, final Activity activity, final RelativeLayout adContainer) {
        if (activity == null) {
            return;
        }

        bannerActivity = activity;
        if (index < sources.size() && sources.get(index) != null && index < sources.size()) {
            switch (sources.get(index)) {
                case "baidu":
                case "adhub":
                    try {
                        if (AppConfig.appInfo != null && !TextUtils.isEmpty(AppConfig.appInfo.getList().getAdset().getBaidu().getBanner())) {
                            AppConfig.appInfo.getList().getAdset().getBaidu().getBanner();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "gdt":
                    try {
                        AdManager.showBanner(sources, index, bannerActivity, adContainer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    adContainer.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Last activity given to dispatchBanner and passed on to AdManager; cleared by
     * resetActivities.
     */
    private static Activity bannerActivity;

    /**
     * Works like bindCloseButton but for the RelativeLayout banner container; the banner view
     * stays inside it.
     */
    public static void bindBannerCloseButton(final ImageView closeImage, final RelativeLayout adContainer) {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
            }
        });
    }



    /**
     * layout is emptied before the activity check, so it must be non-null and is cleared even when
     * the call returns early. "baidu" and "adhub" leave it empty, "gdt" loads a float ad, and
     * other names hide layout. When gdt has no ad, AdManager.showNativeFloat moves to
     * AppConfig.channelGroups.get(index + 1), so index counts both positions in sources and groups
     * in channelGroups.
     */
    public static void dispatchFloat(final List<String> sources, final int index, final Activity activity, final String channel,
                                     final View floatView, final String aid, final RelativeLayout layout, int adWidth, int adHeight,
                                     boolean isOpen, String path, boolean isVideo) {
        layout.removeAllViews();
        if (activity == null) {
            return;
        }
        floatActivity = activity;
        if (index < sources.size()) {
            if (sources.get(index) != null) {
                switch (sources.get(index)) {
                    case "baidu":
                    case "adhub":
                        break;
                    case "gdt":
                        try {

                            // floatView is passed twice, once as the float view and once as the
                            // wrapper argument.
                            AdManager.showNativeFloat(index, floatActivity, channel, floatView, aid, layout,
                                    adWidth, adHeight, isOpen, path, isVideo, floatView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        layout.setVisibility(View.GONE);
                }
            }
        }

    }

    private static Activity floatActivity;

    /**
     * "baidu", "adhub" and "gdt" all start the same AdManager.showInterstitial call, and other
     * names do nothing. AdManager's onNoAD only logs, so no later channel is tried.
     */
    public static void dispatchInterstitial(final List<String> sources, final String channel,
                                            final int index, final Activity activity) {
        if (activity == null) {
            return;
        }
        if (sources != null) {
            Logger.log("插屏", sources.size() + "&" + sources.get(index));
            if (index < sources.size()) {
                switch (sources.get(index)) {
                    case "baidu":
                    case "adhub":
                        try {
                            AdManager.showInterstitial(sources, channel, index, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "gdt":
                        try {
                            AdManager.showInterstitial(sources, channel, index, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                }
            }
        }
    }
    /**
     * The three stored activities are cleared whatever activity is passed. AdManager then destroys
     * only the native views registered under this activity's class name, so other screens keep
     * theirs.
     */
    public static void resetActivities(final Activity activity) {
        if (floatActivity != null) {
            floatActivity = null;
        }
        if (nativeActivity != null) {
            nativeActivity = null;
        }
        if (bannerActivity != null) {
            bannerActivity = null;
        }
        AdManager.destroyNativeAds(activity);
    }


    /**
     * 播放器广告
     */
    public static void dispatchPlayerAd(final List<String> sources, final int index, final Activity activity,
                                        final String channel, final View floatView, final String aid,
                                        final RelativeLayout layout, int adWidth, int adHeight,
                                        boolean isOpen, String path, boolean isVideo,
                                        final SelectVideoControl.AdCountDownTimer adTimer,
                                        final SelectVideoControl.OnAdFinishListener finishCallback) {
        // layout is cleared before the activity check, as in dispatchFloat. Unlike the other
        // dispatchers, some paths that load nothing call finishCallback.onAdFinish so the player
        // can continue: index past the end, a null entry, or an unknown name in the last group.
        layout.removeAllViews();
        if (activity == null) {
            return;
        }
        floatActivity = activity;
        if (index < sources.size()) {
            if (sources.get(index) != null) {
                Logger.log("播放器广告" + (sources.get(index)));
                switch (sources.get(index)) {
                    case "baidu":
                    case "adhub":
                        break;
                    case "luomi":
                    case "gdt":
                        try {

                            // AdManager.showPlayerAd starts adTimer only after the ad renders.
                            // When there is no ad, it calls back here with the next group from
                            // AppConfig.channelGroups.
                            AdManager.showPlayerAd(index, floatActivity, channel, floatView, aid, layout,
                                    adWidth, adHeight, isOpen, path, isVideo, floatView, adTimer, finishCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // An unknown name moves straight to the list at
                        // AppConfig.channelGroups.get(index + 1) while there is one.
                        if (index < AppConfig.channelGroups.size() - 1) {
                            dispatchPlayerAd(AppConfig.channelGroups.get(index + 1),
                                    index + 1, floatActivity, channel, floatView, aid, layout,
                                    adWidth, adHeight, isOpen, path, isVideo, adTimer, finishCallback);
                        } else {
                            // Example: channelGroups holds 3 groups and index is 2; 2 < 2 is
                            // false, so no group is left and the player is told the ad is over.
                            finishCallback.onAdFinish();
                        }
                }
            } else {
                finishCallback.onAdFinish();
            }
        } else {
            Logger.log("播放器广告", "没有广告");
            finishCallback.onAdFinish();
        }

    }

    // The names the screens call, each handed to the dispatcher above that does that work.
    public static void loadAd(List<String> sources, int index, Activity activity, String channel, LinearLayout wrapper, int pos,
                              ViewGroup container, RelativeLayout layout, ImageView closeImage, boolean isOpen, int cancleOp,
                              String aid, FrameLayout adContainer, String id, String gdtId, int adWidth, int adHeight) {
        dispatchNative(sources, index, activity, channel, wrapper, pos, container, layout, closeImage, isOpen, cancleOp, aid, adContainer, id, gdtId, adWidth, adHeight);
    }

    /**
     * The three loadAd overloads differ only in their parameters. A LinearLayout wrapper selects
     * the native path. The two trailing SelectVideoControl arguments select the player path
     * instead of the float path.
     */
    public static void loadAd(List<String> sources, int index, Activity activity, String channel, View floatView, String aid,
                              RelativeLayout layout, int adWidth, int adHeight, boolean isOpen, String path, boolean isVideo) {
        dispatchFloat(sources, index, activity, channel, floatView, aid, layout, adWidth, adHeight, isOpen, path, isVideo);
    }

    public static void loadAd(List<String> sources, int index, Activity activity, String channel, View floatView, String aid,
                              RelativeLayout layout, int adWidth, int adHeight, boolean isOpen, String path, boolean isVideo,
                              SelectVideoControl.AdCountDownTimer adTimer, SelectVideoControl.OnAdFinishListener finishCallback) {
        dispatchPlayerAd(sources, index, activity, channel, floatView, aid, layout, adWidth, adHeight, isOpen, path, isVideo, adTimer, finishCallback);
    }

    public static void bindClose(ImageView closeImage, FrameLayout adContainer) {
        bindCloseButton(closeImage, adContainer);
    }

    public static void loadBanner(List<String> sources, String channel, int index, Activity activity, RelativeLayout adContainer) {
        dispatchBanner(sources, channel, index, activity, adContainer);
    }

    /**
     * Same call as loadBanner; both names start the banner chain at index.
     */
    public static void showBanner(List<String> sources, String channel, int index, Activity activity, RelativeLayout adContainer) {
        dispatchBanner(sources, channel, index, activity, adContainer);
    }

    public static void setupCloseButton(ImageView closeImage, RelativeLayout adContainer) {
        bindBannerCloseButton(closeImage, adContainer);
    }

    /**
     * Overload resolution by container type picks the banner binding here and the native binding
     * for a FrameLayout; both only hide the container.
     */
    public static void bindCloseButton(ImageView closeImage, RelativeLayout adContainer) {
        bindBannerCloseButton(closeImage, adContainer);
    }
}
