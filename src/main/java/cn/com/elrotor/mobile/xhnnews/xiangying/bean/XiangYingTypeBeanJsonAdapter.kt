/*
 * Converts JSON objects with the keys data, message, statecode and time into XiangYingTypeBean and
 * back, using Moshi's streaming reader and writer. Reading walks the object's keys, fills one
 * nullable local per key, and builds the bean only after the closing brace. All four keys are
 * required and may not be JSON null. The list under data is handled by a list adapter that Moshi
 * builds from its adapter for XiangYingType, and statecode and time share one int adapter.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class XiangYingTypeBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<XiangYingTypeBean>() {
    /**
     * The indexes 0 to 3 that selectName returns follow this order and pick the branches in
     * fromJson, so reordering these names would route values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message",
				"statecode", "time")

    private val dataAdapter: JsonAdapter<List<XiangYingType>> =
				moshi.adapter(Types.newParameterizedType(List::class.java, XiangYingType::class.java), emptySet(),
				"data")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
				"message")

    /**
     * Both statecode and time are read and written through this one primitive int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
				"statecode")

    override fun fromJson(reader: JsonReader): XiangYingTypeBean {
        reader.beginObject()
        var data_: List<XiangYingType>? = null
        var message: String? = null
        var statecode: Int? = null
        var time: Int? = null
        // Keys may come in any order. A repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            // An unknown key returns -1 without consuming the name, so both skipName and skipValue
            // are needed to keep the reader on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for data fails here, as soon as it is read, rather than at
                // construction.
                0 -> data_ = dataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_",
                                "data", reader)
                1 -> message = messageAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("message", "message",
                                reader)
                2 -> statecode = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("statecode", "statecode", reader)
                3 -> time = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("time", "time", reader)
            }
        }
        reader.endObject()
        // Absent keys are found only after the whole object has been read. For example,
        // {"data":[],"message":"ok","statecode":0} reaches this point and throws a
        // missing-property error for time.
        return XiangYingTypeBean(
                data_ ?: throw Util.missingProperty("data_", "data", reader),
                message ?: throw Util.missingProperty("message", "message", reader),
                statecode ?: throw Util.missingProperty("statecode", "statecode", reader),
                time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    /**
     * Always writes the four keys in this fixed order, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: XiangYingTypeBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("statecode")
        intAdapter.toJson(writer, value_.statecode)
        writer.name("time")
        intAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(XiangYingTypeBean)"
}
