/*
 * Checks the AIT table_id, then walks the section with one ParsableBitArray. The header gives the
 * section end, and each application record gives a control code and a descriptor loop. Two
 * descriptors give the URL halves that are joined into an AitEntry. A section with no complete
 * entry decodes to null.
 */
package app.ait;

import androidx.media3.common.Metadata;

import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses AIT section bytes (table_id 0x74) into a {@link Metadata}
 * containing AIT entries with application control code and URL.
 */
public final class AitParser extends SimpleMetadataDecoder {

    private static final int TABLE_ID_AIT = 0x74;

    @Override
    protected Metadata decode(MetadataInputBuffer outputBuffer, ByteBuffer inputBuffer) {
        if (inputBuffer.get() != TABLE_ID_AIT) return null;

        // The reader starts at array index 0, not at the buffer's position, so parseAit's first
        // skip covers the table_id byte again.
        byte[] data = inputBuffer.array();
        int limit = inputBuffer.limit();
        ParsableBitArray reader = new ParsableBitArray(data, limit);

        return parseAit(reader);
    }

    private static Metadata parseAit(ParsableBitArray reader) {
        reader.skipBits(12);
        int sectionLength = reader.readBits(12);            // section_length
        // section_length is read by byte 3, so a value of 100 gives sectionEnd 99.
        int sectionEnd = reader.getBytePosition() + sectionLength - 4; // the last 4 bytes are not parsed

        reader.skipBits(44);

        // The 44 skipped bits end at bit 68, so these 12 bits finish exactly at byte 10 and the
        // byte skip starts aligned.
        reader.skipBytes(reader.readBits(12)); // skip common descriptors

        reader.skipBits(16);

        List<Metadata.Entry> entries = new ArrayList<>();

        // Parse application loop
        while (reader.getBytePosition() < sectionEnd) {
            // Each record has a fixed 9-byte head: 6 skipped bytes, the control code, 4 skipped
            // bits and a 12-bit loop length.
            reader.skipBits(48);

            int controlCode = reader.readBits(8);

            reader.skipBits(4);
            int descLoopLength = reader.readBits(12);

            int descLoopEnd = reader.getBytePosition() + descLoopLength;
            // Both halves are reset for each application, and an entry is kept only when both were
            // found.
            String baseUrl = null;
            String urlBase = null;

            while (reader.getBytePosition() < descLoopEnd) {
                int descoTag = reader.readBits(8);
                int descoLength = reader.readBits(8);
                // descoEnd lets the loop resync after every descriptor, whatever was read, so
                // unknown tags and unread bytes are passed over.
                int descoEnd = reader.getBytePosition() + descoLength;

                if (descoTag == 0x02) {
                    int profile = reader.readBits(16);
                    reader.skipBits(8);

                    if (profile == 3) {
                        // Each entry is a length-prefixed URL followed by length-prefixed extensions to skip
                        while (reader.getBytePosition() < descoEnd) {
                            int baseUrlLen = reader.readBits(8);
                            String baseUrlStr = reader.readBytesAsString(baseUrlLen, StandardCharsets.US_ASCII);
                            int urlBaseLen = reader.readBits(8);
                            for (int i = 0; i < urlBaseLen; i++) {
                                reader.skipBytes(reader.readBits(8));
                            }
                            // A later URL in the same descriptor overwrites an earlier one, so
                            // only the last is kept.
                            baseUrl = baseUrlStr;
                        }
                    }
                } else if (descoTag == 0x15) {
                    urlBase = reader.readBytesAsString(descoLength, StandardCharsets.US_ASCII);
                }

                // Seek past this descriptor
                reader.setPosition(descoEnd * 8);
            }

            // Skip to end of descriptors loop if needed
            reader.setPosition(descLoopEnd * 8);

            if (baseUrl != null && urlBase != null) {
                String fullUrl = baseUrl + urlBase;
                entries.add(new AitEntry(controlCode, fullUrl));
            }
        }

        return entries.isEmpty() ? null : new Metadata(entries);
    }
}
