package travel.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The picture of a picture check: its digits drawn as seven-segment figures, as a PNG. */
class PictureCode {

    // Segments a (top), b, c (right, top to bottom), d (bottom), e, f (left, bottom to top), g (middle).
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static byte[] png(String digits) throws IOException {
        BufferedImage image = new BufferedImage(24 * digits.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x33, 0x55, 0x99));
        for (int i = 0; i < digits.length(); i++) {
            int on = SEGMENTS[digits.charAt(i) - '0'];
            int x = 6 + 24 * i;
            int[][] bars = {{x + 2, 4, 14, 3}, {x + 16, 6, 3, 13}, {x + 16, 21, 3, 13}, {x + 2, 33, 14, 3},
                    {x, 21, 3, 13}, {x, 6, 3, 13}, {x + 2, 19, 14, 3}};
            for (int s = 0; s < 7; s++) {
                if ((on & (1 << s)) != 0) {
                    g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
