/*
 * Converts JSON objects to and from NewsListBeanKt.NewsItem, reading and writing only the
 * "PublishTime" key as a Long. A null value for that key is rejected. If the key is absent,
 * fromJson uses the synthetic defaults constructor so that publishTime keeps its declared default.
 */
package cn.com.elrotor.mobile.common.beans

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi `JsonAdapter` for [NewsListBeanKt.NewsItem].
 */
@Suppress("UNCHECKED_CAST", "RedundantOverride", "MemberVisibilityCanBePrivate", "Unused")
@StabilityInferred(parameters = 0)
class NewsListBeanKt_NewsItemJsonAdapter(moshi: Moshi) : JsonAdapter<NewsListBeanKt.NewsItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("PublishTime")

    /**
     * The primitive long type means this adapter is for a non-null Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet<Annotation>(), "publishTime")

    @Volatile
    private var constructorCache: Constructor<NewsListBeanKt.NewsItem>? = null

    override fun fromJson(reader: JsonReader): NewsListBeanKt.NewsItem {
        // Starts at 0L so that a non-null placeholder exists for the reflective call when the key
        // is absent. The mask then makes the constructor ignore it.
        var PublishTime: Long? = 0L
        reader.b()
        var mask0 = -1
        while (reader.g()) {
            when (reader.D(this.options)) {
                -1 -> {
                    reader.J()
                    reader.K()
                }
                0 -> {
                    PublishTime = this.longAdapter.fromJson(reader)
                    // A JSON null is rejected by throwing what Util.B returns, built from
                    // "publishTime", "PublishTime" and the reader.
                    if (PublishTime == null) {
                        throw Util.B("publishTime", "PublishTime", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.d()
        // 0xfffffffe means bit 0 was cleared, which requires a non-null value read above, so the
        // !! below cannot fail. If the key is missing, the mask stays -1 and the default applies.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            NewsListBeanKt.NewsItem(
 publishTime = PublishTime!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructorCache ?: NewsListBeanKt.NewsItem::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.c).also
            { this.constructorCache = it }
            constructor.newInstance(
 PublishTime,
 mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NewsListBeanKt.NewsItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.p("PublishTime")
        // Only publishTime is written, under "PublishTime", the one name in options.
        this.longAdapter.toJson(writer, value_.publishTime)
        writer.g()
    }

    /**
     * 45 = 21 for the prefix + 23 for "NewsListBeanKt.NewsItem" + 1 for ")".
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("NewsListBeanKt.NewsItem").append(')') }
}
