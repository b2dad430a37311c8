/*
 * Scan screen that turns decoded text, from the live camera or from a picked photo, into an
 * action. onCreate asks for the camera through DeclarationPermissionManager and, only on grant,
 * runs initView, which starts the camera, and then initViews, which wires the buttons and reads
 * the isJS extra into fromJs. A picked image comes back through onActivityResult, is decoded on a
 * new thread and is handed to handleScanResult on the UI thread. handleScanResult posts the text
 * on RxBus for the JS layer, checks an http or https link with the server, or passes any other
 * text to IScanService.
 */
package cn.com.elrotor.mobile.scanlibrary;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface;
import cn.com.elrotor.mobile.common.api.beans.AppScanCheckResultData;
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager;
import cn.com.elrotor.mobile.common.router.scan.IScanService;
import cn.com.elrotor.mobile.common.rxbusevent.ScanEvent;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.google.zxing.Result;
import com.king.zxing.util.CodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 扫码识别页
 */
public class ScanActivity extends BaseCaptureActivity {

    public final String TAG = "ScanActivity";
    /**
     * Request code matched in onActivityResult to recognise the return from the image picker.
     */
    public static final int REQUEST_PICK_IMAGE = 1;

    // 是否来源于js
    public boolean fromJs = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeclarationPermissionManager.checkAndRequest(this, "scan", DeclarationPermissionManager.toArrayList(Manifest.permission.CAMERA), new DeclarationPermissionManager.PermissionClickCallBack() {
            @Override
            public void onGranted() {
                // Neither call runs if the camera permission is not granted, so the screen then
                // has no preview and no button handlers.
                initView();
                initViews();
            }
        });
    }

    @Override
    public void initCameraScan() {
        // The base class creates the DefaultCameraScan, so beep and vibrate can only be set after
        // super, because getCameraScan returns null before it.
        super.initCameraScan();
        getCameraScan().setPlayBeep(true)
                .setVibrate(true);
    }

    public final void initViews(){
        // 初始化沉浸式状态栏
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(ScanActivity.this, false, true, findViewById(R.id.top_bar));
        findViewById(R.id.ivLeft).setOnClickListener(this::onBackClick);
        findViewById(R.id.ivPhoto).setOnClickListener(this::onPickPhotoClick);

        // An absent extra means false, so results go to the link check or IScanService instead of
        // RxBus.
        fromJs = getIntent().getBooleanExtra("isJS", false);
        Monitor.getInstance().onEvent("scan_click");
    }

    private void onBackClick(View view){
        onBackPressed();
    }

    /**
     * 去打开相册
     *
     * @param view
     */
    private void onPickPhotoClick(View view) {
        // The picker opens only once storage permission is granted, but the scan_photo event below
        // is logged either way.
        DeclarationPermissionManager.checkAndRequest(this, "scan_photo", DeclarationPermissionManager.toArrayList(Manifest.permission.WRITE_EXTERNAL_STORAGE), new DeclarationPermissionManager.PermissionClickCallBack() {
            @Override
            public void onGranted() {
                ScanActivity.this.openPhotoPicker();
            }
        });
        Monitor.getInstance().onEvent("scan_photo");
    }

    public final void openPhotoPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Camera results pass false, so the screen stays open after a link check.
        handleScanResult(result.getText(), false);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data ends here without any message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        if (requestCode == REQUEST_PICK_IMAGE) {
            decodeQrFromIntent(data);
        }
    }

    public final void decodeQrFromIntent(@NonNull Intent data) {
        String path = UriUtils.getPath(this, data);
        // When no file path can be resolved from the picked uri, nothing is shown and the screen
        // stays open.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // A null or empty decode reaches handleScanResult, which shows the not-recognised
                // toast; the result goes back to the UI thread because handleScanResult shows
                // toasts and may finish the activity.
                String result = CodeUtils.parseCode(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleScanResult(result, true);
                    }
                });
            }
        });
    }

    public final void handleScanResult(String result, boolean isCloseScan) {
        if (!TextUtils.isEmpty(result)) {
            // 来源于js的话往js层传扫码结果
            if (fromJs) {
                // JS callers get the raw text on RxBus, and nothing is checked or opened here.
                RxBus.getDefault().post(new ScanEvent(result));
            } else if (result.startsWith("http://") || result.startsWith("https://")) {
                // The server checks the link first, while the scan_succeed event below is logged
                // at once, before this answer arrives.
                TuiGuangApi.createService(UserGrowApiInterface.class).checkScanResult("v2", BaseApplication.sAppId, result).subscribe(new BaseObserver<>(null, new MvvmNetworkObserver<AppScanCheckResultData>() {
                    @Override
                    public void onFailure(ResponseThrowable responseThrowable) {
                        Toast.makeText(ScanActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        if (isCloseScan) { // 相册识别
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(AppScanCheckResultData appScanCheckResultData, boolean isEmpty) {
                        String targetUrl = null;
                        if (appScanCheckResultData != null) {
                            // Status 1 opens the scanned link itself. Otherwise a non-empty
                            // data.url gets the scanned text appended, URL-encoded as UTF-8, so
                            // ':' becomes '%3A'. With neither, targetUrl stays null and no page
                            // opens.
                            if (appScanCheckResultData.status == 1) {
                                targetUrl = result;
                            } else if (appScanCheckResultData.data != null && !TextUtils.isEmpty(appScanCheckResultData.data.url)) {
                                try {
                                    targetUrl = appScanCheckResultData.data.url + "?url=" + URLEncoder.encode(result, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(targetUrl)) { // 打开网页
                            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, targetUrl);
                        }

                        // Photo scans close the activity here, as they do in onFailure.
                        if (isCloseScan) { // 相册识别
                            finish();
                        }
                    }
                }));
            } else {
                // Text that is not an http or https link goes to IScanService; this branch and the
                // RxBus one never finish the activity, even for photos.
                VocServiceLoader.load(IScanService.class).handleResult(this, result);
            }


            Monitor.getInstance().onEvent("scan_succeed", Monitor.toEventParams(new Pair<>("scan_result", result)));
        } else {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        }

    }

    public final void runInBackground(@NonNull Runnable runnable) {
        new Thread(runnable).start();
    }
}
