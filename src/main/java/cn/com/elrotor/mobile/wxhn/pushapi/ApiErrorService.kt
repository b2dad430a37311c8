/*
 * Reports failed network calls to a push error endpoint. AutoService registers the class as an
 * IApiErrorReportService implementation that can be found through ServiceLoader. reportError puts
 * the URL, the response, the first value of each request header and the params into a
 * PostErrorBody inside a PushDataBean. It serializes that with Gson, SM2-encrypts it with a public
 * key from Jni, and posts the hex text from a coroutine on GlobalScope. Exceptions thrown while
 * the report is built are caught, so the caller never sees them.
 */
package cn.com.elrotor.mobile.wxhn.pushapi

import cn.com.elrotor.composebase.network.interceptor.IApiErrorReportService
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.jni.Jni
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.xhn.PushCoroutineApi
import cn.hutool.crypto.SmUtil
import cn.hutool.crypto.asymmetric.KeyType
import com.google.auto.service.AutoService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.util.encoders.Hex

@AutoService(IApiErrorReportService::class)
class ApiErrorService : IApiErrorReportService {
    val instanceName = "PushErrorInstance"

    override fun reportError(
        url: String?,
        requestParams: Any?,
        requestHeader: Any?,
        response: Any?
    ) {
        // Any URL containing feedback/error is dropped before a report is built.
        if(url?.contains("feedback/error") == true){
            return
        }
        try {
            val postErrorBody = PostErrorBody()
            postErrorBody.url = url
            postErrorBody.response = response
            if(requestHeader != null){
                val map = HashMap<String,String>()
                // If requestHeader is not an okhttp Headers, the cast throws and the catch below
                // silently drops the whole report.
                val requestHeaders = requestHeader as Headers
                requestHeaders.names().forEach{
                    // Only the first value of each header name is kept, so repeated headers such
                    // as two Cookie lines collapse to one entry.
                    map.put(it,requestHeaders.values(it).get(0))
                }
                postErrorBody.headers = map
            }
            if(requestParams != null){
                postErrorBody.params = requestParams
            }
            val postErrorBean = PushDataBean()
            postErrorBean.data = postErrorBody
            val postErrorBeanString = GsonUtils.toJsonString(postErrorBean)

            // 用 native 提供的公钥做 SM2 加密，再以十六进制字符串上报
            val encryyor = SmUtil.sm2(null, Jni().pKeyFromJNI())
            // C1C3C2 sets the ciphertext layout the receiver must parse: point C1, then hash C3,
            // then cipher text C2.
            encryyor.setMode(SM2Engine.Mode.C1C3C2)
            val ecryptResult = encryyor.encrypt(postErrorBeanString, KeyType.PublicKey)
            // The body is hex-encoded ciphertext, not JSON, even though the media type says
            // application/json.
            val requestBody = RequestBody.create(
                "application/json".toMediaTypeOrNull(), Hex.encode(ecryptResult).toString(Charsets.UTF_8)
            )
            // Fire-and-forget: reportError returns before the request runs, and the coroutine is
            // not tied to any lifecycle.
            GlobalScope.launch {
                val result =
                    PushCoroutineApi.instance
                        .createService(PushErrorApiInterface::class.java).postError("v4",requestBody)
                when (result) {
                    is NetworkResponse.Success -> {
                        // A successful report for this one fixed URL also clears the stored
                        // "exception" common-data string.
                        if (url == "http://wwww.exception.com") {
                            SharedPreferencesTools.setCommonDataString("exception", "")
                        }
                    }
                    is NetworkResponse.NetworkError -> {
                        GsonUtils.toJsonString(result.error)
                    }
                    is NetworkResponse.ApiError -> {
                        GsonUtils.toJsonString(result.body)
                    }
                    is NetworkResponse.UnknownError -> {
                        GsonUtils.toJsonString(result.error)
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }
}
