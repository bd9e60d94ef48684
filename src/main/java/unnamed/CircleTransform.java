package unnamed;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide transformation of the user's own avatar: cropped to a circle.
 */
public class CircleTransform extends CircleCrop {
}
