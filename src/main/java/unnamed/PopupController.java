/*
 * Applies popup settings to one PopupWindow: content from a layout id or a ready view, size,
 * dismiss behaviour, animation and host window alpha. PopupParams holds the values the builder
 * sets, and apply pushes them in a fixed order. Content comes first, so the window has a view
 * before its size and focus are set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupController {
    private PopupWindow popupWindow;
    private Window window;
    private int layoutId;
    private View customView;
    /**
     * Package-visible so CustomPopup can measure this view and report its size.
     */
    View contentView;

    private Context context;

    PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    public void setLayoutRes(int layoutId) {
        this.customView = null;
        this.layoutId = layoutId;
        applyView();
    }

    public void setCustomView(View contentView) {
        this.customView = contentView;
        this.layoutId = 0;
        applyView();
    }

    /**
     * layoutId takes precedence over customView. If neither is set, contentView keeps its earlier
     * value; apply prevents that case by throwing first.
     */
    private void applyView() {
        if (layoutId != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        } else if (customView != null) {
            contentView = customView;
        }
        popupWindow.setContentView(contentView);
    }

    private void setPopupSize(int width, int height) {
        // If either side is zero, both sides wrap their content. For example, (300, 0) gives
        // WRAP_CONTENT for both width and height.
        if (width == 0 || height == 0) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        }
    }

    void setWindowAlpha(float alpha) {
        // context must be an Activity, or this cast throws ClassCastException.
        window = ((Activity)context).getWindow();
        WindowManager.LayoutParams Lp = window.getAttributes();
        Lp.alpha = alpha;
        window.setAttributes(Lp);
    }

    private void setAnimStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }


    private void setDismissable(boolean switchEnable) {
        // The background is fully transparent, so only the content view shows. One flag drives
        // both outside-touch dismissal and focus.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(switchEnable);
        popupWindow.setFocusable(switchEnable);
    }


    static class PopupParams {
        public Context context;
        public int layoutRes, width, height, animationStyle;
        /**
         * focusable defaults to true, so a popup closes on an outside touch unless set otherwise.
         * alphaEnabled and animationEnabled default to false.
         */
        public boolean focusable = true, alphaEnabled, animationEnabled;
        public float alpha;
        public View customView;

        public PopupParams(Context context) {
            this.context = context;
        }

        public void apply(PopupController c) {

            // customView takes precedence over layoutRes. With neither set, building fails with
            // IllegalArgumentException before any size or flag is applied.
            if (customView != null) {
                c.setCustomView(customView);
            } else if (layoutRes == 0) {
                throw new IllegalArgumentException("PopupView's contentView is null");
            } else {
                c.setLayoutRes(layoutRes);
            }
            c.setPopupSize(width, height);
            c.setDismissable(focusable);
            // Window dimming and the animation are applied only when their flags were set, so
            // alpha and animationStyle are ignored otherwise.
            if (alphaEnabled) c.setWindowAlpha(alpha);
            if (animationEnabled) c.setAnimStyle(animationStyle);
        }
    }
}
