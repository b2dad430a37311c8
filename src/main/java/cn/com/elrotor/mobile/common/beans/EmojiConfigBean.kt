/*
 * Holds a parsed emoji configuration: an optional DataBean with an integer flag and a list of
 * emoji packages, each package listing entries of text plus image strings.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard
import java.io.Serializable

@NotProguard
class EmojiConfigBean : BaseBean(){
    var data: DataBean? = null

    @NotProguard
    class DataBean {
        var has_emoji = 0
        /**
         * Starts as an empty list, so callers can iterate before anything is added.
         */
        var animoji: ArrayList<EmojiListBean> = ArrayList()
    }

    @NotProguard
    class EmojiListBean : Serializable {
        var name: String = ""
        var package_id: String = ""
        var icon: String = ""
        var gif_list: ArrayList<EmojiDataBean> = ArrayList()
    }

    @NotProguard
    class EmojiDataBean : Serializable {
        var text: String = ""
        var gif: String = ""
        var small_pic: String = ""
    }
}
