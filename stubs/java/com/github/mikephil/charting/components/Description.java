// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3 API), written for this app; it is not the library.
package com.github.mikephil.charting.components;

/**
 * The chart description; the app only switches it off, so it has no text here.
 */
public class Description extends ComponentBase {
}
