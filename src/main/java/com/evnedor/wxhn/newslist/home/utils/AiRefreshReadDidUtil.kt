/*
 * Keeps two lists of did strings in shared preferences as JSON arrays: the dids already read and
 * the dids of the last loaded page. Each list has a separate video-feed entry, chosen by
 * getSuffixedKey. saveReadDids reads the stored read list, appends new non-empty dids that are not
 * yet in it, and can trim the result before writing it back. addReadDid feeds single dids into
 * that path. The two getters turn a stored list into a comma-joined string for a request, or null
 * when it holds nothing.
 */
package com.evnedor.wxhn.newslist.home.utils

import android.text.TextUtils
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import com.google.gson.reflect.TypeToken

object AiRefreshReadDidUtil {
    const val READ_DIDS_KEY = "ai_read_dids_v3"
    const val LAST_PAGE_DIDS_KEY = "ai_lastpagedids_v3"
    const val MAX_SIZE = 500

    /**
     * 主动保存部分已读的did(属于AI推荐频道的)
     * 新增一次，就会在缓存中判断是否有过，如果有，则不进去缓存清单
     * @param isCheckSize 是否需要判断大小，为true且size>500时只保留最新的500条
     */
    @JvmStatic
    fun saveReadDids(dids: ArrayList<String>, isCheckSize: Boolean, isVideoRecommend: Boolean = false) {
        //例如存的json为：["did1","did2","did3"]
        val jsonStringFromSp = SharedPreferencesTools.getCommonDataString(getSuffixedKey(
            READ_DIDS_KEY, isVideoRecommend), "")
        //1.从原有的清单读取出来单个的ids，放到一个arraylist中
        val mergeReadDidList = run {
            val oldReadDidList = arrayListOf<String>()
            if (!TextUtils.isEmpty(jsonStringFromSp)) {
                val oldReadDidJsonList = GsonUtils.fromJsonType<ArrayList<String>>(
                    jsonStringFromSp,
                    object : TypeToken<List<String>>() {}.type
                )
                // A stored list that parses to null or to an empty list leaves the merge starting
                // from nothing.
                if (oldReadDidJsonList != null && oldReadDidJsonList.size > 0) {
                    oldReadDidList.addAll(oldReadDidJsonList)
                }
            }
            //2.将新传入的dids中不存在于oldReadDidList且不为空的数据加入oldReadDidList
            dids.forEach {
                // Dids are appended to the same list they are checked against, so a repeat inside
                // the incoming dids is also added only once. Each contains call scans the whole
                // list.
                if (!oldReadDidList.contains(it) && !TextUtils.isEmpty(it)) {
                    oldReadDidList.add(it)
                }
            }
            //合并好的did列表
            oldReadDidList
        }
        val json = run {
            // Keeps the newest entries, which sit at the end. For example, 520 merged dids keep
            // indices 20 to 519 and drop the oldest 20. When isCheckSize is false, the list is
            // written untrimmed and can grow past MAX_SIZE.
            if (mergeReadDidList.size > MAX_SIZE && isCheckSize) {
                //取出
                val subList = mergeReadDidList.subList(
                    mergeReadDidList.size - MAX_SIZE,
                    mergeReadDidList.size
                )
                GsonUtils.toJsonString(subList)
            } else {
                GsonUtils.toJsonString(mergeReadDidList)
            }
        }
        SharedPreferencesTools.setCommonDataString(
            getSuffixedKey(
                READ_DIDS_KEY,
                isVideoRecommend
            ), json
        )

    }

    /**
     * 保存单个已读的did
     */
    fun addReadDid(did: String, isVideoRecommend: Boolean = false) {
        val toSaveReadDidsList = arrayListOf<String>()
        toSaveReadDidsList.add(did)
        // Passes false for the size check, so single additions never trim the list.
        saveReadDids(toSaveReadDidsList, false, isVideoRecommend)
    }

    /**
     * 清理所有已读的did
     */
    fun clearReadDids(isVideoRecommend: Boolean = false) {
        // An empty string is what saveReadDids treats as no stored list, so the next save starts
        // fresh.
        SharedPreferencesTools.setCommonDataString(getSuffixedKey(
            READ_DIDS_KEY, isVideoRecommend), "")
    }

    /**
     * 获取视频或者新闻的key
     */
    private fun getSuffixedKey(key: String, isVideoRecommend: Boolean): String {
        // For example, READ_DIDS_KEY becomes "ai_read_dids_v3_video", which keeps video reads
        // apart from news reads.
        val suffixedKey = if (isVideoRecommend) "${key}_video" else key
        return suffixedKey
    }

    //获取上次保存的 lastpageDid字段，以逗号拼接，没有数据时返回null
    fun getLastPageDids(isVideoRecommend: Boolean = false): String? {
        val lastPageDids = SharedPreferencesTools.getCommonDataString(getSuffixedKey(
            LAST_PAGE_DIDS_KEY, isVideoRecommend), "")
        val listIds =
            GsonUtils.fromJsonType<ArrayList<String>>(lastPageDids, object : TypeToken<List<String>>() {}.type)
        if (listIds != null && listIds.size > 0) {
            var didsForNetwork = ""
            listIds.forEach {
                // Each did is prepended, so the order is reversed and a trailing comma remains.
                // For example, ["a","b"] becomes "a," and then "b,a,".
                didsForNetwork = "$it,$didsForNetwork"
            }
            return didsForNetwork
        } else {
            return null
        }
    }

    /**
     * 获取上次保存的已 已阅读过的 dids
     */
    fun getReadDidsForNetwork(isVideoRecommend: Boolean = false): String? {
        val lastPageDids = SharedPreferencesTools.getCommonDataString(getSuffixedKey(
            READ_DIDS_KEY, isVideoRecommend), "")
        val listIds =
            GsonUtils.fromJsonType<ArrayList<String>>(lastPageDids, object : TypeToken<List<String>>() {}.type)
        if (listIds != null && listIds.size > 0) {
            var didsForNetwork = ""
            listIds.forEach {
                // Builds the same reversed, comma-terminated string as getLastPageDids. For
                // example, ["x","y","z"] gives "z,y,x,".
                didsForNetwork = "$it,$didsForNetwork"
            }
            return didsForNetwork
        } else {
            return null
        }
    }

    //保存本页列表中不为空的didForAiRefresh
    fun setLastPageDids(baseViewModels: List<BaseViewModel>?, isVideoRecommend: Boolean = false) {
        val didList = arrayListOf<String>()
        // A null or empty page still overwrites the stored entry with an empty list, so the
        // previous page's dids are discarded.
        if (baseViewModels != null && baseViewModels.size > 0) {
            baseViewModels.forEach {
                // Items with an empty didForAiRefresh are skipped. Duplicates are not removed
                // here.
                if (!TextUtils.isEmpty(it.router.didForAiRefresh)) {
                    didList.add(it.router.didForAiRefresh)
                }
            }
        }
        SharedPreferencesTools.setCommonDataString(
            getSuffixedKey(
                LAST_PAGE_DIDS_KEY,
                isVideoRecommend
            ), GsonUtils.toJsonString(didList)
        )
    }
}
