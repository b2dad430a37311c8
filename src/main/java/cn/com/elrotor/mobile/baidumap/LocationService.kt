/*
 * Exposes the location screens and the shared manager's start and stop through ILocationService;
 * @AutoService generates the ServiceLoader entry that registers this class under that interface.
 */
package cn.com.elrotor.mobile.baidumap

import android.app.Activity
import android.content.Intent
import cn.com.elrotor.mobile.base.autoservice.ILocationService
import com.google.auto.service.AutoService

@AutoService(ILocationService::class)
class LocationService : ILocationService {
    override fun startBaiduLocationActivity(activity: Activity, requestCode:Int) {
        // The picked result comes back to the caller's onActivityResult with the given
        // requestCode.
        activity.startActivityForResult(Intent(activity, BaiduLocationActivity::class.java), requestCode)
    }


    override fun startTestLocationActivity(activity: Activity) {
        activity.startActivity(Intent(activity, TestLocationActivity::class.java))
    }

    /**
     * 启动定位
     */
    override fun startLocation() {
        // Goes through the manager's five-minute limit and its isStarted check, so the call may do
        // nothing.
        BaiduLocationManager.getInstance().start()
    }

    /**
     * 停止定位
     */
    override fun stopLocation() {
        BaiduLocationManager.getInstance().stop()
    }
}
