package cn.com.elrotor.composebase.moshi

import com.squareup.moshi.JsonAdapter

/**
 * A module's adapter factory for its polymorphic (interface-typed) JSON, registered with
 * AutoService and added to every Moshi the app builds.
 */
interface IPolymorphicJsonAdapterFactory {
    fun getJsonAdapterFactory(): JsonAdapter.Factory
}
