package unnamed;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide transformation of a commenter's avatar: cropped to a circle.
 */
public class AvatarTransformation extends CircleCrop {
}
