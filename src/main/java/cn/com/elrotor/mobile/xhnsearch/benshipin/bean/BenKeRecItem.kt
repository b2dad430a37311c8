/*
 * Holds one account entry for the search list. It is a BaseViewModel the adapter can bind and
 * Serializable so it can be passed whole. is_search_result decides the fragment's recommend title.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.bean

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard
import java.io.Serializable

@NotProguard
class BenKeRecItem(
    var account_id: String,
    var account_name: String,
    var avatar:String,
    var desc: String,
    var certificate_name: String,
    var bgimage: String,
    var type:String,
    var total: String,
    var supports: String,
    var share_url:String,
    var share_title:String,
    var is_first_item: Boolean = false,
    var is_search_result:Boolean
):BaseViewModel(),Serializable
