package cn.com.elrotor.splash.mainpage

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.splashactivity.ISplashService
import cn.com.elrotor.composebase.splashactivity.rxbusevent.JumpToNavigationItemEvent
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.FragmentView
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.XmlInstantiateFragmentView
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.BottomNavigationItem
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.MainComposableFactory
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.IZhengWuService
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.router.zhengwu.WenZhengFragmentService
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpMediaEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpNewsChannelEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpServiceEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpTabMsgEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpZhengWuEvent
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.splash.mainpage.utils.XhnCloudTabId
import cn.com.elrotor.splash.mainpage.xhnnavigationitem.XhnCloudBottomNavigationItem
import cn.com.elrotor.splash.mainpage.xhnnavigationitem.XhnCloudNewsBottomNavigation

/**
 * Builds the bottom navigation from the configured tabs and turns RxBus jump events into
 * JumpToNavigationItemEvent posts. Fragment views are created lazily per tab and cached until
 * reload().
 */
open class XhnCloudMainPageComposableModel : MainComposableFactory() {

    var rootView: View? = null
    var myFragmentView: FragmentView? = null
    var zhengWuFragmentView: FragmentView? = null
    var serviceFragmentView: FragmentView? = null
    var shitingFragmentView: FragmentView? = null
    var h5FragmentViews: HashMap<String,FragmentView> = hashMapOf()
    var wenZhengFragmentService: WenZhengFragmentService =
        VocServiceLoader.load(WenZhengFragmentService::class.java)

    @Subscribe
    fun onJumpMediaEvent(jumpMediaEvent: JumpMediaEvent?) {
        // Throws if the config or its tab list has not been loaded yet. The same holds in every
        // handler below.
        AppConfigInstance.configData!!.tabs!!.forEach {
            if (it.id == XhnCloudTabId.ShiTing.id && it.isShow == true) {
                RxBus.getDefault().post(
                    JumpToNavigationItemEvent(
                        it.id,
                        it.name,
                        jumpMediaEvent?.mediaIndex ?: 0
                    )
                )
            }
        }
    }

    @Subscribe
    fun onJumpTabMsgEvent(jumpTabMsgEvent: JumpTabMsgEvent) {
        // Web view activities are finished before any tab matching, even when no tab matches the
        // event.
        ForegroundManager.getInstance().finishWebViewActivities()
        AppConfigInstance.configData!!.tabs!!.forEach {
            if (it.id == jumpTabMsgEvent.tabId.toString() && it.isShow == true) {
                RxBus.getDefault().post(
                    JumpToNavigationItemEvent(
                        it.id,
                        it.name,
                        jumpTabMsgEvent.index
                    )
                )
            }
        }
    }

