package com.android.bengbeng.net.data;

/**
 * One row of leaderboard 2: a place and its reward.
 */
public class GameBang2List extends GameBang1List {
}
