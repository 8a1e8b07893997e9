/*
 * Sets of buttons a message box can show, in a nested enum.
 */
package si.garleno.moboswms.Enumerators;

public final class EnumMessageBoxButtons {
    public enum MessageBoxButtons {
        None,
        CancelYes,
        Cancel,
        OK
    }
}
