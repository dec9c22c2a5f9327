package com.solretix.android.offers;

/** Marks the screen that hosts the offers page (its ad requests and downloads report to it). */
public interface OfferCallback {
}
