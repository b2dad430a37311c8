/*
 * Fills one row of the declaration list for each permission string: a title, a description, an
 * icon and a divider. Each lookup is a when over the same six permissions. An unlisted permission
 * gets an empty title and description and falls back to the file icon.
 */
package cn.com.elrotor.mobile.common.permission

import android.Manifest
import cn.com.elrotor.mobile.common.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DeclarationRvAdapter(layoutResId: Int, data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_title, getTitle(item))
        helper.setText(R.id.tv_dec, getDescription(item))
        helper.setImageResource(R.id.iv_head, getIconRes(item))
        // Hides the divider on the last row only. With three items, positions 0 and 1 show it and
        // position 2 (equal to size - 1) hides it.
        helper.setVisible(R.id.line_view, helper.layoutPosition != mData.size - 1)
    }

    private fun getIconRes(permission: String): Int {
        return when (permission) {
            // Only coarse location is matched; fine location falls to the file icon.
            Manifest.permission.ACCESS_COARSE_LOCATION -> R.mipmap.ic_permission_location
            Manifest.permission.RECORD_AUDIO -> R.mipmap.ic_permission_micphone
            Manifest.permission.CAMERA -> R.mipmap.ic_permission_camera
            // Both calendar permissions share an icon and a description but get different titles.
            Manifest.permission.READ_CALENDAR -> R.mipmap.ic_permission_calendar
            Manifest.permission.WRITE_CALENDAR -> R.mipmap.ic_permission_calendar
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> R.mipmap.ic_permission_file
            else -> R.mipmap.ic_permission_file
        }
    }

    private fun getDescription(permission: String): String {
        return when (permission) {
            Manifest.permission.ACCESS_COARSE_LOCATION -> "用于推荐内容、收集位置信息场景使用"
            Manifest.permission.RECORD_AUDIO -> "用于视频拍摄、音频录制应用场景"
            Manifest.permission.CAMERA -> "用于扫码、拍照、视频拍摄场景使用"
            Manifest.permission.READ_CALENDAR -> "用于活动提醒场景使用"
            Manifest.permission.WRITE_CALENDAR -> "用于活动提醒场景使用"
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> "用于图片、音频、视频的读取、保存使用"
            else -> ""
        }
    }

    private fun getTitle(permission: String): String {
        return when (permission) {
            Manifest.permission.ACCESS_COARSE_LOCATION -> "地理位置"
            Manifest.permission.RECORD_AUDIO -> "麦克风"
            Manifest.permission.CAMERA -> "摄像头"
            Manifest.permission.READ_CALENDAR -> "读取日历提醒"
            Manifest.permission.WRITE_CALENDAR -> "添加日历提醒"
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> "存储空间"
            else -> ""
        }
    }
}
