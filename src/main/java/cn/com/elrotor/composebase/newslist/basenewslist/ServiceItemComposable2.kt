/*
 * Draws one list item by finding the service keyed by the model's runtime class name and having
 * that service render the model.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager

object ServiceItemComposable2 {
    @Composable
    fun invokeServiceItem(model: BaseComposableModel) {
        // The key is the concrete subclass's fully qualified name, not BaseComposableModel's.
        val serviceName = model.javaClass.name;
        val findService = NewsListComposableServiceManager.findService(serviceName)
        // When findService returns null, nothing is drawn for this model.
        findService?.render(model);
    }
}
