/*
 * Serializable bundle of source flags and string query values, each given a default so a bare
 * instance is usable.
 */
package cn.com.elrotor.mobile.common.beans.videos

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard
import java.io.Serializable
import java.util.ArrayList

@NotProguard
class BenVideoDetailParams : Serializable {
    var uId = ""
    var isFromSearch = false
    var isFromManage = false
    var keyword  = ""
    var isFromPersonal = false
    var isFromeBenKeHome = false
    /**
     * Page, index and order are Strings, not numbers, so callers must parse them before doing
     * arithmetic.
     */
    var page  = "1"
    var index = "0"
    var order  = "0"
    var rTime = ""
    var classId = ""
    var videoId = ""
    var status = "0"
    /**
     * Serializing the bundle also serializes each element, so every entry has to be Serializable.
     */
    var videoList: ArrayList<BaseViewModel> = arrayListOf()
    var isFromNewsList = false
    var isSingle = false
    var topicId = ""
    var topicTitle = ""
    var collectionId = ""
    var collectionTitle = ""
    var collectionUrl = ""
    var benMedia = ""
}
