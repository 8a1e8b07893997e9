/*
 * Blends two colors channel by channel into an opaque color. Example: red 200 start, 100 end,
 * proportion 0.25 gives round(50 + 75) = 125; proportion 1 yields the start channel and 0 the end
 * channel.
 */
package si.garleno.moboswms.components.CircleProgressView;

import android.graphics.Color;

public class ColorUtils {
    public static int getRGBGradient(int startColor, int endColor, float proportion) {
        int[] rgb = new int[3];
        rgb[0] = interpolate(Color.red(startColor), Color.red(endColor), proportion);
        rgb[1] = interpolate(Color.green(startColor), Color.green(endColor), proportion);
        rgb[2] = interpolate(Color.blue(startColor), Color.blue(endColor), proportion);
        // Alpha is fixed at 255, so any transparency in the inputs is dropped.
        return Color.argb(255, rgb[0], rgb[1], rgb[2]);
    }

    private static int interpolate(float a, float b, float proportion) {
        return Math.round((a * proportion) + (b * (1.0f - proportion)));
    }
}
