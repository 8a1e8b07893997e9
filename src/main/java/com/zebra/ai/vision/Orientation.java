package com.zebra.ai.vision;

/**
 * An Orientation
 */
public class Orientation {
    public static final int DEG_0 = 0;   //Value of 0 - degree Orientation to represent images in expected orientation
    public static final int DEG_90 = 1;  //Value of 1 - degree Orientation to represent images to be rotated by 90 degrees
    public static final int DEG_180 = 2; //Value of 2 - degree Orientation to represent images to be rotated by 180 degrees
    public static final int DEG_270 = 3; //Value of 3 - degree Orientation to represent images to be rotated by 270 degrees

    /**
     * Accepts only the four quarter-turn codes 0 to 3. For example, 4, -1 and 90 return false.
     */
    public static boolean IsOrientationSupported(int orientation) {
        return orientation == DEG_0 ||
                orientation == DEG_90 ||
                orientation == DEG_180 ||
                orientation == DEG_270;
    }

}
