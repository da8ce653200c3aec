// Stand-in for the dial-image store (compass/list, which CompassNewFragment asks): three dial styles,
// one free; each image is a small solid-colour PNG given as a data: address.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.Charts.m;

final class Dials {
    /**
     * The query is ignored: every call gives the same three entries, fixed widths, and one address
     * for both image fields.
     */
    static Object list(Map<String, String> q) {
        List<Object> data = new ArrayList<>();
        int[] colours = {0xC8A96E, 0x8E44AD, 0x2E86C1};
        for (int i = 0; i < colours.length; i++) {
            String url = png(colours[i]);
            data.add(m("name", "罗盘" + (i + 1), "isFree", i == 0 ? 1 : 0, "bigWidth", 6000, "middleWidth", 1500, "imgSmallUrl", url, "imgUrl", url));
        }
        return m("code", 200, "msg", "success", "data", data);
    }

    private static String png(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, new Color(rgb).getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
