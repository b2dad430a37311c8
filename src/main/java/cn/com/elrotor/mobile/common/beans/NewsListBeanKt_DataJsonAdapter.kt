/*
 * Converts JSON objects to and from NewsListBeanKt.Data, which has fifteen fields. fromJson reads
 * each known key into a local variable and records in a bit mask which keys it saw. It then calls
 * the primary constructor if every key was present, or otherwise Kotlin's synthetic defaults
 * constructor so that absent parameters keep their declared defaults. Nested values go through
 * adapters taken from the Moshi instance at construction, and each adapter is reused for every
 * field of its type.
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
 * Moshi `JsonAdapter` for [NewsListBeanKt.Data].
 */
@Suppress("UNCHECKED_CAST", "RedundantOverride", "MemberVisibilityCanBePrivate", "Unused")
@StabilityInferred(parameters = 0)
class NewsListBeanKt_DataJsonAdapter(moshi: Moshi) : JsonAdapter<NewsListBeanKt.Data>() {
    /**
     * The position of each name here is the branch number used in fromJson, so 0 is "totalpages"
     * and 14 is "city". Reordering this list without reordering the branches would send values
     * into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalpages", "total", "default",
            "flag", "news", "value", "data", "toppic", "hot_data", "menu", "lasttime",
            "gcdt", "leader", "editor", "city")

    /**
     * Shared by the three String fields totalpages, total and lasttime; the last argument names
     * only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "totalpages")

    /**
     * Uses the boxed Integer type, which matches the Int? declared type, so the nullable default
     * and flag parameters can receive null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(),
            "_default")

    private val newsItemAdapter: JsonAdapter<NewsListBeanKt.NewsItem> = moshi.adapter<NewsListBeanKt.NewsItem>(NewsListBeanKt.NewsItem::class.java,
            emptySet<Annotation>(), "news")

    /**
     * Types.newParameterizedType builds the List<NewsItem> type, so Moshi returns an adapter for
     * the whole list. This one instance serves all seven list fields.
     */
    private val newsItemListAdapter: JsonAdapter<List<NewsListBeanKt.NewsItem>> = moshi.adapter<List<NewsListBeanKt.NewsItem>>(Types.newParameterizedType(List::class.java,
         NewsListBeanKt.NewsItem::class.java), emptySet<Annotation>(), "value")

    private val menuListAdapter: JsonAdapter<List<NewsListBeanKt.Menu>> = moshi.adapter<List<NewsListBeanKt.Menu>>(Types.newParameterizedType(List::class.java,
         NewsListBeanKt.Menu::class.java), emptySet<Annotation>(), "menu")

    private val gcdtAdapter: JsonAdapter<NewsListBeanKt.Gcdt> = moshi.adapter<NewsListBeanKt.Gcdt>(NewsListBeanKt.Gcdt::class.java,
            emptySet<Annotation>(), "gcdt")

