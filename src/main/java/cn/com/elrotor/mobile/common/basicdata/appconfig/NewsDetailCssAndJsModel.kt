package cn.com.elrotor.mobile.common.basicdata.appconfig

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.net.URL

/**
 * The news detail page's CSS and JS from the app config. A value that is an http(s) URL is
 * downloaded, any other value is the text itself; the text is stored under CSS_KEY / JS_KEY.
 * A source already stored is not fetched again; a failed download keeps the text stored before.
 */
class NewsDetailCssAndJsModel {
    fun update(contentCss: String?, contentJs: String?) {
        store(contentCss, CSS_KEY)
        store(contentJs, JS_KEY)
    }

    private fun store(source: String?, key: String) {
        if (source.isNullOrEmpty() || source == SharedPreferencesTools.getCommonDataString(key + SOURCE, "")) {
            return
        }
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            save(key, source, source)
            return
        }
        Observable.fromCallable { URL(source).readText() }
            .subscribeOn(Schedulers.io())
            .subscribe({ save(key, source, it) }, { it.printStackTrace() })
    }

    private fun save(key: String, source: String, text: String) {
        SharedPreferencesTools.setCommonDataString(key, text)
        SharedPreferencesTools.setCommonDataString(key + SOURCE, source)
    }

    companion object {
        const val CSS_KEY = "news_detail_css"
        const val JS_KEY = "news_detail_js"
        private const val SOURCE = "_source"
    }
}
