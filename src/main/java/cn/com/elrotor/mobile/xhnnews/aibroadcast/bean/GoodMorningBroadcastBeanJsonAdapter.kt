/*
 * Converts between a JSON object with keys data, message, statecode and time and a
 * GoodMorningBroadcastBean. The nested data object is handed to the adapter Moshi resolves for
 * GoodMorningData, while strings and Ints go through their own delegates. fromJson uses the same
 * bitmask scheme as the other adapters here. If all four keys are present it calls the constructor
 * directly, and if any key is missing it uses the cached default-arguments constructor.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoodMorningBroadcastBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GoodMorningBroadcastBean>() {
    /**
     * Indices 0 to 3 from selectName map to bits 0 to 3 of mask0 in fromJson, so this order and
     * the when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "statecode",
            "time")

    private val dataAdapter: JsonAdapter<GoodMorningData?> = moshi.adapter(GoodMorningData::class.java,
            setOf(), "data")

    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
            "message")

    /**
     * Serves both statecode and time.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(),
            "statecode")

    @Volatile
    private var constructorRef: Constructor<GoodMorningBroadcastBean>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("GoodMorningBroadcastBean").append(')') }

    override fun toJson(writer: JsonWriter, value_: GoodMorningBroadcastBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.`data`)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("statecode")
        integerAdapter.toJson(writer, value_.statecode)
        writer.name("time")
        integerAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): GoodMorningBroadcastBean {
        var `data`: GoodMorningData? = null
        var message: String? = null
        var statecode: Int? = null
        var time: Int? = null
        // Bits 0 to 3 start set; reading all four keys clears them and leaves 0xfffffff0, the
        // value tested below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                reader.skipName()
                reader.skipValue()
            }
                0 -> {
                // A JSON null for data stores null here; otherwise this call parses the whole
                // nested object.
                `data` = dataAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffe.toInt()
            }
                1 -> {
                message = messageAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffd.toInt()
            }
                2 -> {
                statecode = integerAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffb.toInt()
            }
                3 -> {
                time = integerAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffff7.toInt()
            }
            }
        }
        reader.endObject()
        // Each property read clears its bit; properties left unset fall back to their defaults
        // through the synthetic default-arguments constructor.
        return if (mask0 == 0xfffffff0.toInt()) {
            GoodMorningBroadcastBean(
                    `data` = `data`,
                    message = message,
                    statecode = statecode,
                    time = time
            )
        } else {
            // Example: a body with only message and statecode leaves bits 0 and 3 set, so mask0 is
            // 0xfffffff9 and the synthetic constructor uses the defaults for data and time. Its
            // parameters are the four property types, the int mask and the marker type, which is
            // passed null.
            val constructorRef =  this.constructorRef
                    ?: GoodMorningBroadcastBean::class.java.getDeclaredConstructor(
                    GoodMorningData::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            constructorRef.newInstance(
                    `data`, 
                    message, 
                    statecode, 
                    time, 
                    mask0, 
                    null
            )
        }
    }
}
