package engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.brisara.app.view.matisse.engine.ImageEngine;

import java.io.InputStream;

/**
 * Shows the picker's media: decodes the image behind the uri, scaled down to about the asked
 * size, into the image view.
 */
public class PickerImageEngine implements ImageEngine {
    private static final int THUMBNAIL_SIZE = 240;

    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        int size = resize > 0 ? resize : THUMBNAIL_SIZE;
        loadImage(context, size, size, imageView, uri);
    }

    @Override
    public void loadImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(context, uri, options);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            Log.v("PickerImageEngine", "cannot load " + uri + ": " + e);
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
