/*
 * Keeps one news detail item and, when built, parses its JSON topic, media and theme strings into
 * objects if the item's matching flag is 1 and the string is not empty. The observable focused
 * flag tracks whether the logged-in user follows the item's media. loadFocusState reads that state
 * from the server, and toggleFocus sends the opposite state and flips the flag on success. Both
 * calls run in the lifecycleScope of the owner found from the view's context. Both need a login, a
 * media flag of 1 and a parsed media with an id. Failures are shown as toasts.
 */
package cn.com.elrotor.mobile.xhnnews.detail.newsinfo

import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.lifecycleScope
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.lifecycleOwner
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.xinhunanhao.XinHuNanHaoApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.bean.Media
import cn.com.elrotor.mobile.xhnnews.detail.bean.Theme
import cn.com.elrotor.mobile.xhnnews.detail.bean.Topic
import kotlinx.coroutines.launch

class NewsDetailInfoViewModel(news: News_detail?) : BaseViewModel() {
    var news: News_detail? = null  // 非livedata 手动触发
    /**
     * Starts false and changes only when a request succeeds, so UI bound to it shows "not
     * followed" until loadFocusState returns.
     */
    var focused: ObservableBoolean = ObservableBoolean(false)
    var topic: Topic? = null
    var media: Media? = null
    var theme: Theme? = null
    init {
        this.news = news
        // Any part whose flag is not 1 or whose string is empty stays null. For example,
        // is_media=1 with an empty media string leaves media null, so neither focus method sends a
        // request.
        if (news!=null){
            if (news.is_topic==1){ //是否有专题 如果没有专题就不解析
                if (!TextUtils.isEmpty(news.topic)){
                    val s = news.topic
                    topic = MoshiUtils.fromJson(s, Topic::class.java)
                }
            }
            if (news.is_media==1){
                if (!TextUtils.isEmpty(news.media)){
                    val s = news.media
                    media = MoshiUtils.fromJson(s, Media::class.java)
                }
            }
            if (news.is_theme==1){
                if (!TextUtils.isEmpty(news.theme)){
                    val s = news.theme
                    theme = MoshiUtils.fromJson(s, Theme::class.java)
                }
            }
        }
    }
    fun toggleFocus(view: View){
        if (SharedPreferencesTools.isLogin()) {
            // Media focus applies only to items flagged as media that also have a parsed media
            // object.
            if (news?.is_media == 1&& media!=null){
                // This guard is what lets the call below use !! on the media id.
                if (media?.id == null) {
                    return
                }
                // If no lifecycle owner is found from the context, the safe calls skip launch and
                // nothing happens.
                view.context.lifecycleOwner()?.lifecycleScope?.launch {
                    // The value sent is the opposite of the current state: when focused is true it
                    // sends 0 to unfollow, and when false it sends 1 to follow. The request is
                    // authorised with the stored oauth_token.
                    when (val result = XhnRmtApi.instance.createService(
                        XinHuNanHaoApiInterface::class.java
                    ).focus(BaseApplication.INSTANCE.getAppId(), media?.id!!, if(focused.get()) 0 else 1, SharedPreferencesTools.getUserInfo("oauth_token"))) {
                        is NetworkResponse.Success -> {
                            // The local state flips only after the server accepts the change, so a
                            // failed request leaves the flag as it was.
                            focused.set(!focused.get())
                        }
                        is NetworkResponse.ApiError -> {
                            // The error body is shown as text because there is no message field to
                            // show.
                            MyToast.show(result.body?.toString())
                        }
                        is NetworkResponse.NetworkError -> {
                            MyToast.show(result.error?.message)
                        }
                        is NetworkResponse.UnknownError -> {
                            MyToast.show(result.error?.message)
                        }
                    }
                }
            }
        }else{
            //没有登录
            MyToast.show("您还未登录,请先登录")
            // After the toast, the login screen is opened through the service loader, using the
            // application as context.
            VocServiceLoader.load(ILoginService::class.java).gotoLogin(BaseApplication.INSTANCE)

        }
    }
    /**
     * Unlike toggleFocus, a logged-out user gets no prompt here, and the query identifies the user
     * by the stored uid.
     */
    fun loadFocusState(view: View){
        if (SharedPreferencesTools.isLogin()) {
            if (news?.is_media == 1&& media!=null){
                if (media?.id == null) {
                    return
                }
                view.context.lifecycleOwner()?.lifecycleScope?.launch {
                    when (val result = XhnRmtApi.instance.createService(
                        XinHuNanHaoApiInterface::class.java
                    ).isFocus(BaseApplication.INSTANCE.getAppId(), media?.id!!, SharedPreferencesTools.getUserInfo("uid"))) {
                        is NetworkResponse.Success -> {
                            // Only an isFocus of 1 means followed; a missing data object or any
                            // other value sets the flag to false.
                            focused.set(result.body.data?.isFocus==1)
                        }
                        is NetworkResponse.ApiError -> {
                            MyToast.show(result.body?.toString())
                        }
                        is NetworkResponse.NetworkError -> {
                            MyToast.show(result.error?.message)
                        }
                        is NetworkResponse.UnknownError -> {
                            MyToast.show(result.error?.message)
                        }
                    }
                }
            }
        }
    }
}
