package cn.com.elrotor.mobile.base.autoservice

/**
 * The government module's service (ZhengWuService), found through ServiceLoader.
 */
interface IZhengWuService {
    /** Opens the list of complaints, filtered by the given organisation, types and columns. */
    fun startMyComplaint(
        isNeedUid: Boolean? = true, org_id: String? = null, org_ids: String? = null,
        type_ids: String? = null, classids: String? = null, isWZ: Boolean? = false,
        title: String? = null, titles: ArrayList<String>? = null, classid: String? = null
    )

    /** Opens the detail page of the complaint (WenZheng) with this id. */
    fun startWenZhengDetailActivity(id: String?)

    /** Opens the comment form (text, photos, location) of 问政 item wz_id. */
    fun startZhengWuCommentPublishActivity(wz_id: String?, url: String?, title: String?)

    /** Opens the 投诉爆料 page of column classid. */
    fun startTouSuBaoLiaoActivity(classid: String?, title: String?)

    /** Opens the departments, on the tab of type_id when given. */
    fun startZhengWuDepartmentActivity(type_id: String?)

    /** Opens the complaint form, with its type, the types it may pick from and its department given. */
    fun startZhengWuPublish(type_id: String?, type_ids: String?, type_name: String?, org_id: String?, org_name: String?, gov_ids: String?)
}
