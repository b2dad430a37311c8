/*
 * Holds the app's remote configuration as a process-wide singleton and spreads it into Compose
 * state, preferences, app-wide flags and bus events. load() builds the request and picks one of
 * two APIs from BaseApplication.sIsXinhunan; results reach onSuccess or onFailure. onSuccess skips
 * a payload whose serialized form equals the last one applied, and otherwise updates every
 * consumer and records that form in configJson last. The foreground callbacks refetch after a
 * return from background and rotate the pull-to-refresh background through a counter kept in
 * preferences.
 */
package cn.com.elrotor.mobile.common.basicdata.appconfig

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.AppConfigFinishEvent
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.common.actionbar.tablayout.ThemeManager
import cn.com.elrotor.mobile.common.api.XhnCloudNewsListApiInterface
import cn.com.elrotor.mobile.common.api.XhnRmtNewsListApiInterface
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg
import cn.com.elrotor.mobile.common.beans.AppConfigBean
import cn.com.elrotor.mobile.common.beans.AppConfigData
import cn.com.elrotor.mobile.common.beans.MoshiHuodong
import cn.com.elrotor.mobile.common.beans.MoshiNewsTopBg
import cn.com.elrotor.mobile.common.beans.ShortVideoNavBean
import cn.com.elrotor.mobile.common.rxbusevent.HuodongEvent
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.net.URL
import kotlin.jvm.JvmField

/**
 * app配置信息
 */
