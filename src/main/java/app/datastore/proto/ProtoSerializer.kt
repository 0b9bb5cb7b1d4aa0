package app.datastore.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.glance.appwidget.protobuf.InvalidProtocolBufferException
import androidx.glance.appwidget.proto.LayoutProto.LayoutConfig as ProtoData
import java.io.InputStream
import java.io.OutputStream

internal object ProtoSerializer : Serializer<ProtoData> {

    /**
     * DataStore uses this value when no data has been stored yet.
     */
    override val defaultValue: ProtoData = ProtoData.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): ProtoData {
        try {
            return ProtoData.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Rethrowing as CorruptionException lets a DataStore corruption handler replace the
            // data; otherwise the read fails.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: ProtoData, output: OutputStream) = t.writeTo(output)
}
