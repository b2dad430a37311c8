package cn.com.elrotor.mobile.xhnnews.zhuanti

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import cn.com.elrotor.composebase.newslist.basenewslist.ServiceItemComposable4
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag
import cn.com.elrotor.mobile.xhnnews.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The groups (tags) of topic [zhuantiId], one row each: the group's name, its items as the news
 * list's cards, and "查看全部" (the whole group's list) unless turned off.
 */
class ZhuantiRvAdapter(layoutResId: Int, data: MutableList<Zhuanti_tag>, private val zhuantiId: String) :
    BaseQuickAdapter<Zhuanti_tag, BaseViewHolder>(layoutResId, data) {
    private var showCheckAll = true
    private var singleTag = false

    fun setShowCheckAll(show: Boolean) {
        showCheckAll = show
    }

    /** A topic of one group: its name row is left out, the list being the group. */
    fun setSingleTag(single: Boolean) {
        singleTag = single
    }

    override fun convert(helper: BaseViewHolder, item: Zhuanti_tag) {
        helper.setText(R.id.zhuanti_group_name, item.TagName)
        helper.setGone(R.id.zhuanti_group_name, !singleTag)
        helper.setGone(R.id.layout_check_all, showCheckAll && !singleTag)
        helper.addOnClickListener(R.id.layout_check_all)
        val cards = item.viewModels.orEmpty().toList()
        cards.forEach { it.zhuanti_id = zhuantiId }
        helper.getView<ComposeView>(R.id.zhuanti_group_cards).apply {
            visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
            setContent { Column { cards.forEach { ServiceItemComposable4.invokeServiceItem(it) } } }
        }
    }
}
