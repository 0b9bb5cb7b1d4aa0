// Stand-in for the app's backend, for local runs and tests: small generated WAV sounds for audio articles.
package stubserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class Wav {
    static final int SECONDS = 2;
    private static final int RATE = 8000;

    private Wav() {
    }

    /** SECONDS of a mono 16-bit tone whose pitch comes from the name, so tracks sound different. */
    static byte[] forName(String name) {
        int samples = RATE * SECONDS;
        double freq = 300 + Math.floorMod(name.hashCode(), 400);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
            .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * freq * i / RATE) * 8000));
        }
        return b.array();
    }
}
