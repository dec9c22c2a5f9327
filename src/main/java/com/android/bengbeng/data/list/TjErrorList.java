package com.android.bengbeng.data.list;

/**
 * An offer suggested when a taojin search finds nothing.
 */
public class TjErrorList extends TjSuccessList {
}
