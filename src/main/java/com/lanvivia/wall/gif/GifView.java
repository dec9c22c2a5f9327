package com.lanvivia.wall.gif;

import android.graphics.Bitmap;

/** Bitmap helper of the wall's pictures. */
public class GifView {

	/** The bitmap scaled to width x height; null when there is no bitmap (a picture the SDK did not find). */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
