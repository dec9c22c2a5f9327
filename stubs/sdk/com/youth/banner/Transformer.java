// Stands in for the Banner 1.4 library (com.youth.banner), which no registry serves; written from the app's calls.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page-turn animations for {@link Banner#setBannerAnimation(Class)}.
 */
public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> FlipHorizontal = FlipHorizontalTransformer.class;

    /**
     * Keeps the pages in place and turns them about their vertical axis like a card; the back of a page is not shown.
     */
    public static class FlipHorizontalTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            float rotation = 180f * position;
            page.setTranslationX(-page.getWidth() * position);
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(rotation);
            page.setAlpha(rotation > 90f || rotation < -90f ? 0f : 1f);
        }
    }
}
