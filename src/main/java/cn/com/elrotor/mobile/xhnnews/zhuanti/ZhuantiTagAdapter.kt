package cn.com.elrotor.mobile.xhnnews.zhuanti

import cn.com.elrotor.mobile.xhnnews.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The names of a topic's groups as a grid of buttons in its head; a tap scrolls to the group. */
class ZhuantiTagAdapter(labels: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_zhuanti_tag, labels) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.zhuanti_tag_name, item)
    }
}
