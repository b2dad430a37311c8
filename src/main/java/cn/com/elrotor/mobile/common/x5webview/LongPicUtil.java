package cn.com.elrotor.mobile.common.x5webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Long pictures of views (share posters): the poster view, drawing a view whole, and saving a picture.
 */
public class LongPicUtil {
    /** The view drawn at its full measured size on white. */
    public static Bitmap getViewBitmap(View view) {
        int width = Math.max(1, view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth());
        int height = Math.max(1, view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the picture as a JPEG in the app's pictures folder; returns that folder's path (for
     * the media scan), or "" when there is no picture or it cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return dir.getAbsolutePath();
    }

    /**
     * The poster's text view (share_poster_info: tv_title, tv_type, tv_time, tv_qrcode, im_qrcode)
     * that the page fills and lays over the poster's cover in the picture share sheet.
     */
    public static View createPosterView(android.app.Activity activity) {
        return android.view.LayoutInflater.from(activity).inflate(cn.com.elrotor.mobile.common.R.layout.share_poster_info, null, false);
    }
}
