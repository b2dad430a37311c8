/*
 * Holds a comment count and a title, defaulting to zero and empty.
 */
package cn.com.elrotor.mobile.common.commonview.comment.bean

class CommentNewsInfo {
    var count: Int = 0
    var title: String = ""
}
