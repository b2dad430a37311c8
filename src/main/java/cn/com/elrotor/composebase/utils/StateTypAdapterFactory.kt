/*
 * A Gson adapter factory that writes Compose State and MutableState fields as their bare value and
 * reads them back into a fresh mutableStateOf. The inner value is handled by Gson's own adapter
 * for the state's type argument.
 */
package cn.com.elrotor.composebase.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.ParameterizedType

/**
 * Lets Gson read and write Compose State/MutableState fields as their plain value: written as the
 * value, read back into a new mutableStateOf(value).
 */
class StateTypAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val raw = type.rawType
        // Returning null tells Gson that this factory does not handle the type, so every other
        // type falls through to other factories.
        if (raw != State::class.java && raw != MutableState::class.java) return null
        // A raw State with no type argument is treated as State<Any>, so its value goes through
        // Gson's Object adapter.
        val valueType = (type.type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
        @Suppress("UNCHECKED_CAST")
        val valueAdapter = gson.getAdapter(TypeToken.get(valueType)) as TypeAdapter<Any?>
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<State<Any?>>() {
            override fun write(out: JsonWriter, value: State<Any?>?) {
                if (value == null) out.nullValue() else valueAdapter.write(out, value.value)
            }

            override fun read(reader: JsonReader): State<Any?> = mutableStateOf(valueAdapter.read(reader))
        } as TypeAdapter<T>
    }
}
