/*
 * Reads and writes Ad objects as JSON objects with the keys id, picture and url, passing each
 * value through one shared nullable String adapter taken from the given Moshi. fromJson matches
 * keys by index through options, so the order in Options.of must stay in step with the when
 * branches.
 */
package cn.com.elrotor.mobile.xhnnews.detail.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdJsonAdapter(moshi: Moshi) : JsonAdapter<Ad>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "picture", "url")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
            String::class.java,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): Ad {
        var id: String? = null
        var picture: String? = null
        var url: String? = null
        reader.beginObject()
        // A missing key leaves its field null, and a repeated key keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> picture = stringAdapter.fromJson(reader)
                2 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for an unknown key, which is skipped together with its
                    // whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Ad(
                id = id,
                picture = picture,
                url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: Ad?) {
        // Only the Ad itself must be non-null; any of its fields may still be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("picture")
        stringAdapter.toJson(writer, value.picture)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 24 fits the result exactly: 21 characters for GeneratedJsonAdapter( plus 2
        // for Ad plus 1 for the closing parenthesis.
        return buildString(capacity = 24) {
            append("GeneratedJsonAdapter(").append("Ad").append(')')
        }
    }
}