object AppConfigInstance : MvvmBaseModel<AppConfigBean, AppConfigData>(
	isPaging = false,
	"pref_key_xhn_cloud_app_config",
	"",
	initPageNumber = null,
	lifecycleOwner = ForegroundManager.getInstance().getLifecycleOwner()
), ForegroundManager.Listener {
	//是否需要强制更新
	var forceUpdate = false

	//配置数据更新时递增
	val refreshIndexState = mutableStateOf(0)
	/**
	 * Preference key for a counter that onBecameForeground increments and load only reads; it
	 * picks which refreshBgImage entry is shown.
	 */
	val refreshIndexPrefKey: String = "xhn_refresh_index_pref_key"
	var configData  : AppConfigData? = null

	val newsTopBgState = mutableStateOf("")
	/**
	 * Moshi JSON of the last applied AppConfigData, compared in onSuccess to drop repeats.
	 */
	var configJson = ""
	var waterMarkBitmap: Bitmap? = null

	//CSS,JS处理
	var detailCssAndJsModel: NewsDetailCssAndJsModel? = null

	/**
	 * Starts from the persisted "show_ar_pref" value (default 1) so the AR switch has a value
	 * before any response arrives.
	 */
	@JvmField
	var showArState = mutableStateOf(SharedPreferencesTools.getCommonDataInt("show_ar_pref", 1))

	/**
	 * Registration happens when the object is first accessed, so foreground callbacks only start
	 * after something touches AppConfigInstance.
	 */
	init {
		ForegroundManager.getInstance().apply {
			addListener(this@AppConfigInstance)
		}
	}
	var refreshBgState = mutableStateOf("")

	//新闻头部样式：负数不显示头部
	val newsHeadStyle = mutableStateOf(0)

	//网络配置已返回过（缓存不算）
	private var loadedFromNetwork = false

	//应用曾退到后台，回到前台时重新获取配置
	private var wentToBackground = false

	/**
	 * True once any non-cache response with non-null data arrived, even one identical to the cache
	 * and therefore otherwise skipped.
	 */
	fun hasSuccessInitialized(): Boolean = loadedFromNetwork

	/**
	 * Returns the shortVideo list of the first tab with id "3" whose list is non-empty; null when
	 * there is no config or no such tab.
	 */
	fun getShortVideoList() : List<ShortVideoNavBean>? {
		configData?.let {
			for (item in it.tabs.orEmpty()) {
				if (item.id == "3" && item.shortVideo != null && item.shortVideo!!.isNotEmpty()) {
					return item.shortVideo
				}
			}
		}

		return null
	}

	/**
	 * 加载短视频水印
	 */
	@SuppressLint("CheckResult")
	fun initVideoWaterMark(urlStr: String) {
		// Downloads and decodes on the IO scheduler; on an exception the previous bitmap is kept,
		// while an undecodable image sets it to null.
		Observable.just(urlStr).subscribeOn(Schedulers.io()).subscribe {
			try {
				if (!TextUtils.isEmpty(it)) {
					waterMarkBitmap = URL(urlStr).openStream().use { stream -> BitmapFactory.decodeStream(stream) }
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	override fun onSuccess(t: AppConfigBean, isFromCache: Boolean) {
		if (t.data != null) {
			if (!isFromCache) {
				// Set before the duplicate check so an unchanged network reply still counts as
				// initialized.
				loadedFromNetwork = true
			}
			// Example: the cached config is applied first and sets configJson; a network reply
			// with the same content then returns here, so no second increment, listener call or
			// AppConfigFinishEvent.
			if ((MoshiUtils.toJson(t.data, AppConfigData::class.java)?:"").equals(configJson)) {
				return
			}
			// Bumping this Compose state lets observers recompose on new configuration.
			refreshIndexState.value++
			configData = t.data
			notifyResultToListener(t, t.data, isFromCache)

			RxBus.getDefault().post(AppConfigFinishEvent())

			//CSS,JS处理
			if (configData?.detail != null && (!TextUtils.isEmpty(configData!!.detail!!.contentCss) || !TextUtils.isEmpty(
					configData!!.detail!!.contentJs
				)
				)
			) {
				if (detailCssAndJsModel == null) {
					detailCssAndJsModel = NewsDetailCssAndJsModel()
				}
				// The model is created once and reused; it is updated only when CSS or JS is
				// non-empty, so an empty pair leaves the old values.
				detailCssAndJsModel!!.update(
					configData!!.detail!!.contentCss,
					configData!!.detail!!.contentJs
				)
			}
			if (BaseApplication.sIsXinhunan) {
				if (t.data!!.refreshBg != null) {
					val toJson = MoshiUtils.toJson(t.data!!.refreshBg, List::class.java)?:""
					if (!TextUtils.isEmpty(toJson)) {
						SharedPreferencesTools.setRefreshText(BaseApplication.INSTANCE, toJson)
					} else {
						SharedPreferencesTools.setRefreshText(BaseApplication.INSTANCE, "")
					}
				}
				if (t.data!!.uidComemt != null) {
					val toJson = MoshiUtils.toJson(t.data!!.uidComemt, List::class.java)?:""
					if (!TextUtils.isEmpty(toJson)) {
						SharedPreferencesTools.setVVip(BaseApplication.INSTANCE, toJson)
					} else {
						SharedPreferencesTools.setVVip(BaseApplication.INSTANCE, "")
					}
				}
				if (t.data!!.shortVideo != null) { //短视频时长和视频录制上限以缓存最新为准
					// Parses as (recordMaxDuration ?: -1) >= 0: null becomes -1 and is skipped,
					// while 0 is stored.
					if (t.data!!.shortVideo!!.recordMaxDuration ?: -1 >= 0) {
						SharedPreferencesTools.setRecordMaxDuration(
							t.data!!.shortVideo!!.recordMaxDuration!!
						)
					}
					if (t.data!!.shortVideo!!.videoMaxSize ?: -1 >= 0) {
						SharedPreferencesTools.setRecordFileMaxSize(t.data!!.shortVideo!!.videoMaxSize!!)
					}
				}
				//AR开关
				showArState.value = t.data!!.showAr?:1
				// Persisted so the next launch starts showArState with this value.
				SharedPreferencesTools.setCommonDataInt("show_ar_pref", t.data!!.showAr?:1)
			}
			newsHeadStyle.value = configData!!.newsHeadStyle ?: 0
			BaseApplication.orgId = configData!!.orgId?:0
			BaseApplication.captcha_switch = configData!!.captcha_switch?:0

			//update是否强制更新
			forceUpdate = if (configData!!.update != null) configData!!.update == 1 else false

			if (t.data!!.newsTopBg != null) {
				// The top background goes through Moshi JSON and is parsed back with Gson into the
				// NewsTopBg type ThemeManager takes; the same JSON is persisted below.
				ThemeManager.getInstance().setNewsTopBg(GsonUtils.fromJson(MoshiUtils.toJson(t.data!!.newsTopBg,MoshiNewsTopBg::class.java)?:"", NewsTopBg::class.java))

				SharedPreferencesTools.setNewsTopbg(
					BaseApplication.INSTANCE,
					MoshiUtils.toJson(t.data!!.newsTopBg,MoshiNewsTopBg::class.java)?:""
				)
				newsTopBgState.value = t.data!!.newsTopBg?.bg?:""
			} else {
				// When newsTopBg is absent, the preference, the theme and the state are all
				// cleared.
				SharedPreferencesTools.setNewsTopbg(BaseApplication.INSTANCE, "")
				ThemeManager.getInstance().setNewsTopBg(null)
				newsTopBgState.value = ""
			}

			// A null or empty allowScheme list stores an empty string.
			if (t.data!!.allowScheme != null && t.data!!.allowScheme!!.size > 0) {
				SharedPreferencesTools.setAllowScheme(
					MoshiUtils.toJson(
						t.data!!.allowScheme,
						List::class.java
					) ?: ""
				)
			} else {
				SharedPreferencesTools.setAllowScheme("")
			}

			//视频水印图
			if (configData!!.shortVideo != null && !TextUtils.isEmpty(configData!!.shortVideo!!.shortVideoWatermark)) {
				initVideoWaterMark(configData!!.shortVideo!!.shortVideoWatermark!!)
			}
			//活动
			if (configData!!.huodong != null) {
				val huodong = MoshiUtils.toJson(configData!!.huodong, MoshiHuodong::class.java)

				SharedPreferencesTools.setHuodong(
					BaseApplication.INSTANCE,
					huodong ?: ""
				)

				RxBus.getDefault().post(HuodongEvent())
			}

			// Written last, so if an earlier step throws, configJson stays old and the same
			// payload is processed again next time.
			configJson = MoshiUtils.toJson(t.data,AppConfigData::class.java)?: ""
		}
	}

	override fun onBecameForeground() {
		// Skipped on the first foreground event; a refetch happens only after onBecameBackground
		// has set the flag.
		logout()
		if (wentToBackground) {
			wentToBackground = false
			refresh()
		}

		// Example: a stored 4 becomes 5; with 3 refreshBgImage entries, entry 5 % 3 = 2 is shown.
		val index = SharedPreferencesTools.getCommonDataInt(
			refreshIndexPrefKey,
			0
		) + 1
		SharedPreferencesTools.setCommonDataInt(refreshIndexPrefKey, index)

		if (configData?.refreshBgImage != null && configData!!.refreshBgImage!!.isNotEmpty()) {
			refreshBgState.value =
				configData!!.refreshBgImage!![(index) % configData!!.refreshBgImage!!.size].imageUrl
					?: ""
		} else {
			refreshBgState.value = ""
		}
	}

	override fun onBecameBackground() {
		wentToBackground = true
	}

	/**
	 * Still posts AppConfigFinishEvent so code waiting on configuration can proceed after a
	 * failure.
	 */
	override fun onFailure(e: ResponseThrowable) {
		e.printStackTrace()
		e.message
		RxBus.getDefault().post(AppConfigFinishEvent())
	}



	override suspend fun load() {
		val hashMap: HashMap<String, String> = ApixhncloudApi.getCommonParams()
		hashMap["os"] = "0"
		hashMap["phone"] = "android"
		hashMap["version"] = "" + Tools.getVersionCode()
		hashMap["osvr"] = "" + Build.VERSION.SDK_INT
		// The skin preference is sent as "ph" only when it is non-zero.
		val ph = SharedPreferencesTools.getCommonDataInt("skin_pref_key", 0)
		if (ph != 0) {
			hashMap["ph"] = ph.toString()
		}
		if (!BaseApplication.sIsXinhunan) {
			// The Rx result is handed to BaseObserver with this model, and the early return means
			// the background selection at the end runs only in the other branch.
			ApixhncloudApi.createService(XhnCloudNewsListApiInterface::class.java)
				.getNewsList(
					hashMap
				).subscribe(
					BaseObserver(
						null,
						this
					)
				)
			return
		} else {
			XhnRmtApi.instance
				.createService(XhnRmtNewsListApiInterface::class.java)
				.getNewsList(
					hashMap
				).run {
					// The awaited response is dispatched on this coroutine, so configData is
					// already updated when the background is picked below.
					when (this) {
						is NetworkResponse.Success -> {
							onSuccess(this.body, false)
						}
						is NetworkResponse.ApiError -> {
							onFailure(ResponseThrowable(this.body?.toString(), null, 0))
						}
						is NetworkResponse.NetworkError -> {
							onFailure(ResponseThrowable(this.error?.message, null, 0))
						}
						is NetworkResponse.UnknownError -> {
							onFailure(ResponseThrowable(error?.message, null, 0))
						}
					}
				}

		}

		// Reads the counter without incrementing, so load shows the same entry the last foreground
		// event chose.
		val refreshIndex = SharedPreferencesTools.getCommonDataInt(
			refreshIndexPrefKey,
			0
		)

		if (configData?.refreshBgImage != null && configData!!.refreshBgImage!!.isNotEmpty()) {
			refreshBgState.value =
				configData!!.refreshBgImage!![(refreshIndex) % configData!!.refreshBgImage!!.size].imageUrl
					?: ""
		} else {
			refreshBgState.value = ""
		}
	}

}
