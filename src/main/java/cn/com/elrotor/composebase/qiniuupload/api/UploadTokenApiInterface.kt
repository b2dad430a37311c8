/*
 * Declares Retrofit form-POST calls that fetch upload configuration, including the token, from two
 * relative paths; both send the same five fields and return a NetworkResponse wrapping
 * QiniuConfigBean.
 */
package cn.com.elrotor.composebase.qiniuupload.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UploadTokenApiInterface {
  /**
   * 仅供v4接口使用
   * */
  @FormUrlEncoded
  @POST("v4/upload/getuploadtoken")
  suspend fun getUploadTokenV4(@Field("appid") appid: String?, @Field("filetype") filetype: String?, @Field("timestamp") timestamp: String?, @Field("signature") signature: String?, @Field("scene") scene: String?): NetworkResponse<QiniuConfigBean>

  /**
   * Same fields and result type as the v4 call; only the relative path differs.
   */
  @FormUrlEncoded
  @POST("upload/getuploadtoken")
  suspend fun getUploadToken(@Field("appid") appid: String?, @Field("filetype") filetype: String?, @Field("timestamp") timestamp: String?, @Field("signature") signature: String?, @Field("scene") scene: String?): NetworkResponse<QiniuConfigBean>
}
