package cn.com.elrotor.mobile.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.provider.Settings;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;

/**
 * App-wide helpers.
 */
public class Tools {

    /** Places a call to [phone] (needs CALL_PHONE granted), from the application in a new task. */
    public static void callPhone(String phone) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_CALL, android.net.Uri.parse("tel:" + phone));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.INSTANCE.startActivity(intent);
    }

    /** True when called on the main (UI) thread. */
    public static boolean isOnMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    /** True in the big-screen (large text) mode that the user can switch on in the settings. */
    public static boolean isBigScreen() {
        return SharedPreferencesTools.getXhnBigScreenModeEnable();
    }

    /** The screen's height in px. */
    /** A file name not used before in this app run: the current time in milliseconds plus suffix. */
    public static synchronized String getNextFileName(String suffix) {
        long now = Math.max(System.currentTimeMillis(), lastFileTime + 1);
        lastFileTime = now;
        return now + suffix;
    }

    private static long lastFileTime;

    public static int get_screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen's width in px. */
    public static int get_screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height in px of a topic's header picture: screen-wide at 2:1. */
    public static int get_zhuanti_image_height(Context context) {
        return get_screenWidth(context) / 2;
    }

    /** dp to px, rounded. */
    /** Hides the soft keyboard of the activity's focused view, if it shows. */
    public static void hideKeyBoard(android.app.Activity activity) {
        android.view.View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True for a non-empty string of decimal digits (an optional leading minus sign allowed). */
    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean isNumber(String text) {
        return text != null && text.matches("-?\\d+");
    }

    /** Whether text is a decimal number with a fraction, such as "12.5". */
    public static boolean isFloatNumber(String text) {
        return text != null && text.matches("-?\\d+\\.\\d+");
    }

    /**
     * An id for this installation: the device's ANDROID_ID, or else a random id kept in the
     * preferences.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.INSTANCE.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            id = SharedPreferencesTools.getCommonDataString("device_uuid", "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                SharedPreferencesTools.setCommonDataString("device_uuid", id);
            }
        }
        return id;
    }

    /** The resource ids of a typed array of images (R.array.x holding @mipmap/… items). */
    public static List<Integer> getMipmapArrayToRes(Context context, int arrayId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ids.add(array.getResourceId(i, 0));
        }
        array.recycle();
        return ids;
    }

    /** This app's package name. */
    public static String getPackageName() {
        return BaseApplication.INSTANCE.getPackageName();
    }

    /** The status bar's height in px, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** This app's version code, 0 when the package manager does not know it. */
    public static int getVersionCode() {
        try {
            return (int) PackageInfoCompat.getLongVersionCode(BaseApplication.INSTANCE.getPackageManager()
                    .getPackageInfo(BaseApplication.INSTANCE.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The app's version name. */
    public static String getVersion() {
        try {
            return BaseApplication.INSTANCE.getPackageManager().getPackageInfo(BaseApplication.INSTANCE.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The QR code of text for share posters, drawn by ZXing; null when text is empty or can't be encoded. */
    public static android.graphics.Bitmap createQRCode(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            int width = matrix.getWidth(), height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
            return android.graphics.Bitmap.createBitmap(pixels, width, height, android.graphics.Bitmap.Config.ARGB_8888);
        } catch (com.google.zxing.WriterException e) {
            return null;
        }
    }

    /** Keeps a tapped view from taking another tap for half a second. */
    public static void setEnableDelay(android.view.View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 500);
    }
}
