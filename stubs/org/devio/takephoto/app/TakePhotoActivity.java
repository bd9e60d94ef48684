// Stand-in for TakePhoto (org.devio.takephoto.app.TakePhotoActivity): an Activity whose
// getTakePhoto() starts the system gallery (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE)
// intent and hands the chosen file to takeSuccess, or reports takeFail / takeCancel. With
// compression on, a copy scaled to the max pixel size and JPEG quality lowered to the max byte
// size is written to the cache dir.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends Activity implements TakePhoto.TakeResultListener {
    private static final int REQUEST_GALLERY = 0x5101;
    private static final int REQUEST_CAPTURE = 0x5102;

    private TakePhoto takePhoto;
    private CompressConfig compressConfig;
    private Uri captureUri;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto() {
                @Override
                public void onPickFromGallery() {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    start(intent, REQUEST_GALLERY);
                }

                @Override
                public void onPickFromCapture(Uri outPutUri) {
                    // The capture Uri lives only in this field and is not saved with the instance
                    // state, unlike TakePhoto, which keeps it in onSaveInstanceState.
                    captureUri = outPutUri;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
                    start(intent, REQUEST_CAPTURE);
                }

                @Override
                public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
                    // The showCompressDialog argument is ignored and no progress dialog is shown
                    // while compressing, unlike TakePhoto, which shows one when it is true.
                    compressConfig = config;
                }
            };
        }
        return takePhoto;
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            takeFail(new TResult(null), e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            takeCancel();
            return;
        }
        Uri uri = requestCode == REQUEST_CAPTURE ? captureUri : (data == null ? null : data.getData());
        if (uri == null) {
            takeFail(new TResult(null), "no picture returned");
            return;
        }
        try {
            File original = toFile(uri);
            String compressed = compressConfig == null ? null : compress(original).getAbsolutePath();
            takeSuccess(new TResult(new TImage(original.getAbsolutePath(), compressed)));
        } catch (IOException e) {
            takeFail(new TResult(null), e.getMessage());
        }
    }

    /** A file Uri is used as it is; a content Uri is copied to the cache dir. */
    private File toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File out = new File(getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
        }
        return out;
    }

    private File compress(File original) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getAbsolutePath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / options.inSampleSize > compressConfig.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + original);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > compressConfig.getMaxSize() && quality > 10);
        bitmap.recycle();
        File out = new File(getCacheDir(), "takephoto_compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream output = new FileOutputStream(out)) {
            bytes.writeTo(output);
        }
        return out;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
