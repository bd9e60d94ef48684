package unnamed;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

/**
 * Glide transformation of a channel icon: scaled whole into its view.
 */
public class ImageTransformation extends FitCenter {
}