    @Subscribe
    open fun onJumpZhengWuEvent(jumpZhengWuEvent: JumpZhengWuEvent?) {
        AppConfigInstance.configData!!.tabs!!.forEach {
            if (it.id == XhnCloudTabId.ZhengWu.id && it.isShow == true) {
                RxBus.getDefault().post(
                    JumpToNavigationItemEvent(
                        it.id,
                        it.name
                    )
                )
            }
        }
        // Runs after the tab loop whether or not a ZhengWu tab matched, and only when the appid
        // resource equals "47".
        if (BaseApplication.INSTANCE!!.resources.getString(cn.com.elrotor.app_for_xhn_cloud.R.string.appid) == "47") {
            SPIInstance.zhengWuService!!.startMyComplaint(
                title = "政务"
            )
        }
    }
    @Subscribe
    fun onJumpNewsChannelEvent(jumpNewsChannelEvent: JumpNewsChannelEvent) {
        // This channel id bypasses the tab switch entirely and opens the special channel instead.
        if ("10086" == jumpNewsChannelEvent.channelId) {
            VocServiceLoader.load(INewsService::class.java)?.openSpecialChannel()
            return
        }
        AppConfigInstance.configData!!.tabs!!.forEach {
            if (it.id == XhnCloudTabId.News.id && it.isShow == true) {
                // The channel id is stored before the tab-switch event is posted. A
                // JumpColumnEvent carrying the same id then follows it.
                SharedPreferencesTools.setJumpNewsChannel(jumpNewsChannelEvent.channelId)
                RxBus.getDefault().post(
                    JumpToNavigationItemEvent(
                        it.id,
                        it.name
                    )
                )
                val jumpColumnEvent = JumpColumnEvent()
                jumpColumnEvent.columnId = jumpNewsChannelEvent.channelId
                RxBus.getDefault().post(jumpColumnEvent)
            }
        }
    }
    @Subscribe
    fun onJumpServiceEvent(jumpServiceEvent: JumpServiceEvent?) {
        AppConfigInstance.configData!!.tabs!!.forEach {
            if (it.id == XhnCloudTabId.Service.id && it.isShow == true) {
                RxBus.getDefault().post(
                    JumpToNavigationItemEvent(
                        it.id,
                        it.name
                    )
                )
                // Only the first visible Service tab is jumped to. If none is visible, the
                // complaint page opens with the "服务" title instead.
                return
            }
        }
        SPIInstance.zhengWuService?.startMyComplaint(false, title = "服务")
    }
    /**
     * Items keep the order of the configured tabs. Visible tabs whose id matches none of the
     * branches produce no item.
     */
    override fun createNavigationItems(): List<BottomNavigationItem> {
        val bottomNavigations: MutableList<BottomNavigationItem> = mutableListOf()

        // Elvis binds tighter than ">", so this reads as (size ?: 0) > 0. Configured tabs are used
        // only when the list exists and is non-empty; otherwise the local fallback below applies.
        if (AppConfigInstance.configData?.tabs != null && AppConfigInstance.configData?.tabs?.size ?:0>0) {
            AppConfigInstance.configData!!.tabs!!.forEach {
                if (it.isShow == true) {
                    //h5
                    if (it.isH5 == true || XhnCloudTabId.WenZheng.id== it.id) {
                        // A tab without its own URL gets a page URL built from its id and the
                        // appid string resource.
                        val url = if (TextUtils.isEmpty(it.url)) {
                            "https://h5.news-cloud.example/app/?page=" + it.id + "&appid=" + BaseApplication.INSTANCE!!.getResources()
                                .getString(cn.com.elrotor.app_for_xhn_cloud.R.string.appid)
                        } else {
                            it.url
                        }
                        bottomNavigations.add(XhnCloudBottomNavigationItem(
                            label = it.name,
                            tabId = XhnCloudTabId.fromId(it.id),
                            useDefaultIcon = true,
                            fragmentViewBuilder = { context ->
                                if (h5FragmentViews[url] == null) {
                                    val bundle = Bundle()
                                    bundle.putString("title",it.name)
                                    bundle.putString("url",url)
                                    val fragment = SPIInstance.umengService.getH5MainFragment()
                                    fragment.arguments = bundle
                                    // url cannot be null here, because a null or empty it.url
                                    // takes the branch that builds the URL.
                                    h5FragmentViews[url!!] = FragmentView(context,fragment)
                                }
                                h5FragmentViews[url]!!
                            }
                        ))
                        // Acts as "continue", so an H5 tab never falls into the id checks below,
                        // even if its id matches one of them.
                        return@forEach
                    } else if (it.id == XhnCloudTabId.ShiTing.id) {
                        bottomNavigations.add(
                            createShitingNavigationItem(it.name)
                        )
                    } else if (it.id == XhnCloudTabId.News.id) {
                        bottomNavigations.add(
                            XhnCloudNewsBottomNavigation(
                                label = it.name
                            )
                        )
                    } else if (it.id == XhnCloudTabId.ZhengWu.id) {
                        bottomNavigations.add(
                            createZhengWuNavigationItem(
                                label = it.name
                            )
                        )
                    } else if (it.id == XhnCloudTabId.My.id) {
                        bottomNavigations.add(
                            createMyNavigationItem(
                                label = it.name
                            )
                        )
                    } else if (it.id == XhnCloudTabId.Service.id) {
                        bottomNavigations.add(
                            createServiceNavigationItem(
                                label = it.name

                            )
                        )
                    }
                }
            }
            GsonUtils.toJson(bottomNavigations)
            return bottomNavigations
        }
        //本地兜底的tabs
        bottomNavigations.add(
            XhnCloudNewsBottomNavigation(
                label = "新闻"
            )
        )
        bottomNavigations.add(
            createShitingNavigationItem(
                label = "视听"
            )
        )
        bottomNavigations.add(
            createZhengWuNavigationItem(
                label = "政务"
            )
        )
        bottomNavigations.add(
            createMyNavigationItem(
                label = "我的"
            )
        )
        GsonUtils.toJson(bottomNavigations)
        return bottomNavigations
    }

