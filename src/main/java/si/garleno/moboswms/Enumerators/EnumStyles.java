/*
 * Display states for a position details row, in a nested enum.
 */
package si.garleno.moboswms.Enumerators;

public final class EnumStyles {
    public enum PositionDetailsCommonStyle {
        Default,
        Focused,
        InputAccepted,
        InputRejected,
        AwaitingConfirmation,
        SsccAccepted
    }
}
