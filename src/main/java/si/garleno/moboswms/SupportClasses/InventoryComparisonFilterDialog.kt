/*
 * Builds a dialog where the user assembles filter options for an inventory stock comparison: a
 * location, a product, a serial, one of four detail states and a changed-only toggle. Every choice
 * ends in addFilterOption, whether it comes from a sub-dialog, the radio list, the toggle or a
 * barcode scan. addFilterOption replaces any earlier option of the same FilterObject in a working
 * copy of the caller's list. A scan is parsed as GS1 first. A GTIN goes straight to a product
 * lookup, and any other scan is sent to the server to classify as product or location. The working
 * list is handed back through AcceptListener when Set or Clear is pressed.
 */
package si.garleno.moboswms.SupportClasses

import android.app.Activity
import android.util.Pair
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import si.garleno.moboswms.BarcodeParsers.GS1Parser
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked
import si.garleno.moboswms.Interfaces.BarcodeScanInterface
import si.garleno.moboswms.Interfaces.RestMasterInterface
import si.garleno.moboswms.R
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.components.OptionSelector.RadioButtonListItem
import si.garleno.moboswms.components.OptionSelector.SelectionItem
import si.garleno.moboswms.components.OptionSelector.ToggleItem
import si.garleno.moboswms.domain.FilterObject
import si.garleno.moboswms.domain.FilterOption
import si.garleno.moboswms.domain.response.ResponseLocation
import si.garleno.moboswms.domain.response.ResponseProductList
import si.garleno.moboswms.domain.response.ResponseProductOrLocation

/**
 * The class is itself an AlertDialog.Builder, and all setup runs from init. The caller receives
 * the configured builder and must still show or create it.
 */
class InventoryComparisonFilterDialog

