/*
 * A FrameLayout that stacks three inflated state panels (empty, error and loading), hides them all
 * at construction, and lets each show method reveal one panel after hiding the others and an
 * optional bound content view. Styled attributes can swap in custom panel layouts. The image and
 * text views inside a panel are looked up only for the built-in layouts, so with a custom layout
 * those fields stay null and every method checks them first. showError also drives the shared
 * host-rotation state in ApiUrls and fires the retry listener, so setRefreshListener and
 * setBindView should be called before any show method.
 */
package com.xs.video.taiju.tv.initview.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;

import unnamed.ApiUrls;
import unnamed.Logger;

public class LoadDataLayout extends FrameLayout {
    private TextView emptyTextView;
    private TextView errorTipText;
    private TextView retryButton;
    private TextView loadingTextView;
    private ImageView loadingImage;
    private ImageView emptyImage;
    private ImageView errorImage;
    private String loadingText;
    private String emptyText;
    private String errorText;
    private int emptyImageResId;
    private int loadingImageResId;
    private int errorImageResId;
    private View errorView;
    private View loadingView;
    private View emptyView;
    /**
     * Content view set through setBindView: every show method hides it, and only showContent makes
     * it visible again. When it is null there is nothing to toggle.
     */
    private View bindView;
    /**
     * When false, a panel's image is hidden, but only if that panel has no image resource id and
     * the caller passed no callback.
     */
    private boolean showImage = true;
    private AnimationDrawable errorAnimation;
    private AnimationDrawable loadingAnimation;
    /**
     * Time of the last automatic-retry decision in showError, used to restart the host list at
     * most once per 10 seconds after the list is used up.
     */
    private long lastRetryTime;
    private Context context;

    public LoadDataLayout(Context context) {
        this(context, null);
    }

    public LoadDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // One LayoutParams instance is shared by all three panels, so each fills the layout and is
        // centred.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // Attributes are read by index in groups of three per panel (image id, layout id, text):
        // indices 0–2 for empty, 3–5 for error and 6–8 for loading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadDataLayout, 0, 0);
        int emptyLayoutId = typedArray.getResourceId(1, R.layout.loading_empty_layout);
        emptyImageResId = typedArray.getResourceId(0, 0);
        emptyText = typedArray.getString(2);
        emptyView = View.inflate(context, emptyLayoutId, null);
        // Only the built-in layout's view ids are known here, so a custom layout leaves emptyImage
        // and emptyTextView null and showEmpty skips text and image handling.
        if (emptyLayoutId == R.layout.loading_empty_layout) {
            emptyImage = (ImageView) emptyView.findViewById(R.id.iv_load_empty_img);
            emptyTextView = (TextView) emptyView.findViewById(R.id.tv_load_empty_img);
        }
        addView(emptyView, params);

        int errorLayoutId = typedArray.getResourceId(4, R.layout.loading_error_layout);
        errorImageResId = typedArray.getResourceId(3, 0);
        errorText = typedArray.getString(5);
        errorView = View.inflate(context, errorLayoutId, null);
        if (errorLayoutId == R.layout.loading_error_layout) {
            errorImage = (ImageView) errorView.findViewById(R.id.iv_load_error_img);
            errorTipText = (TextView) errorView.findViewById(R.id.tv_load_error_img);
            retryButton = (TextView) errorView.findViewById(R.id.erro_tv_retry);
            // The error and loading images get the animation drawable at construction. The
            // AnimationDrawable taken from each is what later start and stop calls act on.
            errorImage.setImageResource(R.drawable.animation_item);
            errorAnimation = (AnimationDrawable) errorImage.getDrawable();
        }
        addView(errorView, params);

        int loadingLayoutId = typedArray.getResourceId(7, R.layout.loading_layout);
        loadingImageResId = typedArray.getResourceId(6, 0);
        loadingText = typedArray.getString(8);
        loadingView = View.inflate(context, loadingLayoutId, null);
        if (loadingLayoutId == R.layout.loading_layout) {
            loadingImage = (ImageView) loadingView.findViewById(R.id.iv_loading);
            loadingTextView = (TextView) loadingView.findViewById(R.id.tv_loading_tip);
            loadingImage.setImageResource(R.drawable.animation_item);
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        }
        addView(loadingView, params);

