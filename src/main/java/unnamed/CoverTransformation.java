/*
 * Centre-crops a video cover to the target size and then rounds its corners with a radius taken
 * from the cropped bitmap. Glide looks this transformation up by equality, hash and disk-cache
 * key, and all three are tied to the one fixed ID string.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation of a video cover: centre-cropped to the view, with rounded corners of
 * 4 % of the shorter side.
 */
public class CoverTransformation extends BitmapTransformation {
    private static final String ID = "unnamed.CoverTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The radius is 4 % of the shorter cropped side, e.g. 300x200 gives 200*4/100 = 8 px;
        // sides under 25 px would give 0, so it is raised to at least 1.
        int radius = Math.max(1, Math.min(cropped.getWidth(), cropped.getHeight()) * 4 / 100);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    /**
     * The transformation has no parameters, so any two instances are equal and can share cached
     * results.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CoverTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
