// Stands in for the Banner 1.4 library (com.youth.banner), which no registry serves; written from the app's calls.
package com.youth.banner.listener;

/**
 * Told which page of a {@link com.youth.banner.Banner} was clicked.
 */
public interface OnBannerListener {

    /** {@code position} is the index of the clicked image in the list given to setImages. */
    void OnBannerClick(int position);
}
