/*
 * Resets a FinalEdit's package-services selection to the options that are both checked and locked,
 * then redraws only that row of the final-edit list.
 */
package si.garleno.moboswms

import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter

class ClearSelectionListener(val edit: FinalEdit) :
    DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox.OnClearSelection {
    override fun onClearSelection() {


        val listOfOptions = edit.selectPackageServices.listOfOptions
        // Keep only services that are checked and locked (cannot be deselected by the user)
        val disabledItems = listOfOptions.filter { !it.isEnabled && it.isChecked }
        // Value and keys get the same semicolon-joined string. For example, locked keys A and B
        // give "A;B" in both fields.
        edit.selectPackageServices.value =
            disabledItems.joinToString(separator = ";") { it.key }
        edit.selectPackageServices.keys =
            disabledItems.joinToString(separator = ";") { it.key }


        // The shared checkedServices list is replaced by the locked keys. Each matching option is
        // then marked checked again, and only the first option with that key is marked.
        PostalDeliveryFunctions.checkedServices = disabledItems.map { it.key }
        PostalDeliveryFunctions.checkedServices?.forEach {
            edit.selectPackageServices.listOfOptions.firstOrNull() { opt -> opt.key == it }?.isChecked = true
        }

        // The adapter finds the row's position from the selectPackageServices element.
        edit.finalEditAdapter.notifyItemChanged(
            edit.finalEditAdapter.getPosition(
                edit.selectPackageServices
            )
        )

    }
}
