/*
 * Static holder for one ProgressDialog shared across activities. showWithOptions reuses the dialog
 * when it belongs to the same activity. Otherwise it cancels the old dialog and makes a new one
 * for the new activity. dismissForActivity and dismiss release the dialog. Every call touches the
 * same static field and the dialog itself, so all calls must run on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ProgressDialogHelper {
    /**
     * Keeps the owner activity reachable through the dialog until one of the dismiss methods sets
     * this back to null.
     */
    private static ProgressDialog progressDialog;
    private static final String TAG = "agy";

    private ProgressDialogHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * show progress dialog
     *
     * @param context
     */
    public static void show(Activity context) {
        showWithOptions(context, "加载中", false, null);
    }

    /**
     * show progress dialog with options
     *
     * @param context
     * @param message
     * @param cancelable
     * @param onCancelListener
     */
    public static void showWithOptions(Activity context, String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        // A null or finishing activity is ignored, so no dialog is shown on an activity that is
        // going away.
        if (context == null) return;
        if (context.isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setOwnerActivity(context);
            progressDialog.setOnCancelListener(onCancelListener);
            progressDialog.setCancelable(cancelable);
        } else {
            Activity ownerActivity = progressDialog.getOwnerActivity();
            // Activity does not override equals, so only the exact same instance reuses the
            // dialog.
            if (context.equals(ownerActivity)) {
                progressDialog.setMessage(message);
                progressDialog.setCancelable(cancelable);
                progressDialog.setOnCancelListener(onCancelListener);
            } else {
                // dismiss clears the field only when the old dialog is showing; either way, the
                // field is reassigned on the next line.
                dismiss();

                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(cancelable);
                progressDialog.setOwnerActivity(context);
                progressDialog.setOnCancelListener(onCancelListener);
            }
        }
        // A repeat call while the dialog is shown only updates the message and flags, without
        // showing it again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * dismiss the dialog only if it belongs to the given activity
     *
     * @param context
     */
    public static void dismissForActivity(Activity context) {
        // Compares owners by identity. A dialog that is not showing is not cancelled, only released.
        if (progressDialog != null) {
            Activity ownerActivity = progressDialog.getOwnerActivity();
            if (ownerActivity == context) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                progressDialog = null;
            }
        }
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Uses cancel, so the dialog's OnCancelListener fires. A dialog that is not showing
            // keeps its reference.
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
