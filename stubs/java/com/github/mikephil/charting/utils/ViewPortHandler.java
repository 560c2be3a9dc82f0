// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3 API), written for this app; it is not the library.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Holds the chart's zoom matrix. Only the horizontal scale is used: content wider than the view
 * (scale above 1) can be dragged sideways.
 */
public class ViewPortHandler {

    private final Matrix matrix = new Matrix();

    /**
     * Takes over newMatrix as the chart's matrix and returns the matrix now in use.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // In this stub no scale or translation limits are applied, and the stored matrix is
        // returned, not newMatrix.
        matrix.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return matrix;
    }

    /**
     * Horizontal zoom, never below 1.
     */
    public float getScaleX() {
        float[] values = new float[9];
        matrix.getValues(values);
        return Math.max(1f, values[Matrix.MSCALE_X]);
    }
}
