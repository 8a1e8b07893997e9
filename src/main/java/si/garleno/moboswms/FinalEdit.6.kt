package si.garleno.moboswms

import androidx.appcompat.app.AppCompatActivity
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter
import si.garleno.moboswms.adapters.SpinnerCheckBoxArrayAdapter
import si.garleno.moboswms.domain.response.ResponseAdditionalServices

class FinalEdit : AppCompatActivity() {

    private var UPN: Boolean = false
    private var d1IsChecked: Boolean = false
    private var fragile: Boolean = false
    private var selectedPackages: String? = null
    private var showUPNChoice: Boolean = false
    private var showUPNChoiceCheckBox: ResponseAdditionalServices? = null
    private var timeServiceIsChecked: Boolean = false
    private val finalEditAdapter = DocumentFinalEditRecyclerAdapter()
    private var additionalServicesRulesDictionary: MutableMap<String, String> = mutableMapOf()
    private val additionalServiceRulesList1 = listOf("PNP","DO10.URE","PO16.URI","D.18-20.U","1URALJ")
    private val additionalServiceRulesList2 = listOf("ODK","ODKBN")
    private val additionalServiceRulesList3 = listOf("OSB","ORB","DVS","OSBDVS","ORBDVS")
    private val additionalServiceRulesList4 = listOf("D+0","D+1","PNP","DO10.URE","PO16.URI","D.18-20.U","OSB","ORB")
    /**
     * Starts at 0, which matches none of the package types that lock services.
     */
    private var packageTypeGlobal: Int? = 0
    private var selectPackageServices = DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox()

