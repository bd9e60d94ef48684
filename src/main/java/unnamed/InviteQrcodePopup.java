/*
 * Bottom popup that uses Glide to load a QR-code image into qrcodeImage, with the roll_out and
 * bottom_out animations applied by BottomMenuPopup. The image URL is the constructor's qrcodeUrl
 * with AppConfig.userInfo.pmurl appended.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.xs.video.taiju.tv.R;

public class InviteQrcodePopup extends BottomMenuPopup {

    Context context;
    private final String qrcodeUrl;

    public InviteQrcodePopup(Context context, String qrcodeUrl) {
        super(context);
        this.context = context;
        this.qrcodeUrl = qrcodeUrl;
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
        View view = LayoutInflater.from(context).inflate(R.layout.invate_qrcode_layout, null);
        ImageView imageView = view.findViewById(R.id.qrcodeImage);
        try {
            // With an empty URL nothing is loaded and the image view keeps its layout default. If
            // AppConfig.userInfo is null, the resulting exception is caught and printed, and the
            // popup still shows.
            if (!TextUtils.isEmpty(qrcodeUrl)) {
                Logger.log(qrcodeUrl+ AppConfig.userInfo.pmurl);
                // AppConfig.userInfo.pmurl is appended directly to qrcodeUrl, with no separator
                // added.
                Glide.with(context)
                        .applyDefaultRequestOptions(new RequestOptions().placeholder(R.color.e545))
                        .load(qrcodeUrl+ AppConfig.userInfo.pmurl)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
