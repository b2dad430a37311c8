/*
 * Holds one comment's data as a serializable view model, with nested replies of the same type in
 * reply. equals(Comment) compares a fixed subset of fields, and getRouter copies the navigation
 * fields into a new BaseRouter.
 */
package cn.com.elrotor.mobile.common.commonview.comment.view

import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard
import java.io.Serializable

@NotProguard
class Comment : BaseViewModel, Serializable {
    companion object {
        /**
         * A fixed serial version lets serialized instances still deserialize after compatible
         * field changes.
         */
        private const val serialVersionUID = -2580903332162922144L
    }

    var DID: String? = null
    @JvmField
    var ID: String = ""
    var ClassID: String? = null
    @JvmField
    var UserID: String = ""
    @JvmField
    var Title: String? = null
    @JvmField
    var Content: String = ""
    @JvmField
    var UserName: String = ""
    @JvmField
    var AddTime: Long = 0 // 发表评论时间
    @JvmField
    var upvote = 0  // 点赞数
    @JvmField
    var reply_num = 0  // 评论数
    var replyStr: String = ""   // 评论数 带格式
    @JvmField
    var digest = 0  // 楼层数
    @JvmField
    var avatar: String = "" // 头像
    @JvmField
    var type = 0
    @JvmField
    var address: String = ""  // 发布此评论时用户所在地址
    @JvmField
    var location: String = ""  // 发布此评论IP地址的归属地
    var imgStr: String = ""
    @JvmField
    var isXW = false // 是否是新闻
    var IsAtlas = 0
    var Url: String? = null
    /**
     * Child replies are full Comment objects, so a reply can carry its own reply list.
     */
    @JvmField
    var reply: MutableList<Comment> = mutableListOf()
    @JvmField
    var imgs: MutableList<String> = mutableListOf()
    @JvmField
    var NewsID: String = ""
    @JvmField
    var is_recommend: String = "0" // 1推荐 0不推荐

    constructor() : super()

    /**
     * This overloads rather than overrides Any.equals, so == and collection lookups don't use it.
     * Title, type, imgs, reply and is_recommend are not compared.
     */
    fun equals(data: Comment): Boolean {
        return ID == data.ID && UserName == data.UserName && AddTime == data.AddTime && avatar == data.avatar
                && Content == data.Content && NewsID == data.NewsID && upvote == data.upvote && reply_num == data.reply_num &&
                replyStr == data.replyStr && digest == data.digest && address == data.address && location == data.location &&
                imgStr == data.imgStr
    }

    /**
     * Each call builds a fresh router, so changes to it never reach this comment.
     */
    override fun getRouter(): BaseRouter {
        val router = BaseRouter()
        router.isAtlas = IsAtlas
        router.title = Title
        router.newsId = NewsID
        router.classId = ClassID
        router.url = Url
        router.zt = type
        return router
    }
}
