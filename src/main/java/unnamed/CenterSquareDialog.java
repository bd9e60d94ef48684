/*
 * Dialog that shows a view supplied by the caller, centered on a transparent background. The
 * window is square, and each side is one fifth of AppUtils.getScreenSize. onCreate applies the
 * stored view and the cancelable flag when the dialog is first created.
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

/*****************居中方框*****************/
public class CenterSquareDialog extends Dialog {
    private Context context;
    private boolean cancelable;
    private View contentView;

    public CenterSquareDialog(Context context, View contentView, boolean cancelable,
                              boolean canceledOnTouchOutside) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.contentView = contentView;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCancelable(this.cancelable);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height use the same value, which keeps the window square. With integer
        // division, 1080 from getScreenSize gives 216 by 216 pixels.
        lp.width = AppUtils.getScreenSize(context) / 5;
        lp.height = AppUtils.getScreenSize(context) / 5;
        dialogWindow.setAttributes(lp);
    }
}
