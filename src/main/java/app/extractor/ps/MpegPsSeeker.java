package app.extractor.ps;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;

import z3.j0_2;
import z3.p0_2;

/**
 * Seeks within an MPEG program stream by reading the timestamps of pack headers near a candidate
 * position.
 */
final class MpegPsSeeker extends m4.e_2 {

  public MpegPsSeeker(j0_2 dataSource, long durationUs, long inputLength) {
    super(
        new m4.e_2.b_2(),
        new MpegPsTimestampSeeker(dataSource),
        durationUs,
        0,
        durationUs + 1,
        0,
        inputLength,
        188,
        1000);
  }

  /**
   * Reads four bytes as a big-endian int, so bytes 00 00 01 BA give 442. Callers first check that
   * a() reports at least four bytes, because pos + 3 must lie inside the array.
   */
  private static int readBigEndianInt(byte[] data, int pos) {
    return ((data[pos] & 0xFF) << 24)
        | ((data[pos + 1] & 0xFF) << 16)
        | ((data[pos + 2] & 0xFF) << 8)
        | (data[pos + 3] & 0xFF);
  }

  private static final class MpegPsTimestampSeeker implements m4.e_2.f_2 {

    private final j0_2 dataSource;
    private final z3.d0_2 buffer;

    private MpegPsTimestampSeeker(j0_2 dataSource) {
      this.dataSource = dataSource;
      this.buffer = new z3.d0_2();
    }

    @Override
    public m4.e_2.e_3 b(m4.q_2 input, long targetTimestamp)
        throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException,
            HttpDataSource$HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException,
            EOFException,
            InterruptedIOException {
      long inputPosition = input.getPosition();
      // Reads at most 20000 bytes and never past the end of the input. At position 990000 of
      // 1000000, only 10000 bytes are read.
      int bytesToSearch = (int) Math.min(20000, input.a() - inputPosition);
      buffer.S(bytesToSearch);
      input.m(buffer.e(), /* offset= */ 0, bytesToSearch);
      return searchTimestamp(buffer, targetTimestamp, inputPosition);
    }

    @Override
    public void a() {
      buffer.T(p0_2.f);
    }

    private m4.e_2.e_3 searchTimestamp(
        z3.d0_2 packetBuffer, long targetTimestamp, long startOfPacketInStream) {
      int lastTimestampPosition = -1;
      int lastPacketPosition = -1;
      // No timestamp found yet.
      long lastTimestamp = -9223372036854775807L;
      // Moves one byte at a time until a pack start code lines up. Fewer than four bytes left
      // cannot hold one.
      while (packetBuffer.a() >= 4) {
        // 442 is the pack start code.
        if (readBigEndianInt(packetBuffer.e(), packetBuffer.f()) != 442) {
          // Move the search along.
          packetBuffer.X(1);
          continue;
        }
        packetBuffer.X(4);
        long timestamp = a0_2.l(packetBuffer);
        if (timestamp != -9223372036854775807L) {
          long timeUs = dataSource.b(timestamp);
          if (timeUs > targetTimestamp) {
            // The first timestamp in this window is already past the target, so no earlier
            // position is known.
            if (lastTimestamp == -9223372036854775807L) {
              return m4.e_2.e_3.d(timeUs, startOfPacketInStream);
            } else {
              // Returns the position recorded for the previous timestamped pack.
              return m4.e_2.e_3.e(startOfPacketInStream + lastTimestampPosition);
            }
          } else if (100000 + timeUs > targetTimestamp) {
            return m4.e_2.e_3.e(startOfPacketInStream + packetBuffer.f());
          }
          // Positions are offsets into the buffer; adding startOfPacketInStream turns them into
          // stream offsets.
          lastTimestampPosition = packetBuffer.f();
          lastTimestamp = timeUs;
        }
        skipPacketHeader(packetBuffer);
        lastPacketPosition = packetBuffer.f();
      }
      // Every timestamp found in the window was at or before the target, so the last one is
      // reported.
      if (lastTimestamp != -9223372036854775807L) {
        return m4.e_2.e_3.f(lastTimestamp, startOfPacketInStream + lastPacketPosition);
      } else {
        return m4.e_2.e_3.d;
      }
    }

    /**
     * Skips the pack header, the system header if it exists and the packets that follow; moves to
     * the end of the buffer if the data runs short.
     */
    private static void skipPacketHeader(z3.d0_2 packetBuffer) {
      int endPosition = packetBuffer.g();
      // The nine skipped bytes plus the stuffing length byte need ten bytes. Each short-data exit
      // moves to the end of the buffer, which stops the caller's scan loop.
      if (packetBuffer.a() < 10) {
        packetBuffer.W(endPosition);
        return;
      }

      // Skip the rest of the pack header up to the stuffing length byte.
      packetBuffer.X(9);
      // Pack stuffing length (3 last bits).
      int packStuffingLength = packetBuffer.H() & 7;
      if (packetBuffer.a() < packStuffingLength) {
        packetBuffer.W(endPosition);
        return;
      }

      // Skip pack stuffing.
      packetBuffer.X(packStuffingLength);
      // If it's the system header, skip it.
      if (packetBuffer.a() < 4) {
        packetBuffer.W(endPosition);
        return;
      }
      if (readBigEndianInt(packetBuffer.e(), packetBuffer.f()) == 443) {
        packetBuffer.X(4);
        int systemHeaderLength = packetBuffer.P();
        if (packetBuffer.a() < systemHeaderLength) {
          packetBuffer.W(endPosition);
          return;
        }
        packetBuffer.X(systemHeaderLength);
      }

      // Iterate over packets to skip until the actual data.
      while (packetBuffer.a() >= 4) {
        int startCode = readBigEndianInt(packetBuffer.e(), packetBuffer.f());
        // Stop at the next pack start code (442), the end code (441)
        // or anything that isn't a packet start code.
        if (startCode == 442
            || startCode == 441
            || startCode >>> 8 != 1) {
          break;
        }
        // Skip packet startCode (4 bytes) and read its length (2 bytes).
        packetBuffer.X(4);
        if (packetBuffer.a() < 2) {
          packetBuffer.W(endPosition);
          return;
        }
        int packetLength = packetBuffer.P();
        // Skip the packet.
        packetBuffer.W(Math.min(packetBuffer.g(), packetBuffer.f() + packetLength));
      }
    }
  }
}
