/*
 * Routes a tapped top-bar action to the matching operation on the SSCC details activity passed in
 * at construction. Most ids map straight to one activity call. Creating a new SSCC label first
 * shows a Cancel/Yes dialog, and only its confirm callback clears the current SSCC and requests
 * the new label.
 */
package si.garleno.moboswms

import androidx.appcompat.app.AlertDialog

import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.ui.component.ActionItem

internal class SsccDetailsActivityMenuItemClickListener(private val activity: SsccDetailsActivity) : DocumentPositionInterfaces.MenuItemClickListener {
    override fun onMenuItemClickListener(item: ActionItem) {
        // Dispatch on the ActionItem id
        when (item.id) {
            IFC.MenuItemIds.ACTION_BREAKDOWN_SSCC -> activity.breakdownSscc()
            IFC.MenuItemIds.ACTION_PRINT_SSCC_LABEL -> activity.printSsccLabel()
            IFC.MenuItemIds.ACTION_DELETE_SELECTED_SSCCS -> activity.deleteSelectedSsccs()
            IFC.MenuItemIds.ACTION_UNSELECT_SSCCS -> activity.exitSelectionMode()
            IFC.MenuItemIds.ACTION_SELECT_ALL_SSCCS -> activity.selectAllChildSsccs()
            IFC.MenuItemIds.ACTION_CREATE_NEW_SSCC_LABEL -> {
                // A loaded SSCC with Id above zero gets the clear-and-create wording; a null
                // value, or an Id of zero or less, gets the create-and-print wording.
                val msg = if (activity._responseSscc.value != null && activity._responseSscc.value!!.Id > 0) activity.getString(R.string.sscc_create_new_clear_and_create_message) else activity.getString(R.string.sscc_print_label_create_and_print_new_sscc_message)
                val alertMessageBox: AlertDialog = CommonFunctions.getAlertWithMessage(msg, null,
                        R.drawable.ic_print_white_48dp, activity,
                        { it ->
                            activity.clearSscc()
                            // Clearing runs before the request, which matches the clear-and-create
                            // message shown for an already loaded SSCC.
                            activity.requestCreateNewSsccLabel("", true)
                        },
                        null, 0, false, EnumMessageBoxButtons.MessageBoxButtons.CancelYes)
                // Skips the dialog once the activity is finishing, because attaching a window to
                // an activity being torn down can fail.
                if (!activity.isFinishing) {
                    alertMessageBox.show()
                }
            }
            // Ids not listed here fall through the when and trigger nothing.
            IFC.MenuItemIds.ACTION_PRINT_SSCC_CONTENTS -> activity.printSsccContents()
        }
    }
}
