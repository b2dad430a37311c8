/*
 * Wraps Dexter runtime permission requests so callers get one onGranted or onDenied callback per
 * request. The multi-permission requests report granted only when every requested permission is
 * granted. The single-permission request can also show a settings dialog on denial, chosen by a
 * per-permission flag read from SharedPreferencesTools. Every request casts the Context to
 * Activity, so callers must pass an Activity. Rationale prompts are passed over by continuing the
 * request at once, and Dexter errors are only logged, with neither callback fired.
 */
package cn.com.elrotor.mobile.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.Logcat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DexterExt {

    /**
     * Both methods are empty, so a caller overrides only the outcome it cares about.
     */
    public static class CheckPermissionCallback {
        public void onGranted() {

        }

        public void onDenied() {

        }
    }

    /**
     * 地理位置权限
     */
    public static void requestLocationPermission(@NonNull Context context, @NonNull CheckPermissionCallback callback) {
        // Asks for ACCESS_FINE_LOCATION alone, so the report holds one entry and onGranted means
        // exactly that permission was granted.
        Dexter.withActivity((Activity) context)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Dexter holds the request until the token is continued or cancelled;
                        // continuing at once shows the system prompt without any custom rationale
                        // UI.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(error -> Logcat.E("There was an error: " + error.toString()))
                .check();
    }

    /**
     * Single-permission request. The settings dialog is added only while getPermissionKey returns
     * true for this permission (its prompt not yet cancelled). Otherwise a denial just calls onDenied.
     */
    public static void requestPermission(@NonNull Context context, @NonNull String permission, @NonNull CheckPermissionCallback callback) {
        // A null context returns before any request, so neither callback method is ever called.
        if (context == null) {
            return;
        }

        CompositePermissionListener compositePermissionListener;
        // The stored flag picks between two listener sets: with it, a denial reaches both
        // callback.onDenied and the settings dialog; without it, only callback.onDenied.
        if (SharedPreferencesTools.getPermissionKey(permission)) {
            //拒绝时额外弹出前往设置的提示框
            PermissionListener permissionListener = new PermissionListener() {

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                    callback.onDenied();
                }

                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    callback.onGranted();
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    token.continuePermissionRequest();
                }
            };
            // The label is empty for permissions getPermissionLabel does not list, so the message
            // then carries no name; for CAMERA it reads with "相机" filled in.
            String label = getPermissionLabel(permission);
            String msg = String.format("没有获取%s权限,设置后才能使用相关功能", label);
            // Cancel stores the permission through setPermissionKey, so getPermissionKey above
            // turns false and later denials come without this dialog.
            DialogOnDeniedPermissionListener dialogOnDeniedPermissionListener = new DialogOnDeniedPermissionListener.Builder(context, msg)
                    .setPositiveButton2("设置")
                    .setNegativeButtonAndRemember("取消", permission)
                    .build();
            // CompositePermissionListener forwards every event to each wrapped listener, so the
            // callback and the dialog both see the same denial.
            compositePermissionListener = new CompositePermissionListener(permissionListener, dialogOnDeniedPermissionListener);

        } else {
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                    callback.onDenied();
                }

                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    callback.onGranted();
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    token.continuePermissionRequest();
                }
            };
            // Same callback wiring as above, with no dialog attached.
            compositePermissionListener = new CompositePermissionListener(permissionListener);
        }

        // withPermission takes one name, so this path reports through PermissionListener rather
        // than a multi-permission report.
        Dexter.withActivity((Activity) context)
                .withPermission(permission)
                .withListener(compositePermissionListener
                )
                .withErrorListener(error -> Logcat.E("There was an error: " + error.toString()))
                .check();
    }

    /**
     * 多项权限
     */
    public static void requestPermissions(@NonNull Context context, @NonNull Collection<String> permissions, @NonNull CheckPermissionCallback callback) {
        if (context == null) {
            return;
        }
        // An empty collection returns without asking anything and without calling the callback.
        if (permissions.size() == 0) {
            return;
        }

        Dexter.withActivity((Activity) context)
                .withPermissions(
                        permissions
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(error -> Logcat.E("There was an error: " + error.toString()))
                .check();
    }

    /**
     * 存储读写权限
     */
    public static void requestStoragePermissions(@NonNull Context context, @NonNull CheckPermissionCallback callback) {
        // Requests write and read storage together; onGranted needs both.
        Dexter.withActivity((Activity) context)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (report.areAllPermissionsGranted()) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        })
                .withErrorListener(error -> Logcat.E("There was an error: " + error.toString()))
                .check();
    }

    /**
     * Returns a new ArrayList, so later changes to fromList do not reach the result; fromList must
     * be non-null because size() is called on it.
     */
    public static Collection<String> copyList(List<String> fromList) {
        java.util.ArrayList<String> items = new ArrayList<>();
        if (fromList.size() > 0) {
            items.addAll(fromList);
        }
        return items;
    }

    /**
     * With no arguments the result is an empty list, which requestPermissions then ignores without
     * a callback.
     */
    public static Collection<String> collectionOf(String... permissions) {
        ArrayList<String> items = new ArrayList<>();
        if (permissions.length > 0) {
            items.addAll(Arrays.asList(permissions));
        }
        return items;
    }

    /**
     * 返回权限的中文描述
     */
    public static String getPermissionLabel(String permission) {
        // Permissions not listed below fall through and return the empty string; permission must
        // be non-null, since a switch on a null String throws NullPointerException.
        String label = "";
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                label = "位置信息";
                break;
            case Manifest.permission.WRITE_CALENDAR:
                label = "添加日历";
                break;
            case Manifest.permission.READ_CALENDAR:
                label = "读取日历";
                break;
            case Manifest.permission.CAMERA:
                label = "相机";
                break;
            case Manifest.permission.RECORD_AUDIO:
                label = "麦克风";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                label = "存储";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                label = "电话(读取设备号)";
                break;
        }
        return label;
    }
}
