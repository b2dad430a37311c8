/*
 * Produces a blurred copy of a bitmap through a lazily created singleton. The source is first
 * shrunk by a fixed factor, and RenderScript's blur intrinsic then runs on the small copy. Each
 * call creates and destroys its own RenderScript context and allocations, so no native state
 * carries over between calls.
 */
package cn.com.elrotor.mobile.base.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Why: 图片模糊效果处理
 */
public class BlurBitmapUtil {
    private static BlurBitmapUtil sInstance;
    /**
     * Both target dimensions are divided by this before blurring. For example, 1080x1920 becomes
     * 67x120 by integer division. Width and height must each be at least 16, otherwise a dimension
     * becomes 0 and createScaledBitmap throws.
     */
    private static final int BITMAP_SCALE = 16;

    private BlurBitmapUtil() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each constructing an instance.
     */
    public static BlurBitmapUtil instance() {
        if (null == sInstance) {
            synchronized (BlurBitmapUtil.class) {
                if (null == sInstance) {
                    sInstance = new BlurBitmapUtil();
                }
            }
        }
        return sInstance;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Context context, Bitmap bitmap, float mBlurRadius, int width, int
            height) {
        //先按比例缩小位图再做模糊
        Bitmap inputBmp = Bitmap.createScaledBitmap(bitmap, width / BITMAP_SCALE, height /
                BITMAP_SCALE, false);
        Bitmap outBitmap = Bitmap.createBitmap(inputBmp);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBmp);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        // ScriptIntrinsicBlur accepts radii greater than 0 and up to 25; other values throw.
        theIntrinsic.setRadius(mBlurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // Copies the blurred pixels from the output allocation back into outBitmap.
        tmpOut.copyTo(outBitmap);
        // These native resources belong to this call alone and are released before returning.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outBitmap;
    }
}
