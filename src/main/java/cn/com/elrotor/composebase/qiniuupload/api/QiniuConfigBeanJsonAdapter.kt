/*
 * Converts QiniuConfigBean to and from JSON, handing the nested data object to the adapter Moshi
 * resolves for Data. fromJson gathers the four keys in any order and skips unknown ones, then
 * requires all four. toJson writes them back in a fixed order.
 */
package cn.com.elrotor.composebase.qiniuupload.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QiniuConfigBeanJsonAdapter(moshi: Moshi) : JsonAdapter<QiniuConfigBean>() {
    /**
     * Indexes 0 to 3 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "statecode",
            "time")
    /**
     * Nested parsing follows whatever rules the resolved Data adapter applies to its required and
     * optional fields.
     */
    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * One Int adapter serves both statecode and time.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "statecode")

    override fun fromJson(reader: JsonReader): QiniuConfigBean {
        var data: Data? = null
        var message: String? = null
        var statecode: Int? = null
        var time: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null data value fails here; the error names the property data_ while the JSON
                // key is data.
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> statecode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statecode", "statecode", reader)
                3 -> time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each required field missing from the object throws here, checked in declaration order,
        // so an empty object {} reports data first.
        return QiniuConfigBean(
                data = data ?: throw Util.missingProperty("data_", "data", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                statecode = statecode ?: throw Util.missingProperty("statecode", "statecode", reader),
                time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QiniuConfigBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("statecode")
        intAdapter.toJson(writer, value.statecode)
        writer.name("time")
        intAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length of "GeneratedJsonAdapter(QiniuConfigBean)".
        return buildString(37) { append("GeneratedJsonAdapter(").append("QiniuConfigBean").append(')') }
    }
}
