/*
 * Turns a media3 metadata input buffer into a Metadata result.
 */
package app.image.decoding;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.MetadataInputBuffer;

public interface ImageDecoder
{
    Metadata decode(MetadataInputBuffer d);
}
