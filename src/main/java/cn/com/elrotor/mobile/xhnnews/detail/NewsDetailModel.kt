/*
 * Fetches news detail data from several backends, turns it into display objects, and parses the
 * JSON strings a detail carries back into view models. getDetailData picks a path from
 * BaseApplication's flags and the id. Xinhunan or cloud-media ids use a coroutine, a
 * Retrofit-style service and a NetworkResponse that is handled on the main thread. Other ids use
 * NewsDetailApi, and the NewsDetailPackage result is mapped through toNewsDetail on an io thread.
 * toNewsDetail serializes nested parts to JSON strings, which getImg, getTuji, getRelatedNews,
 * getPushList and getAdBanner parse back; the class itself keeps no fields.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Base64
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.detail.api.NewsDetailApi
import cn.com.elrotor.mobile.xhnnews.detail.api.XhnHaoApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.api.XhnRmtApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.bean.DetailTextBeanForXhnRmt
import cn.com.elrotor.mobile.xhnnews.detail.bean.IMG
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailPackage
import cn.com.elrotor.mobile.xhnnews.detail.bean.Tuji
import cn.com.elrotor.mobile.xhnnews.detail.bean.TujiForRmt
import cn.com.elrotor.mobile.xhnnews.detail.model.NewsDetailModelForXhnRmt
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * CheckResult is suppressed because the Disposable returned by each RxJava subscribe below is
 * discarded rather than kept.
 */
@SuppressLint("CheckResult")
class NewsDetailModel {

    /**
     * 增加赞的接口
     */
    fun addZan(id: String, callbackInterface: MvvmNetworkObserver<BaseBean>) {
        // The like is written to shared preferences only after success, and after the caller has
        // been told; a failure is passed through unchanged and records nothing.
        NewsDetailApi.addZan(id,
            BaseObserver(null, object :
                MvvmNetworkObserver<BaseBean> {
                override fun onSuccess(data: BaseBean?, isFromCache: Boolean) {
                    callbackInterface.onSuccess(data, false)
                    SharedPreferencesTools.setNewsZan(id)
                }

                override fun onFailure(e: ResponseThrowable?) {
                    callbackInterface.onFailure(e)
                }

            }))
    }

