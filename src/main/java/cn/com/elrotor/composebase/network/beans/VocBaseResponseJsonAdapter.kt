/*
 * Reads and writes VocBaseResponse as a JSON object with the five keys in options, reusing one Int
 * adapter and one String adapter taken from the Moshi instance. fromJson collects values into
 * locals and builds the object only after the whole JSON object is consumed. toJson writes all
 * five keys in a fixed order.
 */
package cn.com.elrotor.composebase.network.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VocBaseResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<VocBaseResponse>() {

    /**
     * selectName returns the index of a matching name in this list, so the when branches 0 to 4
     * must follow this order; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "error_id", "message",
        "statecode", "request_time", "state_code"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "errorID"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "message"
    )

    override fun fromJson(reader: JsonReader): VocBaseResponse {
        var errorID: Int? = null
        var message: String? = null
        var oldStateCode: Int? = null
        var requestTime: String? = null
        var stateCode: Int? = null
        // These flags tell an absent string key apart from one that is present with a null value.
        var message1Set = false
        var requestTimeSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three int keys throws instead of falling back to 0.
                0 -> errorID = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("errorID", "error_id", reader)
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    message1Set = true
                }
                2 -> oldStateCode = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("oldStateCode", "statecode", reader)
                3 -> {
                    requestTime = stringAdapter.fromJson(reader)
                    requestTimeSet = true
                }
                4 -> stateCode = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stateCode", "state_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from a default instance keeps 0 or null for absent keys; for example,
        // {"state_code":200,"x":1} gives stateCode 200, statusCode and errorId 0 and both strings
        // null, and x is skipped.
        return VocBaseResponse().apply {
            this.errorId = errorID ?: this.errorId
            if (message1Set) {
                this.message = message
            }
            this.statusCode = oldStateCode ?: this.statusCode
            if (requestTimeSet) {
                this.requestTime = requestTime
            }
            this.stateCode = stateCode ?: this.stateCode
        }
    }

    override fun toJson(writer: JsonWriter, value: VocBaseResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("error_id")
        intAdapter.toJson(writer, value.errorId)

        writer.name("message")
        stringAdapter.toJson(writer, value.message)

        writer.name("statecode")
        intAdapter.toJson(writer, value.statusCode)

        writer.name("request_time")
        stringAdapter.toJson(writer, value.requestTime)

        writer.name("state_code")
        intAdapter.toJson(writer, value.stateCode)

        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("VocBaseResponse").append(')')
    }
}
