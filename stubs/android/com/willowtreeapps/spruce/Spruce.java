// A small stand-in for the Spruce animation library (com.willowtreeapps:spruce-android), which no
// registry serves here, with only the members this app calls.
package com.willowtreeapps.spruce;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import com.willowtreeapps.spruce.sort.SortFunction;

import java.util.ArrayList;
import java.util.List;

public class Spruce {

    /** Staggers the given animators over a view group's children in the order of a sort. */
    public static class SpruceBuilder {
        private final ViewGroup viewGroup;
        private SortFunction sortFunction;
        private Animator[] animators = new Animator[0];

        public SpruceBuilder(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }

        public SpruceBuilder sortWith(SortFunction sortFunction) {
            this.sortFunction = sortFunction;
            return this;
        }

        public SpruceBuilder animateWith(Animator... animators) {
            this.animators = animators == null ? new Animator[0] : animators;
            return this;
        }

        /**
         * Clones every animator for every child, targets the clone at the child and delays it by
         * the child's rank times the sort's interval; plays all of them together and returns the
         * started set.
         */
        public Animator start() {
            if (sortFunction == null) {
                throw new IllegalStateException("sortWith must be called before start");
            }
            List<View> children = sortFunction.sortChildren(viewGroup);
            long interval = sortFunction.getInterObjectDelay();
            List<Animator> clones = new ArrayList<>();
            for (int rank = 0; rank < children.size(); rank++) {
                View child = children.get(rank);
                for (Animator animator : animators) {
                    Animator clone = animator.clone();
                    clone.setTarget(child);
                    clone.setStartDelay(rank * interval);
                    clones.add(clone);
                }
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(clones);
            set.start();
            return set;
        }
    }
}
