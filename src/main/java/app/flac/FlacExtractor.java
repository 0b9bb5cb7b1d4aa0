/*
 * Extracts FLAC audio from a MediaInput as one track, driven by repeated read calls that step an
 * integer state from 0 to 5. States 0 to 4 each run one header step and return 0: ID3 data,
 * peeking 42 stream-info bytes, the stream marker, the metadata blocks, then the frame start
 * marker and seek map. State 5 hands every later call to readFrames. readFrames fills a 32768-byte
 * buffer, finds frame headers with findFrameSync, streams bytes to the track and emits a frame's
 * metadata once the next header is found. seek drops buffered data and either restarts the header
 * states or hands the target to the FlacSeeker built by createSeekMap.
 */
package app.flac;

import androidx.media3.common.ParserException;
import androidx.media3.common.x_2;
import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;

import extractor.BisectingSeeker;
import extractor.ExtractorFactory;
import extractor.FlacStreamInfo;
import extractor.FrameParser;
import extractor.MediaInput;
import extractor.MetadataParser;
import extractor.OutputSink;
import extractor.SeekMapping;
import extractor.SeekPosition;
import extractor.SeekTableMapping;
import extractor.TrackExtractor;
import extractor.TrackSink;

import mediautil.Checks;
import mediautil.MediaUtil;
import mediautil.ParsableBytes;

public final class FlacExtractor implements TrackExtractor {
    /**
     * Each call creates a new array holding one fresh extractor with default flags.
     */
    public static final ExtractorFactory FACTORY = () -> createExtractors();
    private OutputSink extractorOutput;
    private TrackSink trackOutput;
    /**
     * Value returned by readId3Metadata in state 0, later passed to getFormat when the track
     * format is built.
     */
    private x_2 id3Metadata;
    private FlacStreamInfo streamInfo;
    /**
     * Set to max(minFrameSize, 6); readFrames skips this many bytes past a frame start before
     * searching for the next sync.
     */
    private int maxBlockSize;
    /**
     * Value from readFrameStartMarker, passed to every frame header check and to the FlacSeeker
     * constructor.
     */
    private int firstFrameOffset;
    /**
     * Set only when createSeekMap builds a bisecting seeker; stays null for seek-table or
     * unseekable streams.
     */
    private FlacSeeker seeker;
    /**
     * Bytes of the current frame already passed to sampleData; becomes the sample size when that
     * frame's metadata is emitted.
     */
    private int bytesWritten;
    /**
     * Sample number of the frame being written; -1 makes readFrames read it from the input before
     * scanning.
     */
    private long nextSeekSample;
    /**
     * Filled by a peek in state 1 and later handed to getFormat, so these bytes are read again
     * rather than consumed.
     */
    private final byte[] streamInfoBuffer = new byte[42];
    /**
     * Read buffer of 32768 bytes that starts empty; its position marks the first byte not yet sent
     * to the track.
     */
    private final ParsableBytes buffer = new ParsableBytes(new byte[32768], 0);
    private final boolean disableId3;
    private final FrameParser.SampleNumberHolder frameHeaderHolder;
    /**
     * Step of the read state machine, 0 through 5; any other value makes read throw.
     */
    private int state;

    public FlacExtractor() {
        this(0);
    }

    // Returns the sample number of the next frame found in data, or -1 if there is none.
    private long findFrameSync(ParsableBytes data, boolean endOfInput) {
        Checks.checkStateNotNull(this.streamInfo);
        int position;
        // The first pass tests every start that leaves at least 16 bytes; on a match the position
        // goes back to the header so the new frame's bytes are not counted as part of the previous
        // frame.
        for (position = data.getPosition(); position <= data.limit() - 16; position++) {
            data.setPosition(position);
            if (FrameParser.checkAndReadFrameHeader(data, this.streamInfo, this.firstFrameOffset, this.frameHeaderHolder)) {
                data.setPosition(position);
                return this.frameHeaderHolder.sampleNumber;
            }
        }
        // At end of input no more bytes will arrive, so starts up to limit minus maxBlockSize are
        // also tried, with header reads that run past the data treated as no match.
        if (endOfInput) {
            for (; position <= data.limit() - this.maxBlockSize; position++) {
                data.setPosition(position);
                boolean frameFound = false;
                try {
                    frameFound = FrameParser.checkAndReadFrameHeader(data, this.streamInfo, this.firstFrameOffset, this.frameHeaderHolder);
                } catch (IndexOutOfBoundsException e) {
                    // the header ran past the end of the remaining data
                }
                // A match counts only if the header parse stayed inside the valid data.
                if (data.getPosition() <= data.limit() && frameFound) {
                    data.setPosition(position);
                    return this.frameHeaderHolder.sampleNumber;
                }
            }
            // No header before the end, so every remaining byte is consumed into the current
            // frame.
            data.setPosition(data.limit());
        } else {
            // Stop at the first untested start so the last bytes stay buffered and are tested
            // again after more data arrives; with position 0 and limit 32768 the scan stops at
            // 32753, keeping 15 bytes.
            data.setPosition(position);
        }
        return -1L;
    }

