/*
 * Gson factory that returns the type-tagged adapter for RawStringOrStringRes and for each of its
 * subclasses. It declines every other type. The adapter is built from delegate adapters for the
 * three subtypes.
 */
package co.belrovel.android.common

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class RawStringOrStringResTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Check that T extends RawStringOrStringRes
        if (RawStringOrStringRes::class.java.isAssignableFrom(type.rawType)) {
            // getDelegateAdapter skips this factory, so each subtype gets Gson's next matching
            // adapter instead of recursing back into the wrapper.
            val rawStringDelegate =
                gson.getDelegateAdapter(this, TypeToken.get(RawStringOrStringRes.RawString::class.java))
            val stringResDelegate =
                gson.getDelegateAdapter(this, TypeToken.get(RawStringOrStringRes.StringRes::class.java))
            val stringKeyDelegate =
                gson.getDelegateAdapter(this, TypeToken.get(RawStringOrStringRes.StringKey::class.java))

            @Suppress("UNCHECKED_CAST")
            return RawStringOrStringResTypeAdapter(
                rawStringAdapter = rawStringDelegate,
                stringResAdapter = stringResDelegate,
                stringKeyAdapter = stringKeyDelegate
            ) as TypeAdapter<T>
        }
        // Returning null lets Gson ask its other factories for types outside this hierarchy.
        return null
    }
}
