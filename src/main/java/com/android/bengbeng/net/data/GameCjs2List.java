package com.android.bengbeng.net.data;

/**
 * One row of reward table 2: a place and its reward.
 */
public class GameCjs2List extends GameBang1List {
}
