/*
 * Shows picked local files as a grid of tiles in which a null entry stands for the add button. The
 * constructor appends that null entry, and convert draws it as the add picture; any real file gets
 * its image and a delete icon. Both the cover and the delete icon report child clicks, so the
 * click handler must check which item was tapped. The two getters skip the entry at index 0.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.adapter

import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.xiangwen.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ess.filepicker.model.EssFile

class ComplaintsFileRvAdapter(layoutResId: Int, data: ArrayList<EssFile?>) :
    BaseQuickAdapter<EssFile, BaseViewHolder>(layoutResId, data) {

    init {
        // Appends to the list the caller passed in, so the caller's own list also gains the null
        // entry.
        data.add(null)
    }

    override fun convert(helper: BaseViewHolder, item: EssFile?) {
        if (item == null) {
            // 空项显示为添加按钮
            helper.setImageResource(R.id.iv_cover, R.mipmap.btn_add_pic_pre).setGone(R.id.iv_del, false)
        } else {
            // Uses default_pic both while the image loads and when it fails.
            CommonTools.loadImage(
                mContext, item.file.absolutePath, helper.getView(R.id.iv_cover), R.drawable.default_pic, R.drawable.default_pic
            )
            helper.setGone(R.id.iv_del, true)
        }

        // These listeners are added for every item, the add tile included, so the handler receives
        // clicks on both kinds of item.
        helper.addOnClickListener(R.id.iv_cover)
        helper.addOnClickListener(R.id.iv_del)
    }

    /**
     * 获取当前本地媒体列表，除开首项
     */
    fun getExtraFiles(): MutableList<EssFile?> {
        // With mData [null, a, b] this returns [a, b]; with only [null] it returns a new empty
        // list.
        return if (mData.size > 1) {
            // subList is a view backed by mData, so later changes to the adapter's data show
            // through it.
            mData.subList(1, mData.size)
        } else {
            arrayListOf()
        }
    }

    /**
     * 获取第一个本地媒体文件
     */
    fun getFirstExtraFile(): EssFile? {
        // With [null, a, b] this returns a; with a single entry it returns null.
        return if (mData.size > 1) {
            mData[1]
        } else {
            null
        }
    }
}
