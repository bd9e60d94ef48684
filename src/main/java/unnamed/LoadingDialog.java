/*
 * Loading dialog that shows an AVLoadingIndicatorView and an optional message. setMessage stores
 * the text and updates the text view once onCreate has found it, and onCreate applies any stored
 * text, so the message may be set before or after creation. The dialog registers itself as its own
 * show and dismiss listener, so the indicator's show runs each time the dialog appears.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.view.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog implements
        DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    private TextView messageView;
    private String message;
    private AVLoadingIndicatorView loadingView;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate the view is still null, so the text is only stored and applied later.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.tv_message);
        loadingView = findViewById(R.id.avi);
        if (message != null) {
            messageView.setText(message);
        }

        loadingView.show();
        // Registered in onCreate, so any show or dismiss listener a caller set before the first
        // show is replaced by this dialog.
        setOnDismissListener(this);
        setOnShowListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Calls the indicator's show on every appearance, not only on first creation.
        loadingView.show();
    }
}
