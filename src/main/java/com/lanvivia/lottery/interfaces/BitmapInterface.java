package com.lanvivia.lottery.interfaces;

import android.graphics.Bitmap;

public interface BitmapInterface {
	public void onSuccessed(Bitmap path,int type);
	public void onFailed();
}
