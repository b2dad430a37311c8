// Stand-in for the AR module (an AR engine is not rebuilt here): the AR scanner is not available,
// and opening it says so.
package cn.com.elrotor.ar;

import android.content.Context;

import com.google.auto.service.AutoService;

import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.spi.ar.IArService;

@AutoService(IArService.class)
public class ArService implements IArService {
    @Override
    public void openArScan(Context context) {
        MyToast.show("AR 扫描不可用");
    }
}
