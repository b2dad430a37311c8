/*
 * Keeps the latest emoji configuration in a model singleton. load() requests the "v2" config for
 * the current app id and subscribes a BaseObserver with this model as receiver. A successful
 * response ends in onSuccess, which stores the bean. In init the object registers with
 * ForegroundManager, so each foreground event calls refresh(). Background events and failures are
 * ignored.
 */
package cn.com.elrotor.mobile.common.views.emojicomment

import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.basicdata.emoji.EmojiApiInterface
import cn.com.elrotor.mobile.common.beans.EmojiConfigBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi

/**
 * The emoji gifs the comment input offers (TuiGuangApi), fetched again on each return to the
 * foreground.
 */
object EmojiConfigInstance :
    MvvmBaseModel<EmojiConfigBean, EmojiConfigBean.DataBean>(false,
        "app_emoji_config", apkPredefinedData = null),
    ForegroundManager.Listener {
    /**
     * Stays null until the first onSuccess. It is replaced on each success, whether the data came
     * from cache or not, and kept as it was on failure.
     */
    private var config: EmojiConfigBean? = null

    init {
        ForegroundManager.getInstance().addListener(this)
    }

    override fun onSuccess(t: EmojiConfigBean, isFromCache: Boolean) {
        config = t
    }

    override suspend fun load() {
        TuiGuangApi.createService(EmojiApiInterface::class.java).getEmojiConfig("v2", BaseApplication.sAppId)
            .subscribe(BaseObserver(null, this))
    }

    /**
     * Returns null if no load has succeeded yet, so callers must handle a missing config.
     */
    fun getConfig(): EmojiConfigBean? {
        return config
    }

    override fun onBecameBackground() {
    }

    override fun onBecameForeground() {
        refresh()
    }

    override fun onFailure(e: ResponseThrowable) {
    }

}
