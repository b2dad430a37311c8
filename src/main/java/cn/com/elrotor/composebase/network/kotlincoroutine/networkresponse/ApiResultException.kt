package cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse

import java.io.IOException

/**
 * Thrown while parsing when the answer itself reports a failure; the call becomes an ApiError
 * carrying the parsed answer.
 */
class ApiResultException(val result: Any) : IOException("API answered with failure: $result")
