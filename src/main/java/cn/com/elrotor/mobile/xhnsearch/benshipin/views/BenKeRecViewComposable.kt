/*
 * Registers, through AutoService, a compose renderer for BenKeRec entries in the news list. The
 * renderer hosts BenKeRecView inside AndroidView on a white background.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRec
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class BenKeRecViewComposable : INewsListComposableService<BenKeRec> {
    /**
     * AndroidView creates the view once and calls update after creation and on recomposition,
     * pushing the current rec into the same view.
     */
    override val content: @Composable (BenKeRec) -> Unit = { rec: BenKeRec ->
        // Hosts the view-based recommendation row inside compose
        AndroidView(
            factory = { context -> BenKeRecView(context) },
            update = { view -> view.setDataToView(rec) }
        )
    }

    override val backgroundColor = Color.White

    /**
     * Returns the fully qualified class name of BenKeRec as this renderer's type key.
     */
    override fun getType(): String {
        return BenKeRec::class.java.getName()
    }

    override fun bindModel(model: BenKeRec) {
    }
}