    private fun filterAndPreselectServices(adapter : SpinnerCheckBoxArrayAdapter){
        // Clears flags and the rules map from any earlier call so one selection does not leak into
        // the next.
        showUPNChoice = false
        UPN = false
        showUPNChoiceCheckBox = null
        additionalServicesRulesDictionary = mutableMapOf()
        selectedPackages = null
        d1IsChecked = false
        timeServiceIsChecked = false
        // Each rule is false when checkedServices is null or empty. The codes tested here must
        // match additionalServiceRulesList1 to 4; change both together.
        val rule1: Boolean = PostalDeliveryFunctions.checkedServices != null && PostalDeliveryFunctions.checkedServices!!.isNotEmpty() &&
                (PostalDeliveryFunctions.checkedServices!!.contains("PNP") || PostalDeliveryFunctions.checkedServices!!.contains("DO10.URE") || PostalDeliveryFunctions.checkedServices!!.contains("PO16.URI") || PostalDeliveryFunctions.checkedServices!!.contains("D.18-20.U") || PostalDeliveryFunctions.checkedServices!!.contains("1URALJ"))
        val rule2: Boolean = PostalDeliveryFunctions.checkedServices != null && PostalDeliveryFunctions.checkedServices!!.isNotEmpty() &&
                (PostalDeliveryFunctions.checkedServices!!.contains("ODK") || PostalDeliveryFunctions.checkedServices!!.contains("ODKBN"))
        val rule3: Boolean = PostalDeliveryFunctions.checkedServices != null && PostalDeliveryFunctions.checkedServices!!.isNotEmpty() &&
                (PostalDeliveryFunctions.checkedServices!!.contains("OSB") || PostalDeliveryFunctions.checkedServices!!.contains("ORB") || PostalDeliveryFunctions.checkedServices!!.contains("DVS") || PostalDeliveryFunctions.checkedServices!!.contains("OSBDVS") || PostalDeliveryFunctions.checkedServices!!.contains("ORBDVS"))
        val rule4: Boolean = PostalDeliveryFunctions.checkedServices != null && PostalDeliveryFunctions.checkedServices!!.isNotEmpty() &&
                (PostalDeliveryFunctions.checkedServices!!.contains("D+0") || PostalDeliveryFunctions.checkedServices!!.contains("D+1") || PostalDeliveryFunctions.checkedServices!!.contains("PNP") || PostalDeliveryFunctions.checkedServices!!.contains("DO10.URE") || PostalDeliveryFunctions.checkedServices!!.contains("PO16.URI") || PostalDeliveryFunctions.checkedServices!!.contains("D.18-20.U") || PostalDeliveryFunctions.checkedServices!!.contains("OSB") || PostalDeliveryFunctions.checkedServices!!.contains("ORB"))

        // With no delivery services loaded, the loop does nothing and the adapter keeps its
        // current state.
        val deliveryServicesList : MutableList<ResponseAdditionalServices>? = PostalDeliveryFunctions.deliveryServices?.toMutableList()

        deliveryServicesList?.forEach { services ->

            if (rule1 && additionalServiceRulesList1.contains(services.ServiceId)) {
                //rule 1 applies - disable checkbox
                val listOption = selectPackageServices.listOfOptions.find { it.key == services.ServiceId }
                // A checked service is in its own rule list, so it is disabled here in
                // listOfOptions. Only the adapter's copy is re-enabled below.
                listOption?.enabled = false // disabled
            }

            if (rule2 && additionalServiceRulesList2.contains(services.ServiceId)) {
                //rule 2 applies - disable checkbox
                val listOption = selectPackageServices.listOfOptions.find { it.key == services.ServiceId }
                listOption?.enabled = false // disabled
            }

            if (rule3 && additionalServiceRulesList3.contains(services.ServiceId)) {
                //rule 3 applies - disable checkbox
                val listOption = selectPackageServices.listOfOptions.find { it.key == services.ServiceId }
                listOption?.enabled = false // disabled
            }

            if (rule4 && additionalServiceRulesList4.contains(services.ServiceId)) {
                //rule 4 applies - disable checkbox
                val listOption = selectPackageServices.listOfOptions.find { it.key == services.ServiceId }
                listOption?.enabled = false // disabled
            }

            if(PostalDeliveryFunctions.checkedServices != null && PostalDeliveryFunctions.checkedServices!!.contains(services.ServiceId)){
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.checked = true
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.enabled = true
                adapter.notifyDataSetChanged()

                if (services.ServiceId == "ODK" || services.ServiceId == "ODKBN") {
                    // Any other value matches no branch, so UPN stays false from the reset at the
                    // top.
                    if (PostalDeliveryFunctions.upnDefaultSetting == 0) {
                        //uporabnik sam izbere UPN, zato prikažemo checkbox k storitvi
                        showUPNChoice = true
                        showUPNChoiceCheckBox = services
                    } else if (PostalDeliveryFunctions.upnDefaultSetting == 1) {
                        //vedno privzame UPN
                        UPN = true
                        selectPackageServices.addUPN = true //dodan UPN flag
                        // Requires selectPackageServices to be in mDataSet; indexOf returns -1
                        // otherwise and the assignment throws.
                        finalEditAdapter.mDataSet[finalEditAdapter.mDataSet.indexOf(selectPackageServices)] = selectPackageServices
                    } else if (PostalDeliveryFunctions.upnDefaultSetting == 2) {
                        //nikoli ne privzame
                        UPN = false
                        selectPackageServices.addUPN = false
                        finalEditAdapter.mDataSet[finalEditAdapter.mDataSet.indexOf(selectPackageServices)] = selectPackageServices
                    }
                }
            }

            //glede na način pakiranja pkg. se lahko dodajo dodatne storitve
            if (packageTypeGlobal == 303 || packageTypeGlobal == 304 || packageTypeGlobal == 317) {
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.checked = true
                adapter.notifyDataSetChanged()
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.enabled = false
            }

            // Checked but left enabled, so the user can still clear it.
            if ((services.ServiceId == "PR" || services.ServiceId == "RMA") && fragile){
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.checked = true
            }

            // Removes the option outright rather than disabling it, so later steps cannot find it
            // in listOfOptions.
            if (PostalDeliveryFunctions.deliveryCarrier != null && PostalDeliveryFunctions.deliveryCarrier!!.Id == 3 &&
                (services.ServiceId == "D+0" || services.ServiceId == "D+1" || services.ServiceId == "RMA")) {
                //For delivery carrier with Id 3, remove this service from the options.
                selectPackageServices.listOfOptions.removeAll { it.key == services.ServiceId }
            }

            // Keyed by ServiceId; a repeated id keeps the last description.
            additionalServicesRulesDictionary.put(services.ServiceId, services.Description)

            //Default services are checked
            if (services.IsDefault) {
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.checked = true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with setBarcodeListener in onResume so scans never reach a paused screen.
        BarcodeScanFlow.clearBarcodeListener()
    }

    override fun onResume() {
        super.onResume()
        // The scanner fragment sits two levels down: the first fragment's first child, then that
        // child's own fragments. The `!!` throws if no fragment has that id.
        BarcodeScanFlow.setBarcodeListener({ barcode: String ->
            if (supportFragmentManager.fragments.isNotEmpty()){
                if (supportFragmentManager.fragments[0].childFragmentManager.fragments.isNotEmpty()){
                    supportFragmentManager.findFragmentById((supportFragmentManager.fragments[0].childFragmentManager.fragments[0].id))!!.childFragmentManager.fragments.forEach {
                        if (it is LocationInventoryScanFragment){
                            it.barcodeScannerFired(barcode)
                        }
                    }
                }
            }
        }, this)
    }

}
