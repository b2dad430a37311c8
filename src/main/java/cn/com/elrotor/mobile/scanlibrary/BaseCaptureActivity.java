/*
 * Base screen for camera code scanning. onCreate only installs the layout, so a subclass must call
 * initView once that layout is in place. initView looks up the preview, viewfinder and torch
 * views, then builds the CameraScan and starts it. Starting checks the camera permission; if it is
 * missing, the request goes out with REQUEST_CAMERA_PERMISSION, and onRequestPermissionsResult
 * restarts the scan on grant or closes the screen otherwise. The release, torch and start calls
 * all share cameraScan and do nothing while it is null, and onDestroy releases it.
 */
package cn.com.elrotor.mobile.scanlibrary;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.king.zxing.util.LogUtils;
import com.king.zxing.util.PermissionUtils;

/**
 * 扫码识别基类
 */
public class BaseCaptureActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback {

    /**
     * Request code that routes the camera permission answer in onRequestPermissionsResult back to
     * startCameraScan.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 0x86;

    public PreviewView previewView;
    public ViewfinderView viewfinderView;
    public View flashlightView;

    public CameraScan cameraScan;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // Returning false from isLayoutIdValid skips setContentView, so a subclass that does this
        // must set its own content before initView looks up views.
        if (isLayoutIdValid(layoutId)) {
            setContentView(layoutId);
        }
    }

    /**
     * 判断布局id 是否有效
     * <p>
     * 如果有自定义的布局，当前方法可重写并返回false
     *
     * @param layoutId 布局id
     * @return 默认返回true
     */
    public boolean isLayoutIdValid(@LayoutRes int layoutId) {
        return true;
    }

    /**
     * 获取布局id
     */
    public int getLayoutId() {
        return R.layout.zxl_capture;
    }

    @Override
    public void onDestroy() {
        // The camera is released before the activity's own teardown runs.
        releaseCamera();
        super.onDestroy();
    }

    public final void releaseCamera() {
        if (cameraScan != null) {
            cameraScan.release();
        }
    }

    public void initView() {
        previewView = findViewById(getPreviewViewId());
        int viewfinderViewId = getViewfinderViewId();
        // An id of 0 means the layout has no viewfinder or torch button; that field then stays
        // null, and toggleTorch skips the selected-state update.
        if (viewfinderViewId != 0) {
            viewfinderView = findViewById(viewfinderViewId);
        }
        int flashlightId = getFlashlightViewId();
        if (flashlightId != 0) {
            flashlightView = findViewById(flashlightId);
            if (flashlightView != null) {
                flashlightView.setOnClickListener(this::onClickFlashlightView);
            }
        }


        // Creation must come first, because startCameraScan does nothing while cameraScan is null.
        initCameraScan();
        startCameraScan();
    }

    /**
     * 实例化相机扫码
     */
    public void initCameraScan() {
        DefaultCameraScan defaultCameraScan = new DefaultCameraScan(this, previewView);
        cameraScan = defaultCameraScan;
        cameraScan.setOnScanResultCallback(this);
    }

    /**
     * 开启/关闭 手电筒
     */
    public void toggleTorch() {
        if (cameraScan != null) {
            // The button's selected state is set to the same value passed to enableTorch, the
            // negation of what isTorchEnabled returned.
            boolean isTorch = cameraScan.isTorchEnabled();
            cameraScan.enableTorch(!isTorch);
            if (flashlightView != null) {
                flashlightView.setSelected(!isTorch);
            }
        }
    }

    /**
     * 启动相机扫码
     */
    public void startCameraScan() {
        if (cameraScan != null) {
            // With permission, the camera starts at once; otherwise the request's answer later
            // re-enters startCameraScan through handlePermissionResult.
            if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
                cameraScan.startCamera();
            } else {
                LogUtils.d("checkPermissionResult != PERMISSION_GRANTED");
                PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            handlePermissionResult(permissions, grantResults);
        }
    }

    /**
     * 处理请求权限的返回结果
     *
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    public void handlePermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
            startCameraScan();
        } else {
            // Any answer other than a camera grant closes the screen.
            finish();
        }
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // The default handling of a decoded code does nothing and returns false; ScanActivity
        // overrides it.
        return false;
    }

    @Override
    public void onScanResultFailure() {

    }

    private void onClickFlashlightView(View view) {
        onFlashlightClicked();
    }

    /**
     * 点击手电筒按钮
     */
    public void onFlashlightClicked() {
        toggleTorch();
    }

    /**
     * 获取相机扫码
     */
    public CameraScan getCameraScan() {
        return cameraScan;
    }

    /**
     * 获取预览视图id
     */
    public int getPreviewViewId() {
        return R.id.previewView;
    }

    /**
     * 获取取景框id
     */
    public int getViewfinderViewId() {
        return R.id.viewfinderView;
    }

    /**
     * 获取手电筒按钮id
     */
    public int getFlashlightViewId() {
        return R.id.ivFlashlight;
    }

}
