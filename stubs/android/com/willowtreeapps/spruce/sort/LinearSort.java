// A small stand-in for the Spruce animation library (com.willowtreeapps:spruce-android), which no
// registry serves here, with only the members this app calls.
package com.willowtreeapps.spruce.sort;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Orders children along one axis by their top (or left) edge. */
public class LinearSort extends SortFunction {

    public enum Direction {
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP,
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT
    }

    private final long interObjectDelay;
    private final boolean reversed;
    private final Direction direction;

    public LinearSort(long interObjectDelay, boolean reversed, Direction direction) {
        if (direction == null) {
            throw new NullPointerException("direction");
        }
        this.interObjectDelay = interObjectDelay;
        this.reversed = reversed;
        this.direction = direction;
    }

    @Override
    public List<View> sortChildren(ViewGroup parent) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            children.add(parent.getChildAt(i));
        }
        // Collections.sort is stable, so children on the same edge keep their child order.
        // Comparator's static helpers need API 24, above this app's minSdk 21, so compare by hand.
        Collections.sort(children, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return Integer.compare(edge(a), edge(b));
            }
        });
        if (reversed) {
            Collections.reverse(children);
        }
        return children;
    }

    /** The sort key: the top or left edge, negated for the directions that run backwards. */
    private int edge(View view) {
        switch (direction) {
            case TOP_TO_BOTTOM:
                return view.getTop();
            case BOTTOM_TO_TOP:
                return -view.getTop();
            case LEFT_TO_RIGHT:
                return view.getLeft();
            default:
                return -view.getLeft();
        }
    }

    @Override
    public long getInterObjectDelay() {
        return interObjectDelay;
    }
}
