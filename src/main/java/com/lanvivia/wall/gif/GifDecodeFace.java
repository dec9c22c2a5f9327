/*
 * Callback interface that receives the finished Bitmap once asynchronous GIF decoding ends.
 */
package com.lanvivia.wall.gif;

import android.graphics.Bitmap;

/**
 * 在解析是动态GIF的时候， 异步读取图片的接口
 */
public interface GifDecodeFace {
    void decodeFinished(Bitmap b);
}
