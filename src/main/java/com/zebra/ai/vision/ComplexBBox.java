/*
 * Box as parallel x and y arrays, probability, float class.
 */
package com.zebra.ai.vision;

public class ComplexBBox {
    public float prob;
    public float[] x;
    public float[] y;
    public float cls;
}
