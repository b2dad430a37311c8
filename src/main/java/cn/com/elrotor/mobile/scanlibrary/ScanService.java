package cn.com.elrotor.mobile.scanlibrary;

import android.content.Context;
import android.content.Intent;

import com.google.auto.service.AutoService;

import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.router.scan.IScanService;

/**
 * The scan module's service: opens the scan page and takes the scanned texts that are no link.
 */
@AutoService(IScanService.class)
public class ScanService implements IScanService {
    @Override
    public void startScan(Context context, boolean isJS) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("isJS", isJS);
        context.startActivity(intent);
    }

    /** A scanned text that is no link is shown as it is. */
    @Override
    public void handleResult(Context context, String result) {
        MyToast.show(result);
    }
}
