/*
 * Base item for lazy Compose lists: each item carries Compose state for its visibility, visible
 * ratio, list scroll status and lifecycle status, plus a key for LazyColumn built from nanoTime
 * and a random number. Read state is loaded lazily from a SharedPreferences file keyed by
 * getBaseRouterId(), and saveReadHistory writes to that same file and flips the same state so the
 * UI updates at once. startPreloadPicture enqueues Coil requests for the urls a subclass returns,
 * using the shared preloadedPictures map so a url is enqueued at most once across all items. Both
 * paths need ComposeBaseApplication.sApplication to be set.
 */
package cn.com.elrotor.composebase.mvvm.composablemodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import cn.com.elrotor.composebase.ComposeBaseApplication
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest

/**
 * 已开始预加载的图片url，所有model共用
 */
val preloadedPictures: HashMap<String, Boolean> = HashMap()

abstract class BaseComposableModel {

    /**
     * Compose中显示的标题
     */
    @Exclude
    @Transient
    var composeTitle: AnnotatedString? = null

    /**
     * item是否可见
     */
    @Exclude
    @Transient
    val isVisible: MutableState<Boolean> = mutableStateOf(false)

    /**
     * item在LazyColumn中是否被固定住
     */
    var isStickyHeader: Boolean = false

    /**
     * 该item在LazyColumn中的状态
     */
    @Exclude
    @Transient
    val composableStatus = mutableStateOf(ComposableStatus.ON_CREATE)

    /**
     * 是否为视频viewmodel
     */
    open var isVideoViewModel: Boolean = false


    /**
     * LazyColumn中item的唯一key
     */
    @Exclude
    val lazyColumnItemsKey =
        System.nanoTime().toString() + ":random_" + (1000000..9999999).random()

    /**
     * 列表的滚动状态
     */
    @Exclude
    val isListScrollInProgress = mutableStateOf(ListScrollStatus.ENTERED)

    /**
     * 是否为该类型item可见范围内的第一个
     */
    @Exclude
    @Transient
    val isFirstMaxVisibleItemOfThisType = mutableStateOf(false)

    /**
     * 可见比例
     */
    @Exclude
    @Transient
    val visibleRatio: MutableState<Float> = mutableStateOf(0f)

    /**
     * 是否为两个Item放在同一行显示
     */
    open var isTwoComposableInOneColumn: Boolean = false


    /**
     * 跳转的路由
     */
    abstract fun getBaseRouterId(): String

    /**
     * 跳转的路由所在的namespace
     */
    abstract fun getBaseRouterClassId(): String


    companion object {
        /**
         * A mutable static, so assigning it before an item's read state is first accessed changes
         * which preferences file that item reads; items already accessed keep the value they
         * loaded.
         */
        @JvmField
        var SP_NEWS_READ_HISTORY: String = "NEWS_READ_HISTORY_V3" // 阅读记录里正在使用的sp名
    }


    @delegate:Exclude
    private val readState: MutableState<Boolean> by lazy {
        // Built on first access from isRead() or saveReadHistory(), not during construction, so
        // getBaseRouterId() runs on the fully initialised subclass; a router id with no stored
        // entry reads as false.
        mutableStateOf(
            ComposeBaseApplication.sApplication!!
                .getSharedPreferences(SP_NEWS_READ_HISTORY, Context.MODE_PRIVATE)
                .getBoolean(getBaseRouterId(), false)
        )
    }

    /** Marks the item read: saved under getBaseRouterId() in SP_NEWS_READ_HISTORY, and shown at once. */
    open fun saveReadHistory() {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        ComposeBaseApplication.sApplication!!.getSharedPreferences(SP_NEWS_READ_HISTORY, Context.MODE_PRIVATE)
            .edit().putBoolean(getBaseRouterId(), true).apply()
        readState.value = true
    }

    // Returns the same state object each time, so composables reading its value recompose when
    // saveReadHistory() sets it.
    fun isRead(): MutableState<Boolean> {
        return readState
    }


    /**
     * 需要预加载的图片url，子类按需重写
     */
    open fun getModelPictureUrls(): List<String?>? {
        return null
    }

    /**
     * 遍历所有图片url，预加载并缓存
     */
    fun startPreloadPicture() {
        if (getModelPictureUrls() != null && getModelPictureUrls()!!.isNotEmpty()) {
            getModelPictureUrls()!!.forEach { url ->
                if (!url.isNullOrEmpty() && (preloadedPictures[url] == false || preloadedPictures[url] == null)) {
                    // Marked before the request is sent, so a url is not requested again even if
                    // its load fails; a false entry and a missing entry both count as not started.
                    preloadedPictures.put(url, true)
                    val mI = preloadedPictures.size
                    val mContext = ComposeBaseApplication.sApplication!!.applicationContext
                    val request = ImageRequest.Builder(mContext)
                        .data(url)
                        .memoryCachePolicy(CachePolicy.ENABLED) // 是否使用内存缓存
                        .diskCachePolicy(CachePolicy.ENABLED) // 是否使用磁盘缓存
                        .build()
                    // enqueue is asynchronous; with both cache policies enabled the result lands
                    // in Coil's memory and disk caches for later requests of the same url.
                    Coil.imageLoader(ComposeBaseApplication.sApplication!!.applicationContext).enqueue(request)
                }
            }
        }
    }
}
