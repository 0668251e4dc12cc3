// A small stand-in for AndroidSlidingUpPanel (com.sothree.slidinguppanel); the registry's 3.4.0 lacks
// members this app calls, so this replaces it, with only the members this app calls.
package com.sothree.slidinguppanel;

/** Told when the back button drawn by SlidingUpPanelLayout is tapped. */
public interface OnBackButtonClickListener {
    void OnBackClick(boolean isClicked);
}