    override fun getNetworkApi(): KotlinCoroutineBaseNetworkApi {
        return ApixhncloudApi
    }

    override fun createDialogPopupTasks(): List<DialogPopupTask> {
        return VocServiceLoader.load(ISplashService::class.java).getDialogPopupTasks()
    }

    /**
     * The current root fragment and every cached fragment view are destroyed and the fields set to
     * null. The next builder call then creates fresh fragments.
     */
    override fun reload() {
        var fragment: Fragment? = when(rootView){
            is FragmentView -> {
                (rootView as FragmentView).fragment
            }
            is FragmentContainerView -> {
                XmlInstantiateFragmentView.findFirstChildFragment(rootView as FragmentContainerView)
            }
            else -> {
                null
            }
        }
        // onDestroy is invoked directly on whatever fragment the root view holds. A root view of
        // any other type is left as is.
        fragment?.onDestroy()
        myFragmentView?.destroyFragment()
        zhengWuFragmentView?.destroyFragment()
        serviceFragmentView?.destroyFragment()
        shitingFragmentView?.destroyFragment()
        rootView = null
        myFragmentView = null
        zhengWuFragmentView = null
        serviceFragmentView = null
        shitingFragmentView = null
        // H5 views are destroyed before the map is cleared, since clearing first would lose the
        // references.
        h5FragmentViews.values.forEach {
            it.destroyFragment()
        }
        h5FragmentViews.clear()
    }

    fun createServiceNavigationItem(label: String): BottomNavigationItem {
        return XhnCloudBottomNavigationItem(
            label = label,
            tabId = XhnCloudTabId.Service,
            useDefaultIcon = false,
            fragmentViewBuilder = { context ->
                if (serviceFragmentView == null) {
                    val fragment =
                        wenZhengFragmentService.getFragmentClass().newInstance() as Fragment
                    serviceFragmentView = FragmentView(context, fragment)
                }
                serviceFragmentView!!
            }
        )
    }

    fun createMyNavigationItem(label: String): BottomNavigationItem {
        return XhnCloudBottomNavigationItem(
            label = label,
            tabId = XhnCloudTabId.My,
            useDefaultIcon = false,
            fragmentViewBuilder = { context ->
                if (myFragmentView == null) {
                    val fragment =
                        SPIInstance.loginService.getXhnCloudPersonalCenterFragment(
                            context
                        )

                    myFragmentView = FragmentView(context, fragment)
                }
                myFragmentView!!
            }
        )
    }

    open fun createShitingNavigationItem(label: String): BottomNavigationItem {
        return XhnCloudBottomNavigationItem(
            label = label,
            tabId = XhnCloudTabId.ShiTing,
            useDefaultIcon = false,
            fragmentViewBuilder = { context ->
                if (shitingFragmentView == null) {
                    val fragment = SPIInstance.mediaService.getMediaFragment()
                    shitingFragmentView = FragmentView(context, fragment)
                }
                shitingFragmentView!!
            }
        )
    }

    open fun createZhengWuNavigationItem(label: String): BottomNavigationItem {
        return XhnCloudBottomNavigationItem(
            label = label,
            tabId = XhnCloudTabId.ZhengWu,
            useDefaultIcon = false,
            fragmentViewBuilder = { context ->
                if (zhengWuFragmentView == null) {
                    val fragment =
                        wenZhengFragmentService.getFragmentClass().newInstance() as Fragment
                    zhengWuFragmentView = FragmentView(context, fragment)
                }
                zhengWuFragmentView!!
            }
        )
    }

    override fun initialize() {
        // The @Subscribe handlers receive no events until this registration has run.
        RxBus.getDefault().register(this)
    }
}
