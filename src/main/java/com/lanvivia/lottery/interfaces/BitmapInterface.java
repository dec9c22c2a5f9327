/*
 * Callback that receives a decoded bitmap with its orientation, or a failure.
 */
package com.lanvivia.lottery.interfaces;

import android.graphics.Bitmap;

public interface BitmapInterface {
	public void onSuccessed(Bitmap bitmap,int orientation);
	public void onFailed();
}
