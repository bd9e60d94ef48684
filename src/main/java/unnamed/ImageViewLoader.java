package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class ImageViewLoader extends BaseImageLoader {

    @Override
    public void loadImage(Context context, Object path, ImageView imageView) {
        ImageLoader.with(context).load(path).into(imageView);
        imageView.setImageURI(Uri.parse((String) path));
    }

}
