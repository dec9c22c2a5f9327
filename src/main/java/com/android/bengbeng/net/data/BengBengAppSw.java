package com.android.bengbeng.net.data;

/**
 * One entry of the trial-game list (BengBengAppSwResult). No code reads its members.
 */
public class BengBengAppSw {
}
