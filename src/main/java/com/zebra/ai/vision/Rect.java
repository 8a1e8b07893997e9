/*
 * An axis-aligned box given by float minimum and maximum corners.
 */
package com.zebra.ai.vision;

/**
 * Rect
 */
public class Rect {
    public float xmin;
    public float ymin;
    public float xmax;
    public float ymax;

}
