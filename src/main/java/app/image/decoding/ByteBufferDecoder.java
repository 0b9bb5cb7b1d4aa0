package app.image.decoding;

import androidx.media3.common.x_2;

import java.nio.ByteBuffer;

import util.Assertions;

/**
 * decode is final, so every subclass gets these checks before decodeBuffer runs.
 */
public abstract class ByteBufferDecoder implements ImageDecoder
{
    @Override
    public final x_2 decode(InputBuffer d)
    {
        final ByteBuffer byteBuffer = Assertions.checkNotNull(d.data);
        // Only buffers backed by an array that starts at index 0 can be decoded.
        Assertions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return this.decodeBuffer(d, byteBuffer);
    }
    
    /**
     * The buffer passed in is d.data, already checked as described in decode.
     */
    protected abstract x_2 decodeBuffer(final InputBuffer inputBuffer, final ByteBuffer buffer);
}
