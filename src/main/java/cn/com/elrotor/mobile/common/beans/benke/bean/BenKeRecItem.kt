/*
 * One account entry with identity, display and share fields, all non-null Strings, so every value
 * must be supplied at construction. BaseViewModel and Serializable let it go into BaseViewModel
 * lists and serialized bundles.
 */
package cn.com.elrotor.mobile.common.beans.benke.bean

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard
import java.io.Serializable

@NotProguard
class BenKeRecItem(
    var account_id: String,
    var account_name: String,
    var avatar: String,
    var desc: String,
    var certificate_name: String,
    var bgimage: String,
    var type: String,
    var total: String,
    var supports: String,
    var share_url: String,
    var share_title: String,
) : BaseViewModel(), Serializable
