/*
 * Looks up a render service by the model's runtime class name and draws the model with it, leaving
 * the item empty if none is found.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager

object ServiceItemComposable6 {
    @Composable
    fun invokeServiceItem(model: BaseComposableModel) {
        val serviceName = model.javaClass.name;
        val findService = NewsListComposableServiceManager.findService(serviceName)
        // The null result from findService is tolerated, so no render happens.
        findService?.render(model);
    }
}
