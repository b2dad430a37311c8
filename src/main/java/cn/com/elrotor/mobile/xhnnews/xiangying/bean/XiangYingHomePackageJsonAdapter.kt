/*
 * Reads and writes the XiangYingHomePackage response envelope. Unlike the two adapters above,
 * fromJson enforces nothing: each of the four keys is optional, and the collected values are
 * assigned through apply to a newly constructed package. The nested data object is delegated to
 * the adapter Moshi resolves for XiangYingHomePackageData. Errors raised while reading its
 * required lists therefore surface from this call as well.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class XiangYingHomePackageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<XiangYingHomePackage>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "message",
        "request_time",
        "state_code"
    )

    private val dataAdapter: JsonAdapter<XiangYingHomePackageData> = moshi.adapter(
        XiangYingHomePackageData::class.java,
        emptySet(),
        "data"
    )
    private val messageAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )
    /**
     * Int::class.javaObjectType requests the adapter for the boxed Integer type. This one instance
     * also reads and writes state_code, since both fields are nullable Int.
     */
    private val requestTimeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "requestTime"
    )

    override fun fromJson(reader: JsonReader): XiangYingHomePackage {
        var data : XiangYingHomePackageData?=null
        var message : String?=null
        var requestTime : Int?=null
        var stateCode : Int?=null

        reader.beginObject()
        while (reader.hasNext()) {
            // There are no null checks here. An absent key leaves its variable null, and whatever
            // the delegate returns for a key that is present is stored as is.
            when (reader.selectName(options)) {
                0 ->
                    data = dataAdapter.fromJson(reader)
                1 ->
                    message = messageAdapter.fromJson(reader)
                2 ->
                    requestTime = requestTimeAdapter.fromJson(reader)
                3 ->
                    stateCode = requestTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return XiangYingHomePackage().apply {
            this.data = data
            this.message = message
            this.requestTime = requestTime
            this.stateCode = stateCode
        }
    }

    override fun toJson(writer: JsonWriter, value: XiangYingHomePackage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("request_time")
        requestTimeAdapter.toJson(writer, value.requestTime)
        writer.name("state_code")
        requestTimeAdapter.toJson(writer, value.stateCode)
        writer.endObject()
    }

    /**
     * 42 = 21 characters of prefix + 20 for the type name + 1.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("XiangYingHomePackage").append(')') }
}
