package cn.com.elrotor.composebase.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a List/Collection/Set that the server sent as something other than an array (an empty
 * string or an empty object, as some endpoints do for "no items") as an empty collection instead
 * of failing. Arrays and null are read as usual.
 */
class MoshiDefaultCollectionJsonAdapter<C : MutableCollection<Any?>>(
    private val elementAdapter: JsonAdapter<Any?>,
    private val newCollection: () -> C,
) : JsonAdapter<C>() {

    override fun fromJson(reader: JsonReader): C? = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull()
        JsonReader.Token.BEGIN_ARRAY -> {
            val result = newCollection()
            reader.beginArray()
            while (reader.hasNext()) result.add(elementAdapter.fromJson(reader))
            reader.endArray()
            result
        }
        else -> {
            reader.skipValue()
            newCollection()
        }
    }

    override fun toJson(writer: JsonWriter, value: C?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginArray()
        value.forEach { elementAdapter.toJson(writer, it) }
        writer.endArray()
    }

    companion object {
        @JvmField
        val FACTORY = JsonAdapter.Factory { type, annotations, moshi ->
            if (annotations.isNotEmpty()) return@Factory null
            val raw = Types.getRawType(type)
            val make: (() -> MutableCollection<Any?>) = when (raw) {
                List::class.java, Collection::class.java, ArrayList::class.java -> { { ArrayList() } }
                Set::class.java, LinkedHashSet::class.java -> { { LinkedHashSet() } }
                HashSet::class.java -> { { HashSet() } }
                else -> return@Factory null
            }
            val element: Type = Types.collectionElementType(type, Collection::class.java)
            MoshiDefaultCollectionJsonAdapter(moshi.adapter<Any?>(element), make).nullSafe()
        }
    }
}
