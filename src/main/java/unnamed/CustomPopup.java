/*
 * A PopupWindow created only through Builder. The builder collects PopupParams, and build()
 * creates the popup with its PopupController and applies the params. It then passes the inflated
 * view to an optional ChildViewListener and measures the content, so getWidth and getHeight report
 * the content's natural size. Dismissing restores the activity's window alpha to 1.0.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopup extends PopupWindow {

    final PopupController controller;



    @Override
    public int getWidth() {
        // Returns the size measured in build(), not the size set on the window. With setSize(0, 0)
        // the window wraps its content, and this value matches it.
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

    /**
     * Private, so popups come only from Builder.build().
     */
    private CustomPopup(Context context) {
        controller = new PopupController(context, this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        controller.setWindowAlpha(1.0f);
    }

    /**
     * UNSPECIFIED with size 0 lets the view take its full wanted size, with no parent limit.
     */
    public static void measureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * [构建者]
     */

    public static class Builder {
        private final PopupController.PopupParams params;//这个类用来保存设置Popup的各种属性值
        private ChildViewListener listener;//bean接口回调，用来获得控件

        public Builder(Context context) {
            params = new PopupController.PopupParams(context);
        }

        /**
         * Clears customView so that apply inflates this layout instead.
         */
        public Builder setLayoutId(int layoutId) {
            this.params.customView = null;
            this.params.layoutRes = layoutId;
            return this;
        }

        public Builder setChildViewListener(ChildViewListener childViewListener) {
            listener = childViewListener;
            return this;
        }

        /**
         * If either value is 0, the popup wraps its content in both directions.
         */
        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * The same flag also controls whether an outside touch dismisses the popup. The default is
         * true.
         */
        public Builder setFocusable(boolean isFocus) {
            params.focusable = isFocus;
            return this;
        }

        public Builder setAnimationStyle(int style) {
            this.params.animationEnabled = true;
            this.params.animationStyle = style;
            return this;
        }

        public CustomPopup build() {
            //1、创建 CustomPopup
            CustomPopup easyPopup = new CustomPopup(params.context);
            //2、给 PopupWindow 设置参数
            params.apply(easyPopup.controller);
            //3、完成回调
            if (listener != null && params.layoutRes != 0) {
                // Runs only for layout-based content, after apply has inflated it, so the listener
                // can look up child views before measuring.
                listener.getChildView(easyPopup.controller.contentView, params.layoutRes);
            }
            //4、测量内容视图
            measureView(easyPopup.controller.contentView);

            return easyPopup;
        }
    }

    /**
     * [回调]
     */

    public interface ChildViewListener {
        void getChildView(View view, int layoutResId);
    }
}
