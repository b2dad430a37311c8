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
 * Long pictures of views (share posters): drawing a view whole, and saving a picture.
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

    /** The view a page's poster is drawn from: the page's content as it shows. */
    public static View createPosterView(android.app.Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** Draws the poster (cover on top of the page) and saves it to the pictures folder. */
    public static void sharePoster(Context context, View view, Bitmap cover) {
        Bitmap page = getViewBitmap(view);
        int coverHeight = cover == null ? 0 : cover.getHeight() * page.getWidth() / Math.max(1, cover.getWidth());
        Bitmap poster = Bitmap.createBitmap(page.getWidth(), coverHeight + page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        if (cover != null) canvas.drawBitmap(cover, null, new android.graphics.Rect(0, 0, page.getWidth(), coverHeight), null);
        canvas.drawBitmap(page, 0, coverHeight, null);
        String dir = saveBitmap(context, poster);
        cn.com.elrotor.mobile.base.widget.MyToast.show(dir.isEmpty() ? "海报生产失败" : "海报已保存到 " + dir);
    }
}
