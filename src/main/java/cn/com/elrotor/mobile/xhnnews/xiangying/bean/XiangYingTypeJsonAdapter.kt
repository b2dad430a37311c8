/*
 * Reads and writes XiangYingType objects. Their id and name are required, non-null strings, while
 * child, parent_id and status are optional ints that may be null. Reading follows the same
 * select-and-skip loop as the bean adapter, and XiangYingTypeBeanJsonAdapter's list of types
 * relies on Moshi supplying an adapter such as this one for each element.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class XiangYingTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<XiangYingType>() {
    private val options: JsonReader.Options = JsonReader.Options.of("child", "id", "name",
				"parent_id", "status")

    /**
     * Uses the boxed Integer type, so a JSON null reads as null instead of failing. The adapter is
     * shared by child, parent_id and status.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "child")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
				"id")

    override fun fromJson(reader: JsonReader): XiangYingType {
        reader.beginObject()
        var child: Int? = null
        var id: String? = null
        var name: String? = null
        var parentId: Int? = null
        var status: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check, so a missing child and a null child both leave null.
                0 -> child = intAdapter.fromJson(reader)
                1 -> id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                2 -> name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name", reader)
                // The JSON key parent_id is stored in parentId.
                3 -> parentId = intAdapter.fromJson(reader)
                4 -> status = intAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"id":"7","name":"x"} yields XiangYingType(null, "7", "x", null, null),
        // while leaving out name throws a missing-property error.
        return XiangYingType(
                child,
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                parentId,
                status
        )
    }

    /**
     * Writes all five keys in fixed order, and passes nullable ints to intAdapter unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: XiangYingType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("child")
        intAdapter.toJson(writer, value_.child)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("parent_id")
        intAdapter.toJson(writer, value_.parentId)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(XiangYingType)"
}
