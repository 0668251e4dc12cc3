/*
 * Map fragment that lays a transparent, full-size FrameLayout over the map view and reports
 * finger-down and finger-up events to a registered listener. The overlay only observes: after
 * notifying the listener it hands the event to the normal FrameLayout dispatch, so the map still
 * handles gestures.
 */
package com.tormefen.proceed.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WorkaroundMapFragment extends SupportMapFragment {

    /**
     * Must be set through setListener before the first touch, because dispatchTouchEvent calls it
     * without a null check.
     */
    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, parent, savedInstanceState);

        // Create a TouchableWrapper to intercept finger down and up events
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        // Transparent so the map stays visible beneath the overlay, which is added as the last
        // child and so sits above the map.
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Add TouchableWrapper to MapFragment
        ((ViewGroup) layout).addView(frameLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return layout;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    // Interface to listen for touches on the map
    public interface OnTouchListener {
        void onTouch();
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            // Returning the base result rather than true keeps the overlay from claiming the
            // gesture for itself.
            return super.dispatchTouchEvent(event);
        }
    }


}
