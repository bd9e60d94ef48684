/*
 * Shows a centered dialog inflated from a layout id and sized to four fifths of the screen width.
 * While it is showing, the host activity's window is dimmed to 0.3 alpha, and dismiss restores
 * 1.0. Clicks on the views whose ids were passed in all go to one OnCenterItemClickListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.xs.video.taiju.tv.R;

public class CenterDialog extends Dialog implements View.OnClickListener {

    private boolean cancelOnTouchOutside = true;
    private Activity activity;
    private int layoutId;
    private int[] viewIds;
    // 定义回调事件，用于dialog的点击事件
    private OnCenterItemClickListener listener;
    /**
     * The ids are wired only in onCreate, so each id must exist in the layout. Otherwise
     * findViewById returns null and the loop throws.
     */
    public CenterDialog(boolean cancelOnTouchOutside, Activity activity, int layoutId, int... viewIds) {
        super(activity, R.style.dialog_custom);
        this.activity = activity;
        this.layoutId = layoutId;
        this.viewIds = viewIds;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutId);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // This is integer math: a display 1080 pixels wide gives 1080 * 4 / 5 = 864.
        params.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(params);
        if (cancelOnTouchOutside) {
            this.setCanceledOnTouchOutside(true);
        } else {
            this.setCanceledOnTouchOutside(false);
        }
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void show() {
        super.show();
        // The alpha goes on the activity's own window, so the screen behind the dialog is dimmed,
        // not the dialog itself.
        setWindowAlpha(0.3f);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // This also runs when the dialog closes by an outside touch, because Dialog.cancel ends in
        // dismiss.
        setWindowAlpha(1.0f);
    }
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }
    /**点击事件回调接口*/
    public interface OnCenterItemClickListener {
        void onItemClick(CenterDialog dialog, View view);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener is set. The dialog never dismisses itself on a
        // click, so closing is up to the listener.
        if (listener != null && v != null) {
            listener.onItemClick(this, v);
        }
    }
}
