/*
 * Converts JSON objects to and from NewsListBeanKt.Menu, whose seven fields are all Strings.
 * fromJson sends every key through one shared String adapter and clears one mask bit per key seen.
 * When all seven keys arrive it calls the primary constructor directly. Otherwise it calls the
 * synthetic defaults constructor, which is looked up once and kept in constructorCache, so missing
 * fields take their declared defaults.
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
 * Moshi `JsonAdapter` for [NewsListBeanKt.Menu].
 */
@Suppress("UNCHECKED_CAST", "RedundantOverride", "MemberVisibilityCanBePrivate", "Unused")
@StabilityInferred(parameters = 0)
class NewsListBeanKt_MenuJsonAdapter(moshi: Moshi) : JsonAdapter<NewsListBeanKt.Menu>() {
    /**
     * The names are case-sensitive as written here, and their order fixes the branch numbers 0 to
     * 6 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("IsAtlas", "Url", "Title", "ID",
            "ClassID", "pic", "toppic")

    /**
     * The one adapter serves all seven fields; "IsAtlas" only labels the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "IsAtlas")

    @Volatile
    private var constructorCache: Constructor<NewsListBeanKt.Menu>? = null

    override fun fromJson(reader: JsonReader): NewsListBeanKt.Menu {
        reader.b()

        var IsAtlas: String? = null
        var Url: String? = null
        var Title: String? = null
        var ID: String? = null
        var ClassID: String? = null
        var pic: String? = null
        var toppic: String? = null
        var mask0 = -1
        while (reader.g()) {
            when (reader.D(this.options)) {
                -1 -> {
                    // An unlisted key, such as a lowercase "title", goes to branch -1 and leaves
                    // every field and bit untouched.
                    reader.J()
                    reader.K()
                }
                0 -> {
                    IsAtlas = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    Url = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    Title = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    ID = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    ClassID = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    pic = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    // "toppic" is the last of the seven, so it clears bit 6, worth 64.
                    toppic = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
            }
        }
        reader.d()
        // 0xffffff80 has bits 0 to 6 clear, which happens only when all seven keys were present.
        // Example: JSON with just "Url" and "Title" gives -1 & ~2 & ~4 = 0xfffffff9, so the other
        // five fields take their defaults through the reflective call.
        return if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            NewsListBeanKt.Menu(
 IsAtlas = IsAtlas,
 Url = Url,
 Title = Title,
 ID = ID,
 ClassID = ClassID,
 pic = pic,
 toppic = toppic)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructorCache ?: NewsListBeanKt.Menu::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.c).also
            { this.constructorCache = it }
            constructor.newInstance(
 IsAtlas,
 Url,
 Title,
 ID,
 ClassID,
 pic,
 toppic,
 mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Writes the seven fields in options order, under the same capitalised names that fromJson
     * matches.
     */
    override fun toJson(writer: JsonWriter, value_: NewsListBeanKt.Menu?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.p("IsAtlas")
        this.stringAdapter.toJson(writer, value_.IsAtlas)
        writer.p("Url")
        this.stringAdapter.toJson(writer, value_.Url)
        writer.p("Title")
        this.stringAdapter.toJson(writer, value_.Title)
        writer.p("ID")
        this.stringAdapter.toJson(writer, value_.ID)
        writer.p("ClassID")
        this.stringAdapter.toJson(writer, value_.ClassID)
        writer.p("pic")
        this.stringAdapter.toJson(writer, value_.pic)
        writer.p("toppic")
        this.stringAdapter.toJson(writer, value_.toppic)
        writer.g()
    }

    /**
     * 41 = 21 for the prefix + 19 for "NewsListBeanKt.Menu" + 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NewsListBeanKt.Menu").append(')') }
}
