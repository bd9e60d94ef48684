/*
 * Base class for full-screen bottom menus shown in a PopupWindow. Subclasses supply the menu
 * content and optional enter and exit animation resources. init inflates a shared frame, puts the
 * subclass view inside menuLayout and configures the window. show builds the window lazily, shows
 * it at the bottom, then reveals and animates the menu. dismiss hides the menu first and, when an
 * exit animation exists, leaves closing the window to the handler once that animation ends.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.xs.video.taiju.tv.R;

/***********************底部Menu抽象类************************/

public abstract class BottomMenuPopup {

    private PopupWindow popupWindow;
    private View contentView;
    private RelativeLayout menuLayout;
    private PopupWindow.OnDismissListener dismissListener;
    private Context context;
    private ItemClickListener itemClickListener;

    /**
     * Return 0 to show or hide the menu without animation; any other value is loaded as an
     * animation resource.
     */
    protected abstract int getEnterAnimation();

    protected abstract int getExitAnimation();

    protected abstract View createContentView();

    public BottomMenuPopup(Context context) {
        this.context = context;
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }


    public void init() {
        // Inflated with a null parent, so the root's layout params are not applied; the
        // PopupWindow sizes it to match the screen instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.base_bottom_menu_layout, null);
        menuLayout = contentView.findViewById(R.id.menuLayout);
        menuLayout.addView(createContentView());
        // Stays hidden until show makes it visible and attaches the enter animation.
        menuLayout.setVisibility(View.GONE);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.popupwindowStyle);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable, a background lets a tap outside the content close the
        // window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Passes window dismissal on to the listener from setOnDismissListener, if there is one.
        // The field is read at dismiss time, so that listener may be set after init.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != dismissListener) {
                    dismissListener.onDismiss();
                }
            }
        });

        // A tap on the frame that no child consumes reports the whole contentView, not the tapped
        // child, to itemClickListener when one is set, and then closes the menu.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(contentView);
                }
                dismiss();
            }
        });
    }

    public void show() {
        // Builds the window on first use, so calling show alone is enough. A later explicit init
        // would inflate a new frame and replace the window.
        if (popupWindow == null) init();
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        menuLayout.setVisibility(View.VISIBLE);
        if (getEnterAnimation() != 0) {
            Animation animation = AnimationUtils.loadAnimation(context, getEnterAnimation());
            menuLayout.setAnimation(animation);
        }

    }

    public void initPopup() {
        init();
    }

    public void showPopup() {
        show();
    }

    public void dismiss() {
        // Hides the menu at once, but the window stays open until the exit animation finishes.
        // init or show must have run first, because menuLayout and popupWindow are created there.
        menuLayout.setVisibility(View.GONE);
        if (getExitAnimation() != 0) {
            Animation exitAnimation = AnimationUtils.loadAnimation(context, getExitAnimation());
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // A disabled view swallows clicks, so repeated taps on the frame cannot start
                    // another dismiss while the exit animation plays.
                    contentView.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    contentView.setEnabled(true);
                    // Closing goes through the handler as message 1, the only message
                    // handleMessage acts on.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            menuLayout.setAnimation(exitAnimation);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this popup. That thread must have a looper, normally the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                popupWindow.dismiss();
            }
        }
    };
}
