package unnamed;

import android.content.Context;

import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.bean.BulletScreenBean;

public interface DanmakuDataSource extends DataCallback {
    void getVideoPage(Context context, int id, int page, ProgressCallback callback);

    void getBulletScreens(Context context, String vid, ProgressCallback callback);

    void getComments(Context context, int id, ProgressCallback callback);

    void submitComment(Context context, String star, String comment, String vid, ProgressCallback callback);

    void sendBulletScreen(VideoInfoActivity context, BulletScreenBean bean, ProgressCallback callback);
}
