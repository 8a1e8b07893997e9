package si.garleno.moboswms

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import si.garleno.moboswms.SupportClasses.DeliveryServicesInputPRAdditionalService
import si.garleno.moboswms.SupportClasses.DeliveryServicesInputUPN
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter
import si.garleno.moboswms.adapters.SpinnerCheckBoxArrayAdapter
import si.garleno.moboswms.domain.KeyValueWithCheckBox

/**
 * Screen for the final edit of a document. Choosing an additional delivery service locks or
 * unlocks related services and may open the UPN or PR input dialogs.
 */
class FinalEdit : AppCompatActivity() {

    private var UPN: Boolean = false
    private var _context: Context? = null
    private var d1IsChecked: Boolean = false
    private var selectPackagesForPR: DeliveryServicesInputPRAdditionalService? = null
    private var selectPackagesForUPN: DeliveryServicesInputUPN? = null
    private var selectedPackages: String? = null
    private var timeServiceIsChecked: Boolean = false
    private val finalEditAdapter = DocumentFinalEditRecyclerAdapter()
    /**
     * Rules apply only to keys present in this map. With an empty map, no sibling box changes; the
     * List1 to List3 and VPLPG branches only re-enable the chosen box.
     */
    private var additionalServicesRulesDictionary: Map<String, String> = HashMap()
    private var numberOfPackagesSelected: Int = 1

    /**
     * PNP, DO10.URE, PO16.URI and D.18-20.U also appear in additionalServiceRulesList4, but the
     * List1 branches come first in the else-if chain. These keys are therefore never handled by
     * the List4 branches. OSB and ORB likewise stop at the List3 branches.
     */
    private val additionalServiceRulesList1: List<String> = listOf(
        "PNP",
        "DO10.URE",
        "PO16.URI",
        "D.18-20.U",
        "1URALJ",
    )
    private val additionalServiceRulesList2: List<String> = listOf(
        "ODK",
        "ODKBN"
    )
    private val additionalServiceRulesList3: List<String> = listOf(
        "OSB",
        "ORB",
        "DVS",
        "OSBDVS",
        "ORBDVS"
    )
    private val additionalServiceRulesList4: List<String> = listOf(
        "D+0",
        "D+1",
        "PNP",
        "DO10.URE",
        "PO16.URI",
        "D.18-20.U",
        "OSB",
        "ORB",
    )

    private var selectPackageServices = DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox()


