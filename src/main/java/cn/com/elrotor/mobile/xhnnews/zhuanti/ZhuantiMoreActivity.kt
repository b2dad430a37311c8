/*
 * Shows one group's news as a scrolling Compose column: a centered title, one card per loaded item
 * and a tap-to-load-more line. The paged list model reports to the listener, which appends each
 * page to the observable items list so the column recomposes. An empty page or a failure turns
 * hasMore off, which hides the load line for good. The model is built and refreshed only after the
 * content is set, and cancelled in onDestroy.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.newslist.basenewslist.ServiceItemComposable4
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.LeaderRelatedNewsAndZhuantiTagNewsListModel

/**
 * The whole list of one group of a topic ("查看全部"): extras title (the group's name), id (its
 * TagID), zhuanti_id; its news page by page as the news list's cards.
 */
class ZhuantiMoreActivity : BaseSlideBackActivity() {
    /**
     * Compose state holders: appending to items or flipping hasMore redraws the column, and pages
     * are only ever appended here, never cleared.
     */
    private val items = mutableStateListOf<BaseViewModel>()
    private val hasMore = mutableStateOf(true)
    private lateinit var model: LeaderRelatedNewsAndZhuantiTagNewsListModel

    private val listener = object : IBaseModelListener<List<BaseViewModel>> {
        override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<BaseViewModel>?, vararg pagingResult: PagingResult?) {
            // An empty or null page ends the list; with hasMore false the 加载更多 line is gone and no
            // further page can be asked for.
            if (data.isNullOrEmpty()) hasMore.value = false
            // Each card is given the topic id from the extras, or an empty string when it is
            // absent, before it is added.
            data?.forEach { it.zhuanti_id = intent.getStringExtra("zhuanti_id") ?: "" }
            data?.let { items.addAll(it) }
        }

        override fun onLoadFail(model: MvvmBaseModel<*, *>?, errorBean: BaseBean?, vararg pagingResult: PagingResult?) {
            hasMore.value = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("title") ?: ""
        setContentView(ComposeView(this).apply {
            setContent {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    Text(title, Modifier.fillMaxWidth().padding(16.dp), fontSize = 18.sp, textAlign = TextAlign.Center)
                    items.forEach { ServiceItemComposable4.invokeServiceItem(it) }
                    if (hasMore.value) Text("加载更多", Modifier.fillMaxWidth().clickable { model.loadNextPage() }.padding(16.dp),
                        textAlign = TextAlign.Center)
                }
            }
        })
        // The model is assigned only here, after setContent; the load line's click reads it, and
        // that click can only come once the content is on screen.
        model = LeaderRelatedNewsAndZhuantiTagNewsListModel(listener, intent.getStringExtra("id") ?: "", "")
        model.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        model.cancel()
    }
}
