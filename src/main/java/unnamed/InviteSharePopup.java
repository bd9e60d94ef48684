/*
 * Bottom share menu for InviteActivity. createContentView inflates invate_share_menu and wires its
 * buttons. The three share buttons call activity.doShare with SHARE_MEDIA.WEIXIN, QQ or SINA, and
 * cancel closes the menu. The QR-code button closes the menu and opens an InviteQrcodePopup for
 * shareUrl, so setShareUrl must be called before that button is tapped.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.InviteActivity;

public class InviteSharePopup extends BottomMenuPopup {
    InviteActivity activity;
    /**
     * Read when the QR-code button is tapped, not when the menu is built, so it may be set after
     * init.
     */
    private String shareUrl;


    public InviteSharePopup(InviteActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected int getEnterAnimation() {
        return R.anim.roll_out;
    }

    @Override
    protected int getExitAnimation() {
        return R.anim.bottom_out;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.invate_share_menu, null);
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View wxFriend = view.findViewById(R.id.wxFriend);
        View qqFriend = view.findViewById(R.id.qqFriend);
        View sinaBtn = view.findViewById(R.id.sina);
        View qrcodeBtn = view.findViewById(R.id.qrcodeBtn);

        wxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share clicks do not close the menu. Any exception from doShare is printed and
                // dropped.
                try {
                    activity.doShare(SHARE_MEDIA.WEIXIN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        qqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    activity.doShare(SHARE_MEDIA.QQ);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sinaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    activity.doShare(SHARE_MEDIA.SINA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        qrcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This menu closes first; if shareUrl is empty, nothing else happens.
                dismiss();
                if (TextUtils.isEmpty(shareUrl)) return;
                // A new popup is made on each tap, so the QR image is loaded again every time.
                InviteQrcodePopup qrcodePopup = new InviteQrcodePopup(activity, shareUrl);
                // Calling init here means show skips its own lazy init, so the layout is built
                // only once.
                qrcodePopup.init();
                qrcodePopup.show();
            }
        });

        return view;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
