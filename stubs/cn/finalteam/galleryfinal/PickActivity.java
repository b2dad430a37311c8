// Part of the GalleryFinal stand-in (GalleryFinal is served by no registry): an invisible screen that
// asks the system's picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE) for photos, copies
// them into the app's cache as files and reports their paths to GalleryFinal's callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PickActivity extends Activity {
    static final String REQUEST_CODE = "galleryfinal_request_code", MAX_SIZE = "galleryfinal_max_size", CAMERA = "galleryfinal_camera";

    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCode = getIntent().getIntExtra(REQUEST_CODE, 0);
        if (savedInstanceState != null) return;
        Intent intent;
        if (getIntent().getBooleanExtra(CAMERA, false)) {
            // No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail Bitmap in
            // the "data" extra. That thumbnail is what gets saved below, where GalleryFinal's own
            // camera saves the full-size photo to a file.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(MAX_SIZE, 1) > 1);
        }
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            fail("没有可用的相册或相机");
        }
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                try (OutputStream out = new FileOutputStream(newFile())) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                photos.add(photo(newestFile));
            } else {
                List<Uri> uris = new ArrayList<>();
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                int max = getIntent().getIntExtra(MAX_SIZE, 1);
                // The system picker sets no upper count, so any photos chosen beyond MAX_SIZE are
                // dropped here without notice.
                for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
                    try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(newFile())) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    photos.add(photo(newestFile));
                }
            }
        } catch (Exception e) {
            fail("照片读取失败");
            return;
        }
        if (GalleryFinal.callback != null) GalleryFinal.callback.onHanlderSuccess(requestCode, photos);
        finish();
    }

    private File newestFile;

    private File newFile() {
        File dir = new File(getCacheDir(), "galleryfinal");
        dir.mkdirs();
        newestFile = new File(dir, "photo_" + System.nanoTime() + ".jpg");
        return newestFile;
    }

    private static PhotoInfo photo(File file) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(file.getAbsolutePath());
        return info;
    }

    private void fail(String message) {
        if (GalleryFinal.callback != null) GalleryFinal.callback.onHanlderFailure(requestCode, message);
        finish();
    }
}
