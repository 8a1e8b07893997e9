/*
 * Callback a message dialog calls when a button is clicked; AlertDialogWithAdapter always passes
 * null content.
 */
package si.garleno.moboswms.Interfaces;

public interface AlertDialogMessageInterface {
    void onAlertDialogMessageClick(String content);
}
