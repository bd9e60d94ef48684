// Stand-in for GDT ads (com.qq.e.ads.nativ.NativeExpressADView): the view of a native express ad.
// No ad is ever served, so none is ever handed to the app; render() does nothing.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