    /**
     * Filled by the first fromJson call that misses a key, and reused after that. Two threads
     * racing here may each look the constructor up and store one for the same signature.
     */
    @Volatile
    private var constructorCache: Constructor<NewsListBeanKt.Data>? = null

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. mask0 starts
     * with every bit set, and branch n clears bit n, so "flag" (branch 3) clears 8.
     */
    override fun fromJson(reader: JsonReader): NewsListBeanKt.Data {
        reader.b()

        var totalpages: String? = null
        var total: String? = null
        var default: Int? = null
        var flag: Int? = null
        var news: NewsListBeanKt.NewsItem? = null
        var value: List<NewsListBeanKt.NewsItem>? = null
        var data: List<NewsListBeanKt.NewsItem>? = null
        var toppic: List<NewsListBeanKt.NewsItem>? = null
        var hot_data: List<NewsListBeanKt.NewsItem>? = null
        var menu: List<NewsListBeanKt.Menu>? = null
        var lasttime: String? = null
        var gcdt: NewsListBeanKt.Gcdt? = null
        var leader: List<NewsListBeanKt.NewsItem>? = null
        var editor: List<NewsListBeanKt.NewsItem>? = null
        var city: List<NewsListBeanKt.NewsItem>? = null
        var mask0 = -1
        while (reader.g()) {
            when (reader.D(this.options)) {
                -1 -> {
                    // A name outside options takes branch -1, which assigns no variable and clears
                    // no bit.
                    reader.J()
                    reader.K()
                }
                0 -> {
                    totalpages = this.stringAdapter.fromJson(reader)
                    // The bit is cleared whatever value was read, so that value is passed instead
                    // of the declared default.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    total = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    default = this.intAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    flag = this.intAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    news = this.newsItemAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    value = this.newsItemListAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    data = this.newsItemListAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    toppic = this.newsItemListAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    hot_data = this.newsItemListAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    menu = this.menuListAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }
                10 -> {
                    lasttime = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1024.inv())
                }
                11 -> {
                    gcdt = this.gcdtAdapter.fromJson(reader)
                    mask0 = mask0 and (2048.inv())
                }
                12 -> {
                    leader = this.newsItemListAdapter.fromJson(reader)
                    mask0 = mask0 and (4096.inv())
                }
                13 -> {
                    editor = this.newsItemListAdapter.fromJson(reader)
                    mask0 = mask0 and (8192.inv())
                }
                14 -> {
                    city = this.newsItemListAdapter.fromJson(reader)
                    mask0 = mask0 and (16384.inv())
                }
            }
        }
        reader.d()
        // 0xffff8000 has exactly the low 15 bits clear, which happens only when all fifteen keys
        // were seen. Example: JSON with just "totalpages" and "news" gives -1 & ~1 & ~16 =
        // 0xffffffee, so the else branch runs and the other thirteen parameters take their
        // defaults.
        return if (mask0 == 0xffff8000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            NewsListBeanKt.Data(
 totalpages = totalpages,
 total = total,
 _default = default,
 flag = flag,
 news = news,
 value = value,
 data = data,
 toppic = toppic,
 hot_data = hot_data,
 menu = menu,
 lasttime = lasttime,
 gcdt = gcdt,
 leader = leader,
 editor = editor,
 city = city)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructorCache ?: NewsListBeanKt.Data::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    NewsListBeanKt.NewsItem::class.java, List::class.java, List::class.java,
                    List::class.java, List::class.java, List::class.java, String::class.java,
                    NewsListBeanKt.Gcdt::class.java, List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.c).also
            { this.constructorCache = it }
            // Parameters whose mask bit is still set get their declared defaults, and the null
            // locals passed for them are ignored.
            constructor.newInstance(
 totalpages,
 total,
 default,
 flag,
 news,
 value,
 data,
 toppic,
 hot_data,
 menu,
 lasttime,
 gcdt,
 leader,
 editor,
 city,
 mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Writes all fifteen properties in the order of options, each under the name that fromJson
     * matches.
     */
    override fun toJson(writer: JsonWriter, value_: NewsListBeanKt.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.p("totalpages")
        this.stringAdapter.toJson(writer, value_.totalpages)
        writer.p("total")
        this.stringAdapter.toJson(writer, value_.total)
        // The _default property goes out under "default", the same name that fromJson maps back to
        // it.
        writer.p("default")
        this.intAdapter.toJson(writer, value_._default)
        writer.p("flag")
        this.intAdapter.toJson(writer, value_.flag)
        writer.p("news")
        this.newsItemAdapter.toJson(writer, value_.news)
        writer.p("value")
        this.newsItemListAdapter.toJson(writer, value_.value)
        writer.p("data")
        this.newsItemListAdapter.toJson(writer, value_.data)
        writer.p("toppic")
        this.newsItemListAdapter.toJson(writer, value_.toppic)
        writer.p("hot_data")
        this.newsItemListAdapter.toJson(writer, value_.hot_data)
        writer.p("menu")
        this.menuListAdapter.toJson(writer, value_.menu)
        writer.p("lasttime")
        this.stringAdapter.toJson(writer, value_.lasttime)
        writer.p("gcdt")
        this.gcdtAdapter.toJson(writer, value_.gcdt)
        writer.p("leader")
        this.newsItemListAdapter.toJson(writer, value_.leader)
        writer.p("editor")
        this.newsItemListAdapter.toJson(writer, value_.editor)
        writer.p("city")
        this.newsItemListAdapter.toJson(writer, value_.city)
        writer.g()
    }

    /**
     * 41 is the exact length of the text: 21 characters for "GeneratedJsonAdapter(", 19 for the
     * class name and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NewsListBeanKt.Data").append(')') }
}
