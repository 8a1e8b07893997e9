/*
 * Shows text, a percentage or a raw value.
 */
package si.garleno.moboswms.components.CircleProgressView;

public enum TextMode {
    TEXT,
    PERCENT,
    VALUE
}
