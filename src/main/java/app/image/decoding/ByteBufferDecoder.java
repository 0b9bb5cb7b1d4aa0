/*
 * Checks the input before decoding. The data buffer must be non-null, sit at position 0 and be
 * backed by an array at offset 0. Only then do the input buffer and its ByteBuffer go to the
 * subclass's decodeBuffer.
 */
package app.image.decoding;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.MetadataInputBuffer;

import java.nio.ByteBuffer;

import androidx.media3.common.util.Assertions;

public abstract class ByteBufferDecoder implements ImageDecoder
{
    @Override
    public final Metadata decode(MetadataInputBuffer d)
    {
        // checkNotNull throws on a null buffer, so decodeBuffer never receives one.
        final ByteBuffer byteBuffer = Assertions.checkNotNull(d.data);
        // Only buffers backed by an array that starts at index 0 can be decoded.
        Assertions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return this.decodeBuffer(d, byteBuffer);
    }
    
    /**
     * Implementations can read buffer.array() from index 0 without adjusting for an offset.
     */
    protected abstract Metadata decodeBuffer(final MetadataInputBuffer inputBuffer, final ByteBuffer buffer);
}
