/*
 * Gson-mapped response for a paged list of witness comments. The payload sits at data.list, where
 * ListDataBean carries the paging counters and the current page of CommentDataBean rows. Each
 * comment is a flat record of string fields keyed by the server's JSON names. Its reply list
 * reuses the same type, so replies nest as deep as the JSON goes. The nested beans start with
 * empty strings and empty lists, so a key missing from the JSON leaves that default in place
 * rather than null.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@NotProguard
class WitnessCommentPackage(baseBean: BaseBean?) : BaseBean(baseBean), Serializable {
    var data: DataBean? = null

    @NotProguard
    class ListDataBean {
        var per_page = 0
        var current_page = 0
        var last_page = 0
        var total = 0
        /**
         * Rows of the current page; this stays an empty list, not null, when the key is missing.
         */
        var data: ArrayList<CommentDataBean> = arrayListOf()

    }

    @NotProguard
    class DataBean {
        var list: ListDataBean? = null

    }

    @NotProguard
    class CommentDataBean {
        @Expose
        @SerializedName("ID")
        var id     //  评论ID
                : String = ""

        @Expose
        @SerializedName("UserID")
        var userID: String = ""

        @Expose
        @SerializedName("NewsID")
        var newsID: String = ""

        @Expose
        @SerializedName("Content")
        var content: String = ""

        @Expose
        @SerializedName("UserName")
        var userName: String = ""


        @Expose
        @SerializedName("AddTime")
        var addTime    //  评论时间
                : String = ""

        @Expose
        @SerializedName("reply")
        var reply: ArrayList<CommentDataBean> = arrayListOf()    //  追评列表Item

        /**
         * Kept as a string, like upvote below, so any numeric use has to parse it first.
         */
        @Expose
        @SerializedName("reply_num")
        var reply_num: String = ""


        @Expose
        @SerializedName("avatar")
        var avatar: String = ""    //  评论者头像

        @Expose
        @SerializedName("location")
        var location: String = ""


        @Expose
        @SerializedName("upvote")
        var upvote: String = ""
    }
}
