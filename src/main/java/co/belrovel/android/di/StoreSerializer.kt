/*
 * Reads and writes the saved Store as UTF-8 JSON for its DataStore. When the file is missing or
 * its content fails to decode, it falls back to the default store.
 */
package co.belrovel.android.di

import androidx.datastore.core.Serializer
import co.belrovel.android.models.Store
import co.belrovel.android.models.serializer.baseJsonDeserializer
import app.crashlytics.CrashlyticsLogger
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

object StoreSerializer : Serializer<Store> {
    override val defaultValue: Store
        get() = DefaultStoreProvider.getDefaultStore()

    override suspend fun readFrom(input: InputStream): Store {
        return try {
            val stringResult = input.readBytes().decodeToString()
            baseJsonDeserializer.decodeFromString(Store.serializer(), stringResult)
        } catch (serializationException: SerializationException) {
            CrashlyticsLogger.recordThrowable(serializationException)
            defaultValue
        }
    }

    override suspend fun writeTo(t: Store, output: OutputStream) {
        output.write(Json.encodeToString(Store.serializer(), t).encodeToByteArray())
    }
}
