/*
 * Reads and writes XiangYingListItem JSON through Moshi's JsonReader and JsonWriter, handing each
 * value to the String or Int adapter taken from the Moshi instance. fromJson collects the eight
 * fields into nullable locals while walking the object's keys, then builds the item only if every
 * one was seen. toJson writes them back under the same JSON names in a fixed order. The options
 * table maps key names to the indices the when branches test, so both must keep the same order.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class XiangYingListItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<XiangYingListItem>() {
    /**
     * selectName returns a key's position in this list, so "Title" gives 5; reordering the list
     * would send values into the wrong local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("absContent", "channel", "ID", "PicUrl", "tagPic",
        "Title", "type", "Url")

    /**
     * One String adapter serves all seven string fields; the last argument is only a property name
     * used in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "absContent")

    /**
     * Reading into an Int? local lets a missing "type" key be told apart from a real 0.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * A null local means the key has not been seen yet; if a key appears twice, the later value
     * overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader): XiangYingListItem {
        var absContent: String? = null
        var channel: String? = null
        var iD: String? = null
        var picUrl: String? = null
        var tagPic: String? = null
        var title: String? = null
        var type: Int? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null comes back from the adapter as null and is rejected at once,
                    // with both the Kotlin property name and the JSON key in the error.
                    absContent = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("absContent", "absContent", reader)
                }
                1 -> {
                    channel = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("channel", "channel", reader)
                }
                2 -> {
                    iD = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iD", "ID", reader)
                }
                3 -> {
                    picUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("picUrl", "PicUrl", reader)
                }
                4 -> {
                    tagPic = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tagPic", "tagPic", reader)
                }
                5 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Title", reader)
                }
                6 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                7 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "Url", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are caught only after the whole object is read; the checks run in argument
        // order, so an empty object {} fails on absContent first.
        return XiangYingListItem(
            absContent = absContent ?: throw Util.missingProperty("absContent", "absContent", reader),
            channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
            iD = iD ?: throw Util.missingProperty("iD", "ID", reader),
            picUrl = picUrl ?: throw Util.missingProperty("picUrl", "PicUrl", reader),
            tagPic = tagPic ?: throw Util.missingProperty("tagPic", "tagPic", reader),
            title = title ?: throw Util.missingProperty("title", "Title", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            url = url ?: throw Util.missingProperty("url", "Url", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: XiangYingListItem?) {
        // A null value is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out with the same spelling as the options table, so output from toJson reads
        // back through fromJson.
        writer.beginObject()
        writer.name("absContent")
        stringAdapter.toJson(writer, value.absContent)
        writer.name("channel")
        stringAdapter.toJson(writer, value.channel)
        writer.name("ID")
        stringAdapter.toJson(writer, value.iD)
        writer.name("PicUrl")
        stringAdapter.toJson(writer, value.picUrl)
        writer.name("tagPic")
        stringAdapter.toJson(writer, value.tagPic)
        writer.name("Title")
        stringAdapter.toJson(writer, value.title)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("Url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * The 39 only presizes the builder and matches the length of
     * "GeneratedJsonAdapter(XiangYingListItem)".
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("XiangYingListItem").append(')')
    }
}
