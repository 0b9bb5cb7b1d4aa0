/*
 * Supplies bisecting seeks for FLAC streams without a seek table by giving BisectingSeeker a
 * sample-number conversion, the sample range 0 to totalSamples, the byte range of the frames and a
 * searcher that reads frame headers. At each probe the searcher finds two consecutive frame
 * headers from the current input position and reports whether the target sample lies in the first
 * frame, after it or before it.
 */
package app.flac;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;

import extractor.BisectingSeeker;
import extractor.FlacStreamInfo;
import extractor.FrameParser;
import extractor.MediaInput;

final class FlacSeeker extends BisectingSeeker {

    /**
     * Locates the frame holding a target sample by comparing it with the sample numbers of two
     * consecutive frame headers.
     */
    private static final class FlacTimestampSearcher implements BisectingSeeker.TimestampSearch {
        private final FrameParser.SampleNumberHolder frameHeaderHolder;
        private final int minFrameSize;
        private final FlacStreamInfo source;

        private long searchFrame(MediaInput input) throws AssetDataSource.AssetDataSourceException,
                ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
                HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
                UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
            // Tries one byte offset at a time, stopping 6 bytes before the end of input.
            while (input.getPeekPosition() < input.getLength() - 6 && !FrameParser.checkFrameHeaderFromPeek(input, this.source, this.minFrameSize, this.frameHeaderHolder)) {
                input.advancePeekPosition(1);
            }
            if (input.getPeekPosition() < input.getLength() - 6) {
                return this.frameHeaderHolder.sampleNumber;
            }
            // No header found: the peek moves to the end of input and totalSamples is returned,
            // which compares greater than any target below totalSamples.
            input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
            return this.source.totalSamples;
        }

        @Override
        public BisectingSeeker.SearchOutcome searchForTimestamp(MediaInput input, long targetSample) throws AssetDataSource.AssetDataSourceException,
                ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
                HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
                UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
            long position = input.getPosition();
            long firstSample = searchFrame(input);
            long firstPeekPosition = input.getPeekPosition();
            // Skip at least max(6, minFrameSize) bytes so the second search does not match the
            // first header again.
            input.advancePeekPosition(Math.max(6, this.source.minFrameSize));
            long nextSample = searchFrame(input);
            long nextPeekPosition = input.getPeekPosition();
            // Headers at samples 4096 and 8192 with target 5000 give targetFound at the first
            // header's peek position; target 9000 gives underestimated with 8192 and its position;
            // target 1000 gives overestimated with 4096 and the probe's start position.
            if (firstSample <= targetSample && nextSample > targetSample) {
                return BisectingSeeker.SearchOutcome.targetFound(firstPeekPosition);
            }
            if (nextSample <= targetSample) {
                return BisectingSeeker.SearchOutcome.underestimated(nextSample, nextPeekPosition);
            }
            return BisectingSeeker.SearchOutcome.overestimated(firstSample, position);
        }

        private FlacTimestampSearcher(FlacStreamInfo source, int minFrameSize) {
            this.source = source;
            this.minFrameSize = minFrameSize;
            this.frameHeaderHolder = new FrameParser.SampleNumberHolder();
        }
    }

    /**
     * The frameStartMarker argument becomes the searcher's minFrameSize, and the smallest search
     * span is max(6, minFrameSize), the same skip used in searchForTimestamp.
     */
    public FlacSeeker(FlacStreamInfo streamInfo, int frameStartMarker, long firstFramePosition, long inputLength) {
        super(streamInfo::getSampleNumber, new FlacTimestampSearcher(streamInfo, frameStartMarker), streamInfo.getDurationUs(), 0L, streamInfo.totalSamples, firstFramePosition, inputLength, streamInfo.getApproxBytesPerFrame(), Math.max(6, streamInfo.minFrameSize));
    }
}
