/*
 * Binds each 问政 type into a row of the layout the caller passes in, whose tv_type_title shows the
 * type's title.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter

import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypePackage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The 问政 types to pick from, one row each with its title. */
class SelectTypeListAdapter(layoutResId: Int, data: List<WenZhengTypePackage.DataListBean>) :
    BaseQuickAdapter<WenZhengTypePackage.DataListBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Only the title is bound; the id stays in the item for whoever reads the clicked row.
     */
    override fun convert(helper: BaseViewHolder, item: WenZhengTypePackage.DataListBean) {
        helper.setText(R.id.tv_type_title, item.title)
    }
}