        typedArray.recycle();
        // Nothing is shown until a show method is called.
        hideAllViews();
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    private void hideAllViews() {
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    /**
     * Text comes from the argument, then the attribute text, and otherwise stays as it was. The
     * image resource is applied first, and the callback can then override it.
     */
    public void showEmpty(String text, ImageCallback callback) {
        // Both animations are stopped only when both exist, which needs the built-in error and
        // loading layouts.
        if (errorAnimation != null && loadingAnimation != null) {
            loadingAnimation.stop();
            errorAnimation.stop();
        }
        if (bindView != null) {
            bindView.setVisibility(GONE);
        }
        if (emptyTextView != null) {
            if (!TextUtils.isEmpty(text)) {
                emptyTextView.setText(text);
            } else if (!TextUtils.isEmpty(emptyText)) {
                emptyTextView.setText(emptyText);
            }
        }
        if (emptyImage != null) {
            if (emptyImageResId != 0) {
                emptyImage.setImageResource(emptyImageResId);
                emptyImage.setVisibility(VISIBLE);
            }
            if (callback != null) {
                callback.bindImage(emptyImage);
                emptyImage.setVisibility(VISIBLE);
            }
            if (emptyImageResId == 0 && callback == null && !showImage) {
                emptyImage.setVisibility(GONE);
            }
        }
        // All panels are hidden first so that only the empty panel ends up visible.
        hideAllViews();
        emptyView.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        showEmpty(null, null);
    }

    /**
     * If there is no network, it shows a fixed message and the unconnected image. If there is a
     * network, it shows the error string and error image and may rotate hosts. Example with three
     * hosts and retryCount 0: the first server-error call moves to host 1, clicks retry and
     * returns, and the second moves to host 2. The third reaches 3, which is not below 3, so it
     * restarts at host 0 only if more than 10 s have passed, then shows the error panel.
     */
    public void showError(String text, ImageCallback callback) {

        if (!isNetworkAvailable(context)) {
            if (errorTipText != null) {
                errorTipText.setText("貌似网络出问题了");
            }
            if (errorImage != null) {
                errorImage.setVisibility(VISIBLE);
                errorImage.setImageResource(R.drawable.videos_res_img_state_unconnected);
            }
        } else {
            if (errorTipText != null) {
                errorTipText.setText(R.string.videos_res_string_state_error);
            }
            if (!TextUtils.isEmpty(text)
                    && "服务器异常".equals(text)) {
                ApiUrls.retryCount++;
                if (ApiUrls.retryCount < ApiUrls.apiHosts.size()) {
                    ApiUrls.apiHost = ApiUrls.apiHosts.get(ApiUrls.retryCount);
                    Logger.log("自动重试");
                    if (retryButton != null) {
                        retryButton.performClick();
                    }
                    lastRetryTime = System.currentTimeMillis();
                    // Returning here leaves the error panel hidden, and whichever panel was
                    // visible stays as it was.
                    return;
                } else {
                    //距上次重试超过10秒时从第一个地址重新开始
                    if (System.currentTimeMillis() - lastRetryTime > 10 * 1000) {
                        ApiUrls.retryCount = 0;
                        ApiUrls.apiHost = ApiUrls.apiHosts.get(ApiUrls.retryCount);
                        if (retryButton != null) {
                            retryButton.performClick();
                        }
                        Logger.log("自动重试");
                    }
                    // The timestamp is updated even when no restart happens, so failures that keep
                    // coming within 10 seconds keep putting off the restart.
                    lastRetryTime = System.currentTimeMillis();
                }
            }
            if (errorImage != null) {
                errorImage.setVisibility(VISIBLE);
                errorImage.setImageResource(R.drawable.videos_res_img_state_error);
            }
        }

        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (bindView != null) {
            bindView.setVisibility(GONE);
        }
        if (errorImage != null) {
            if (callback != null) {
                callback.bindImage(errorImage);
                errorImage.setVisibility(VISIBLE);
            }
            // The image is hidden only when there is no resource id, no callback and showImage is
            // false. Otherwise the captured error animation is started.
            if (errorImageResId == 0 && callback == null && !showImage) {
                errorImage.setVisibility(GONE);
            } else {
                if (errorAnimation != null) {
                    errorAnimation.start();
                }
            }
        }
        hideAllViews();
        errorView.setVisibility(VISIBLE);
    }

    public void showError(String text) {
        showError(text, null);
    }

    public void showError() {
        showError(null, null);
    }

    /**
     * Shows the bound content and hides all three panels, stopping animations under the same
     * both-present condition as showEmpty.
     */
    public void showContent() {
        if (bindView != null) {
            bindView.setVisibility(VISIBLE);
        }
        if (errorAnimation != null && loadingAnimation != null) {
            loadingAnimation.stop();
            errorAnimation.stop();
        }
        hideAllViews();
    }

    /**
     * Text and image follow the same order as showEmpty. The loading animation starts unless the
     * image is hidden, and the error animation is always stopped if it exists.
     */
    public void showLoading(String text, ImageCallback callback) {
        if (errorAnimation != null) {
            errorAnimation.stop();
        }
        if (bindView != null) {
            bindView.setVisibility(GONE);
        }
        if (loadingTextView != null) {
            if (!TextUtils.isEmpty(text)) {
                loadingTextView.setText(text);
            } else if (!TextUtils.isEmpty(loadingText)) {
                loadingTextView.setText(loadingText);
            }
        }
        if (loadingImage != null) {
            if (loadingImageResId != 0) {
                loadingImage.setImageResource(loadingImageResId);
                loadingImage.setVisibility(VISIBLE);
            }
            if (callback != null) {
                callback.bindImage(loadingImage);
                loadingImage.setVisibility(VISIBLE);
            }
            if (loadingImageResId == 0 && callback == null && !showImage) {
                loadingImage.setVisibility(GONE);
            } else {
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
            }
        }
        hideAllViews();
        loadingView.setVisibility(VISIBLE);
    }

    public void showLoading() {
        showLoading(null, null);
    }

    /**
     * Needs the built-in error layout, which provides retryButton. This listener also runs when
     * showError clicks the button automatically.
     */
    public void setRefreshListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setBindView(View view) {
        bindView = view;
    }

    /**
     * Uses the application context. It returns false when the connectivity service or an active
     * network is missing, and otherwise returns that network's availability.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        }
    }

    /**
     * Lets the caller fill a panel's image itself. The image is made visible right after the
     * callback returns.
     */
    public interface ImageCallback {
        void bindImage(ImageView imageView);
    }
}