    private void readFrameOffset(MediaInput input) throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // The seek map needs the input position just after the frame start marker, so it is built
        // only after the marker is read.
        this.firstFrameOffset = MetadataParser.readFrameStartMarker(input);
        MediaUtil.castNonNull(this.extractorOutput).seekMap(createSeekMap(input.getPosition(), input.getLength()));
        this.state = 5;
    }

    /**
     * A stored seek table wins; otherwise a bisecting FlacSeeker needs a known length and a
     * positive sample count and is kept in seeker so readFrames can run its pending seeks; failing
     * both, the stream is unseekable with only its duration.
     */
    private SeekMapping createSeekMap(long startPosition, long length) {
        Checks.checkStateNotNull(this.streamInfo);
        FlacStreamInfo info = this.streamInfo;
        if (info.seekTable != null) {
            return new SeekTableMapping(info, startPosition);
        }
        if (length != -1 && info.totalSamples > 0) {
            FlacSeeker flacSeeker = new FlacSeeker(info, this.firstFrameOffset, startPosition, length);
            this.seeker = flacSeeker;
            return flacSeeker.getSeekMap();
        }
        return new SeekMapping.Unseekable(info.getDurationUs());
    }

    private void readStreamInfoBytes(MediaInput input) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        byte[] bytes = this.streamInfoBuffer;
        input.peekFully(bytes, 0, bytes.length);
        // Resetting the peek position leaves the input where it was, so the stream marker read in
        // state 2 starts at the same bytes.
        input.resetPeekPosition();
        this.state = 2;
    }

    private static TrackExtractor[] createExtractors() {
        return new TrackExtractor[]{new FlacExtractor()};
    }

    /**
     * Emits metadata for the frame counted in bytesWritten, timed from its first sample: at 44100
     * Hz, sample 88200 gives 88200 * 1000000 / 44100 = 2000000 microseconds; the flag value is 1
     * and the offset 0.
     */
    private void outputFrame() {
        MediaUtil.castNonNull(this.trackOutput).sampleMetadata((this.nextSeekSample * 1000000) / MediaUtil.castNonNull(this.streamInfo).sampleRate, 1, this.bytesWritten, 0, null);
    }

    private int readFrames(MediaInput input, SeekPosition seekPosition) throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        boolean endOfInput;
        Checks.checkStateNotNull(this.trackOutput);
        Checks.checkStateNotNull(this.streamInfo);
        // While the bisecting seeker has a pending seek, the call is handed to it and no frame
        // bytes are produced.
        BisectingSeeker activeSeeker = this.seeker;
        if (activeSeeker != null && activeSeeker.isSeeking()) {
            return this.seeker.handlePendingSeek(input, seekPosition);
        }
        // After a seek to a nonzero time the current frame number is unknown, so one call is spent
        // reading the first sample number.
        if (this.nextSeekSample == -1) {
            this.nextSeekSample = FrameParser.getFirstSampleNumber(input, this.streamInfo);
            return 0;
        }
        int limit = this.buffer.limit();
        // The buffer is topped up only while it has room; a full buffer means no read, and
        // endOfInput stays false.
        if (limit < 32768) {
            int read = input.read(this.buffer.getData(), limit, 32768 - limit);
            endOfInput = read == -1;
            if (!endOfInput) {
                this.buffer.setLimit(limit + read);
            } else if (this.buffer.bytesLeft() == 0) {
                outputFrame();
                return -1;
            }
        } else {
            endOfInput = false;
        }
        int startPosition = this.buffer.getPosition();
        int written = this.bytesWritten;
        int blockSize = this.maxBlockSize;
        // Skip the bytes the current frame must still contain, up to maxBlockSize in total, so the
        // search cannot match the current frame's own header; with maxBlockSize 6 and 2 bytes
        // written, 4 bytes are skipped.
        if (written < blockSize) {
            ParsableBytes data = this.buffer;
            data.skipBytes(Math.min(blockSize - written, data.bytesLeft()));
        }
        long frameSample = findFrameSync(this.buffer, endOfInput);
        // Everything from startPosition to the found header, or to where the scan stopped, belongs
        // to the current frame and is appended to the track.
        int consumed = this.buffer.getPosition() - startPosition;
        this.buffer.setPosition(startPosition);
        this.trackOutput.sampleData(this.buffer, consumed);
        this.bytesWritten += consumed;
        // A new header closes the current frame: its metadata is emitted, then counting restarts
        // for the frame whose sample number was just found.
        if (frameSample != -1) {
            outputFrame();
            this.bytesWritten = 0;
            this.nextSeekSample = frameSample;
        }
        int remainingCapacity = this.buffer.getData().length - this.buffer.limit();
        // When under 16 bytes are unread and under 16 bytes of space remain, the unread tail moves
        // to the array start; position 32760 and limit 32768 become position 0 and limit 8.
        if (this.buffer.bytesLeft() < 16 && remainingCapacity < 16) {
            int bytesLeft = this.buffer.bytesLeft();
            System.arraycopy(this.buffer.getData(), this.buffer.getPosition(), this.buffer.getData(), 0, bytesLeft);
            this.buffer.setPosition(0);
            this.buffer.setLimit(bytesLeft);
        }
        return 0;
    }

    private void readId3(MediaInput input) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        this.id3Metadata = MetadataParser.readId3Metadata(input, !this.disableId3);
        // Moves on to state 1, where the stream-info bytes are peeked.
        this.state = 1;
    }

    private void readStreamInfo(MediaInput input) throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // The holder starts from any existing stream info and is updated by each metadata block
        // until one reports it is the last.
        MetadataParser.StreamInfoHolder holder = new MetadataParser.StreamInfoHolder(this.streamInfo);
        boolean lastBlock = false;
        while (!lastBlock) {
            lastBlock = MetadataParser.readMetadataBlock(input, holder);
            this.streamInfo = MediaUtil.castNonNull(holder.streamInfo);
        }
        Checks.checkStateNotNull(this.streamInfo);
        // The skip length is at least 6 even when minFrameSize is smaller or zero.
        this.maxBlockSize = Math.max(this.streamInfo.minFrameSize, 6);
        // The track format is built from the 42 peeked bytes and the ID3 metadata, and the
        // duration is set from the stream info, before state 4 reads the frame start marker.
        MediaUtil.castNonNull(this.trackOutput).format(this.streamInfo.getFormat(this.streamInfoBuffer, this.id3Metadata).b().U("audio/flac").N());
        MediaUtil.castNonNull(this.trackOutput).durationUs(this.streamInfo.getDurationUs());
        this.state = 4;
    }

    private void skipToFrameSync(MediaInput input) throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // Reads the stream marker that the peek in state 1 left in place, then moves on to parsing
        // metadata blocks.
        MetadataParser.readStreamMarker(input);
        this.state = 3;
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        // Position 0 restarts all header states; any other position goes to the seeker, whose
        // target is set only when one exists.
        if (position == 0) {
            this.state = 0;
        } else {
            FlacSeeker flacSeeker = this.seeker;
            if (flacSeeker != null) {
                flacSeeker.setSeekTargetUs(timeUs);
            }
        }
        // Only a seek to time 0 knows the next frame starts at sample 0; otherwise -1 makes
        // readFrames look it up. The pending frame and buffered bytes are dropped in every case.
        this.nextSeekSample = timeUs != 0 ? -1L : 0L;
        this.bytesWritten = 0;
        this.buffer.reset(0);
    }

    @Override
    public void init(OutputSink output) {
        this.extractorOutput = output;
        // One track is created, with arguments 0 and 1, and endTracks is called right away.
        this.trackOutput = output.track(0, 1);
        output.endTracks();
    }

    @Override
    public boolean sniff(MediaInput input) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // Peeks past any ID3 data, passing false, then reports whether the stream marker follows.
        MetadataParser.peekId3Metadata(input, false);
        return MetadataParser.checkAndPeekStreamMarker(input);
    }

    // Advances through the header states one step per call, then reads frames.
    @Override
    public int read(MediaInput input, SeekPosition seekPosition) throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // Each header step returns 0 so the caller calls again; only readFrames returns anything
        // other than 0.
        int current = this.state;
        if (current == 0) {
            readId3(input);
            return 0;
        } else if (current == 1) {
            readStreamInfoBytes(input);
            return 0;
        } else if (current == 2) {
            skipToFrameSync(input);
            return 0;
        } else if (current == 3) {
            readStreamInfo(input);
            return 0;
        } else if (current == 4) {
            readFrameOffset(input);
            return 0;
        } else if (current == 5) {
            return readFrames(input, seekPosition);
        } else {
            throw new IllegalStateException();
        }
    }

    public FlacExtractor(int flags) {
        // Bit 1 of flags sets disableId3; the extractor starts in state 0, and nextSeekSample
        // starts at 0 by field default.
        this.disableId3 = (flags & 1) != 0;
        this.frameHeaderHolder = new FrameParser.SampleNumberHolder();
        this.state = 0;
    }
}
