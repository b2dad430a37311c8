/*
 * Takes over only unannotated primitive and String types in the Moshi chain and returns null for
 * any other request. Each adapter wraps Moshi's next adapter for the type and changes only how
 * some tokens are read; writing goes straight to that adapter.
 */
package cn.com.elrotor.composebase.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Tolerant adapters for non-null primitives: a JSON null becomes 0 / false instead of failing the
 * whole answer, and a boolean read into a String becomes "true"/"false".
 */
object MoshiDefaultAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Annotated types are left to the adapters that handle those qualifier annotations.
        if (annotations.isNotEmpty()) return null
        val default: Any = when (type) {
            // Only primitive classes match, e.g. int but not Integer, so a nullable Kotlin Int?
            // field still reads JSON null as null.
            Int::class.javaPrimitiveType -> 0
            Long::class.javaPrimitiveType -> 0L
            Double::class.javaPrimitiveType -> 0.0
            Float::class.javaPrimitiveType -> 0f
            Short::class.javaPrimitiveType -> 0.toShort()
            Byte::class.javaPrimitiveType -> 0.toByte()
            Boolean::class.javaPrimitiveType -> false
            String::class.java -> return stringAdapter(moshi.nextAdapter(this, type, annotations))
            else -> return null
        }
        // nextAdapter skips this factory, so the lookup cannot loop back into it.
        val delegate = moshi.nextAdapter<Any>(this, type, annotations)
        return object : JsonAdapter<Any>() {
            // nextNull consumes the null token, so the reader moves past it.
            override fun fromJson(reader: JsonReader): Any? =
                if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Any>().let { default }
                else delegate.fromJson(reader)

            override fun toJson(writer: JsonWriter, value: Any?) = delegate.toJson(writer, value)
        }
    }

    private fun stringAdapter(delegate: JsonAdapter<String>) = object : JsonAdapter<String>() {
        override fun fromJson(reader: JsonReader): String? = when (reader.peek()) {
            JsonReader.Token.NULL -> reader.nextNull()
            JsonReader.Token.BOOLEAN -> reader.nextBoolean().toString()
            else -> delegate.fromJson(reader)
        }

        override fun toJson(writer: JsonWriter, value: String?) = delegate.toJson(writer, value)
    }
}
