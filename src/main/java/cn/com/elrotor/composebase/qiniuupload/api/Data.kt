/*
 * Holds upload settings parsed from JSON: domain, endpoint, file path, token and expiry. Only
 * maxSize and maxWidth may be missing or null.
 */
package cn.com.elrotor.composebase.qiniuupload.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
	@Json(name="domain")

	val domain: String,
	@Json(name="endpoint")

	val endpoint: String,
	@Json(name="expires")

	val expires: Int,
	@Json(name="filepath")

	val filepath: String,
	@Json(name="max_size")

	val maxSize: Long?,
	@Json(name="upToken")

	val upToken: String,
	@Json(name="max_width")

	val maxWidth: Int?)
