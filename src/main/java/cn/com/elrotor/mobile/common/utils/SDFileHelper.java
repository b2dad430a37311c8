/*
 * Saves images to external storage for the gallery. toPngBytes encodes a Bitmap as PNG, and
 * saveImage writes bytes into a folder under external storage, then broadcasts a media scan.
 * saveImageFromUrl ties them together: it requests storage permissions from the current foreground
 * Activity, loads the URL as a bitmap with Glide, then saves it. The context field is used for
 * Glide, the broadcast and every toast, and only the Context constructor sets it.
 */
package cn.com.elrotor.mobile.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.base.widget.MyToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SDFileHelper {
    private Context context;

    public SDFileHelper() {
    }
    public SDFileHelper(Context context) {
        this.context = context;
    }


    public byte[] toPngBytes(Bitmap bmp) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();

    }

    public void saveImage(String filename, byte[] data) throws Exception {
        // 判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // When storage is not mounted, the method only shows a toast and returns without throwing.
        if (sdCardExist) {
            // 获取扩展存储设备的文件目录
            String folderName = Environment.getExternalStorageDirectory()
                    .getCanonicalPath()
                    + "/xhn";
            File folder = new File(folderName);
            if (!folder.exists()) {
                // mkdirs also creates any missing parent directories.
                folder.mkdirs();
            }
            // With filename "a.png" the file goes to the external storage root plus "/xhn/a.png";
            // an existing file there is overwritten, because FileOutputStream truncates by
            // default.
            String path = folderName + "/" + filename;
            FileOutputStream out = new FileOutputStream(path);
            // finally closes the stream even when write throws, and the exception still propagates
            // to the caller.
            try {
                out.write(data);
            } finally {
                out.close();
            }
            File saveFile = new File(path);
            //通知相册更新
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri localUri = Uri.fromFile(saveFile);
            localIntent.setData(localUri);
            context.sendBroadcast(localIntent);
            MyToast.show(context, "图片已成功保存到" + folderName);
        } else {
            MyToast.show(context, "SD卡不存在或者不可读写");
        }
    }

    /**
     * 保存图片到文件系统
     *
     * @param filename  保存的文件名
     * @param url       图片url
     */
    public void saveImageFromUrl(final String filename, final String url) {
        // The permission request uses the foreground Activity rather than the context field,
        // because DexterExt casts its argument to Activity.
        DexterExt.requestStoragePermissions(ForegroundManager.getInstance().getCurrentActivity(), new DexterExt.CheckPermissionCallback() {
            @Override
            public void onGranted() {
                // Glide loads with the context field, and the bitmap arrives asynchronously in
                // onResourceReady.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                try {
                                    // The bitmap is always re-encoded as PNG whatever the source
                                    // format, and filename is used exactly as given.
                                    saveImage(filename, toPngBytes(resource));
                                } catch (Exception e) {
                                    // A failed write is printed and the user is told it failed.
                                    e.printStackTrace();
                                    MyToast.show(context, "图片保存失败");
                                }
                            }
                        });
            }

            @Override
            public void onDenied() {
                MyToast.show("没有权限无法保存。");
            }
        });
    }
}
