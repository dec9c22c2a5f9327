package com.android.bengbeng.data.list;

/**
 * The virtual-goods block of the mall centre: its heading, its category type and the gifts
 * shown in it.
 */
public class FictitiousData extends ShumaData {
}
