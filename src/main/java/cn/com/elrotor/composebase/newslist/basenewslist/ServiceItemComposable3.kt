/*
 * Renders a list item by looking up a service under the model's class name and passing the model
 * to that service's render.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager

object ServiceItemComposable3 {
    @Composable
    fun invokeServiceItem(model: BaseComposableModel) {
        val serviceName = model.javaClass.name;
        val findService = NewsListComposableServiceManager.findService(serviceName)
        // The safe call skips rendering when no service is found, so the item stays empty.
        findService?.render(model);
    }
}
