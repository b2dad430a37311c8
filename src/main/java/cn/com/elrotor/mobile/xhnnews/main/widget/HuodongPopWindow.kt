package cn.com.elrotor.mobile.xhnnews.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Pair
import androidx.annotation.RequiresApi
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.XPopup
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Decides whether an event image popup is shown and shows it. setHotpotData prefers the
 * full-screen image, which is shown whenever its pic is set. Otherwise it uses the big image,
 * which must pass shouldShowToday. Each image is fetched with Glide's submit(), and the popup is
 * built only in onResourceReady, so a failed load shows nothing. After a big popup is shown, the
 * date and pic are saved to preferences and the in-memory shown flag is set. shouldShowToday reads
 * both of these, and showCachedHuodong feeds cached JSON into the same path.
 */
object HuodongPopWindow {
    /**
     * This flag lives only in memory. It is set to true only after a big-image popup, and setShown
     * lets callers change it.
     */
    private var shown = false//当次启动,是否显示过弹窗

    fun setShown(shown: Boolean) {
        this.shown = shown
    }

    //尝试显示缓存的活动图
    fun showCachedHuodong(context: Context) {
        // An empty cache does nothing. A parse exception is caught and ignored, so bad cached JSON
        // never shows a popup.
        val huodongCache = SharedPreferencesTools.getHuodong()
        if (!TextUtils.isEmpty(huodongCache)) {
            try {
                val huodong = GsonUtils.fromJson(huodongCache, Huodong::class.java)
                if (huodong != null) {
                    setHotpotData(huodong, context)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 判断大图弹窗是否需要弹出
     */
    @SuppressLint("SimpleDateFormat")
    fun shouldShowToday(
        nowDate: String,
        huodong: Huodong.HuodongBean
    ): Boolean {
        // The stored date and pic are written together by setHuodongDateAndPic after a big popup.
        val huodongDate: String = SharedPreferencesTools.getHuodongDate()
        //最近一次弹窗用的图片和现在弹的一样
        val equalsLastPic =
            huodong.pic == SharedPreferencesTools.getHuodongLastPic()
        //如果图片和最近弹出一样,无需再弹一遍
        return if (equalsLastPic && !TextUtils.isEmpty(huodongDate) && !DateUtil.isDateBefore(
                huodongDate,
                nowDate
            )
        ) {
            // Example: if the pic equals the stored pic and DateUtil.isDateBefore does not report
            // the stored date as before nowDate, the popup shows only when isAlert is "1" and no
            // big popup has been shown since the flag was last cleared. A different pic, or an
            // empty stored date, always gives true.
            !shown && "1" == huodong.isAlert
            //同一天已弹或者非当次启动,默认不弹窗
        } else {
            //同一天未弹过,默认弹窗
            true
        }
    }

    @SuppressLint("SimpleDateFormat", "CheckResult", "ClickableViewAccessibility")
    fun setHotpotData(
        data: Huodong,
        context: Context,
    ) {
        val now = Date()
        // nowDate uses the device's default time zone and the same "yyyy-MM-dd" form that is
        // stored as the last shown date.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val nowDate = sdf.format(now)
        // The full-screen branch has no date or pic check, and it writes neither preferences nor
        // the shown flag, so it shows on every call that loads its image.
        if (data.full != null && !TextUtils.isEmpty(data.full.pic)) {
            // submit() loads with no view target. The popup is created in the listener, and the
            // loaded drawable is passed to FullActivityPopupView.
            Glide.with(context)
                .asDrawable()
                .load(data.full.pic)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false lets Glide continue its normal failure handling, and no
                        // popup appears.
                        return false
                    }
                    // The annotation marks this callback as needing API 28, the level where
                    // AnimatedImageDrawable, which FullActivityPopupView checks for, exists.
                    @RequiresApi(Build.VERSION_CODES.P)
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        resource?.let { drawable ->
                            XPopup.Builder(context)
                                .hasShadowBg(true)
                                .dismissOnTouchOutside(false)
                                .asCustom(object : FullActivityPopupView(context, drawable) {
                                    override fun onFullActivityClick() {
                                        // The router of the full item is opened first, then the
                                        // "huodong_full_view" event is logged with the item's id
                                        // and url.
                                        IntentUtil.startActivityByRouter(context,data.full.router)
                                        //打点
                                        Monitor.getInstance()
                                            .onEvent(
                                                "huodong_full_view",  //事件id
                                                Monitor.toEventParams(
                                                    Pair("id", data.full.getID()),
                                                    Pair("url", data.full.url)
                                                )
                                            )
                                    }
                                }).show()
                        }

                        return false
                    }
                })
                .submit()
        } else if (data.big != null && !TextUtils.isEmpty(
                data.big.pic
            )
        ) {
            // The big image is fetched only when the gate passes, so a popup that is not wanted
            // costs no download.
            if (shouldShowToday(nowDate, data.big)) {
                Glide.with(context)
                    .asDrawable()
                    .load(data.big.pic)
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            return false
                        }
                        @RequiresApi(Build.VERSION_CODES.P)
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            resource?.let { drawable ->
                                XPopup.Builder(context)
                                    .hasShadowBg(true)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(object : HotspotPopupView(context, drawable) {
                                        override fun onHotspotClick() {
                                            // Navigation runs before the "huodong_big_view" event
                                            // is logged with the big item's id and url.
                                            IntentUtil.startActivityByRouter(context,data.big.router)
                                            //打点
                                            Monitor.getInstance()
                                                .onEvent(
                                                    "huodong_big_view",  //事件id
                                                    Monitor.toEventParams(
                                                        Pair("id", data.big.getID()),
                                                        Pair("url", data.big.url)
                                                    )
                                                )
                                        }
                                    }).show()

                                //弹出后，今天就不会再弹出
                                SharedPreferencesTools.setHuodongDateAndPic(nowDate, data.big.pic)
                                // Set after show() and the preference write, so later calls to
                                // shouldShowToday with the same pic and date return false.
                                shown = true
                            }
                            return false
                        }
                    })
                    .submit()
            }
        }
    }
}
