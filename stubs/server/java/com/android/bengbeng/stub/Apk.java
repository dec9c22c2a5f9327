package com.android.bengbeng.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The APK files the stand-in's offer walls hand out: a zip with a binary AndroidManifest.xml that names the
 * offered app's package, version and label, so that the device's package manager can read what it is.
 */
final class Apk {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /** Attribute names first, in the order of their resource ids (versionCode, versionName, label). */
    private static final int[] ATTR_IDS = {0x0101021b, 0x0101021c, 0x01010001};

    private Apk() {
    }

    static byte[] of(String packageName, String label) throws IOException {
        String[] s = {"versionCode", "versionName", "label", "android", ANDROID, "package", "manifest",
            packageName, "1.0", "application", label};
        Le body = new Le();
        body.ns(0x0100, 3, 4);
        body.start(6, 2, new int[][] {{4, 0, -1, 0x10, 1}, {4, 1, 8, 0x03, 8}, {-1, 5, 7, 0x03, 7}});
        body.start(9, 3, new int[][] {{4, 2, 10, 0x03, 10}});
        body.end(9, 3);
        body.end(6, 4);
        body.ns(0x0101, 3, 4);
        Le pool = stringPool(s);
        Le map = new Le().u16(0x0180).u16(8).u32(8 + 4 * ATTR_IDS.length);
        for (int id : ATTR_IDS) {
            map.u32(id);
        }
        Le xml = new Le().u16(0x0003).u16(8).u32(8 + pool.size() + map.size() + body.size());
        xml.add(pool).add(map).add(body);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(xml.toByteArray());
            out.closeEntry();
        }
        return zip.toByteArray();
    }

    private static Le stringPool(String[] strings) {
        Le data = new Le();
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = data.size();
            data.u16(strings[i].length());
            data.write(strings[i].getBytes(StandardCharsets.UTF_16LE), 0, strings[i].length() * 2);
            data.u16(0);
        }
        while (data.size() % 4 != 0) {
            data.write(0);
        }
        int start = 28 + 4 * strings.length;
        Le pool = new Le().u16(0x0001).u16(28).u32(start + data.size()).u32(strings.length).u32(0).u32(0)
                .u32(start).u32(0);
        for (int offset : offsets) {
            pool.u32(offset);
        }
        return pool.add(data);
    }

    /** Little-endian chunk writer. */
    private static final class Le extends ByteArrayOutputStream {

        Le u16(int v) {
            write(v & 0xff);
            write(v >> 8 & 0xff);
            return this;
        }

        Le u32(int v) {
            return u16(v & 0xffff).u16(v >>> 16);
        }

        Le add(Le other) {
            write(other.buf, 0, other.count);
            return this;
        }

        void ns(int type, int prefix, int uri) {
            u16(type).u16(16).u32(24).u32(1).u32(-1).u32(prefix).u32(uri);
        }

        /** attrs: namespace, name, raw string (-1 none), value type, value. */
        void start(int name, int line, int[][] attrs) {
            u16(0x0102).u16(16).u32(36 + 20 * attrs.length).u32(line).u32(-1);
            u32(-1).u32(name).u16(20).u16(20).u16(attrs.length).u16(0).u16(0).u16(0);
            for (int[] a : attrs) {
                u32(a[0]).u32(a[1]).u32(a[2]).u16(8).u16(a[3] << 8).u32(a[4]);
            }
        }

        void end(int name, int line) {
            u16(0x0103).u16(16).u32(24).u32(line).u32(-1).u32(-1).u32(name);
        }
    }
}
