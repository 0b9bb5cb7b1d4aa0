/*
 * Reads and writes Glance LayoutConfig protobuf messages for a DataStore. An empty default
 * instance stands in when no data is stored.
 */
package app.datastore.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.glance.appwidget.protobuf.InvalidProtocolBufferException
import androidx.glance.appwidget.proto.LayoutProto.LayoutConfig
import java.io.InputStream
import java.io.OutputStream

internal object ProtoSerializer : Serializer<LayoutConfig> {

    override val defaultValue: LayoutConfig = LayoutConfig.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): LayoutConfig {
        try {
            return LayoutConfig.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Wrapping the parse failure in CorruptionException lets DataStore treat the file as
            // corrupted and apply any configured corruption handler.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: LayoutConfig, output: OutputStream) = t.writeTo(output)
}
