package com.android.bengbeng.net.data;

/**
 * One row of reward table 1: a place and its reward.
 */
public class GameCjs1List extends GameBang1List {
}
