/*
 * Callbacks for an animation's start, each scale update, and finish.
 */
package com.elrania.commonsdk.view.collectionpic.animation;

public interface SimpleValueAnimatorListener {
    void onAnimationStarted();
    void onAnimationUpdated(float scale);
    void onAnimationFinished();
}
