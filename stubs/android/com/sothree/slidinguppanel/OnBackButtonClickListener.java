// Small stand-in for AndroidSlidingUpPanel (the served 3.4.0 lacks members this app calls): only those.
package com.sothree.slidinguppanel;

public interface OnBackButtonClickListener {
    void OnBackClick(boolean isClicked);
}
