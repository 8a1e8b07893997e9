/*
 * Five message kinds for starting or stopping spinning, setting values and ticking.
 */
package si.garleno.moboswms.components.CircleProgressView;

enum AnimationMsg {
    START_SPINNING,
    STOP_SPINNING,
    SET_VALUE,
    SET_VALUE_ANIMATED,
    TICK
}
