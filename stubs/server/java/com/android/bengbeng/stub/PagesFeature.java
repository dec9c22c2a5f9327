package com.android.bengbeng.stub;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Plain pages the app opens in its web view (privacy policy, notice and activity pages, little games) from
 * pages.json, and the images the seed lists name: any /img/&lt;name&gt;.png is a small PNG in a colour of its own.
 */
final class PagesFeature {

    private PagesFeature() {
    }

    @SuppressWarnings("unchecked")
    static void register(BackendStub stub) {
        Map<String, Object> pages = (Map<String, Object>) Seeds.load("pages.json");
        for (Map.Entry<String, Object> e : pages.entrySet()) {
            Map<String, Object> page = (Map<String, Object>) e.getValue();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + page.get("title") + "</title>"
                    + "</head><body><h2>" + page.get("title") + "</h2>" + page.get("body") + "</body></html>";
            stub.on(e.getKey(), "", r -> Raw.html(html));
        }
        stub.onPrefix("/img/", r -> new Raw(200, "image/png", png(r.path())));
    }

    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
