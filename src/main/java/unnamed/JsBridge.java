package unnamed;

import android.app.Activity;

/**
 * The Java object WebViewConfigurer exposes to a page's JavaScript under the name "android".
 * No page the app opens calls a method on it, so it exposes none; it keeps the activity the
 * web view belongs to.
 */
public class JsBridge {
    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }
}
