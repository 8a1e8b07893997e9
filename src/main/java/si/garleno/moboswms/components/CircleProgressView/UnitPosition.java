/*
 * Six places a unit label can take relative to the value.
 */
package si.garleno.moboswms.components.CircleProgressView;

public enum UnitPosition {
    TOP,
    BOTTOM,
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