(
    warehouseId: Int,
    existingFilter: MutableList<FilterOption>,
    activity: Activity,
    listener: AcceptListener
) : AlertDialog.Builder(activity) {

    // Warehouse scope passed to every server lookup and to the location and product sub-dialogs.
    private var mWarehouseId: Int? = null
    private lateinit var mActivity: Activity
    private lateinit var siLocation: SelectionItem
    private lateinit var siProduct: SelectionItem
    private lateinit var siSerial: SelectionItem
    private lateinit var siFilter: RadioButtonListItem
    private lateinit var tiStatusToggle: ToggleItem
    // Used only by barcodeScannerFired, to pull a GTIN out of GS1-formatted scans.
    var gs1Parser: GS1Parser = GS1Parser()

    // Id from 1 to 4 of the chosen detail state, or 0 when none. It is set by the radio list and
    // reset to 0 by removeFilterOption.
    var filterOption: Int = 0
    // Product type id of the product chosen through a server lookup, or -1 when there is none. The
    // serial click handler refuses serial selection when this is 1 and a product filter exists.
    var currentProductType: Int = -1
    // Replaced in setExistingOptionsFilter by a copy of the caller's list. The empty list here
    // only exists until init finishes.
    private var selectedFilterOptions: MutableList<FilterOption> = ArrayList()

    init {
        initialize(warehouseId, existingFilter, activity, listener)
    }

    private fun initialize(
        warehouseId: Int,
        existingFilter: MutableList<FilterOption>,
        activity: Activity,
        listener: AcceptListener
    ) {
        // The layout is inflated with no parent because the builder attaches it later. Every
        // findViewById below searches this view.
        val inflater = LayoutInflater.from(context)
        val view =
            inflater.inflate(R.layout.alert_box_inventory_stock_comparison_filter, null)
        setView(view)

        mActivity = activity
        mWarehouseId = warehouseId
        // Alias so the lambdas and anonymous objects below can reach the builder, where this would
        // mean the inner object.
        val dialog = this

        // Scans arrive through the one-argument overload, so GS1 analysis is always on for them.
        val bsi = BarcodeScanInterface { barcode -> dialog.barcodeScannerFired(barcode) }
        // The listener is registered for as long as the dialog lives. Each of the three buttons
        // clears it, and so does cancelling with the back key or an outside touch.
        BarcodeScanFlow.setBarcodeListener(bsi, mActivity)
        this.setOnCancelListener {
            BarcodeScanFlow.clearBarcodeListener()
        }


        this.setPositiveButton(R.string.set) { _, _ ->
            BarcodeScanFlow.clearBarcodeListener()
            // The working list itself is passed, not a copy.
            listener.onFilterAccepted(dialog.selectedFilterOptions)
        }
        this.setNegativeButton(R.string.cancel) { _, _ ->
            BarcodeScanFlow.clearBarcodeListener()
        }
        this.setNeutralButton(R.string.clear) { _, _ ->
            BarcodeScanFlow.clearBarcodeListener()
            // The caller receives an empty list, which stands for no filters at all.
            dialog.selectedFilterOptions.clear()
            listener.onFilterAccepted(dialog.selectedFilterOptions)
        }

        // Location filter
        siLocation = view.findViewById(R.id.ab_content_inventory_stock_comparison_ssi_select_location)
        // The sub-dialog only returns a barcode. The filter is added later, and only if
        // requestGetLocation finds the location on the server.
        siLocation.setOnClickListener {
            val locationListener =
                InputLocationDialog.DialogListener { barcode, _ -> dialog.requestGetLocation(barcode) }
            InputLocationDialog(
                dialog.mWarehouseId,
                null,
                dialog.mActivity,
                locationListener,
                "",
                null
            ).show()
        }

        // Product filter
        siProduct = view.findViewById(R.id.ab_content_inventory_stock_comparison_ssi_select_product)
        siProduct.setOnClickListener {
            // The name of the current product filter, if any, prefills the product dialog. The
            // chosen id is then resolved through requestGetProduct.
            val filterOption = dialog.getFilterOption(FilterObject.PRODUCT)
            val productListener = InputProductDialog.DialogListener { idProduct ->
                dialog.requestGetProduct(
                    idProduct,
                    null
                )
            }
            InputProductDialog(
                dialog.mActivity, filterOption?.name, dialog.mWarehouseId,
                productListener
            ).show()
        }

        // Serial filter
        siSerial = view.findViewById(R.id.ab_content_inventory_stock_comparison_ssi_select_serial)
        siSerial.setOnClickListener {
            val filterOption = dialog.getFilterOption(FilterObject.PRODUCT)

            // Example: product P with type 1 is selected, so a warning is shown instead of the
            // serial dialog. With no product selected, the serial dialog opens with a null product
            // id.
            if (filterOption != null && dialog.currentProductType == 1)
            {
                val message =
                    dialog.mActivity.getString(R.string.inventory_stock_comparison_product_type_mismatch_warning)

                val alert = CommonFunctions.getAlertWithMessage(
                    message, null, R.drawable.ic_warning_white_48dp,
                    dialog.mActivity, null
                )

                if (!dialog.mActivity.isFinishing)
                    alert.show()
            } else {
                // The serial option keeps siSerial as its parent view, so removeFilterOption can
                // clear that widget when the product filter is dropped.
                val serialListener = InputSerialDialog.DialogListener { selectedOptionId, selectedOptionValue ->
                    dialog.addFilterOption(
                        FilterOption(
                            selectedOptionValue,
                            selectedOptionId,
                            FilterObject.SERIAL,
                            dialog.siSerial
                        )
                    )
                    dialog.siSerial.setValueVisibility(View.VISIBLE)
                    dialog.siSerial.value = selectedOptionValue
                }
                InputSerialDialog(
                    dialog.mActivity, filterOption?.idValue, false, true,
                    false, serialListener
                ).show()
            }
        }

        // Status of details filter
        siFilter = view.findViewById(R.id.ab_content_inventory_stock_comparison_rb_filter_type)
        // Each selection replaces the single STATE_OF_DETAIL option and shows the chosen caption.
        siFilter.setSelectListener(object : RadioButtonListItem.SelectListener {
            override fun onSelected(selection: Pair<String, String>) {
                // The first element is always one of the String ids "1" to "4" added in
                // setComparisonFilterOptions. Non-numeric text would fail toInt.
                dialog.filterOption = selection.first.toInt()
                dialog.siFilter.setValueVisibility(View.VISIBLE)
                dialog.siFilter.value = selection.second
                dialog.addFilterOption(
                    FilterOption(
                        selection.second,
                        selection.first.toInt(),
                        FilterObject.STATE_OF_DETAIL,
                        dialog.siFilter
                    )
                )
            }
        })

        // Changed status filter
        tiStatusToggle =
            view.findViewById(R.id.ab_content_inventory_stock_comparison_ti_show_changed_only)
        // Fills the radio list with the four string ids that onSelected later parses with toInt.
        setComparisonFilterOptions()
        tiStatusToggle.setListeners(object : ToggleItem.ToggleChangedListener {
            override fun onToggleChanged(currentState: Boolean) {
                // On adds a CHANGED_STATUS option with idValue 1. Off removes it through
                // removeFilterOption, which also sets the toggle back to false.
                if (currentState)
                    dialog.addFilterOption(
                        FilterOption(
                            dialog.mActivity.getString(R.string.status_changed_long_title),
                            1,
                            FilterObject.CHANGED_STATUS,
                            dialog.tiStatusToggle
                        )
                    )
                else
                    dialog.removeFilterOption(FilterObject.CHANGED_STATUS)
            }
        })


        // Runs last because it writes into the widgets looked up above, and it replaces the
        // working list.
        setExistingOptionsFilter(existingFilter)
    }

    // Shows each option of the caller's list in its widget. It does not set currentProductType or
    // filterOption, so these keep their defaults until the user changes a filter.
    private fun setExistingOptionsFilter(existingFilter: MutableList<FilterOption>) {
        // The dialog keeps a copy of the caller's list. Every add, remove or clear below changes
        // only that copy, which is handed back when Set or Clear is pressed.
        selectedFilterOptions = ArrayList(existingFilter)

        // Iterates the caller's list. If it holds two options of one FilterObject, the later one
        // wins in the widget, while both stay in the copy.
        for (option in existingFilter) {
            when (option.filterObject) {
                FilterObject.LOCATION -> {
                    siLocation.value = option.name
                    siLocation.setValueVisibility(View.VISIBLE)
                }
                FilterObject.PRODUCT -> {
                    siProduct.value = option.name
                    siProduct.setValueVisibility(View.VISIBLE)
                }
                FilterObject.SERIAL -> {
                    siSerial.value = option.name
                    siSerial.setValueVisibility(View.VISIBLE)
                }
                FilterObject.STATE_OF_DETAIL -> {
                    siFilter.value = option.name
                    siFilter.setValueVisibility(View.VISIBLE)
                }
                // Only idValue 1 turns the toggle on. Any other value leaves it off.
                FilterObject.CHANGED_STATUS -> tiStatusToggle.setValue(option.idValue == 1)
            }
        }
    }

    // Ids are strings because the radio list works with Pair<String, String>. Captions come from
    // resources, so only the ids are stable.
    private fun setComparisonFilterOptions() {
        val list = ArrayList<Pair<String, String>>()

        val equalCaption = mActivity.getString(R.string.inventory_comparison_filter_type_equal_caption)
        list.add(Pair("1", equalCaption))
        val mismatchedCaption =
            mActivity.getString(R.string.inventory_comparison_filter_type_mismatched_caption)
        list.add(Pair("2", mismatchedCaption))
        val surplusesCaption =
            mActivity.getString(R.string.inventory_comparison_filter_type_surpluses_caption)
        list.add(Pair("3", surplusesCaption))
        val missingCaption =
            mActivity.getString(R.string.inventory_comparison_filter_type_missing_caption)
        list.add(Pair("4", missingCaption))

        siFilter.setOptions(list)
    }

    // Linear search that returns the first option with the given FilterObject, or null when there
    // is none.
    private fun getFilterOption(filterObject: FilterObject): FilterOption? {
        for (option in selectedFilterOptions) {
            if (option.filterObject == filterObject)
                return option
        }

        return null
    }

    // Clears the widget stored as the option's parent view, then drops the option. If no option of
    // that FilterObject exists, nothing happens.
    private fun removeFilterOption(filterObject: FilterObject) {
        val filterOption = getFilterOption(filterObject)

        if (filterOption != null) {
            // Removing the detail state also resets filterOption to 0.
            if (filterOption.parentView is RadioButtonListItem) {
                (filterOption.parentView as RadioButtonListItem).clearValues()
                this.filterOption = 0
            } else if (filterOption.parentView is SelectionItem) {
                (filterOption.parentView as SelectionItem).clearValues()


                // A serial depends on the chosen product. Removing PRODUCT therefore resets
                // currentProductType to -1 and removes any SERIAL option and its shown value.
                if (filterOption.filterObject == FilterObject.PRODUCT) {
                    currentProductType = -1

                    //also remove serial filter if product is removed
                    val serialFilterOption = getFilterOption(FilterObject.SERIAL)
                    if (serialFilterOption != null) {
                        val item = serialFilterOption.parentView as SelectionItem
                        item.clearValues()

                        selectedFilterOptions.remove(serialFilterOption)
                    }
                }
            }

            // A separate check, not part of the chain above, so a ToggleItem parent is reset to
            // false regardless of the earlier branches.
            if (filterOption.parentView is ToggleItem) {
                val item = filterOption.parentView as ToggleItem
                item.setValue(false)
            }

            // Removal is by object equality with the option found by getFilterOption.
            selectedFilterOptions.remove(filterOption)
        }
    }

    // Example: with [LOCATION A, PRODUCT P], adding PRODUCT Q gives [LOCATION A, PRODUCT Q]. The
    // new option always goes to the end, so list order follows the order of the latest choices.
    private fun addFilterOption(filterOption: FilterOption) {
        val filterObject = filterOption.filterObject
        val currentOption = getFilterOption(filterObject)

        if (currentOption != null) //replace filter option
            selectedFilterOptions.remove(currentOption)

        selectedFilterOptions.add(filterOption)
    }

    // Entry point for the scan listener registered in initialize.
    fun barcodeScannerFired(contents: String) {
        barcodeScannerFired(contents, true)
    }

    // With analyseGS1 false the scan is ignored.
    fun barcodeScannerFired(contents: String, analyseGS1: Boolean) {
        if (analyseGS1) {
            val gs1 = gs1Parser.parse(contents, mActivity)

            // A GS1 code with a non-empty GTIN is looked up as a product barcode. Every other
            // scan, GS1 or not, is classified by the server using the raw contents.
            if (gs1.isGS1 && gs1.gtin != null && gs1.gtin.length > 0)
                requestGetProduct(null, gs1.gtin)
            else
                requestCheckIfProductOrLocation(contents)
        }
    }

    // Called from the location sub-dialog and from onCheckIfProductOrLocation. The request runs
    // through Retrofit enqueue, so the filter is only added when the callback arrives.
    fun requestGetLocation(barcode: String?) {
        val apiService = WebService.createService(
            RestMasterInterface::class.java,
            "AndroidCommonApi.svc/", mActivity
        )
        val call = apiService.getLocation(
            mWarehouseId, barcode, null,
            IFC.getWiFi_RSSI(), null
        )

        call.enqueue(object : Callback<ResponseLocation> {
            override fun onResponse(
                call: Call<ResponseLocation>,
                response: Response<ResponseLocation>
            ) {

                // Both an error response and an empty body end the lookup without adding a filter.
                if (CommonFunctions.requestIsErrorJson(mActivity, response, barcode)) return
                if (response.body() == null) return

                siLocation.setValueVisibility(View.VISIBLE)
                // The server's barcode is both shown and stored as the option name, with the
                // location id as idValue.
                siLocation.value = response.body()!!.barcode
                addFilterOption(
                    FilterOption(
                        response.body()!!.barcode,
                        response.body()!!.id,
                        FilterObject.LOCATION,
                        siLocation
                    )
                )
            }

            override fun onFailure(call: Call<ResponseLocation>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    // Callers pass either a product id or a barcode and leave the other null.
    private fun requestGetProduct(idProduct: Int?, barcode: String?) {
        val apiService = WebService.createService(
            RestMasterInterface::class.java,
            "AndroidCommonApi.svc/", mActivity
        )
        val call = apiService.getProducts(idProduct, mWarehouseId, barcode, null, null)

        call.enqueue(object : Callback<ResponseProductList> {
            override fun onResponse(
                call: Call<ResponseProductList>,
                response: Response<ResponseProductList>
            ) {

                if (CommonFunctions.requestIsErrorJson(
                        mActivity,
                        response,
                        barcode
                    )
                ) return
                if (response.body() == null) return

                // More than one match opens a pick list, exactly one is applied directly, and zero
                // matches change nothing.
                if (response.body()!!.productList.size > 1) {
                    val dialog = this@InventoryComparisonFilterDialog

                    val clicked =
                        AlertDialogProductListRowClicked { product ->
                            dialog.siProduct.setValueVisibility(View.VISIBLE)
                            dialog.siProduct.value = product.name
                            dialog.addFilterOption(
                                FilterOption(
                                    product.name, product.id,
                                    FilterObject.PRODUCT, dialog.siProduct
                                )
                            )
                            // The product type is recorded so the serial click handler can check
                            // it.
                            dialog.currentProductType = product.id_product_type
                        }

                    // The filter is only added when the user taps a row in this list.
                    CommonFunctions.getProductListDialog(mActivity, response.body(), clicked)
                        .show()
                } else if (response.body()!!.productList.size == 1) {
                    siProduct.setValueVisibility(View.VISIBLE)
                    siProduct.value = response.body()!!.productList[0].name
                    addFilterOption(
                        FilterOption(
                            response.body()!!.productList[0].name,
                            response.body()!!.productList[0].id,
                            FilterObject.PRODUCT,
                            siProduct
                        )
                    )
                    // Same effect as picking the row, for the single-match case.
                    currentProductType = response.body()!!.productList[0].id_product_type
                }
            }

            override fun onFailure(call: Call<ResponseProductList>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    // Asks the server whether a non-GTIN scan is a product or a location, then continues in
    // onCheckIfProductOrLocation.
    private fun requestCheckIfProductOrLocation(contents: String) {
        val apiService = WebService.createService(
            RestMasterInterface::class.java,
            "AndroidCommonApi.svc/", mActivity
        )
        val call = apiService.checkIfProductOrLocation(contents)

        call.enqueue(object : Callback<ResponseProductOrLocation> {
            override fun onResponse(
                call: Call<ResponseProductOrLocation>,
                response: Response<ResponseProductOrLocation>
            ) {
                // Unlike the other lookups, no barcode is passed to the error check here.
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) return
                if (response.body() == null) return

                onCheckIfProductOrLocation(response.body()!!)
            }

            override fun onFailure(call: Call<ResponseProductOrLocation>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    private fun onCheckIfProductOrLocation(productOrLocation: ResponseProductOrLocation) {

        // scanned_object 1 leads to a product lookup by id, and 2 to a location lookup by barcode.
        // Any other value only shows a warning.
        if (productOrLocation.scanned_object == 1) {
            requestGetProduct(productOrLocation.id_product, null)
        } else if (productOrLocation.scanned_object == 2) {
            requestGetLocation(productOrLocation.location_barcode)

        } else {
            val message = mActivity.getString(R.string.input_code_warning)
            val alert = CommonFunctions.getAlertWithMessage(
                message, null, R.drawable.ic_warning_white_48dp,
                mActivity, null
            )
            // The alert is not shown while the activity is finishing.
            if (!mActivity.isFinishing)
                alert.show()
        }
    }

    // Implemented by the caller to receive the working filter list when Set or Clear is pressed.
    // Cancel never calls it.
    interface AcceptListener {
        fun onFilterAccepted(selectedFilterOptions: MutableList<FilterOption>)
    }
}
