/*
 * Bottom popup with a title and one action button whose click dismisses it; setTitle and
 * setButtonText chain and store text that createContentView copies into the inflated layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;

public class WithdrawDialog extends BottomMenuPopup {

    Context context3;
    TextView titleView;
    String title, buttonText;
    TextView actionButton;

    public WithdrawDialog(Context context) {
        super(context);
        context3 = context;
    }

    public WithdrawDialog setTitle(String t){
        title = t;
        return this;
    }

    public WithdrawDialog setButtonText(String t){
        buttonText = t;
        return this;
    }


    @Override
    protected View createContentView() {
        // The text fields are read here, so setters called after the content view is created don't
        // change what is shown.
        View view = LayoutInflater.from(context3).inflate(R.layout.with_draw_layout, null);
        titleView = (TextView) view.findViewById(R.id.titleText);
        actionButton = (TextView) view.findViewById(R.id.actionBtn);
        titleView.setText(title);
        actionButton.setText(buttonText);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    protected int getEnterAnimation() {
        // Enter animation resource returned to the superclass; getExitAnimation gives the exit
        // one.
        return R.anim.roll_out;
    }

    @Override
    protected int getExitAnimation() {
        return R.anim.bottom_out;
    }
}
