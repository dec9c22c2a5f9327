package com.lanvivia.lottery.encode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The two-way text encoding of the points protocol. The points server sends the points totals (qty, remainNum)
 * and the bound phone encoded, and the points queries go to it encoded (PointsEncoder). A text's UTF-8 bytes are
 * XOR-ed with a repeating key, and each byte is then written as two letters of a 16-letter map (high half, low
 * half), so the result fits a URL or JSON string as it is.
 */
public final class OptXorMapCrypt {

	/** A key and its letter map: what both ends of one kind of message share. */
	public static final class XorMap {
		final byte[] key;
		final String letters;

		XorMap(String key, String letters) {
			this.key = key.getBytes(StandardCharsets.UTF_8);
			this.letters = letters;
		}
	}

	/** The map of the points messages, the same for both directions. */
	public static final XorMap POINTS_DEC_2WAY = new XorMap("pts2way", "kqzmwrtpxvbnhdjf");

	private OptXorMapCrypt() {
	}

	public static String xorMapEncrypt(String text, XorMap map) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		StringBuilder out = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			int b = (bytes[i] ^ map.key[i % map.key.length]) & 0xff;
			out.append(map.letters.charAt(b >> 4)).append(map.letters.charAt(b & 15));
		}
		return out.toString();
	}

	/** The text back; IOException when the input is not something xorMapEncrypt made with this map. */
	public static String xorMapDecrypt(String code, XorMap map) throws IOException {
		if (code == null || code.length() % 2 != 0) {
			throw new IOException("not an encoded text: " + code);
		}
		byte[] bytes = new byte[code.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = map.letters.indexOf(code.charAt(2 * i));
			int low = map.letters.indexOf(code.charAt(2 * i + 1));
			if (high < 0 || low < 0) {
				throw new IOException("not an encoded text: " + code);
			}
			bytes[i] = (byte) (((high << 4) | low) ^ map.key[i % map.key.length]);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
