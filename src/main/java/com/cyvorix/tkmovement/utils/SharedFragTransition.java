/*
 * Groups three standard transitions into one set, so a shared view's position, size, scale and
 * image matrix animate in a single pass.
 */
package com.cyvorix.tkmovement.utils;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * The shared-element transition the home hub sets on each tab fragment: the shared views move,
 * resize and re-scale together.
 */
public class SharedFragTransition extends TransitionSet {

    public SharedFragTransition() {
        // ORDERING_TOGETHER starts all three at once instead of one after another.
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
    }
}
