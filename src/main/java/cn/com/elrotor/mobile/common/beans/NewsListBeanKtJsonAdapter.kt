/*
 * Converts NewsListBeanKt to and from JSON with Moshi, mapping eight JSON keys onto bean
 * properties. fromJson reads each known key into a local and records which nullable ones appeared.
 * It then builds a default bean and overwrites only those properties, so absent keys keep the
 * bean's defaults. toJson writes the same eight keys back in a fixed order. The delegate adapters
 * are created once per instance and shared: the String adapter serves desc, message and
 * request_time, and the Int adapter serves error_id, statecode and state_code.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.beans.NewsListBeanKt.Data
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Moshi adapter for [NewsListBeanKt]. Fields missing from the JSON keep the bean's defaults.
 */
internal class NewsListBeanKtJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsListBeanKt>() {
  /**
   * Key positions are the indexes selectName returns, so the when branches in fromJson must follow
   * this order; inserting a key here shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "desc", "rtime", "error_id", "message",
      "statecode", "request_time", "state_code")

  private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java,
      emptySet(), "data")

  private val descAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "desc")

  /**
   * Built from the boxed Integer type, so a JSON null for rtime is accepted and stored as null,
   * unlike the primitive Int adapter below.
   */
  private val rtimeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rtime")

  private val errorIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "errorID")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): NewsListBeanKt {
    var data: Data? = null
    var desc: String? = null
    var rtime: Int? = null
    var errorID: Int? = null
    var message: String? = null
    var oldStateCode: Int? = null
    var requestTime: String? = null
    var stateCode: Int? = null
    // Nullable fields are only copied onto the bean when they appeared in the JSON.
    var dataSet = false
    var descSet = false
    var rtimeSet = false
    var messageSet = false
    var requestTimeSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> {
          data = dataAdapter.fromJson(reader)
          dataSet = true
          continue
        }
        1 -> {
          desc = descAdapter.fromJson(reader)
          descSet = true
          continue
        }
        2 -> {
          rtime = rtimeAdapter.fromJson(reader)
          rtimeSet = true
          continue
        }
        3 -> {
          errorID = errorIdAdapter.fromJson(reader)
          if (errorID == null) {
            throw Util.unexpectedNull("errorID", "error_id", reader)
          }
          continue
        }
        4 -> {
          message = descAdapter.fromJson(reader)
          messageSet = true
          continue
        }
        5 -> {
          oldStateCode = errorIdAdapter.fromJson(reader)
          if (oldStateCode == null) {
            throw Util.unexpectedNull("oldStateCode", "statecode", reader)
          }
          continue
        }
        6 -> {
          requestTime = descAdapter.fromJson(reader)
          requestTimeSet = true
          continue
        }
        7 -> {
          stateCode = errorIdAdapter.fromJson(reader)
          if (stateCode == null) {
            throw Util.unexpectedNull("stateCode", "state_code", reader)
          }
          continue
        }
        else -> {
          continue
        }
      }
    }
    reader.endObject()

    val result = NewsListBeanKt()
    if (dataSet) {
      result.data = data
    }
    if (descSet) {
      result.desc = desc
    }
    if (rtimeSet) {
      result.rtime = rtime
    }
    // The three Int properties are non-nullable, so a null local here only means the key was
    // absent, and the bean's default stays.
    errorID?.let { result.errorID = it }
    if (messageSet) {
      result.message = message
    }
    oldStateCode?.let { result.oldStateCode = it }
    if (requestTimeSet) {
      result.requestTime = requestTime
    }
    stateCode?.let { result.stateCode = it }
    return result
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: NewsListBeanKt?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written under the key fromJson reads, so both statecode and state_code
    // appear in the output.
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)

    writer.name("desc")
    descAdapter.toJson(writer, value_.desc)

    writer.name("rtime")
    rtimeAdapter.toJson(writer, value_.rtime)

    writer.name("error_id")
    errorIdAdapter.toJson(writer, value_.errorID)

    writer.name("message")
    descAdapter.toJson(writer, value_.message)

    writer.name("statecode")
    errorIdAdapter.toJson(writer, value_.oldStateCode)

    writer.name("request_time")
    descAdapter.toJson(writer, value_.requestTime)

    writer.name("state_code")
    errorIdAdapter.toJson(writer, value_.stateCode)

    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("NewsListBeanKt").append(')')
  }
}
