/*
 * Dialog that shows a view supplied by the caller, pinned to the bottom of the screen on a white
 * background, full width and half of AppUtils.getScreenSize tall. The constructor stores the view
 * and the two cancel flags. onCreate applies them and sizes the window, so they take effect when
 * the dialog is first shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xs.video.taiju.tv.R;

/*******************底部弹出对话框*****************/
public class BottomSheetDialog extends Dialog {
    private Context context;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private View contentView;

    public BottomSheetDialog(Context context, View contentView, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.MyDialog);
        // Window animations are set in the constructor, before the window is ever shown.
        this.getWindow().setWindowAnimations(R.style.MyReasonDialogAnim);
        this.context = context;
        this.contentView = contentView;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCancelable(this.cancelable);
        setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        Window dialogWindow = getWindow();
        // 让对话框的宽度就是屏幕的宽度
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is half of whatever AppUtils.getScreenSize returns, using integer division: 1920
        // gives a sheet 960 pixels tall.
        lp.height = AppUtils.getScreenSize(context)/2;
        dialogWindow.setAttributes(lp);
    }
}
