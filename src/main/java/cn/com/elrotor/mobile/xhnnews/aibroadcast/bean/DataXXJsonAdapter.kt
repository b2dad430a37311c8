/*
 * Converts between a JSON object with seven known keys and a DataXX. toJson writes all seven
 * properties in a fixed order through one shared Int adapter and one shared String adapter.
 * fromJson gathers values into locals and records in a bitmask which keys appeared. It then builds
 * the object either through the plain constructor or through a cached reflective default-arguments
 * constructor.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataXXJsonAdapter(moshi: Moshi) : JsonAdapter<DataXX>() {
    /**
     * Key order here fixes the indices selectName returns in fromJson, 0 for classidname through 6
     * for url, so reordering means changing the when branches and mask bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("classidname", "classname",
            "content", "publishdate", "title", "type", "url")

    /**
     * Shared by classidname and type despite its label; the boxed Int type lets a JSON null come
     * through as null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(),
            "classidname")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "classname")

    @Volatile
    private var constructorRef: Constructor<DataXX>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("DataXX").append(')') }

    override fun toJson(writer: JsonWriter, value_: DataXX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("classidname")
        integerAdapter.toJson(writer, value_.classidname)
        writer.name("classname")
        stringAdapter.toJson(writer, value_.classname)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("publishdate")
        stringAdapter.toJson(writer, value_.publishdate)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        integerAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DataXX {
        var classidname: Int? = null
        var classname: String? = null
        var content: String? = null
        var publishdate: String? = null
        var title: String? = null
        var type: Int? = null
        var url: String? = null
        // Starts with all 32 bits set; bit i stands for the key at options index i, and a bit
        // still set means that key was never seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                // Unknown keys are skipped together with their whole value, nested or not, so
                // extra fields do not fail parsing.
                reader.skipName()
                reader.skipValue()
            }
                0 -> {
                // An explicit JSON null still clears the bit, so the constructor receives null
                // rather than the property's default; a repeated key overwrites the earlier value.
                classidname = integerAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffe.toInt()
            }
                1 -> {
                classname = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffd.toInt()
            }
                2 -> {
                content = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffb.toInt()
            }
                3 -> {
                publishdate = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffff7.toInt()
            }
                4 -> {
                title = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffef.toInt()
            }
                5 -> {
                type = integerAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffdf.toInt()
            }
                6 -> {
                url = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffbf.toInt()
            }
            }
        }
        reader.endObject()
        // Each property read clears its bit; properties left unset fall back to their defaults
        // through the synthetic default-arguments constructor.
        return if (mask0 == 0xffffff80.toInt()) {
            DataXX(
                    classidname = classidname,
                    classname = classname,
                    content = content,
                    publishdate = publishdate,
                    title = title,
                    type = type,
                    url = url
            )
        } else {
            // Example: if only title was missing, mask0 ends as 0xffffff80 with bit 4 still set,
            // 0xffffff90, so this branch runs and the synthetic constructor uses title's default
            // while taking the other six values as given; its parameters are the seven property
            // types, the int mask, and the marker type passed as null.
            val constructorRef =  this.constructorRef
                    ?: DataXX::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorRef.newInstance(
                    classidname,
                    classname,
                    content,
                    publishdate,
                    title,
                    type,
                    url,
                    mask0,
                    null
            )
        }
    }
}
