/*
 * Keeps one shared Baidu location client that takes a single fix at a time and stores it in shared
 * preferences. Creating the singleton initializes the map SDK, builds the client with a cached
 * option set and registers a listener, and the manager also subscribes to foreground changes. Each
 * return to the foreground asks for location permission and, if it is granted, calls start(),
 * which runs at most once per five minutes. Every listener callback ends in stop(), so one start
 * yields one handled result.
 */
package cn.com.elrotor.mobile.baidumap

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LocationSuccessEvent
import cn.com.elrotor.mobile.common.utils.DexterExt
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer

class BaiduLocationManager private constructor() : LifecycleObserver, ForegroundManager.Listener {

    private val TAG = "BaiduLocationManager"

    /**
     * 上次启动的时间
     */
    var lastStartTime = 0L

    /**
     * Built once by getLocationOption() and reused after that.
     */
    private var locationOption: LocationClientOption? = null

    private var locationClient: LocationClient? = null

    companion object {
        /**
         * Guards singleton creation as well as start() and stop(), so none of these run at the
         * same time as another.
         */
        private val locLock = Any()
        private var instance: BaiduLocationManager? = null

        fun getInstance(): BaiduLocationManager {
            synchronized(locLock) {
                if (instance == null) {
                    instance = BaiduLocationManager()
                }
                return instance!!
            }
        }
    }

    init {
        // The SDK is initialized with the application context before the LocationClient below is
        // created; the coordinate type matches the bd09ll type requested in the option.
        SDKInitializer.initialize(BaseApplication.INSTANCE)
        SDKInitializer.setCoordType(CoordType.BD09LL)

        // Always true here, since the field is declared null above the init block, so the client
        // is created exactly once per singleton.
        if (locationClient == null) {
            locationClient = LocationClient(BaseApplication.INSTANCE)
            //设置定位信息
            locationClient!!.locOption = getLocationOption()
            //设置监听函数
            locationClient!!.registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation?) {
                    if (location != null) {
                        // Only these three location type codes count as a usable fix; any other
                        // code, like a null location, just stops the client without storing
                        // anything.
                        if (location.locType == 61 || location.locType == 66 || location.locType == 161) {
                            val locationAddrStr = location.addrStr
                            val locationCountry = location.country
                            var locationProvince = location.province
                            var locationCity = location.city
                            val locationDistrict = location.district
                            val locationAdcode = location.adCode
                            val locationLatitude = location.latitude.toString()
                            val locationLongitude = location.longitude.toString()
                            // 百度定位，地级市叫XX市，在此做兼容处理
                            if (!TextUtils.isEmpty(locationCity)) {
                                // replace removes every 市 in the name, not only a trailing one, so
                                // 长沙市 becomes 长沙; any name that then begins with 湘西 is cut down to
                                // just 湘西, the same key the test list uses.
                                locationCity = locationCity?.replace("市", "")
                                if (locationCity?.startsWith("湘西") == true) {
                                    locationCity = "湘西"
                                }
                            }
                            if (!TextUtils.isEmpty(locationProvince)) {
                                // Provinces get the same treatment: 湖南省 becomes 湖南.
                                locationProvince = locationProvince?.replace("省", "")
                            }
                            // The success event fires only when a city name is left after cleanup,
                            // but the preferences below are written either way.
                            if (!TextUtils.isEmpty(locationCity)) {
                                //定位成功
                                RxBus.getDefault().post(LocationSuccessEvent())
                            }
                            // TestLocationActivity uses the same argument order: the cleaned city
                            // is passed twice, and latitude and longitude go in as strings.
                            SharedPreferencesTools.setLocation(
                                locationCountry,
                                locationLatitude,
                                locationLongitude,
                                locationProvince,
                                locationCity,
                                locationCity,
                                locationDistrict,
                                locationAddrStr,
                                locationAdcode
                            )
                            // Stopping after the first handled result turns the periodic client
                            // into a one-shot fix, and the next fix needs another start().
                            stop()
                        } else {
                            stop()
                        }
                    } else {
                        stop()
                    }
                }
            })
        }

        // Because of this registration, foreground callbacks begin as soon as getInstance() is
        // first called.
        ForegroundManager.getInstance().addListener(this)
    }

    private fun getLocationOption(): LocationClientOption {
        if (locationOption == null) {
            val option = LocationClientOption()
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)//可选，设置定位模式，高精度，低功耗，仅设备
            option.setCoorType("bd09ll")//可选，设置返回经纬度坐标类型，默认gcj02
            option.setScanSpan(3000)//可选，设置发起定位请求的间隔，int类型，单位ms
            option.setIsNeedAddress(true)//可选，设置是否需要地址信息，默认不需要
            option.setIsNeedLocationDescribe(true)//可选，设置是否需要地址描述
            option.setNeedDeviceDirect(false)//可选，设置是否需要设备方向结果
            option.setLocationNotify(false)//可选，默认false，设置是否当GPS有效时按照1S1次频率输出GPS结果
            option.setIgnoreKillProcess(true)//可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            option.setIsNeedLocationDescribe(false)//可选，设置是否需要地址描述
            option.setIsNeedLocationPoiList(false)//可选，设置是否需要设置周边poi结果
            option.SetIgnoreCacheException(false)//可选，默认false，设置是否收集CRASH信息，默认收集
            option.setOpenGps(true)//可选，默认false,设置是否开启Gps定位
            option.setIsNeedAltitude(false)//可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
            locationOption = option
        }
        return locationOption!!
    }

    fun start() {
        synchronized(locLock) {
            // 5 * 60 * 1000 = 300000 ms; after a start at time T, a call at T+2 min is ignored and
            // one at T+6 min goes through.
            if ((System.currentTimeMillis() - lastStartTime) > 5 * 60 * 1000) {
                //每五分钟定位一次，不是每次启动APP都定位
                locationClient?.apply {
                    // lastStartTime changes only when the client was idle, so a call made while it
                    // is running neither restarts it nor resets the five-minute window.
                    if (!isStarted) {
                        lastStartTime = System.currentTimeMillis()
                        // Inside apply, this start() resolves to the LocationClient's own method,
                        // not to this manager's.
                        start()
                    }
                }
            }

        }
    }

    /**
     * Also runs on ON_DESTROY whenever this object is added as an observer to a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stop() {
        synchronized(locLock) {
            locationClient?.apply {
                if (isStarted)
                    // Like start() above, this calls the client's stop(), not the manager's.
                    stop()
            }
        }
    }


    override fun onBecameBackground() {
    }

    /**
     * Permission is requested against the activity that ForegroundManager reports as current; only
     * a granted result leads to start(), and the five-minute limit still applies.
     */
    override fun onBecameForeground() {
        DexterExt.requestLocationPermission(
            ForegroundManager.getInstance().getCurrentActivity(),
            object : DexterExt.CheckPermissionCallback() {
                override fun onGranted() {
                    start()
                }

                override fun onDenied() {

                }
            })
    }
}
