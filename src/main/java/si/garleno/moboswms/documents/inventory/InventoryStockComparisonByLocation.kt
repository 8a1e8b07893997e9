/*
 * Shows the inventory comparison positions of one inventory document as a list, optionally
 * narrowed to a product and a location. onCreate reads the intent extras and fills the header.
 * onResume fetches positions from the web service and routes barcode scans here until onPause
 * clears the listener. Returned rows create the adapter. A tapped row or a scanned location
 * barcode found in the list opens InventoryPositionDetailsActivity. Navigating up returns the
 * adapter's summed amount, but only once an adapter exists.
 */
package si.garleno.moboswms.documents.inventory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.R
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.adapters.InventoryComparisonGroupedByLocationAdapter
import si.garleno.moboswms.databinding.ActivityInventoryStockComparisonByLocationBinding
import si.garleno.moboswms.domain.response.ResponseInventoryComparisonPosition
import si.garleno.moboswms.domain.response.ResponseInventoryHead

class InventoryStockComparisonByLocation : AppCompatActivity(), InventoryComparisonGroupedByLocationAdapter.OnItemClickListener {
    
    private var _binding: ActivityInventoryStockComparisonByLocationBinding? = null
    private var inventoryHead: ResponseInventoryHead? = null
    /**
     * Filled by Bundle.getInt whenever extras exist, so a missing key gives 0 rather than null.
     */
    private var productId: Int? = null
    private var productCode: String? = null
    /**
     * Null means the comparison request is not filtered by location.
     */
    private var locationId: Int? = null
    private var locationBarcode: String? = null
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Assigned only when a load returns at least one row, so callers check isInitialized first.
     */
    private lateinit var comparisonResultAdapter: InventoryComparisonGroupedByLocationAdapter
    /**
     * Holds this activity for the alert and request-error helpers used inside the web-service
     * callbacks and the scan handler.
     */
    lateinit var mActivity: Activity

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityInventoryStockComparisonByLocationBinding.inflate(layoutInflater)
        setContentView(_binding!!.root)

        val toolbar : Toolbar = _binding!!.activityInventoryComparisonByLocationToolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        val extras = intent.extras
        if (extras != null) {
            inventoryHead = extras.getParcelable("DOCUMENT_HEAD")
            productId = extras.getInt("SPECIFIC_PRODUCT_ID")
            productCode = extras.getString("SPECIFIC_PRODUCT")
            // A missing key yields 0 from getInt, while the caller's -1 is turned into null below.
            locationId = extras.getInt("LOCATION_ID")
            if ((locationId != null) && (locationId == -1)) {
                locationId = null
            }

            locationBarcode = extras.getString("LOCATION_BARCODE")
        }

        mActivity = this

        _binding?.contentInventoryStockComparisonByLocation?.productCode = productCode
        // Without a usable location barcode, both the location title and value are hidden instead
        // of showing an empty field.
        if ((locationBarcode != null) && (locationBarcode!!.isNotEmpty())) {
            _binding?.contentInventoryStockComparisonByLocation?.locationBarcode = locationBarcode
        } else {
            // hide location fields
            _binding?.contentInventoryStockComparisonByLocation?.contentInventoryComparisonByLocationLocationBarcodeTitle?.visibility = View.GONE
            _binding?.contentInventoryStockComparisonByLocation?.contentInventoryComparisonByLocationLocationBarcode?.visibility = View.GONE
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val returnIntent = Intent()
        // Once rows have loaded, the caller gets the adapter's summed amount and the product id
        // so it can update that product's line.
        if (::comparisonResultAdapter.isInitialized) {
            returnIntent.putExtra("CHANGED_AMOUNT", comparisonResultAdapter.getSumAmount())
            returnIntent.putExtra("SPECIFIC_PRODUCT_ID", productId)
            // If no rows ever loaded, no result is set, so the caller receives Android's default
            // RESULT_CANCELED.
            setResult(Activity.RESULT_OK, returnIntent)
        }

        onBackPressed()
        return true
    }

    /**
     * Both the list tap and the barcode path end here, sending the document head, the position id
     * as a string and the location barcode only when it is non-empty.
     */
    private fun goToPositionDetailActivityWithPositionId(inventoryHead: ResponseInventoryHead, positionId: Int?, locationBarcode: String?) {
        val iPositionDetail = Intent(applicationContext, InventoryPositionDetailsActivity::class.java)
        iPositionDetail.putExtra("DOCUMENT_HEAD", inventoryHead)
        if (positionId != null) {
            iPositionDetail.putExtra("POSITION_ID", positionId.toString())
        }
        if ((locationBarcode != null) && (locationBarcode.isNotEmpty())) {
            iPositionDetail.putExtra("LOCATION_BARCODE", locationBarcode)
        }
        startActivity(iPositionDetail)
    }

