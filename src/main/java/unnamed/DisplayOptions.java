package unnamed;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * The default Glide transformation the channel menu restores when it closes: centre crop.
 */
public class DisplayOptions extends CenterCrop {
}
