/*
 * Recognizes WebP input by peeking at its RIFF header and, once accepted, hands all extraction to
 * a SingleSampleExtractor. sniff only peeks, so it leaves the input's read position where it was.
 * init, seek and read pass straight through to the delegate.
 */
package app.image.webp;


import java.io.IOException;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import androidx.media3.common.util.ParsableByteArray;

public final class WebpExtractor implements Extractor
{
    /**
     * A four-byte scratch buffer reused for both peeks in sniff.
     */
    private final ParsableByteArray headerBuffer;
    private final SingleSampleExtractor webpDelegate;
    
    public WebpExtractor() {
        this.headerBuffer = new ParsableByteArray(4);
        // Every init, seek and read is forwarded to this delegate, which emits the input under the
        // MIME type image/webp.
        this.webpDelegate = new SingleSampleExtractor(-1, -1, "image/webp");
    }
    
    @Override
    public void release() {
    }
    
    @Override
    public void seek(final long position, final long timeUs) {
        this.webpDelegate.seek(position, timeUs);
    }
    
    @Override
    public void init(final ExtractorOutput output) {
        this.webpDelegate.init(output);
    }
    
    @Override
    public boolean sniff(final ExtractorInput input) throws IOException {
        boolean isWebp = false;
        // reset(4) rewinds the buffer so readUnsignedInt reads exactly the four bytes peeked next.
        this.headerBuffer.reset(4);
        input.peekFully(this.headerBuffer.getData(), 0, 4);
        // "RIFF" container header
        if (this.headerBuffer.readUnsignedInt() != 1380533830L) {
            return false;
        }
        // The first peek covered bytes 0 to 3; skipping four more makes the next peek read bytes 8
        // to 11.
        input.advancePeekPosition(4);
        this.headerBuffer.reset(4);
        input.peekFully(this.headerBuffer.getData(), 0, 4);
        // "WEBP" form type
        if (this.headerBuffer.readUnsignedInt() == 1464156752L) {
            isWebp = true;
        }
        return isWebp;
    }
    
    @Override
    public int read(final ExtractorInput input, final PositionHolder positionHolder) throws IOException {
        return this.webpDelegate.read(input, positionHolder);
    }
}
