/*
 * Converts JSON objects to and from NewsListBeanKt.Gcdt, which has a String pic and a
 * List<NewsItem> data. fromJson tracks the keys it sees in a two-bit mask. It calls the primary
 * constructor when both keys are present, and otherwise the synthetic defaults constructor, cached
 * after its first lookup.
 */
package cn.com.elrotor.mobile.common.beans

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi `JsonAdapter` for [NewsListBeanKt.Gcdt].
 */
@Suppress("UNCHECKED_CAST", "RedundantOverride", "MemberVisibilityCanBePrivate", "Unused")
@StabilityInferred(parameters = 0)
class NewsListBeanKt_GcdtJsonAdapter(moshi: Moshi) : JsonAdapter<NewsListBeanKt.Gcdt>() {
    /**
     * Branch 0 reads "pic" and branch 1 reads "data", matching these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pic", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "pic")

    /**
     * Builds the List<NewsItem> type, so one adapter reads and writes the whole list.
     */
    private val newsItemListAdapter: JsonAdapter<List<NewsListBeanKt.NewsItem>> =
 moshi.adapter<List<NewsListBeanKt.NewsItem>>(Types.newParameterizedType(List::class.java, NewsListBeanKt.NewsItem::class.java), emptySet<Annotation>(), "data")

    @Volatile
    private var constructorCache: Constructor<NewsListBeanKt.Gcdt>? = null

    override fun fromJson(reader: JsonReader): NewsListBeanKt.Gcdt {
        reader.b()

        var pic: String? = null
        var data: List<NewsListBeanKt.NewsItem>? = null
        var mask0 = -1
        while (reader.g()) {
            when (reader.D(this.options)) {
                -1 -> {
                    reader.J()
                    reader.K()
                }
                0 -> {
                    pic = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    // Clears bit 1, so data then takes the value read instead of its declared
                    // default.
                    data = this.newsItemListAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.d()
        // 0xfffffffc means bits 0 and 1 are both cleared. Example: JSON with only "pic" leaves
        // 0xfffffffe, so the reflective path runs and data gets its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            NewsListBeanKt.Gcdt(
 pic = pic,
 data = data)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructorCache ?: NewsListBeanKt.Gcdt::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.c).also
            { this.constructorCache = it }
            // The mask's set bits choose which of pic and data use their defaults.
            constructor.newInstance(
 pic,
 data,
 mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NewsListBeanKt.Gcdt?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.p("pic")
        this.stringAdapter.toJson(writer, value_.pic)
        writer.p("data")
        // Keys are written under the same names that options lists, so fromJson can match them.
        this.newsItemListAdapter.toJson(writer, value_.data)
        writer.g()
    }

    /**
     * 41 = 21 for the prefix + 19 for "NewsListBeanKt.Gcdt" + 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NewsListBeanKt.Gcdt").append(')') }
}
