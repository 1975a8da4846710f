/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer),
 * which no registry serves. position: 0 for the current item, -1/1 one item width to the left/right.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
