package com.android.bengbeng.data.list;

/**
 * The daily-life goods block of the mall centre: its heading, its category type and the gifts
 * shown in it.
 */
public class LifeData extends ShumaData {
}
