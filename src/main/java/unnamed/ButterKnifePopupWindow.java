/*
 * Popup base that binds ButterKnife-annotated fields to the content as soon as it is set, spans
 * the full width with wrapped height, is not focusable and uses its own dim color.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class ButterKnifePopupWindow extends AnimatedPopupWindow{

    public ButterKnifePopupWindow(Context context) {
        super(context);
        // Runs after the base constructor's init, so it replaces the focusable flag set there.
        setFocusable(false);
        setBackgroundColor(Color.parseColor("#42000000"));
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        if (null != getContentView()){
            ButterKnife.bind(this, getContentView());
        }
    }

    @Override
    protected int contentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int contentWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