    // Ob spremembi izbire dodatne storitve omogoči/onemogoči povezane storitve ter odpre obrazca za UPN oz. PR
    private fun servicesSelectionChanged(adapter: SpinnerCheckBoxArrayAdapter, value: KeyValueWithCheckBox?, selectPackageService: DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox) {
        // The branches form one else-if chain, so each event changes at most one rule group. Each
        // group has a checked branch that locks boxes and an unchecked branch that unlocks them
        // again.
        try {
            // Izvedemo logiko za določene storitve
            // Enable/disable logic
            if (value != null && value.isChecked && additionalServiceRulesList1.contains(value.key) ) {
                for (box in adapter.listOfAllItems) {
                    if ((box.key == "PNP" && additionalServicesRulesDictionary.containsKey("PNP"))
                        || (box.key == "DO10.URE" && additionalServicesRulesDictionary.containsKey("DO10.URE"))
                        || (box.key == "PO16.URI" && additionalServicesRulesDictionary.containsKey("PO16.URI"))
                        || (box.key == "D.18-20.U" && additionalServicesRulesDictionary.containsKey("D.18-20.U"))
                        || (box.key == "1URALJ" && additionalServicesRulesDictionary.containsKey("1URALJ"))
                        ) {
                        box.isEnabled = false
                        adapter.notifyDataSetChanged()
                    }
                    val boxes = adapter.listOfAllItems
                    if (boxes.isEmpty()) continue
                    // This sets timeServiceIsChecked as soon as any of the four time keys exists
                    // in the adapter list, whether or not that box is checked. The break stops the
                    // scan at the first match.
                    for (b in boxes) {
                        if (b.key == "PNP" || b.key == "DO10.URE" || b.key == "PO16.URI" || b.key == "D.18-20.U") {
                            // D+0 is locked only while D+1 is not checked. d1IsChecked is set by
                            // the List4 branch when D+1 is chosen.
                            if (additionalServicesRulesDictionary.containsKey("D+0") && box.key == "D+0") {
                                if (!d1IsChecked) {
                                    box.isEnabled = false
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            timeServiceIsChecked = true
                            break
                        }
                    }
                }
                // The loop above also disables the chosen key whenever it is in the dictionary.
                // Re-enabling it here lets the user still uncheck it while its siblings stay
                // locked.
                adapter.listOfAllItems.find { it.key == value.key }?.isEnabled = true
                adapter.notifyDataSetChanged()
            }
            else if (additionalServiceRulesList1.contains(value?.key)) {
                for (box in adapter.listOfAllItems) {
                    if ((box.key == "PNP" && additionalServicesRulesDictionary.containsKey("PNP"))
                        || (box.key == "DO10.URE" && additionalServicesRulesDictionary.containsKey("DO10.URE"))
                        || (box.key == "PO16.URI" && additionalServicesRulesDictionary.containsKey("PO16.URI"))
                        || (box.key == "D.18-20.U" && additionalServicesRulesDictionary.containsKey("D.18-20.U"))
                        || (box.key == "1URALJ" && additionalServicesRulesDictionary.containsKey("1URALJ"))
                        ) {
                        box.isEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                    val boxes = adapter.listOfAllItems
                    if (boxes.isEmpty()) continue
                    for (b in boxes) {
                        if (b.key == "PNP" || b.key == "DO10.URE" || b.key == "PO16.URI" || b.key == "D.18-20.U") {
                            if (additionalServicesRulesDictionary.containsKey("D+0") && box.key == "D+0") {
                                if (!d1IsChecked) {
                                    box.isEnabled = true
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            timeServiceIsChecked = false
                            break
                        }
                    }
                }
            }
            else if (value != null && value.isChecked && additionalServiceRulesList2.contains(value.key)) {
                for (box in adapter.listOfAllItems) {
                    if ((additionalServicesRulesDictionary.keys.contains("ODK") && box.key == "ODK")
                        || (additionalServicesRulesDictionary.keys.contains("ODKBN") && box.key == "ODKBN")) {
                        box.isEnabled = false
                        adapter.notifyDataSetChanged()
                    }
                    else if (((additionalServicesRulesDictionary.keys.contains("ODK") && box.key == "ODK")
                                || (additionalServicesRulesDictionary.keys.contains("ODKBN") && box.key == "ODKBN"))
                        || (additionalServicesRulesDictionary.keys.contains("VPLPG") && box.key == "VPLPG")) {
                        box.isEnabled = false
                        adapter.notifyDataSetChanged()
                    }
                }
                // Only ODK and ODKBN drive UPN. upnDefaultSetting 0 asks the user, 1 forces UPN on
                // and 2 forces it off. Any other value leaves UPN unchanged.
                if (value?.key == "ODK" || value?.key == "ODKBN") {
                    //Obravnava UPN oznake glede na privzeto nastavitev
                    if (PostalDeliveryFunctions.upnDefaultSetting == 0) {
                        // Uporabniku ponudimo obrazec za izbiro UPN
                        selectPackagesForUPN = DeliveryServicesInputUPN(_context,
                            { selectedUPN ->
                                if (selectedUPN != null && selectedUPN != "") {
                                    // Only the exact string "UPN" turns UPN on. An empty string
                                    // turns it off. Null or any other text leaves both flags as
                                    // they were.
                                    if (selectedUPN == "UPN") {
                                        UPN = true
                                        selectPackageService.addUPN = true
                                    }
                                } else {
                                    if (selectedUPN != null && selectedUPN == "") {
                                        UPN = false
                                        selectPackageService.addUPN = false
                                    }
                                }
                                //Polovimo trenutni zapis artikla y seznamu/adapterju prejemkov
                                var itemToUpdateIndex = finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                                //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                                finalEditAdapter.mDataSet[itemToUpdateIndex] =
                                    selectPackageServices

                            },
                            {
                                //Preklic izbire v obrazcu za UPN
                                adapter.listOfAllItems.find { it.key == value?.key }?.isChecked =
                                    false
                                adapter.notifyDataSetChanged()

                                //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                                var itemToUpdateIndex = finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                                finalEditAdapter.mDataSet[itemToUpdateIndex] =
                                    selectPackageServices
                            }
                        )
                        // When addUPNShowDialog is false, the dialog is built but never shown. UPN
                        // and addUPN then keep their previous values.
                        if (selectPackageServices.addUPNShowDialog) {
                            selectPackagesForUPN!!.show()
                        }
                    }
                    else if (PostalDeliveryFunctions.upnDefaultSetting == 1) {
                        UPN = true
                        selectPackageService.addUPN = true
                        //Polovimo trenutni zapis artikla y seznamu/adapterju prejemkov
                        var itemToUpdateIndex = finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                        //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                        finalEditAdapter.mDataSet[itemToUpdateIndex] =
                            selectPackageServices

                    }
                    else if (PostalDeliveryFunctions.upnDefaultSetting == 2) {
                        UPN = false
                        selectPackageService.addUPN = false
                        //Polovimo trenutni zapis artikla y seznamu/adapterju prejemkov
                        var itemToUpdateIndex = finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                        //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                        finalEditAdapter.mDataSet[itemToUpdateIndex] =
                            selectPackageServices

                    }
                }
                // Re-enables the chosen ODK/ODKBN box after the loop disabled it, so it can still
                // be unchecked.
                adapter.listOfAllItems.find { it.key == value?.key }?.isEnabled = true
                adapter.notifyDataSetChanged()
            }
            else if (additionalServiceRulesList2.contains(value?.key)) {
                for (box in adapter.listOfAllItems) {
                    if ((additionalServicesRulesDictionary.keys.contains("ODK") && box.key == "ODK")
                        || (additionalServicesRulesDictionary.keys.contains("ODKBN") && box.key == "ODKBN")) {
                        box.isEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                    else if (((additionalServicesRulesDictionary.keys.contains("ODK") && box.key == "ODK")
                                || (additionalServicesRulesDictionary.keys.contains("ODKBN") && box.key == "ODKBN"))
                        || (additionalServicesRulesDictionary.keys.contains("VPLPG") && box.key == "VPLPG")) {
                        // Unchecking ODK or ODKBN unlocks VPLPG again, provided VPLPG is in the
                        // dictionary.
                        box.isEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            else if (value != null && value.isChecked && additionalServiceRulesList3.contains(value.key)) {
                for (box in adapter.listOfAllItems) {
                    // Checking any of OSB, ORB, DVS, OSBDVS or ORBDVS locks every one of them that
                    // is in the dictionary.
                    if ((additionalServicesRulesDictionary.keys.contains("OSB") && box.key == "OSB")
                        || (additionalServicesRulesDictionary.keys.contains("ORB") && box.key == "ORB")
                        || (additionalServicesRulesDictionary.keys.contains("DVS") && box.key == "DVS")
                        || (additionalServicesRulesDictionary.keys.contains("OSBDVS") && box.key == "OSBDVS")
                        || (additionalServicesRulesDictionary.keys.contains("ORBDVS") && box.key == "ORBDVS")) {
                        box.isEnabled = false
                        adapter.notifyDataSetChanged()
                    }
                    if ((box.key == "OSB" || box.key == "ORB") && (additionalServicesRulesDictionary.keys.contains("D+0") && "D+0" == box.key)) {
                        box.isEnabled = false
                        adapter.notifyDataSetChanged()
                    }
                }
                // Re-enables the chosen box so it can still be unchecked.
                adapter.listOfAllItems.find { it.key == value?.key }?.isEnabled = true
                adapter.notifyDataSetChanged()
            }
            else if (additionalServiceRulesList3.contains(value?.key)) {
                for (box in adapter.listOfAllItems) {
                    if ((additionalServicesRulesDictionary.keys.contains("OSB") && box.key == "OSB")
                        || (additionalServicesRulesDictionary.keys.contains("ORB") && box.key == "ORB")
                        || (additionalServicesRulesDictionary.keys.contains("DVS") && box.key == "DVS")
                        || (additionalServicesRulesDictionary.keys.contains("OSBDVS") && box.key == "OSBDVS")
                        || (additionalServicesRulesDictionary.keys.contains("ORBDVS") && box.key == "ORBDVS")) {
                        box.isEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                    if ((box.key == "OSB" || box.key == "ORB") && (additionalServicesRulesDictionary.keys.contains("D+0") && box.key == "D+0")) {
                        box.isEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            else if (value != null && value.isChecked && additionalServiceRulesList4.contains(value.key)) {
                for (box in adapter.listOfAllItems) {
                    // D+0 locks D+1, every time slot and the OSB/ORB services present in the
                    // dictionary.
                    if (value?.key == "D+0") {
                        if ((additionalServicesRulesDictionary.keys.contains("D+1") && box.key == "D+1")
                            || (additionalServicesRulesDictionary.keys.contains("PNP") && box.key == "PNP")
                            || (additionalServicesRulesDictionary.keys.contains("DO10.URE") && box.key == "DO10.URE")
                            || (additionalServicesRulesDictionary.keys.contains("PO16.URI") && box.key == "PO16.URI")
                            || (additionalServicesRulesDictionary.keys.contains("D.18-20.U") && box.key == "D.18-20.U")
                            || (additionalServicesRulesDictionary.keys.contains("OSB") && box.key == "OSB")
                            || (additionalServicesRulesDictionary.keys.contains("ORB") && box.key == "ORB")) {
                            box.isEnabled = false
                            adapter.notifyDataSetChanged()
                        }
                    }
                    else if (value?.key == "D+1") {
                        if (additionalServicesRulesDictionary.keys.contains("D+0") && box.key == "D+0") {
                            // D+1 locks D+0 only when no time service has been flagged by the
                            // List1 branch.
                            if (!timeServiceIsChecked) {
                                box.isEnabled = false
                                adapter.notifyDataSetChanged()
                            }
                        }
                        // The List1 branches read this flag to decide whether D+0 may be locked.
                        d1IsChecked = true
                    }
                }
                adapter.listOfAllItems.find { it.key == value?.key }?.isEnabled = true
                adapter.notifyDataSetChanged()
            }
            else if (additionalServiceRulesList4.contains(value?.key)) {
                for (box in adapter.listOfAllItems) {
                    if (value?.key == "D+0") {
                        if ((additionalServicesRulesDictionary.keys.contains("D+1") && box.key == "D+1")
                            || (additionalServicesRulesDictionary.keys.contains("PNP") && box.key == "PNP")
                            || (additionalServicesRulesDictionary.keys.contains("DO10.URE") && box.key == "DO10.URE")
                            || (additionalServicesRulesDictionary.keys.contains("PO16.URI") && box.key == "PO16.URI")
                            || (additionalServicesRulesDictionary.keys.contains("D.18-20.U") && box.key == "D.18-20.U")
                            || (additionalServicesRulesDictionary.keys.contains("OSB") && box.key == "OSB")
                            || (additionalServicesRulesDictionary.keys.contains("ORB") && box.key == "ORB")) {
                            box.isEnabled = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                    else if (value?.key == "D+1") {
                        if (additionalServicesRulesDictionary.keys.contains("D+0") && box.key == "D+0") {
                            if (!timeServiceIsChecked) {
                                box.isEnabled = true
                                adapter.notifyDataSetChanged()
                            }
                        }
                        d1IsChecked = false
                    }
                }
            }
            // Izvedemo logiko za PR storitev in RMA
            else if (value != null && value.isChecked && (value.key == "PR" || value.key == "RMA")) {
                // With one package, handling is fixed to "1" and no dialog is shown.
                // numberOfPackagesSelected starts at 1, so this is the path unless it was changed.
                if (numberOfPackagesSelected == 1) {
                    selectedPackages = "1"
                    selectPackageService.addHandling = selectedPackages!!
                    //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                    var itemToUpdateIndex =
                        finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                    // When selectPackageServices is not in mDataSet, indexOf returns -1 and this
                    // assignment throws. Here the catch below logs it.
                    finalEditAdapter.mDataSet[itemToUpdateIndex] = selectPackageServices
                } else {
                    // When addHandlingShowDialog is false, nothing happens: the box stays checked
                    // and addHandling is not set.
                    if (selectPackageServices.addHandlingShowDialog) {
                        selectPackagesForPR =
                            DeliveryServicesInputPRAdditionalService(numberOfPackagesSelected, _context,
                                { selectedPackages ->
                                    if (selectedPackages == null || selectedPackages == "") {
                                        //Uporabniška izbira v obrazcu za PR sproži napako oz. preklic
                                        adapter.listOfAllItems.find { it.key == value?.key }?.isChecked = false
                                        adapter.notifyDataSetChanged()
                                    } else {
                                        this.selectedPackages = selectedPackages!!
                                        selectPackageService.addHandling = selectedPackages!!
                                    }
                                    //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                                    var itemToUpdateIndex =
                                        finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                                    finalEditAdapter.mDataSet[itemToUpdateIndex] = selectPackageServices

                                },
                                {
                                    //Preklic izbire v obrazcu za PR
                                    adapter.listOfAllItems.find { it.key == value?.key }?.isChecked = false
                                    // On cancel, addHandling becomes an empty string rather than
                                    // keeping an earlier package count.
                                    selectedPackages = ""
                                    selectPackageService.addHandling = selectedPackages!!
                                    adapter.notifyDataSetChanged()
                                    //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                                    var itemToUpdateIndex =
                                        finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                                    finalEditAdapter.mDataSet[itemToUpdateIndex] = selectPackageServices
                                }
                            )
                        selectPackagesForPR!!.show()
                        }
                    }
                }
            //Izvedemo logiko za VPLPG storitev
            else if (value?.key == "VPLPG") {
                for (box in adapter.listOfAllItems) {
                    if (additionalServicesRulesDictionary.keys.contains("ODK") && box.key == "ODK") {
                        // The state is read from the adapter list instead of value.isChecked, so
                        // the stored box state decides the outcome.
                        if (adapter.listOfAllItems.find { it.key == value?.key }?.isChecked == true) {
                            box.isChecked = true
                            box.isEnabled = false
                            adapter.notifyDataSetChanged()
                        }
                        else {
                            box.isChecked = false
                            box.isEnabled = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                adapter.listOfAllItems.find { it.key == value?.key }?.isEnabled = true
                adapter.notifyDataSetChanged()
            }
        }
        catch (e: Exception) {
            // Errors are logged and swallowed, so a failed rule leaves boxes partly updated. The
            // dialog callbacks run later, outside this try, and are not covered by it.
            Log.e("DeliveryServicesInput", "Napaka pri dodatnih storitvah: ", e)
        }
    }
}
