/*
 * Models the configuration response: a status code, message and time alongside the Data payload.
 */
package cn.com.elrotor.composebase.qiniuupload.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QiniuConfigBean(
	@Json(name="data")

	val data: Data,
	@Json(name="message")

	val message: String,
	@Json(name="statecode")

	val statecode: Int,
	@Json(name="time")

	val time: Int)
