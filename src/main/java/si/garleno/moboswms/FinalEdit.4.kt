package si.garleno.moboswms

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import java.math.BigDecimal
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter
import si.garleno.moboswms.adapters.SpinnerCheckBoxArrayAdapter
import si.garleno.moboswms.domain.KeyValue
import si.garleno.moboswms.domain.KeyValueWithCheckBox
import si.garleno.moboswms.domain.response.ResponseDocumentHead

class FinalEdit : AppCompatActivity() {

    private var _context: Context? = null
    private val finalEditAdapter: DocumentFinalEditRecyclerAdapter = DocumentFinalEditRecyclerAdapter()
    private var currentHead: ResponseDocumentHead? = null
    private var packageTypeGlobal: Int? = 0
    private fun packageNumberChangedLambda(
        typeNumericEdit: DocumentFinalEditRecyclerAdapter.TypeNumericEdit?,
        adapter: DocumentFinalEditRecyclerAdapter,
        stringValue: String?
    ) {
        typeNumericEdit?.value = BigDecimal.ONE
        adapter.notifyItemChanged(adapter.getPosition(typeNumericEdit))
    }

    private var selectPackageTypes: DocumentFinalEditRecyclerAdapter.TypeSpinner =
        DocumentFinalEditRecyclerAdapter.TypeSpinner()

    private var selectPackageServices: DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox =
        DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox()

    private fun packageTypeChanged(
        spinner: KeyValue?,
        fillFromSavedState: Boolean,
    ) {
        // Nothing is done without a document head, because its id is needed to read the checked
        // services.
        if (currentHead == null) { return }
        // A non-numeric key gives null, and a null supported list skips the package type filter
        // below.
        packageTypeGlobal = spinner?.key?.toIntOrNull()
        //current package type in global packageTypeGlobal.
        val deliveryServiceFunctions = PostalDeliveryFunctions()
        PostalDeliveryFunctions.checkedServices = deliveryServiceFunctions.getCheckedDeliveryServices( currentHead!!.id, get_activity() )

        // Saved selections are kept when restoring state; a manual type change clears them.
        if (!fillFromSavedState) {
            selectPackageServices.clearSpinnerCheckBox(finalEditAdapter)
        }
        finalEditAdapter.notifyItemChanged(finalEditAdapter.getPosition(selectPackageServices))
        // The list is rebuilt from the saved copy on every call, so services removed for an
        // earlier package type come back.
        PostalDeliveryFunctions.deliveryServices = PostalDeliveryFunctions.copyOfDeliveryServices?.toMutableList()
        finalEditAdapter.notifyItemChanged(finalEditAdapter.getPosition(selectPackageTypes))
        val supportedServices = getSupportedServices(packageTypeGlobal)
        // Iterates over a copy because removing from the list being iterated would throw
        // ConcurrentModificationException. Since && binds tighter than ||, a service is dropped if
        // it is optional and unchecked, or if the package type does not support it.
        PostalDeliveryFunctions.deliveryServices?.toMutableList()?.forEach() { s ->
            if ( (s !=null && !s.IsEnabled && s != null && !s.IsDefault)  //Shipment service is not mandatory on the document ,
            && PostalDeliveryFunctions.checkedServices?.contains(s.ServiceId) != true //and was not checked on the document, ...
            || supportedServices != null && !supportedServices.contains(s?.ServiceId)) { //and is not compatible with chosen package type
                PostalDeliveryFunctions.deliveryServices?.remove(s)
            }
        }

        // With a null or empty supported list the previous options are kept.
        if (supportedServices != null && supportedServices.isNotEmpty())
            //This will set service options.
            selectPackageServices.listOfOptions = PostalDeliveryFunctions.deliveryServices?.map { s -> KeyValueWithCheckBox(s.ServiceId, s.Description) }?.toMutableList() ?: ArrayList()

        //create da dapter...
        var spinnerCheckBoxAdapter = SpinnerCheckBoxArrayAdapter(
            _context!!,
            selectPackageServices.listOfOptions
        )

        filterAndPreselectServices(spinnerCheckBoxAdapter)

        // Saved keys are ';'-separated, so "A;B" checks only the options keyed A and B.
        if (selectPackageServices.keys!!.length > 0) {
            //settings selection to programmatically saved values and ignore adapter default... right or wrong?
            selectPackageServices.listOfOptions?.forEach { it.checked = false }
            selectPackageServices.keys!!.split(';').forEach { checkedServices ->
                selectPackageServices.listOfOptions?.find { it.key == checkedServices }?.checked =
                    true
            }
        } else {
            // With no saved keys, keys and texts are taken from the adapter's checked items,
            // joined by ';'.
            var oldKeys = selectPackageServices.keys
            selectPackageServices.value =
                spinnerCheckBoxAdapter.listOfCheckedItems.joinToString(
                    separator = ";",
                    transform = { it.value }
                )
            selectPackageServices.keys =
                spinnerCheckBoxAdapter.listOfCheckedItems.joinToString(
                    separator = ";",
                    transform = { it.key })

            //update the data set entry when the selection changed.
            if (oldKeys != selectPackageServices.value && finalEditAdapter!!.mDataSet.indexOf(
                    selectPackageServices
                ) > 0
            )
                finalEditAdapter!!.mDataSet.set(
                    finalEditAdapter!!.mDataSet.indexOf(selectPackageServices),
                    selectPackageServices
                )
        }
        spinnerCheckBoxAdapter.listOfCheckedItems.forEach { services ->
            servicesSelectionChanged(spinnerCheckBoxAdapter, services, selectPackageServices)
        }
    }
}
