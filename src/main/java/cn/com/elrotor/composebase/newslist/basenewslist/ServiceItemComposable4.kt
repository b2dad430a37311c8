/*
 * Finds the service for a model by its runtime class name and lets it draw the model as a list
 * item.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager

object ServiceItemComposable4 {
    @Composable
    fun invokeServiceItem(model: BaseComposableModel) {
        // javaClass.name gives the runtime class's qualified name, such as a BaseComposableModel
        // subclass.
        val serviceName = model.javaClass.name;
        val findService = NewsListComposableServiceManager.findService(serviceName)
        findService?.render(model);
    }
}
