package cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse

import cn.com.elrotor.composebase.beans.BaseBean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Checks result-carrying answers (BaseBean and its subclasses): one whose statecode is not 1 is a
 * failure, thrown as ApiResultException so that the call adapter reports it as ApiError.
 *
 * Only the outermost value of a response is checked; nested beans are parsed as usual.
 */
class MoshiResultTypeAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty() || !BaseBean::class.java.isAssignableFrom(Types.getRawType(type))) {
            return null
        }
        val delegate = moshi.nextAdapter<Any>(this, type, annotations)
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                val outermost = reader.path == "$"
                val value = delegate.fromJson(reader)
                if (outermost && value is BaseBean && value.statecode != 1) {
                    throw ApiResultException(value)
                }
                return value
            }

            override fun toJson(writer: JsonWriter, value: Any?) = delegate.toJson(writer, value)
        }
    }
}
