/*
 * Converts between a JSON object with keys current_page, data and list_version and a
 * GoodMorningData. The list goes through a parameterized List adapter that decodes each element
 * with the adapter for GoodMorningDataX. Unlike the optional Ints, data has no default. For that
 * reason fromJson tracks it by null instead of by a mask bit, and fails if it is null or absent.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoodMorningDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoodMorningData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("current_page", "data",
            "list_version")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(),
            "currentPage")

    private val listOfGoodMorningDataXAdapter: JsonAdapter<List<GoodMorningDataX>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GoodMorningDataX::class.java), setOf(), "data")

    @Volatile
    private var constructorRef: Constructor<GoodMorningData>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GoodMorningData").append(')') }

    override fun toJson(writer: JsonWriter, value_: GoodMorningData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_page")
        integerAdapter.toJson(writer, value_.currentPage)
        writer.name("data")
        listOfGoodMorningDataXAdapter.toJson(writer, value_.`data`)
        writer.name("list_version")
        integerAdapter.toJson(writer, value_.listVersion)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): GoodMorningData {
        var currentPage: Int? = null
        var `data`: List<GoodMorningDataX>? = null
        var listVersion: Int? = null
        // Only bits 0 and 2 are ever cleared; bit 1, the index of data, stays set because that
        // property has no default to fall back to.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                reader.skipName()
                reader.skipValue()
            }
                0 -> {
                currentPage = integerAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffe.toInt()
            }
                1 -> {
                // A JSON null here throws at once, naming the property and the reader's position,
                // rather than waiting for construction.
                `data` = listOfGoodMorningDataXAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
            }
                2 -> {
                listVersion = integerAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffb.toInt()
            }
            }
        }
        reader.endObject()
        // Each optional property read clears its bit; properties left unset fall back to their
        // defaults through the synthetic default-arguments constructor.
        return if (mask0 == 0xfffffffa.toInt()) {
            // Both optional keys present gives -1 with bits 0 and 2 cleared, 0xfffffffa; a missing
            // list_version leaves 0xfffffffe and sends construction to the reflective branch. An
            // absent data key is reported as missing in both branches, so either path requires the
            // list.
            GoodMorningData(
                    currentPage = currentPage,
                    `data` = `data` ?: throw Util.missingProperty("data_", "data", reader),
                    listVersion = listVersion
            )
        } else {
            // Parameters are the three property types, the int mask and the marker type passed
            // null; the mask's set bits tell it which optional properties take their defaults.
            val constructorRef =  this.constructorRef
                    ?: GoodMorningData::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorRef.newInstance(
                    currentPage,
                    `data` ?: throw Util.missingProperty("data_", "data", reader),
                    listVersion,
                    mask0,
                    null
            )
        }
    }
}
