/*
 * Converts between JSON objects and XiangYingHeadListItem using Moshi's streaming reader and
 * writer. fromJson matches each key against the options table and decodes its value with one of
 * two delegate adapters into a local variable. The item is built only after the closing brace, so
 * all nine fields must be present and non-null. toJson writes the same nine keys back in the
 * table's fixed order, with the same JSON casing.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class XiangYingHeadListItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<XiangYingHeadListItem>() {
    /**
     * The order of names here sets the indexes that fromJson's when branches test, so inserting or
     * reordering a name shifts them. Matching is exact and case-sensitive: a key "id" would not
     * match "ID" and would be skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "absContent",
        "channel",
        "ClassCn",
        "DID",
        "ID",
        "IsNews",
        "PicUrl",
        "Title",
        "Url"
    )
    /**
     * One instance serves all eight text fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "absContent"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "isNews"
    )

    override fun fromJson(reader: JsonReader): XiangYingHeadListItem {
        
        // Each slot stays null until its key is read, so null at the end means the key never
        // appeared. A key seen twice keeps its last value.
        var absContent: String? = null
        var channel: String? = null
        var classCn: String? = null
        var dID: String? = null
        var iD: String? = null
        var isNews: Int? = null
        var picUrl: String? = null
        var title: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 without consuming the name.
            when (reader.selectName(options)) {
                // A JSON null for a key that is present throws at once; the error names both the
                // Kotlin property and the JSON key.
                0 ->
                    absContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("absContent", "absContent", reader)
                1 ->
                    channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel", reader)
                2 ->
                    classCn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classCn", "ClassCn", reader)
                3 ->
                    dID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dID", "DID", reader)
                4 ->
                    iD = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iD", "ID", reader)
                5 ->
                    isNews = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNews", "IsNews", reader)
                6 ->
                    picUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picUrl", "PicUrl", reader)
                7 ->
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Title", reader)
                8 ->
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "Url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unmatched key and skipValue drops
                    // its whole value, nested objects included, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"ID":"5","extra":1} sets iD and skips extra. The first check, absContent, then
        // throws missingProperty, so no partly filled item is ever built.
        return XiangYingHeadListItem(
            absContent = absContent ?: throw Util.missingProperty("absContent", "absContent", reader),
            channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
            classCn = classCn ?: throw Util.missingProperty("classCn", "ClassCn", reader),
            dID = dID ?: throw Util.missingProperty("dID", "DID", reader),
            iD = iD ?: throw Util.missingProperty("iD", "ID", reader),
            isNews = isNews ?: throw Util.missingProperty("isNews", "IsNews", reader),
            picUrl = picUrl ?: throw Util.missingProperty("picUrl", "PicUrl", reader),
            title = title ?: throw Util.missingProperty("title", "Title", reader),
            url = url ?: throw Util.missingProperty("url", "Url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: XiangYingHeadListItem?) {
        // Null is rejected rather than written as JSON null; output that may be null needs this
        // adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("absContent")
        stringAdapter.toJson(writer, value.absContent)
        writer.name("channel")
        stringAdapter.toJson(writer, value.channel)
        writer.name("ClassCn")
        stringAdapter.toJson(writer, value.classCn)
        writer.name("DID")
        stringAdapter.toJson(writer, value.dID)
        writer.name("ID")
        stringAdapter.toJson(writer, value.iD)
        writer.name("IsNews")
        intAdapter.toJson(writer, value.isNews)
        writer.name("PicUrl")
        stringAdapter.toJson(writer, value.picUrl)
        writer.name("Title")
        stringAdapter.toJson(writer, value.title)
        writer.name("Url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * The capacity 43 is the exact length: 21 characters for "GeneratedJsonAdapter(", 21 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("XiangYingHeadListItem").append(')') }
}
