package cn.com.elrotor.composebase.mvvm.model

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Base of the data models: loads F from the network (load()), converts it to T and hands T to the
 * listener. With a cachedPreferenceKey the first page's answer is stored and delivered first on
 * the next start (getCachedDataAndLoad); apkPredefinedData stands in when nothing is stored yet.
 * Paging models count pages from initPageNumber (1 when null). With a lifecycleOwner the model
 * loads once the owner is created and its requests end with the owner.
 *
 * F is the network answer, T what the listener receives.
 */
abstract class MvvmBaseModel<F, T>(
    private val isPaging: Boolean = false,
    private val cachedPreferenceKey: String? = null,
    private val apkPredefinedData: String? = null,
    initPageNumber: Int? = null,
    var iBaseModelListener: IBaseModelListener<*>? = null,
    lifecycleOwner: LifecycleOwner? = null,
    scope: CoroutineScope? = null,
) : MvvmNetworkObserver<F> {

    private val initPage: Int = initPageNumber ?: 1

    /** The page the next load() asks for. */
    var pageNumber: Int = initPage
        protected set

    private var hasNextPage = true
    private var loadJob: Job? = null
    private val disposables = CompositeDisposable()
    private val mainHandler = Handler(Looper.getMainLooper())

    val scope: CoroutineScope =
        scope ?: lifecycleOwner?.lifecycleScope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        lifecycleOwner?.let { owner ->
            runOnMain {
                owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) {
                        getCachedDataAndLoad()
                    }

                    override fun onDestroy(owner: LifecycleOwner) {
                        cancel()
                    }
                })
            }
        }
    }

    /** Requests the current page; the answer comes back through onSuccess/onFailure. */
    abstract suspend fun load()

    fun isPaging(): Boolean = isPaging

    fun hasNextPage(): Boolean = hasNextPage

    fun isFirstPage(): Boolean = pageNumber == initPage

    fun isLoading(): Boolean = loadJob?.isActive == true

    /** Delivers the stored (or predefined) answer, then loads the first page. */
    fun getCachedDataAndLoad() {
        getCachedData()?.let { onSuccess(it, true) }
        refresh()
    }

    fun refresh() {
        pageNumber = initPage
        hasNextPage = true
        startLoad()
    }

    fun loadNextPage() {
        if (isLoading()) return
        startLoad()
    }

    private fun startLoad() {
        loadJob?.cancel()
        loadJob = scope.launch {
            try {
                load()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                onFailure(ResponseThrowable(e, 0))
            }
        }
    }

    /** Keeps an Rx request so that cancel() ends it. */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun cancel() {
        loadJob?.cancel()
        disposables.clear()
    }

    /**
     * Stores the first page's network answer (when the model caches and the answer is fresh),
     * advances the page and hands data to the listener on the main thread.
     */
    protected open fun notifyResultToListener(networkData: F?, data: T?, isFromCache: Boolean) {
        val firstPage = isFirstPage()
        if (!isFromCache && firstPage && networkData != null && !TextUtils.isEmpty(cachedPreferenceKey)) {
            SharedPreferencesTools.setCommonDataString(cachedPreferenceKey, gson.toJson(networkData))
        }
        val empty = data == null || (data is Collection<*> && data.isEmpty()) || (data is Map<*, *> && data.isEmpty())
        if (isPaging && !isFromCache) {
            hasNextPage = !empty && !isLastPage(networkData)
            if (!empty) pageNumber++
        }
        val pagingResult = PagingResult(empty, firstPage, hasNextPage)
        runOnMain {
            @Suppress("UNCHECKED_CAST")
            (iBaseModelListener as IBaseModelListener<T>?)?.onLoadFinish(this, data, pagingResult)
        }
    }

    /** True when the network answer says that the page just loaded is the last one (paging models). */
    protected open fun isLastPage(networkData: F?): Boolean = false

    /** Tells the listener that the load failed with this message. */
    fun loadFail(message: String?) {
        val pagingResult = PagingResult(true, isFirstPage(), hasNextPage).apply { isError = true }
        runOnMain {
            iBaseModelListener?.onLoadFail(this, BaseBean(0, 0, message), pagingResult)
        }
    }

    /** The stored first-page answer, else the predefined one, else null. */
    fun getCachedData(): F? {
        val type = networkDataType() ?: return null
        val stored = if (TextUtils.isEmpty(cachedPreferenceKey)) null
        else SharedPreferencesTools.getCommonDataString(cachedPreferenceKey, null)
        val json = if (!TextUtils.isEmpty(stored)) stored else apkPredefinedData
        if (TextUtils.isEmpty(json)) return null
        return try {
            gson.fromJson<F>(json, type)
        } catch (e: Exception) {
            null
        }
    }

    /** Writes the model's state to the log (debugging aid). */
    fun logout() {
        Log.d(
            "MvvmBaseModel",
            "${javaClass.simpleName}: page=$pageNumber paging=$isPaging hasNext=$hasNextPage " +
                "loading=${isLoading()} cacheKey=$cachedPreferenceKey"
        )
    }

    private fun networkDataType(): Type? {
        var c: Class<*>? = javaClass
        while (c != null && c.superclass != MvvmBaseModel::class.java) c = c.superclass
        val type = (c?.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0)
        return if (type is Class<*> || type is ParameterizedType) type else null
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    companion object {
        private val gson = Gson()
    }
}