    /**
     * 云端领导信息详情
     */
    fun getCloudLeaderInfo(
        id: String,
        callbackInterface: MvvmNetworkObserver<Any>
    ) {
        // Uses the same conversion path as the non-Xinhunan branch of getDetailData, keyed by id
        // alone.
        NewsDetailApi.getNewsDetailPackage(id, BaseObserver(null, object :
            MvvmNetworkObserver<NewsDetailPackage> {
            override fun onSuccess(
                data: NewsDetailPackage?,
                isFromCache: Boolean
            ) {
                //转换显示数据
                Observable.just(data)
                    .observeOn(Schedulers.io())
                    .map {
                        // Any exception thrown by toNewsDetail on the io thread reaches the error
                        // consumer below, so the caller gets onFailure with code 0 and the cause
                        // wrapped, not a crash.
                        toNewsDetail(it, id)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // isFromCache is reported as false even though BaseObserver passes its own
                        // flag into onSuccess.
                        callbackInterface.onSuccess(it, false)
                    }, {
                        callbackInterface.onFailure(
                            ResponseThrowable(it.message, Exception(it), 0)
                        )
                    })
            }

            override fun onFailure(e: ResponseThrowable?) {
                callbackInterface.onFailure(e)
            }

        }))
    }

    /**
     * 数据请求
     */
    fun getDetailData(
        id: String?,
        class_id: String?,
        zt: String?,
        what: Int,
        callbackInterface: MvvmNetworkObserver<Any>,
        from: String?
    ) {
        // A null id is tested as "" here, but it is still passed as null to the requests below.
        if (BaseApplication.sIsXinhunan || BaseApplication.isXhnCloudMedia(id ?: "")) {
            // GlobalScope runs the request on the default dispatcher, off the main thread, with no
            // lifecycle that would cancel it when the caller goes away.
            GlobalScope.launch {
                val response =
                    if (!BaseRouter.isMediaNewsId(id)) {
                        val xrai =
                            XhnRmtApi.instance.createService(
                                XhnRmtApiInterface::class.java
                            )
                        xrai.getNewsDetail(
                            id, BaseApplication.sAppId, class_id
                        )
                    } else {
                        val xhai =
                            XhnRmtApi.instance.createService(
                                XhnHaoApiInterface::class.java
                            )
                        xhai.getNewsDetail(BaseRouter.getNewsIdFromString(id), BaseApplication.sAppId)
                    }
                // The callback is delivered on Dispatchers.Main. Every non-Success response becomes
                // onFailure with code 0, carrying the body text or the error message, either of
                // which may be null.
                GlobalScope.launch(Dispatchers.Main) {
                    // Here the Success body is converted by NewsDetailModelForXhnRmt on the main
                    // thread, not by toNewsDetail, so this path does not decode Base64 content the
                    // way toNewsDetail does.
                    when (response) {
                        is NetworkResponse.Success -> {
                            //转换显示数据
                            callbackInterface.onSuccess(
                                NewsDetailModelForXhnRmt.convertToNewsDetail(response.body),
                                false
                            )
                        }
                        is NetworkResponse.ApiError -> {
                            callbackInterface.onFailure(
                                ResponseThrowable(
                                    response.body?.toString(), Exception(), 0
                                )
                            )
                        }
                        is NetworkResponse.NetworkError -> {
                            callbackInterface.onFailure(
                                ResponseThrowable(
                                    response.error?.message, Exception(), 0
                                )
                            )
                        }
                        is NetworkResponse.UnknownError -> {
                            callbackInterface.onFailure(
                                ResponseThrowable(
                                    response.error?.message, Exception(), 0
                                )
                            )
                        }
                    }
                }
            }
        } else {
            // zt, what and from are passed through to NewsDetailApi untouched; the result is then
            // converted exactly as in getCloudLeaderInfo.
            NewsDetailApi.loadNewsDetailFromCloud(
                id, class_id, zt, what,
                BaseObserver(
                    null,
                    object : MvvmNetworkObserver<NewsDetailPackage> {
                        override fun onSuccess(
                            data: NewsDetailPackage?,
                            isFromCache: Boolean
                        ) {
                            //转换显示数据
                            Observable.just(data)
                                .observeOn(Schedulers.io())
                                .map {
                                    // When id is null, the !! throws inside map; RxJava routes
                                    // that to the error consumer, so the caller gets onFailure
                                    // instead of a crash.
                                    toNewsDetail(it, id!!)
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    callbackInterface.onSuccess(it, false)
                                }, {
                                    callbackInterface.onFailure(
                                        ResponseThrowable(it.message, Exception(it), 0)
                                    )
                                })
                        }

                        override fun onFailure(e: ResponseThrowable?) {
                            callbackInterface.onFailure(e)
                        }

                    }), from
            )
        }
    }


    /**
     * 融媒体文本新闻详情
     */
    fun getDetailTextData(
        id: String,
        callbackInterface: BaseCallbackInterface<DetailTextBeanForXhnRmt>
    ) {
        // The XhnRmtApiInterface text endpoint is always used, whatever the build flags or id
        // form, and the default dispatcher carries the request.
        GlobalScope.launch {
            val xrai =
                XhnRmtApi.instance.createService(
                    XhnRmtApiInterface::class.java
                )
            val response = xrai.getDetailText(
                id, BaseApplication.sAppId
            )
            // Every non-Success response collapses into an empty DetailTextBeanForXhnRmt(null), so
            // the callback carries no error message or code.
            if (response is NetworkResponse.Success) {
                GlobalScope.launch(Dispatchers.Main) {
                    callbackInterface.onSuccess(response.body)
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    callbackInterface.onFailure(DetailTextBeanForXhnRmt(null))
                }
            }
        }
    }

    /**
     * 处理图片类型的新闻
     */
    fun getImg(imgStr: String?): List<IMG>? {
        // Returns null for null or empty input; otherwise it returns whatever GsonUtils yields for
        // a JSON array of IMG, such as the detail.img string that toNewsDetail writes.
        var imgs: List<IMG>? = null
        if (!TextUtils.isEmpty(imgStr)) {
            imgs = GsonUtils.fromJsonType(imgStr, object : TypeToken<List<IMG>>() {}.type)
        }
        return imgs
    }

    /**
     * 获取推送列表数据
     */
    fun getPushList(pushListString: String?): EditorViewModel? {
        var contentsViewModel: EditorViewModel? = null
        if (!TextUtils.isEmpty(pushListString)) {
            // Entries stay untyped here; NewsListConverterUtil interprets them once they are
            // wrapped in a News_list as its data.
            val pushListData = GsonUtils.fromJsonType<List<Any>>(
                pushListString,
                object : TypeToken<List<Any>>() {}.type
            )
            val beans = News_list().run {
                data = pushListData
                NewsListConverterUtil.toEditorViewModel(this, 1)
            }
            // A null result from the converter stays null; a non-null one is returned already
            // marked as selected.
            contentsViewModel = beans?.apply {
                isSelected = true
            }
        }
        return contentsViewModel
    }

    /**
     * 获取相关新闻
     */
    fun getRelatedNews(relatedStr: String?): List<NewsNormalViewModel>? {
        // Null, not an empty list, comes back when the input is empty, parses to nothing, or
        // parseNewsList yields no items.
        var relatedViewModelList: ArrayList<NewsNormalViewModel>? = null
        if (!TextUtils.isEmpty(relatedStr)) {
            //先解析成ArrayList再做处理
            val datas =
                GsonUtils.fromJsonType<ArrayList<*>>(relatedStr, object : TypeToken<ArrayList<*>>() {}.type)
            if (datas != null && datas.isNotEmpty()) {
                // Raw maps are parsed into list items with null and false as the extra arguments.
                val relatedData = News_list.parseNewsList(datas, null, false)
                if (relatedData.isNotEmpty()) {
                    //最终List
                    relatedViewModelList = ArrayList()
                    // One NewsNormalViewModel is built per parsed item, in the same order as the
                    // input array.
                    for (i in relatedData.indices) {
                        val item = relatedData[i]
                        val beans = NewsListConverterUtil.toNewsNormalViewModel(item, null)
                        relatedViewModelList.add(beans)
                    }
                }
            }
        }
        return relatedViewModelList
    }

    /**
     * 图集
     */
    fun getTuji(tujiStr: String): List<Tuji>? {
        var resultData: List<Tuji>? = null
        if (!TextUtils.isEmpty(tujiStr)) {
            // Parses the detail.tuji string that toNewsDetail writes; null or empty input gives
            // null.
            val t_temp = GsonUtils.fromJsonType<List<Tuji>>(tujiStr, object : TypeToken<List<Tuji>>() {}.type)
            resultData = t_temp
        }
        return resultData
    }

    /**
     * 图集
     */
    fun getTujiForRmt(tujiStr: String): List<Tuji>? {
        var resultData: List<Tuji>? = null
        if (!TextUtils.isEmpty(tujiStr)) {
            // Parsed with Moshi into TujiForRmt, then each entry is copied field by field into
            // Tuji. Both ID and TujiID get the same id, so an entry with id 7 becomes a Tuji whose
            // ID and TujiID are both 7. An empty list gives null.
            val t_temp =
                MoshiUtils.fromJson<List<TujiForRmt>>(tujiStr, object : TypeToken<List<TujiForRmt>>() {}.type)
            if (t_temp != null && t_temp.size > 0) {
                val resultList = ArrayList<Tuji>()
                t_temp.forEach {
                    resultList.add(Tuji().apply {
                        Content = it.content
                        ID = it.id
                        ImageUrl = it.imageUrl
                        Title = it.title
                        TujiID = it.id
                    })
                }
                resultData = resultList
            }
        }
        return resultData
    }

    /**
     * 广告图片
     */
    fun getAdBanner(adimg: String?): BannerViewModel? {
        // Key names depend on the build: Xinhunan reads id and picture, the others read ID and
        // pic, and url is shared. A missing key leaves that News_ad field at its default. A
        // malformed array, or an element that is not an object, makes org.json throw JSONException
        // out of this method.
        var banner: BannerViewModel? = null
        if (!TextUtils.isEmpty(adimg)) {
            val banners: MutableList<News_ad> = ArrayList()
            val jsonArray = JSONArray(adimg)
            var i = 0
            val len = jsonArray.length()
            while (i < len) {
                val jsonObject = jsonArray.getJSONObject(i)
                val ad = News_ad()
                if (BaseApplication.sIsXinhunan) {
                    if (jsonObject.has("id")) {
                        ad.adID = jsonObject.getString("id")
                    }
                    if (jsonObject.has("picture")) {
                        ad.ImgUrl = jsonObject.getString("picture")
                    }
                } else {
                    if (jsonObject.has("ID")) {
                        ad.adID = jsonObject.getString("ID")
                    }
                    if (jsonObject.has("pic")) {
                        ad.ImgUrl = jsonObject.getString("pic")
                    }
                }
                if (jsonObject.has("url")) {
                    ad.LinkUrl = jsonObject.getString("url")
                }
                // Every entry gets the same ADType string, "6".
                ad.ADType = 6.toString() + ""
                banners.add(ad)
                i++
            }
            // A zero-length array yields null rather than an empty banner.
            if (banners.isNotEmpty()) {
                banner = BannerViewModel().apply {
                    data.addAll(banners)
                }
            }
        }
        return banner
    }

    /**
     * 解析评论
     */
    @Throws(JSONException::class)
    fun parseComment(obj: JSONObject): Comment {

        // getString throws JSONException when id, author, avatar or content is missing. dateline
        // uses optLong, so a missing value becomes 0. upvote, reply_num and reply are optional;
        // reply is stored as the raw string without being parsed.
        val comment = Comment()
        comment.ID = obj.getString("id")
        comment.UserName = obj.getString("author")
        comment.AddTime = obj.optLong("dateline")
        comment.avatar = obj.getString("avatar")
        comment.Content = obj.getString("content")
        if (obj.has("upvote")) {
            comment.upvote = obj.getInt("upvote")
        }
        if (obj.has("reply_num")) {
            comment.reply_num = obj.getInt("reply_num")
        }
        if (obj.has("reply")) {
            val replyStr = obj.getString("reply")
            comment.replyStr = replyStr
        }
        return comment
    }


    /**
     *转换显示数据
     */
    fun toNewsDetail(newsDetailPackage: NewsDetailPackage, id: String): News_detail {
        val detail = News_detail()
        detail.ID = newsDetailPackage.data.ID.toString()
        if (!TextUtils.isEmpty(newsDetailPackage.data.ClassID)) {
            detail.ClassID = newsDetailPackage.data.ClassID
        }
        // In Xinhunan builds the extra fields are copied into detail. Otherwise related, comment,
        // adimg, pushlist and huati are lifted from data onto the package itself, so the
        // package-level checks near the end serialize them. In Xinhunan builds those checks see
        // only what the package already carried.
        if (BaseApplication.sIsXinhunan) {
            newsDetailPackage.data.apply {
                detail.desc = this.desc
                detail.flag = this.flag
                detail.ClassStore = this.ClassStore
                detail.isStore = this.isStore
                detail.Source = this.Source
            }
        } else {
            newsDetailPackage.data.apply {
                newsDetailPackage.related = this.related
                newsDetailPackage.comment = this.comment
                newsDetailPackage.adimg = this.adimg
                newsDetailPackage.pushlist = this.pushlist
                newsDetailPackage.huati = this.huati
            }
        }
        newsDetailPackage.data.apply {
            detail.title = this.title
            detail.editor_text = this.editor_text
            // Share and channel fields are overwritten only when non-null, so detail keeps its own
            // defaults otherwise.
            share_desc?.let {
                detail.share_desc = it
            }
            share_img?.let {
                detail.share_img = it
            }
            detail.channelId = this.ParentID
            ParentName?.let {
                detail.channelName = it
            }
            detail.icon_like = this.icon_like
            detail.icon_liked = this.icon_liked
        }
        detail.Content = newsDetailPackage.data.Content
        // Content arrives Base64-encoded and is decoded as UTF-8; for example, aGk= becomes hi.
        // Invalid Base64 throws IllegalArgumentException, which the Rx callers turn into
        // onFailure.
        detail.Content = String(Base64.decode(detail.Content, Base64.DEFAULT))
        newsDetailPackage.data.apply {
            detail.content_text = this.content_text
            detail.Editor = this.Editor
            detail.Author = this.Author
            detail.PublishTime = this.PublishTime.toLong()
            detail.ClassCn = this.ClassCn
            detail.absContent = this.absContent
            detail.Url = this.Url
            detail.pic = this.pic
            IsPic?.let {
                // IsPic is converted to Int only when present; otherwise detail keeps its default.
                detail.IsPic = IsPic!!.toInt()
            }
        }
        detail.zt = newsDetailPackage.data.zt
        detail.is_media = newsDetailPackage.data.is_media
        // Nested objects are stored as JSON strings on detail; the getX parsers above turn them
        // back into lists and view models.
        newsDetailPackage.data.media?.let { detail.media = GsonUtils.toJsonString(it) }
        newsDetailPackage.data.video?.let {
            detail.video = GsonUtils.toJsonString(it)
        }

        newsDetailPackage.data.let {
            it.replynumber?.let { it2 ->
                detail.replynumber = it2
            }
            detail.Hits = it.Hits
            detail.css_type = it.css_type
            detail.reply = it.reply
            detail.zan = it.support
            detail.isreply = it.isreply
            detail.issupport = it.issupport
            detail.isGoushou = it.isindex
            // The picture set is serialized only when tnum converts to a value above zero. With
            // tnum 3 and a tuji list, the list is stored; with tnum 0, detail.tuji is left unset
            // even if data.tuji exists.
            it.tnum?.let {
                detail.tnum = it.toInt()
                if (detail.tnum > 0) {
                    newsDetailPackage.data.tuji?.let {
                        detail.tuji = GsonUtils.toJsonString(it)
                    }
                }
            }
        }
        // tuji_info is copied only when non-empty, so an empty value does not overwrite detail's
        // default.
        if (!TextUtils.isEmpty(newsDetailPackage.data.tuji_info)) {
            detail.tuji_info = newsDetailPackage.data.tuji_info
        }
        newsDetailPackage.data.IMG?.let {
            detail.img = GsonUtils.toJsonString(it)
        }
        newsDetailPackage.data.audio?.let {
            detail.audio = GsonUtils.toJsonString(it)
        }
        newsDetailPackage.data.contentvideo?.let {
            detail.contentvideo = GsonUtils.toJsonString(it)
        }
        // These fields are read from the package, not from data. Outside Xinhunan builds they were
        // copied there from data earlier in this method.
        newsDetailPackage.pushlist?.let {
            detail.pushlist = GsonUtils.toJsonString(it)
        }
        newsDetailPackage.huati?.let {
            detail.huati = GsonUtils.toJsonString(it)
        }
        newsDetailPackage.related?.let {
            detail.related = GsonUtils.toJsonString(it)
        }
        newsDetailPackage.adimg?.let {
            detail.adimg = GsonUtils.toJsonString(it)
        }
        newsDetailPackage.comment?.let {
            detail.comment = GsonUtils.toJsonString(it)
        }
        return detail
    }
}
