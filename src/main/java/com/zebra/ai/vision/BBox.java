/*
 * Adds a probability and an integer class to Rect, plus sort-mode constants.
 */
package com.zebra.ai.vision;

public class BBox extends Rect {
    public float prob;
    public int cls;

    public static class SortMethod {
        public static final int AREA = 0;
        public static final int CONFIDENCE = 1;
    }
}
