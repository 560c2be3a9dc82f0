// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3 API), written for this app; it is not the library.
package com.github.mikephil.charting.animation;

/**
 * Easing of the chart animations. Only linear easing is offered.
 */
public class Easing {

    public enum EasingOption {
        /**
         * Linear is the only option here, while the library's easing options also include many
         * eased curves.
         */
        Linear
    }
}
