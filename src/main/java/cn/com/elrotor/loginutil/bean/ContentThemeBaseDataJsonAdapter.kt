/*
 * Converts ContentThemeBaseData to and from JSON. It covers the three constructor fields and five
 * status fields inherited from VocBaseResponse, which the constructor does not take. fromJson
 * matches each key by its index in the options table and holds values in locals. It then builds
 * the object from the constructor fields and assigns the inherited ones afterwards. toJson always
 * names all eight keys in one fixed order, using the same three delegate adapters.
 */
package cn.com.elrotor.loginutil.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContentThemeBaseDataJsonAdapter(moshi: Moshi) : JsonAdapter<ContentThemeBaseData>() {

    /**
     * Each position here is a branch number in fromJson, so reordering or inserting a name must be
     * matched there. statecode and state_code are distinct keys, feeding statusCode and stateCode
     * respectively.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "data",
            "current_page",
            "list_version",
            "error_id",
            "message",
            "statecode",
            "request_time",
            "state_code"
        )

    private val listAdapter: JsonAdapter<List<ContentThemeData>?> =
        moshi.adapter<List<ContentThemeData>?>(
            Types.newParameterizedType(
                List::class.java,
                ContentThemeData::class.java
            ), emptySet(), "data"
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "current_page")

    /**
     * Shared by error_id, statecode and state_code for both reading and writing, and built for the
     * primitive int type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "errorID")

    override fun fromJson(reader: JsonReader): ContentThemeBaseData {
        var dataValue: List<ContentThemeData>? = null
        var currentPage: String? = null
        var listVersion: String? = null
        var errorId: Int? = null
        var messageValue: String? = null
        // message and request_time keep a flag beside the value so that an explicit JSON null can
        // be told apart from an absent key. The int keys need no flag because a null local there
        // means the key was absent.
        var messageSet = false
        var oldStateCodeValue: Int? = null
        var requestTimeValue: String? = null
        var requestTimeSet = false
        var stateCodeValue: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> dataValue = listAdapter.fromJson(reader)
                1 -> currentPage = stringAdapter.fromJson(reader)
                2 -> listVersion = stringAdapter.fromJson(reader)
                3 -> errorId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "errorID",
                    "error_id",
                    reader
                )

                4 -> {
                    messageValue = stringAdapter.fromJson(reader)
                    messageSet = true
                }

                5 -> oldStateCodeValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "oldStateCode",
                    "statecode",
                    reader
                )

                6 -> {
                    requestTimeValue = stringAdapter.fromJson(reader)
                    requestTimeSet = true
                }

                7 -> stateCodeValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "stateCode",
                    "state_code",
                    reader
                )

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ContentThemeBaseData(
            data = dataValue,
            current_page = currentPage,
            list_version = listVersion
        )
        // Absent keys leave the inherited value as the base class set it. For
        // {"state_code":200,"message":null}, stateCode becomes 200 and message becomes null, while
        // errorId, statusCode and requestTime stay unchanged.
        result.errorId = errorId ?: result.errorId
        if (messageSet) {
            result.message = messageValue
        }
        result.statusCode = oldStateCodeValue ?: result.statusCode
        if (requestTimeSet) {
            result.requestTime = requestTimeValue
        }
        result.stateCode = stateCodeValue ?: result.stateCode
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ContentThemeBaseData?) {
        // A null value throws instead of writing JSON null; callers that need null output wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("data")
        listAdapter.toJson(writer, value_.data)
        writer.name("current_page")
        stringAdapter.toJson(writer, value_.current_page)
        writer.name("list_version")
        stringAdapter.toJson(writer, value_.list_version)
        writer.name("error_id")
        intAdapter.toJson(writer, value_.errorId)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("statecode")
        intAdapter.toJson(writer, value_.statusCode)
        writer.name("request_time")
        stringAdapter.toJson(writer, value_.requestTime)
        writer.name("state_code")
        intAdapter.toJson(writer, value_.stateCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ContentThemeBaseData").append(')')
    }
}
