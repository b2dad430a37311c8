package cn.com.elrotor.composebase.moshi

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import java.util.ServiceLoader

/**
 * The app's Moshi (same adapters as the network layer, without the result check) and JSON
 * helpers that return null instead of throwing.
 */
object MoshiUtils {
    @JvmStatic
    val moshi: Moshi by lazy {
        Moshi.Builder().apply {
            ServiceLoader.load(IPolymorphicJsonAdapterFactory::class.java).forEach { add(it.getJsonAdapterFactory()) }
            add(MoshiDefaultAdapterFactory)
            add(MoshiDefaultCollectionJsonAdapter.FACTORY)
            addLast(KotlinJsonAdapterFactory())
        }.build()
    }

    @JvmStatic
    fun <T> toJson(value: T?, type: Type): String? = try {
        moshi.adapter<T>(type).toJson(value)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /** JSON of value by its own class; null for null or on failure. */
    @JvmStatic
    fun toJson(value: Any?): String? = value?.let { toJson(it, it.javaClass) }

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = fromJson(json, clazz as Type)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            moshi.adapter<T>(type).fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
