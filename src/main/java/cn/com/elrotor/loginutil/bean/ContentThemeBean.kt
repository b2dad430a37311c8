/*
 * Moshi model wrapping a ContentThemeBaseData page under a data key, plus inherited status fields.
 */
package cn.com.elrotor.loginutil.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentThemeBean (
    @Json(name = "data")
    val data: ContentThemeBaseData?,
): VocBaseResponse()
