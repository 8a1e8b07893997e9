/*
 * Clockwise or counter-clockwise direction.
 */
package si.garleno.moboswms.components.CircleProgressView;

public enum Direction {
    CW,
    CCW
}
