/*
 * Callbacks signalling that a horizontal scroll has begun and which index it finished on.
 */
package com.lanvivia.wall.interfaces;

public interface HorizontalScrollViewListener {
    void onScrollStart();
    void onScrollFinished(int index);
}
