package app.image.decoding;

import androidx.media3.common.x_2;

/**
 * Decodes one InputBuffer per call. ByteBufferDecoder adds checks on the buffer's layout.
 */
public interface ImageDecoder
{
    x_2 decode(InputBuffer d);
}
