/*
 * Holds one GIF frame's bitmap and its delay, chained to the following frame through nextFrame.
 */
package com.lanvivia.wall.gif;

import android.graphics.Bitmap;

/**
 * 存储每一帧数据
 */
public class GifFrame {
    public Bitmap image;
    public int delay;
    public GifFrame nextFrame = null;

    public GifFrame(Bitmap im, int del) {
        image = im;
        delay = del;
    }
}
