// Stand-in for TakePhoto (org.devio.takephoto.app.TakePhoto): picks a picture through the system
// gallery or camera intent; the result comes back to the TakePhotoActivity's takeSuccess /
// takeFail / takeCancel.
package org.devio.takephoto.app;

import android.net.Uri;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {
    void onPickFromGallery();

    void onPickFromCapture(Uri outPutUri);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
