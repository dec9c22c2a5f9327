/*
 * Single callback that pushes an integer state to its listener.
 */
package com.lanvivia.wall.interfaces;

public interface OnStateListener {
    public void setState(int state);
}
