package cn.com.elrotor.composebase.newslist.composablemanager

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import java.util.ServiceLoader

/**
 * Finds the renderer of a news list item: every INewsListComposableService registered in
 * META-INF/services is loaded once and keyed by its getType(), the view model's class name.
 */
class NewsListComposableServiceManager {
    companion object {
        private val services: Map<String, INewsListComposableService<BaseComposableModel>> by lazy {
            val map = HashMap<String, INewsListComposableService<BaseComposableModel>>()
            @Suppress("UNCHECKED_CAST")
            ServiceLoader.load(INewsListComposableService::class.java, INewsListComposableService::class.java.classLoader)
                .forEach { map[it.getType()] = it as INewsListComposableService<BaseComposableModel> }
            map
        }

        /** The renderer for items whose view model class is [type] (`model.javaClass.name`), or null. */
        @JvmStatic
        fun findService(type: String): INewsListComposableService<BaseComposableModel>? = services[type]
    }
}
