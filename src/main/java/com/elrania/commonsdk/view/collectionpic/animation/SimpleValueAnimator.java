/*
 * Contract for a cancellable timed animation whose progress is reported to registered listeners.
 */
package com.elrania.commonsdk.view.collectionpic.animation;

public interface SimpleValueAnimator {
    boolean isAnimationStarted();
    void startAnimation(long duration);
    void addAnimatorListener(SimpleValueAnimatorListener listener);
    void cancelAnimation();
}
