/*
 * Builds the path of a reply's image file as replyId plus ".jpg" in a feedback_images folder under
 * the app's files folder, and decodes that file into a bitmap. It then shows the bitmap in an
 * ImageView at a third of the screen width, keeping its aspect ratio. A caller passes loadBitmap's
 * result and getDisplayWidth's value to setBitmap, which does the scaling on the view's thread.
 */
package mu.lab.tufeedback.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Where the images of image replies are kept, and how they are loaded and shown.
 */
public class ImageStore {

    /** The file of a reply's image, under the app's files folder. */
    public static String getImagePath(Context context, String replyId) {
        return new File(new File(context.getFilesDir(), "feedback_images"), replyId + ".jpg").getAbsolutePath();
    }

    /** The width in pixels an image is shown at: a third of the screen. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    /** @return the decoded image, or null when the file is missing or unreadable */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Shows the bitmap scaled to the display width; safe to call off the UI thread, since it posts
     * to the view. A null bitmap leaves the view as it is.
     */
    public static void setBitmap(final Bitmap bitmap, final ImageView imageView, final int displayWidth) {
        if (bitmap == null) {
            return;
        }
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // The height keeps the aspect ratio: a 1200×900 image at a width of 360 gives
                // 360*900/1200 = 270. The max stops a zero-width bitmap from dividing by zero.
                int height = displayWidth * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
                // The max keeps the height at least 1, because createScaledBitmap rejects a zero
                // height. A 2000×1 image at width 360 gives 360*1/2000 = 0, which becomes 1.
                imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, displayWidth, Math.max(1, height), true));
            }
        });
    }
}
