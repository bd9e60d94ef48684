/*
 * Drives the imported ad SDK for splash, banner, native-express (feed, float and player) and
 * interstitial ads. Each show method builds the SDK object with a position id, which is fixed
 * except that the feed can take one from the caller. It also attaches a listener whose no-ad
 * branch mostly calls back into AdDispatcher with index + 1 to try the next channel. Static fields
 * keep the current splash, banner, interstitial and latest native view, so a new banner or
 * interstitial first removes and destroys the old one. Displayed native views are recorded in
 * nativeViewOwners against their activity's class name so destroyNativeAds can free one screen's
 * views, and isActive makes leaving the splash wait for two separate signals.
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

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xs.video.taiju.tv.activity.MainActivity;
import com.xs.video.taiju.tv.initview.controller.SelectVideoControl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class AdManager {
    public static String adAppId = "1109584619";
    /**
     * Set to true by the first splash signal; nothing in this class sets it back to false, so
     * later signals here go straight through.
     */
    public static boolean isActive;


    /**
     * Leaving the splash needs two signals, in either order: dismissal through onADDismissed, and
     * the delayed onSplashComplete from a sub-second tick. A no-ad result tries the next splash
     * channel.
     */
    public static void showSplash(final int index, final Activity activity, final FrameLayout container, final boolean finish, Handler mHandler, final TextView skipView) {
        String posId = "3040277214256118";

        fetchSplash(activity, container, skipView, adAppId, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                finishSplash(activity, finish);
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.log("AdGDT", adError.getErrorMsg());
                if (skipView != null) {
                    skipView.setVisibility(View.INVISIBLE);
                }
                // When reached through dispatchSplash, index is below the size, so this retries
                // and lets dispatchSplash handle running off the end. Example: with splashChannels
                // ["gdt"] and index 0, dispatchSplash(1) finds no channel and proceeds.
                if (index < AppConfig.splashChannels.size()) {
                    AdDispatcher.dispatchSplash(index + 1, activity, container, finish, mHandler, skipView);
                } else {
                    // Unlike dispatchSplash, this path opens MainActivity whatever finish is.
                    MainActivity.openActivity(activity);
                    activity.finish();
                }

            }

            @Override
            public void onADPresent() {
                Logger.log("AdGDT", "onADPresent");
            }

            @Override
            public void onADClicked() {
                Logger.log("AdGDT", "onADClicked");
            }

            @Override
            public void onADTick(long l) {
                // The remaining time l is in milliseconds and shown rounded to whole seconds: 4600
                // becomes 5 and 400 becomes 0. Each tick then calls
                // removeCallbacksAndMessages(null), which drops everything queued on mHandler,
                // including the previous tick's delayed runnable. As a result, at most one pending
                // completion exists.
                if (skipView != null) {
                    skipView.setVisibility(View.VISIBLE);
                    skipView.setAlpha(1.0f);
                    skipView.setText(String.format("%d | 跳过", Math.round(l / 1000f)));
                }
                //剩余时间不足1秒时，1秒后进入下一步
                mHandler.removeCallbacksAndMessages(null);
                if (l < 1000) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Counts as one of the two signals that isActive waits for.
                            AdManager.onSplashComplete(activity, finish);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onADExposure() {
                Logger.log("AdGDT", "onADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }

        });
    }

    /**
     * The SplashAD is kept in splashAd so it stays referenced while it shows; it is built from
     * posId, the listener and 5000, then fetched and shown straight into adContainer.
     */
    private static void fetchSplash(Activity activity, ViewGroup adContainer, final TextView skipView, String appId, String posId, final SplashADListener adListener) {
        splashAd = new SplashAD(activity, posId, adListener, 5000);
        splashAd.fetchAndShowIn(adContainer);
    }

    /**
     * The first call only sets isActive. A later call, or one made after finishSplash has set the
     * flag, proceeds through finishSplash.
     */
    public static void onSplashComplete(Activity activity, boolean finish) {
        if (isActive) {
            finishSplash(activity, finish);
        }
        isActive = true;
    }

    /**
     * The first call only sets isActive. Once it is set, finish true finishes the activity, and
     * finish false opens MainActivity without finishing.
     */
    private static void finishSplash(final Activity activity, final boolean finish) {
        Logger.log("next", finish + "&" + isActive);
        if (isActive) {
            if (finish) {
                activity.finish();
            } else {
                MainActivity.openActivity(activity);
            }
        } else {
            isActive = true;
        }

    }

    /**
     * Banner2.0广告视图
     */
    public static UnifiedBannerView bannerView;

    /**
     * When there is no ad, the code moves to the next name in channels and passes
     * channels.get(index + 1) as the channel; if there is no next name, nothing else happens. The
     * view returned by createBanner starts loading at once through loadAD.
     */
    public static void showBanner(final List<String> channels, final int index, final Activity activity, final RelativeLayout container) {
        String posId = "6001747559732699";
        createBanner(posId, activity, container, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Logger.log("AdGDT", "gDTBannererro" + adError.getErrorMsg());
                if (index + 1 < channels.size()) { // the fallback reads the next name from channels
                    AdDispatcher.dispatchBanner(channels, channels.get(index + 1), index + 1, activity, container);
                }
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {

            }
        }).loadAD();
    }

    /**
     * Only one banner exists at a time: the previous bannerView is removed from this container and
     * destroyed before the new one is created and added. The container therefore holds the new
     * banner before it has loaded.
     */
    private static UnifiedBannerView createBanner(String posId, Activity activity, ViewGroup container, UnifiedBannerADListener listener) {

        if (bannerView != null) {
            container.removeView(bannerView);
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(activity, posId, listener);
        container.addView(bannerView);
        return bannerView;
    }

    /**
     * 信息流广告视图及其所属Activity
     */
    private static HashMap<NativeExpressADView, String> nativeViewOwners = new HashMap<NativeExpressADView, String>();
    /**
     * Filled once, and only after AppConfig.appInfo is non-null. Until then, a call without gdtId
     * loads with an empty posId.
     */
    private static List<String> nativeAdPosIds;
    /**
     * Picks among the fixed feed position ids on each call that has no gdtId.
     */
    private static Random random = new Random();

    /**
     * 信息流广告
     */
    public static void showNativeAd(final List<String> channels, final int index, final Activity activity, final String channel, final LinearLayout wrapper, final int pos, final ViewGroup container, final RelativeLayout layout, final ImageView closeImage, boolean isOpen, final int cancleOp, final String aid, final FrameLayout adContainer, String id, int adWidth, int adHeight, String gdtId) {
        // posId order: a non-empty gdtId wins. Otherwise one of three fixed ids is picked at
        // random, from a list filled on the first call that sees a non-null AppConfig.appInfo.
        // Before that, posId is empty.
        String posId;
        if (TextUtils.isEmpty(gdtId)) {
            if (nativeAdPosIds == null) {
                if (AppConfig.appInfo != null) {
                    nativeAdPosIds = Arrays.asList("6031449589531664", "9051445549835643", "7071848599732622");
                    posId = nativeAdPosIds.get(random.nextInt(nativeAdPosIds.size()));
                } else {
                    posId = "";
                }
            } else {
                posId = nativeAdPosIds.get(random.nextInt(nativeAdPosIds.size()));
            }
        } else {
            posId = gdtId;
        }

        Logger.log("adGdtNative", posId);

        // The fullScreen flag is true only when gdtId is given. A caller-supplied id with adWidth
        // 0 therefore asks for full width, while the random ids use the screen-width value.
        loadNativeExpress(activity, buildAdSize(activity, adWidth, adHeight, container, !TextUtils.isEmpty(gdtId)), adAppId, posId,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(final List<NativeExpressADView> adList) {
                        // The container is made visible and emptied so the new ad replaces any
                        // earlier one; adding, rendering and registering then run on the UI
                        // thread.
                        if (container.getVisibility() != View.VISIBLE) {
                            container.setVisibility(View.VISIBLE);
                        }
                        if (container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                        // Only the first ad is used, since loadNativeExpress requests one.
                        final NativeExpressADView ov = adList.get(0);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                container.addView(ov);
                                ov.render();
                                // Registering the view under the activity's class name lets
                                // destroyNativeAds free it when that screen is reset.
                                nativeViewOwners.put(ov, activity.getLocalClassName());
                            }
                        });
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {}

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                        // On render failure the close image is hidden and the chain retries from
                        // the next channel in channels; onNoAD below does the same. Past the end
                        // of channels, dispatchNative hides the slot.
                        if (closeImage != null)
                            closeImage.setVisibility(View.GONE);
                        AdDispatcher.dispatchNative(channels, index + 1, activity, channel, wrapper, pos, container, layout, closeImage, isOpen, cancleOp, aid, adContainer, id, gdtId, adWidth, adHeight);

                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        if (closeImage != null)
                            closeImage.setVisibility(View.GONE);
                        AdDispatcher.dispatchNative(channels, index + 1, activity, channel, wrapper, pos, container, layout, closeImage, isOpen, cancleOp, aid, adContainer, id, gdtId, adWidth, adHeight);

                    }
                });
    }
    /**
     * Asks the SDK for exactly one ad. Only NumberFormatException is caught here; any other
     * exception reaches the caller.
     */
    private static void loadNativeExpress(Activity activity, ADSize adSize, String appId, String posId,
                                          NativeExpressAD.NativeExpressADListener adListener) {
        try {
            NativeExpressAD adManager = new NativeExpressAD(activity, adSize, posId, adListener);
            adManager.loadAD(1);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Example: adWidth 320 and adHeight 0 give ADSize(dpToPx(320), AUTO_HEIGHT). adWidth 0 with
     * fullScreen gives ADSize.FULL_WIDTH, and without fullScreen it gives the converted
     * AppUtils.getScreenWidth value.
     */
    private static ADSize buildAdSize(Activity activity, int adWidth, int adHeight, ViewGroup container, boolean fullScreen) {
        // 指定宽高时按dp换算；未指定宽度时取全宽或屏幕宽度，未指定高度时自适应
        int width = adWidth == 0 ? (fullScreen ? ADSize.FULL_WIDTH : DensityUtil.dpToPx(activity, AppUtils.getScreenWidth(activity))) : DensityUtil.dpToPx(activity, adWidth);
        int height = adHeight == 0 ? ADSize.AUTO_HEIGHT : DensityUtil.dpToPx(activity, adHeight);
        return new ADSize(width, height);
    }

    /**
     * Views registered under the activity's class name are destroyed and dropped, and the rest are
     * kept. Removal happens on a copy that is swapped in afterwards, because removing from the map
     * while iterating its key set would throw ConcurrentModificationException. Two open activities
     * of one class share a name, so both lose their views.
     */
    public static void destroyNativeAds(final Activity activity) {
        if (nativeViewOwners != null && nativeViewOwners.size() > 0) {
            HashMap<NativeExpressADView, String> uncleared = new HashMap<NativeExpressADView, String>();
            uncleared.putAll(nativeViewOwners);
            for (NativeExpressADView ve: nativeViewOwners.keySet()) {
                if (nativeViewOwners.get(ve).equals(activity.getLocalClassName())) {
                    ve.destroy();
                    uncleared.remove(ve);
                }
            }
            nativeViewOwners = uncleared;
        }
    }

    /**
     * Last view loaded by showNativeFloat or showPlayerAd; each load overwrites it.
     */
    private static NativeExpressADView nativeAdView;

    /**
     * 悬浮广告位信息流
     */
    public static void showNativeFloat(final int index, final Activity activity, final String channel,
                                       final View floatView,
                                       final String aid, final RelativeLayout container, int adWidth, int adHeight,
                                       boolean isOpen, String path, boolean isVideo, View wrapper) {
        // Fixed float position id. The size is built without full width, so adWidth 0 uses the
        // screen-width value.
        String id = "4001849539738618";

        loadNativeExpress(activity, buildAdSize(activity, adWidth, adHeight, container, false), adAppId, id,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        if (container != null) {
                            container.removeAllViews();
                        }
                        // The loaded view replaces any earlier float ad in container and is
                        // registered for destroyNativeAds.
                        nativeAdView = adList.get(0);
                        Logger.log("AdGDT", nativeAdView.getWidth() + "&" + nativeAdView.getHeight());
                        container.addView(nativeAdView);
                        nativeAdView.render();
                        nativeViewOwners.put(nativeAdView, activity.getLocalClassName());
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        Logger.log("AdGDT", "onRenderSuccess" + adView.getMeasuredWidth() + "&" + adView.getMeasuredHeight());
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // No ad moves to the next group in AppConfig.channelGroups through
                        // dispatchFloat; in the last group, nothing else happens.
                        if (index < AppConfig.channelGroups.size() - 1) {
                            AdDispatcher.dispatchFloat(AppConfig.channelGroups.get(index + 1), index + 1, activity, channel, floatView, aid, container, adWidth, adHeight, isOpen, path, isVideo);
                        }
                    }
                });
    }

    /**
     * 插屏
     */
    private static UnifiedInterstitialAD interstitialAd;

    /**
     * The ad is shown as soon as it is received. A no-ad result only logs.
     */
    public static void showInterstitial(final List<String> channels, final String channel, final int index, final Activity activity) {
        String id = "1031848529634661";

        createInterstitial(id, activity, adAppId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // interstitialAd holds whichever instance createInterstitial made last, so a newer
                // request replaces the one this listener was built for.
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                Logger.log("adGdtInsert", error.getErrorMsg());
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onADOpened() {
            }
        }).loadAD();
    }

    /**
     * Keeps one interstitial: any previous one is closed, destroyed and cleared, so the null check
     * after it always creates a fresh instance.
     */
    private static UnifiedInterstitialAD createInterstitial(String posId, Activity activity,
                                                            String appId, UnifiedInterstitialADListener listener) {
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (interstitialAd == null) {
            interstitialAd = new UnifiedInterstitialAD(activity, posId, listener);
        }
        return interstitialAd;
    }


    /**
     * 播放器广告
     */

    public static void showPlayerAd(final int index, final Activity activity, final String channel, final View floatView,
                                    final String aid, final RelativeLayout container, int adWidth, int adHeight, boolean isOpen, String path,
                                    boolean isVideo, final View wrapper, final SelectVideoControl.AdCountDownTimer adTimer,
                                    final SelectVideoControl.OnAdFinishListener finishCallback) {
        String id = "5090077204554263";
        Logger.log("播放器广告","playerGdtAd");
        // fullScreen is true, so adWidth 0 requests ADSize.FULL_WIDTH.
        loadNativeExpress(activity, buildAdSize(activity, adWidth, adHeight, container, true), adAppId, id,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        Logger.log("播放器广告","onADLoaded");
                        if (container != null) {
                            container.removeAllViews();
                        }
                        // As in the float path, the view replaces the container's contents,
                        // overwrites nativeAdView and is registered for destroyNativeAds.
                        nativeAdView = adList.get(0);
                        Logger.log("AdGDT", nativeAdView.getWidth() + "&" + nativeAdView.getHeight());
                        container.addView(nativeAdView);
                        nativeAdView.render();
                        nativeViewOwners.put(nativeAdView, activity.getLocalClassName());
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        // The countdown starts only once the ad has rendered, so adTimer does not
                        // run while the ad is still loading.
                        if (adTimer != null) {
                            adTimer.start();
                        }
                        Logger.log("AdGDT", "播放器广告" + adView.getMeasuredWidth() + "&" + adView.getMeasuredHeight());
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Logger.log("AdGDT", adError.getErrorMsg());
                        // No ad tries the next group in AppConfig.channelGroups through
                        // dispatchPlayerAd, keeping the same timer and callback.
                        if (index < AppConfig.channelGroups.size() - 1) {
                            AdDispatcher.dispatchPlayerAd(AppConfig.channelGroups.get(index + 1), index + 1, activity, channel, floatView,
                                    aid, container, adWidth, adHeight, isOpen, path, isVideo, adTimer, finishCallback);
                        }
                    }
                });
    }

    /**
     * Holds the current SplashAD set by fetchSplash.
     */
    private static SplashAD splashAd;
}
