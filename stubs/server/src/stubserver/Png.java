// Stand-in for the app's backend, for local runs and tests: small generated PNG images for covers and pages.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

final class Png {
    private Png() {
    }

    /** A 120x160 image: a colour taken from the name, with a lighter band so pages differ visibly. */
    static byte[] forName(String name) {
        int h = name.hashCode();
        Color c = new Color(60 + (h & 0x7f), 60 + ((h >> 8) & 0x7f), 60 + ((h >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 120, 160);
        g.setColor(c.brighter());
        g.fillRect(10, 10 + Math.floorMod(h, 120), 100, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
