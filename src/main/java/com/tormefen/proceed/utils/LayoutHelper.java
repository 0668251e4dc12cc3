package com.tormefen.proceed.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class LayoutHelper {

    /**
     * After the first layout, fixes the view's height to what it measured, so that the keyboard
     * scrolls the form instead of shrinking it.
     */
    public static void scheduleConsolidateHeights(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = view.getHeight();
                view.setLayoutParams(layoutParams);
            }
        });
    }
}
