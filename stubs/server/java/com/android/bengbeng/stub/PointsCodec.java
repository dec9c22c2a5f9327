package com.android.bengbeng.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The points server's side of the lanvivia points encoding (the SDK's OptXorMapCrypt with POINTS_DEC_2WAY):
 * UTF-8 bytes XOR-ed with the key "pts2way", each byte written as two letters of "kqzmwrtpxvbnhdjf"
 * (high half, low half). Also the MD5 of the SDK's request tokens.
 */
final class PointsCodec {

    private static final byte[] KEY = "pts2way".getBytes(StandardCharsets.UTF_8);
    private static final String LETTERS = "kqzmwrtpxvbnhdjf";

    private PointsCodec() {
    }

    static String encode(String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        char[] out = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            int v = (b[i] ^ KEY[i % KEY.length]) & 0xff;
            out[2 * i] = LETTERS.charAt(v >>> 4);
            out[2 * i + 1] = LETTERS.charAt(v & 0xf);
        }
        return new String(out);
    }

    /** The text, or null when the code is not one this encoding makes. */
    static String decode(String code) {
        if (code.length() % 2 == 1) {
            return null;
        }
        byte[] b = new byte[code.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int hi = LETTERS.indexOf(code.charAt(2 * i));
            int lo = LETTERS.indexOf(code.charAt(2 * i + 1));
            if (hi < 0 || lo < 0) {
                return null;
            }
            b[i] = (byte) ((hi * 16 + lo) ^ KEY[i % KEY.length]);
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(Character.forDigit(x >> 4 & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
