package com.android.bengbeng.net.data;

/**
 * One entry of the scratch-card index list (GgkIndexResult). No code reads its members.
 */
public class GgkIndex {
}
