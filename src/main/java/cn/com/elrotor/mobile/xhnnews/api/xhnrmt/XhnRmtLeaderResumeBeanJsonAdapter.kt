/*
 * Converts XhnRmtLeaderResumeBean to and from a six-key JSON object with Moshi. Reading walks the
 * object once and matches each key against a fixed option list. Each value goes to one of three
 * delegate adapters. The bean is built from data alone, and the other five properties are
 * overwritten only where the JSON supplied them. Writing emits all six keys in one fixed order.
 */
package cn.com.elrotor.mobile.xhnnews.api.xhnrmt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
public class XhnRmtLeaderResumeBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<XhnRmtLeaderResumeBean>() {
  /**
   * The key order sets the indexes that selectName returns in fromJson: 0 is data and 5 is
   * state_code. Both statecode and state_code are kept, and they map to oldStateCode and
   * stateCode.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "error_id", "message",
      "statecode", "request_time", "state_code")

  private val dataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(),
      "data")

  /**
   * One Int adapter serves error_id, statecode and state_code, and messageAdapter serves both
   * message and request_time.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errorID")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  public override fun fromJson(reader: JsonReader): XhnRmtLeaderResumeBean {
    var data: Data? = null
    var errorID: Int? = null
    var message: String? = null
    // The Set flags let an explicit JSON null for a string replace the default, while a missing
    // key leaves the default alone. The ints need no flag because a null int throws.
    var messageSet: Boolean = false
    var oldStateCode: Int? = null
    var requestTime: String? = null
    var requestTimeSet: Boolean = false
    var stateCode: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so the reader lands on the next
          // name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> data = dataAdapter.fromJson(reader)
        1 -> {
          // A JSON null for this non-null Int fails here, naming both the property and the JSON
          // key, rather than keeping the default.
          errorID = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorID", "error_id",
              reader)
        }
        2 -> {
          message = messageAdapter.fromJson(reader)
          messageSet = true
        }
        3 -> {
          oldStateCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldStateCode",
              "statecode", reader)
        }
        4 -> {
          requestTime = messageAdapter.fromJson(reader)
          requestTimeSet = true
        }
        5 -> {
          stateCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateCode",
              "state_code", reader)
        }
      }
    }
    reader.endObject()
    val result = XhnRmtLeaderResumeBean(
        data = data
    )
    // Body properties keep their default values unless present in the JSON
    result.errorID = errorID ?: result.errorID
    if (messageSet) result.message = message
    result.oldStateCode = oldStateCode ?: result.oldStateCode
    if (requestTimeSet) result.requestTime = requestTime
    result.stateCode = stateCode ?: result.stateCode
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: XhnRmtLeaderResumeBean?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are written on every call, whatever the bean holds.
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("error_id")
    intAdapter.toJson(writer, value_.errorID)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("statecode")
    intAdapter.toJson(writer, value_.oldStateCode)
    writer.name("request_time")
    messageAdapter.toJson(writer, value_.requestTime)
    writer.name("state_code")
    intAdapter.toJson(writer, value_.stateCode)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("XhnRmtLeaderResumeBean").append(')') }
}
