/*
 * Six states from idle through spinning to animating a value.
 */
package si.garleno.moboswms.components.CircleProgressView;

public enum AnimationState {
    IDLE,
    SPINNING,
    END_SPINNING,
    END_SPINNING_START_ANIMATING,
    START_ANIMATING_AFTER_SPINNING,
    ANIMATING
}
