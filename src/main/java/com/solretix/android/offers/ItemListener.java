package com.solretix.android.offers;

/** Marks the screen that shows an offer's own page in the item dialog. */
public interface ItemListener {
}
