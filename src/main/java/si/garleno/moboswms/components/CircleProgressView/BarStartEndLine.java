/*
 * Choices for drawing a line at the bar's start, end, both or neither.
 */
package si.garleno.moboswms.components.CircleProgressView;

public enum BarStartEndLine {
    NONE,
    START,
    END,
    BOTH
}
