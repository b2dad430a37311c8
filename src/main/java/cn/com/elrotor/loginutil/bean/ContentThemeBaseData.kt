/*
 * Moshi model for a page of content-theme items with its page and version strings, plus status
 * fields from VocBaseResponse.
 */
package cn.com.elrotor.loginutil.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentThemeBaseData(
    @Json(name = "data")
    val `data`: List<ContentThemeData>?,
    @Json(name = "current_page")
    val current_page: String?,
    @Json(name = "list_version")
    val list_version: String?
) : VocBaseResponse()
