/*
 * Converts Data to and from JSON by hand with Moshi. fromJson reads keys in any order, matches
 * each against options by index and collects the values in nullable locals. Only after the whole
 * object is read does it check that the required fields were present. toJson writes all seven keys
 * in a fixed order through the same per-type adapters.
 */
package cn.com.elrotor.composebase.qiniuupload.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * The order here sets the indexes that selectName returns and that the when branches in
     * fromJson match, so reordering one without the other sends values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("domain", "endpoint",
            "expires", "filepath", "max_size", "upToken", "max_width")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "domain")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expires")
    /**
     * The boxed Long class is requested so that a JSON null is accepted for max_size; the same
     * holds for max_width below.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "maxSize")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "maxWidth")

    override fun fromJson(reader: JsonReader): Data {
        var domain: String? = null
        var endpoint: String? = null
        var expires: Int? = null
        var filepath: String? = null
        var maxSize: Long? = null
        var upToken: String? = null
        var maxWidth: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For a required field, a key present with a null value fails at once, while a
                // missing key is caught only after the loop.
                0 -> domain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domain", "domain", reader)
                1 -> endpoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endpoint", "endpoint", reader)
                2 -> expires = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires", "expires", reader)
                3 -> filepath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filepath", "filepath", reader)
                // Optional fields keep null as is, and if a key appears twice the later value
                // overwrites the earlier one.
                4 -> maxSize = longAdapter.fromJson(reader)
                5 -> upToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upToken", "upToken", reader)
                6 -> maxWidth = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader positioned at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required fields absent from the JSON raise missingProperty here, checked in argument
        // order; for example {"domain":"a"} fails at endpoint.
        return Data(
                domain = domain ?: throw Util.missingProperty("domain", "domain", reader),
                endpoint = endpoint ?: throw Util.missingProperty("endpoint", "endpoint", reader),
                expires = expires ?: throw Util.missingProperty("expires", "expires", reader),
                filepath = filepath ?: throw Util.missingProperty("filepath", "filepath", reader),
                maxSize = maxSize,
                upToken = upToken ?: throw Util.missingProperty("upToken", "upToken", reader),
                maxWidth = maxWidth
        )
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("domain")
        stringAdapter.toJson(writer, value.domain)
        writer.name("endpoint")
        stringAdapter.toJson(writer, value.endpoint)
        writer.name("expires")
        intAdapter.toJson(writer, value.expires)
        writer.name("filepath")
        stringAdapter.toJson(writer, value.filepath)
        writer.name("max_size")
        longAdapter.toJson(writer, value.maxSize)
        writer.name("upToken")
        stringAdapter.toJson(writer, value.upToken)
        writer.name("max_width")
        nullableIntAdapter.toJson(writer, value.maxWidth)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 26 is the exact length of "GeneratedJsonAdapter(Data)".
        return buildString(26) { append("GeneratedJsonAdapter(").append("Data").append(')') }
    }
}
