/*
 * Callback that reports whether the SSCC return dialog finished, as a flag.
 */
package si.garleno.moboswms.Interfaces;

public interface SSCCReturnDialogInterface {
    void onSSCCReturnFinished(boolean isFinished);
}
