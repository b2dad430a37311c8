/*
 * Reads and writes XiangYingHomePackageData as a JSON object with the keys "arr" and "data", each
 * delegated to a List adapter obtained from Moshi. fromJson collects both lists and then
 * constructs the object. It throws when either key is absent or holds null, while an empty array
 * is accepted and gives an empty list. toJson always writes arr first, then data.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class XiangYingHomePackageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<XiangYingHomePackageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("arr", "data")

    /**
     * The parameterized List type makes Moshi return a collection adapter, which decodes each
     * element with the adapter Moshi resolves for the item class.
     */
    private val headAdapter: JsonAdapter<List<XiangYingHeadListItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,XiangYingHeadListItem::class.java),
        emptySet(),
        "headData"
    )
    private val listAdapter: JsonAdapter<List<XiangYingListItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,XiangYingListItem::class.java),
        emptySet(),
        "listData"
    )

    override fun fromJson(reader: JsonReader): XiangYingHomePackageData {
        var headData: List<XiangYingHeadListItem>? = null
        var listData: List<XiangYingListItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is "arr", which fills headData; a second "arr" key would replace the
                // first list.
                0 ->
                    headData = headAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headData", "arr", reader)
                1 ->
                    listData = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listData", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run after endObject, so the order of keys in the input does not matter.
        return XiangYingHomePackageData(
            headData = headData ?: throw Util.missingProperty("headData", "arr", reader),
            listData = listData ?: throw Util.missingProperty("listData", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: XiangYingHomePackageData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("arr")
        headAdapter.toJson(writer, value.headData)
        writer.name("data")
        listAdapter.toJson(writer, value.listData)
        writer.endObject()
    }

    /**
     * 46 = 21 characters of prefix + 24 for the type name + 1.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("XiangYingHomePackageData").append(')') }
}
