package cn.com.elrotor.mobile.scanlibrary;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path of a picked image: a file uri's own path, or a content uri's file (MediaStore's
 * DATA column). Null when the intent has no uri or the provider knows no file.
 */
public final class UriUtils {
    private UriUtils() {
    }

    public static String getPath(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