    private fun barcodeScannerFired(contents: String) {
        // Before any rows have loaded, or after an empty result, every scan falls through to the
        // invalid-location alert.
        val foundComparisonPosition = if (::comparisonResultAdapter.isInitialized) comparisonResultAdapter.findPositionForLocationBarcode(contents) else null
        if (foundComparisonPosition != null) {
            goToPositionDetailActivityWithPositionId(inventoryHead!!, foundComparisonPosition.position_id, foundComparisonPosition.location_barcode)
        } else {
            // barcode for location not in our list
            val builder = CommonFunctions.getAlertWithMessage(
                getString(R.string.invalid_location_code_message),
                contents, R.drawable.ic_warning_white_48dp, mActivity, null)
            // Skipping the dialog while finishing avoids showing a window for an activity that is
            // going away.
            if (!mActivity.isFinishing) builder.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from the details screen;
        // without a document head nothing is requested.
        if (inventoryHead != null) {
            requestGetComparisonPositions(inventoryHead!!.id, productId, locationId)
        }

        // Registered here and cleared in onPause, so scans reach this screen only while it is in
        // the foreground.
        BarcodeScanFlow.setBarcodeListener(
            { contents ->
                barcodeScannerFired(contents!!)
            },
            this
        )
    }

    override fun onPause() {
        super.onPause()

        BarcodeScanFlow.clearBarcodeListener()
    }

    private fun requestGetComparisonPositions(inventoryHeadId: Int, productId: Int?, locationId: Int?) {
        val webService = WebService.createService(RestInterface::class.java, "AndroidInventoryApi.svc/", this)
        // The product id and location id go in as filters; a location that arrived as -1 is passed
        // as null.
        val call = webService.getInventoryComparisonPositions(inventoryHeadId, 0, 0,
                productId, null, locationId, null, false, false, true)

        call.enqueue(object : Callback<List<ResponseInventoryComparisonPosition>> {
            override fun onResponse(call: Call<List<ResponseInventoryComparisonPosition>>, response: Response<List<ResponseInventoryComparisonPosition>>) {
                // Rows are handled only when the helper reports no error and the body is non-null;
                // a null body is ignored without any message.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response.body() != null) {
                        onComparisonPositionsFound(response.body()!!)
                    }
                }
            }

            override fun onFailure(call: Call<List<ResponseInventoryComparisonPosition>>, t: Throwable) {
                // Network or parse failures are reported through the shared helper, and the list
                // keeps whatever it showed before.
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    private fun onComparisonPositionsFound(result: List<ResponseInventoryComparisonPosition>) {
        // An empty result only shows the no-data label, so an adapter set by an earlier load stays
        // attached.
        val hasResults = result.isNotEmpty()
        if(hasResults){
            _binding?.contentInventoryStockComparisonByLocation?.contentInventoryStockComparisonByLocationTvNoData?.visibility = View.GONE
            // Each non-empty load builds a new layout manager and adapter, replacing the previous
            // list entirely.
            mLayoutManager = LinearLayoutManager(this)
            _binding?.contentInventoryStockComparisonByLocation?.contentInventoryStockComparisonRvContent?.layoutManager = mLayoutManager
            comparisonResultAdapter = InventoryComparisonGroupedByLocationAdapter(result, this)
            _binding?.contentInventoryStockComparisonByLocation?.contentInventoryStockComparisonRvContent?.adapter = comparisonResultAdapter
        } else {
            _binding?.contentInventoryStockComparisonByLocation?.contentInventoryStockComparisonByLocationTvNoData?.visibility = View.VISIBLE
        }
    }
    
    override fun onItemClick(item: ResponseInventoryComparisonPosition, position: Int) {
        // The adapter reports the clicked row, and its position id and location barcode are used
        // just like a scanned match.
        goToPositionDetailActivityWithPositionId(inventoryHead!!, item.position_id, item.location_barcode)
    }

    override fun attachBaseContext(base: Context) {
        val prefManager = PreferenceManager.getDefaultSharedPreferences(base)
        // The stored language preference is used if present; otherwise the device's current
        // language is used.
        var language = prefManager.getString("pref_header_language", Locale.getDefault().language)
        if (!language.isNullOrEmpty()) {
            // The value "default" also falls back to the device language, so "default" on a device
            // set to Slovenian becomes Locale("sl").
            if (language == "default") {
                language = Locale.getDefault().language
            }
        }
        // The activity is wrapped in a context for the chosen locale before attaching, so its
        // resources and strings load in that language.
        val localeUpdatedContext = ContextWrapper.wrap(base, Locale(language))
        super.attachBaseContext(localeUpdatedContext)
    }
}
