/*
 * Banner image loader that hands each path object to Glide, which loads it into the given
 * ImageView.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class ImageViewLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

}
