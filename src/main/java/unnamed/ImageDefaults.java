package unnamed;

import com.xs.video.taiju.tv.R;

/**
 * Default images of the image loading.
 */
public class ImageDefaults {
    /**
     * Shown while an avatar loads.
     */
    public static int avatarPlaceholder = R.mipmap.icon_default_head;
}
