/*
 * Shows a paged stock list narrowed by up to five filters (warehouse, location, product or SSCC,
 * and lot/serial) and lets the user set each filter by scanning, through a picker dialog, or
 * through a warehouse search screen. Each scanned or chosen value is resolved through the web
 * service. The matching updateScreenWith method then stores it in an m-prefixed field and colours
 * its panel, and getStockOverviewList reloads the list from those fields. Warehouse, product and
 * ERP-setting lookups block the calling thread on a one-thread executor; every other lookup is an
 * enqueued Retrofit call whose callback carries on the chain. onCreate must assign mBinding and,
 * through createEvents, mAdapter before the first getStockOverviewList, which reads both.
 */
package si.garleno.moboswms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import si.garleno.moboswms.BarcodeParsers.GS1Parser
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Enumerators.EnumStyles
import si.garleno.moboswms.Interceptors.RequestInterceptor
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.Interfaces.RestMasterInterface
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.DocumentUtility
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.SupportClasses.InputLocationDialog
import si.garleno.moboswms.SupportClasses.InputProductDialog
import si.garleno.moboswms.SupportClasses.InputSerialDialog
import si.garleno.moboswms.adapters.StockOverviewPagedAdapter
import si.garleno.moboswms.databinding.ActivityStockOverviewV2Binding
import si.garleno.moboswms.datasource.StockOverviewDataSource
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.DocumentPositionDetail
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseLocation
import si.garleno.moboswms.domain.response.ResponseProduct
import si.garleno.moboswms.domain.response.ResponseProductList
import si.garleno.moboswms.domain.response.ResponseProductOrLocation
import si.garleno.moboswms.domain.response.ResponseProductSerial
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.viewmodel.StockOverviewViewModel

class StockOverviewActivityV2 : AppCompatActivity() {
    lateinit var mBinding: ActivityStockOverviewV2Binding
    lateinit var mViewModel: StockOverviewViewModel
    /**
     * Assigned in createEvents; getStockOverviewList and refreshTextViews read it, so calling
     * either before createEvents throws the lateinit access exception.
     */
    lateinit var mAdapter: StockOverviewPagedAdapter
    var observerAttached = false
    /**
     * The list LiveData that is currently observed, kept so the next reload can detach it before
     * observing a fresh one; otherwise old and new pages would both feed the adapter.
     */
    private var mStockOverviewLivedata: LiveData<*>? = null
    private var mStateLivedata: LiveData<*>? = null
    /**
     * Current filter values, each null when unset. getStockOverviewList turns them into request
     * parameters, and a set filter hides the matching column in the adapter.
     */
    var mWarehouse: ResponseLocation? = null
    var mLocation: ResponseLocation? = null
    var mProduct: ResponseProduct? = null
    var mProductSerial: ResponseProductSerial? = null
    /**
     * Exclusive with mProduct: updateScreenWithProduct clears mSscc and updateScreenWithSscc
     * clears mProduct, so the item panel shows only one of them.
     */
    var mSscc: ResponseSscc? = null
    /**
     * Filled from Bundle.getInt, which yields 0 when the key is absent, so after onCreate with any
     * extras this is 0 rather than null unless CUSTOMER was supplied.
     */
    var mCustomerId: Int? = null

    /**
     * Set by onActivityResult just before onWarehouseFound reloads the list, so the onResume that
     * follows skips a second reload and resets the flag.
     */
    var onActivityResultSearchWarehouseFrom = false
    /**
     * True only while setProductStyle last received InputAccepted; it drives the print-label menu
     * item and gates the delayed external-device call.
     */
    var productConfirmed = false

    internal var mActivity: Activity = this
    /**
     * Warehouse id read from extras or saved state; -1 means none, matching what
     * onSaveInstanceState writes when mWarehouse is null.
     */
    var mWarehouseId = -1
    /**
     * Created during construction on the main thread, so posted blocks run there; the Snackbar
     * cancel action clears every pending block on it, not only the latest one.
     */
    var externalDevicesHandler = Handler()
    /**
     * Set from checkIfWorkerHasDocumentErpSetting during onCreate, which runs before the options
     * menu is first built.
     */
    var actionStockTransferMenuOptionVisible = false

    /**
     * Characters typed by a keyboard-wedge scanner since the last Enter; cleared after each fired
     * scan.
     */
    var mScanBuffer = ""

    /**
     * Lets the first onResume skip reloading, because onCreate has already loaded the list.
     */
    var firstLoad = true

    companion object {
        /**
         * Request code used for the warehouse search activity and checked in onActivityResult.
         */
        val REQUEST_SEARCH_STOCK_WAREHOUSE_FROM = 2
    }

    override fun attachBaseContext(newBase: Context) {
        // Reads the language preference; the stored value "default" maps to the device language,
        // and a null result falls back to the US language code before the context is wrapped.
        val currentLanguage =
            PreferenceManager.getDefaultSharedPreferences(newBase)
                .getString("pref_header_language", Locale.getDefault().language)
        val languageToLoad =
            if (currentLanguage == "default") Locale.getDefault().language else currentLanguage
        super.attachBaseContext(
            ContextWrapper.wrap(
                newBase,
                Locale(languageToLoad ?: Locale.US.language)
            )
        )
    }

    //<editor-fold desc="Life cycyle">
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Collects scanner keystrokes: each key-down with a printable character is appended, and
        // Enter ends the code. For "A","B","C" then Enter, the buffer becomes "ABC", the Enter
        // key-down is swallowed, and the Enter key-up fires barcodeScannerFired("ABC") and empties
        // the buffer.
        if (IFC.scanDispatchHookEnabled && event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (event.keyCode != KeyEvent.KEYCODE_ENTER) {
                    if (event.getUnicodeChar(event.metaState) != 0) {
                        mScanBuffer += event.getUnicodeChar(event.metaState).toChar()
                    }
                } else {
                    // Swallowing the Enter key-down while a code is buffered keeps it from
                    // reaching a focused view as a normal Enter.
                    if (mScanBuffer.length > 0)
                        return true
                }
            } else if (event.action == KeyEvent.ACTION_UP) {
                if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (mScanBuffer.length > 0) {
                        setFocusToTvAction()
                        // Focus is moved to the action text view first so no input field keeps
                        // focus and receives the scanned characters.
                        barcodeScannerFired(mScanBuffer)
                        mScanBuffer = ""
                        return true
                    }
                }
            }
        }
        // With the hook off, or for Enter with an empty buffer, events go through normal dispatch.
        return super.dispatchKeyEvent(event)
    }

    private fun setFocusToTvAction() {
        mBinding.content.contentStockOverviewTvAction.isFocusableInTouchMode = true
        mBinding.content.contentStockOverviewTvAction.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before anything else here, because the presenter, the toolbar and
        // createEvents all go through it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_stock_overview_v2)
        mBinding.content.presenter = this@StockOverviewActivityV2
        // Saved state is preferred over launch extras, so a recreated screen restores its last
        // filters instead of the launch ones.
        var tmpIntent = savedInstanceState ?: intent.extras

        mActivity = this@StockOverviewActivityV2

        if (tmpIntent != null) {
            mWarehouseId = tmpIntent.getInt("WAREHOUSE_ID")
            mProduct = tmpIntent.getParcelable("PRODUCT")
            // A location passed at launch is used only when no product was passed; on restore the
            // saved location is always read.
            if (mProduct == null || savedInstanceState != null) {
                mLocation = tmpIntent.getParcelable("LOCATION")
            }
            mCustomerId = tmpIntent.getInt("CUSTOMER")
        }

        // Blocks until the warehouse lookup for mWarehouseId finishes, so mWarehouse is set (or
        // left null) before the stored-warehouse fallback below.
        requestGetWarehouse_Synchronous(mWarehouseId)

        val sharedPreferences =
            getSharedPreferences("stock_overview_warehouse", Context.MODE_PRIVATE)
        val gson = Gson()
        // Warehouse saved by onWarehouseFound as JSON; clearFilter writes "", which is treated as
        // nothing saved.
        val json = sharedPreferences.getString("stock_overview_warehouse", "")
        if (json != "") {
            val storedWarehouse = gson.fromJson(json, ResponseLocation::class.java)
            // The saved warehouse is used only when the lookup above gave nothing and its location
            // type is 2, the same type onWarehouseFound requires before saving.
            if (mWarehouse == null && storedWarehouse.id_location_type == 2)
                mWarehouse = storedWarehouse
        }
        setSupportActionBar(mBinding.activityStockOverviewToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Elvis binds tighter than the comparison, so a null object or an id of 0 or below clears
        // the filter; a restored WAREHOUSE_ID of -1 therefore ends with no warehouse.
        if (mWarehouse?.id ?: 0 <= 0) mWarehouse = null
        if (mLocation?.id ?: 0 <= 0) mLocation = null
        if (mProduct?.id ?: 0 <= 0) mProduct = null

        mViewModel = ViewModelProviders.of(this).get(StockOverviewViewModel::class.java)

        // Runs before the menu is built so onCreateOptionsMenu sees the final stock-transfer
        // visibility.
        checkIfWorkerHasDocumentErpSetting()

        // createEvents assigns mAdapter, which getStockOverviewList needs, so this order must be
        // kept.
        createEvents()
        getStockOverviewList()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_stock_overview, menu)

        val printLabel = menu.findItem(R.id.action_print_label)
        // productConfirmed changes in setProductStyle, and the callers that change it invalidate
        // the menu so this runs again.
        printLabel.isVisible = productConfirmed

        if (menu.findItem(R.id.action_stock_transfer) != null)
            // The stock-transfer item appears only when the worker has the ERP setting and at
            // least one of warehouse or location is set.
            menu.findItem(R.id.action_stock_transfer).isVisible =
                actionStockTransferMenuOptionVisible && (mWarehouse != null || mLocation != null)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_barcode_scan_overview -> showBarcodeScanOverviewActivity()
            R.id.action_clear_filter -> clearFilter()
            R.id.action_print_label -> showPrintLabelActivity()
            R.id.action_stock_transfer -> showStockTransferActivity()
        }
        // Every handled item still falls through to the superclass, so the result is whatever it
        // returns.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Scans from the BarcodeScanFlow service take the same route as keyboard-wedge scans; the
        // listener is removed again in onPause so a paused screen gets none.
        BarcodeScanFlow.setBarcodeListener({
            setFocusToTvAction()
            barcodeScannerFired(it)
        }, this)
        // Skips the reload after first creation and after a warehouse search result, since both
        // already loaded the list; any later resume reloads to show current stock.
        if (!onActivityResultSearchWarehouseFrom && !firstLoad) {
            getStockOverviewList()
        } else {
            onActivityResultSearchWarehouseFrom = false
            firstLoad = false
        }
    }

    override fun onPause() {
        super.onPause()
        BarcodeScanFlow.clearBarcodeListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the id is saved for the warehouse; onCreate fetches it again, whereas location and
        // product are saved whole as parcelables.
        outState.putInt("WAREHOUSE_ID", mWarehouse?.id ?: -1)
        mCustomerId?.let { outState.putInt("CUSTOMER", it) }
        outState.putParcelable("LOCATION", mLocation)
        outState.putParcelable("PRODUCT", mProduct)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or empty result leaves the warehouse filter as it was.
        if (requestCode == REQUEST_SEARCH_STOCK_WAREHOUSE_FROM) {
            if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                mBinding.content.contentStockOverviewIvClearWarehouse.visibility = View.VISIBLE
                onActivityResultSearchWarehouseFrom = true
                // The flag must be set before the reload so the onResume that follows does not
                // load the list a second time.
                onWarehouseFound(data.extras?.getParcelable("WAREHOUSE"))
            }
        }
    }

    private fun createEvents() {
        // The adapter starts with no data; lists arrive through submitList in
        // getStockOverviewList.
        mAdapter = StockOverviewPagedAdapter(null, mActivity)
        // Inserts and removals are the only adapter changes observed, so the empty flag and count
        // refresh whenever pages are added or the list shrinks.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                refreshTextViews()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                refreshTextViews()
            }
        })
        mBinding.content.contentStockOverviewRvItems.adapter = mAdapter

        // Paints each filter panel from the values onCreate read, including the colour and
        // clear-icon state for unset ones.
        updateScreenWithWarehouse(mWarehouse)
        updateScreenWithLocation(mLocation)
        updateScreenWithProduct(mProduct)
        updateScreenWithProductSerial(mProductSerial)
    }
//</editor-fold>

    //<editor-fold desc="Custom Methods">
    fun barcodeScannerFired(contents: String) {
        // Picks a lookup by the parsed content, in this order: GTIN first, then SSCC, then a
        // lot/serial, which is used only while a product is set; anything else goes to the server
        // to be classified.
        val parser = GS1Parser()
        var gs = parser.parse(contents, applicationContext)

        if (gs.isGS1 && gs.gtin != null && gs.gtin.length > 0) {
            // requestGetProduct blocks until its answer is applied, so a single match has already
            // replaced mProduct when the next line checks it; with several matches a dialog opens
            // and the check still sees the earlier product.
            requestGetProduct(null, gs.gtin)

            // A GS1 code with both GTIN and lot/serial sets the product and then the serial, but
            // only for products whose type is not N.
            if (mProduct != null && mProduct!!.id_product_type != IFC.ProductType.N && gs.serialOrLot != null)
                requestGetProductSerial(mProduct!!.id, gs.serialOrLot)
        } else if (gs.isGS1 && gs.sscc != null && gs.sscc.length > 0) {
            requestGetSscc(null, gs.sscc)
        } else if (gs.isGS1 && gs.serialOrLot != null && gs.serialOrLot.length > 0 && mProduct != null) {
            requestGetProductSerial(mProduct!!.id, gs.serialOrLot)
        } else {
            // Non-GS1 codes, and GS1 codes matching no branch above, are sent raw so the server
            // decides whether they are a product or a location.
            requestCheckIfProductOrLocation(contents)
        }
    }

    private fun clearFilter() {
        // Opens the filter panel if it is closed, so the now empty filters are visible.
        if (!mBinding.content.contentStockOverviewBtnAction.isChecked)
            onToggleFilterClick()

        val sharedPreferences =
            mActivity.getSharedPreferences("stock_overview_warehouse", Context.MODE_PRIVATE)
        // Blanking the saved warehouse stops onCreate from restoring it later.
        sharedPreferences.edit().putString("stock_overview_warehouse", "").apply()

        updateScreenWithWarehouse(null)
        updateScreenWithLocation(null)
        // Passing null also clears mSscc, because updateScreenWithProduct always resets it.
        updateScreenWithProduct(null)
        updateScreenWithProductSerial(null)

        getStockOverviewList()
    }
//</editor-fold>

    //<editor-fold desc="On click events">
    fun onToggleFilterClick() {
        toggleFilter()
    }

    fun onWarehouseClick(view: View) {
        // Guards against a double tap opening two search screens; the result returns through
        // onActivityResult.
        ClickUtils.preventTwoClick(view)
        val i = Intent(this, SearchWarehouseActivity::class.java)
        startActivityForResult(i, REQUEST_SEARCH_STOCK_WAREHOUSE_FROM)
    }

    fun onWarehouseClearClick(view: View) {
        ClickUtils.preventTwoClick(view)
        // Only the warehouse is cleared; location, product and serial filters stay and the list
        // reloads with them.
        mBinding.content.contentStockOverviewIvClearWarehouse.visibility = View.GONE
        mBinding.content.warehouseCode = ""
        setLayoutStyle(
            EnumStyles.PositionDetailsCommonStyle.Focused,
            mBinding.content.contentStockOverviewLlWarehouse,
            mBinding.content.contentStockOverviewTvWarehouseTitle,
            mBinding.content.contentStockOverviewTvWarehouseCode
        )
        mWarehouse = null
        getStockOverviewList()
    }

    fun onLocationClick(view: View) {
        ClickUtils.preventTwoClick(view)
        val dialogResult = object : InputLocationDialog.DialogListener {
            // The clear icon is shown as soon as a location is chosen, before the lookup answers.
            override fun onLocationSelected(locationBarcode: String?, locationId: Int) {
                mBinding.content.contentStockOverviewIvClearLocation.visibility = View.VISIBLE
                if (locationBarcode != null && locationBarcode.length > 0) {
                    // A chosen location barcode goes through the same parse as a scan, so it may
                    // resolve to a location, product or SSCC depending on the server's answer.
                    barcodeScannerFired(locationBarcode)
                }
            }
        }
        // The dialog is limited to the current warehouse when one is set.
        val dialog = InputLocationDialog(mWarehouse?.id, null, this, dialogResult)
        dialog.show()
    }

    fun onLocationClearClick(view: View) {
        ClickUtils.preventTwoClick(view)
        mBinding.content.contentStockOverviewIvClearLocation.visibility = View.GONE
        mBinding.content.locationCode = ""
        setLayoutStyle(
            EnumStyles.PositionDetailsCommonStyle.Focused,
            mBinding.content.contentStockOverviewLlLocation,
            mBinding.content.contentStockOverviewTvLocationTitle,
            mBinding.content.contentStockOverviewTvLocationCode
        )
        mLocation = null
        getStockOverviewList()
    }

    fun onItemClick(view: View) {
        ClickUtils.preventTwoClick(view)
        val dialogResult = object : InputProductDialog.DialogListener {
            override fun onProductSelected(productId: Int) {
                mBinding.content.contentStockOverviewIvClearItem.visibility = View.VISIBLE
                // The chosen id is looked up again, blocking, so the product panel and list show
                // the server's full record.
                requestGetProduct(productId, null)
            }
        }
        // The product dialog is scoped by the current location barcode and warehouse id, either of
        // which may be null.
        val dialog = InputProductDialog(this, mLocation?.barcode, mWarehouse?.id, dialogResult)
        dialog.show()
    }

    fun onItemClearClick(view: View) {
        ClickUtils.preventTwoClick(view)
        mBinding.content.contentStockOverviewIvClearItem.visibility = View.GONE
        mBinding.content.itemName = ""
        mBinding.content.itemCode = ""
        mBinding.content.productSerialCode = ""
        // Focused style also clears productConfirmed, which hides the print-label item at the next
        // menu rebuild.
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused)
        mProduct = null
        mProductSerial = null
        // The lot/serial row is hidden because it belongs to the product being cleared.
        mBinding.content.contentStockOverviewLlLot.visibility = View.GONE
        getStockOverviewList()
    }

    fun onLotSerialClick(view: View) {
        ClickUtils.preventTwoClick(view)
        // The dialog returns only an id and a name, so a minimal serial object is built from them
        // for the panel and the query.
        val listener =
                InputSerialDialog.DialogListener { productSerialId, productSerialName ->
                    val productSerial = ResponseProductSerial().apply {
                        id = productSerialId
                        serial = productSerialName
                    }
                    updateScreenWithProductSerial(productSerial)
                    getStockOverviewList()
                }
        val dialog =
                InputSerialDialog(mActivity, mProduct?.id, true, false, true, listener)
        dialog.show()
    }

    fun onLotSerialClearClick(view: View) {
        ClickUtils.preventTwoClick(view)
        mBinding.content.contentStockOverviewIvClearLot.visibility = View.GONE
        mBinding.content.productSerialCode = ""
        setLayoutStyle(
            EnumStyles.PositionDetailsCommonStyle.Focused,
            mBinding.content.contentStockOverviewLlLot,
            mBinding.content.contentStockOverviewTvLotTitle,
            mBinding.content.contentStockOverviewTvLotCode
        )
        mProductSerial = null
        getStockOverviewList()
    }

    private fun showBarcodeScanOverviewActivity() {
        val intent = Intent(this, BarcodeScanOverviewActivity::class.java)
        startActivity(intent)
    }

    private fun showPrintLabelActivity() {
        val tmpIntent = Intent(applicationContext, PrintLabelActivity::class.java)
        // The product and the lot/serial list go to the label screen; the product may be null.
        tmpIntent.putExtra("PRODUCT", mProduct)
        tmpIntent.putExtra("HIDE_BUTTON_AMOUNT_ON_DOCUMENT", true)
        if (mAdapter.currentList != null) {
            val positionDetails = arrayListOf<DocumentPositionDetail>()
            var serials = arrayListOf<String?>()
            // Adds one entry per distinct serial among the rows the adapter currently holds. Rows
            // with serials A, A, B and null give three entries: A, B and null.
            mAdapter.currentList!!.forEach { stockOverview ->
                if (!serials.contains(stockOverview.serial)) {
                    serials.add(stockOverview.serial)
                    val positionDetail = DocumentPositionDetail()
                    positionDetail.serial = stockOverview.serial
                    positionDetail.serialDueDate = stockOverview.getSerialDueDate()
                    positionDetails.add(positionDetail)
                }
            }
            // When the adapter has no list yet, no position list is sent and the label screen gets
            // only the product.
            tmpIntent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", positionDetails)
        }
        startActivity(tmpIntent)
    }

    private fun toggleFilter() {
        if (mBinding.content.contentStockOverviewFlMain.isShown()) {
            mBinding.content.contentStockOverviewBtnAction.setChecked(false)
            // Hiding is delayed 200 ms so the slide-up animation can play before the panel is
            // removed from layout.
            mBinding.content.contentStockOverviewFlMain.postDelayed({
                mBinding.content.contentStockOverviewFlMain.setVisibility(View.GONE)
            }, 200)
            slideAnimation(mActivity, mBinding.content.contentStockOverviewFlMain, true)
        } else {
            mBinding.content.contentStockOverviewBtnAction.setChecked(true)
            // The panel is made visible first, because an animation on a gone view would not show.
            mBinding.content.contentStockOverviewFlMain.setVisibility(View.VISIBLE)
            slideAnimation(mActivity, mBinding.content.contentStockOverviewFlMain, false)
        }
    }

    private fun slideAnimation(context: Context, view: View?, reverse: Boolean) {
        // reverse chooses slide_up, used when hiding; otherwise slide_down, used when showing.
        val animation: Animation? = if (reverse) {
            AnimationUtils.loadAnimation(context, R.anim.slide_up)
        } else {
            AnimationUtils.loadAnimation(context, R.anim.slide_down)
        }
        if (animation != null) {
            animation.reset()
            if (view != null) {
                view.clearAnimation()
                view.startAnimation(animation)
            }
        }
    }

    private fun updateScreenWithWarehouse(warehouse: ResponseLocation?) {
        mWarehouse = warehouse
        // Refreshes the menu because stock-transfer visibility depends on whether a warehouse is
        // set.
        invalidateOptionsMenu()

        val style: EnumStyles.PositionDetailsCommonStyle
        if (mWarehouse != null) {
            // Shows the warehouse barcode, green style and clear icon; with no warehouse the panel
            // falls back to the yellow focused style.
            mBinding.content.warehouseCode = mWarehouse?.barcode
            style = EnumStyles.PositionDetailsCommonStyle.InputAccepted
            mBinding.content.contentStockOverviewIvClearWarehouse.visibility = View.VISIBLE
        } else {
            mBinding.content.warehouseCode = null
            style = EnumStyles.PositionDetailsCommonStyle.Focused
            mBinding.content.contentStockOverviewIvClearWarehouse.visibility = View.GONE
        }

        setLayoutStyle(
            style,
            mBinding.content.contentStockOverviewLlWarehouse,
            mBinding.content.contentStockOverviewTvWarehouseTitle,
            mBinding.content.contentStockOverviewTvWarehouseCode
        )
    }

    private fun updateScreenWithLocation(location: ResponseLocation?) {
        mLocation = location
        invalidateOptionsMenu()

        // A null location gives a null code in the binding, which blanks the field.
        mBinding.content.locationCode = mLocation?.barcode
        val style: EnumStyles.PositionDetailsCommonStyle
        if (mLocation != null) {
            style = EnumStyles.PositionDetailsCommonStyle.InputAccepted
            mBinding.content.contentStockOverviewIvClearLocation.visibility = View.VISIBLE
        } else {
            style = EnumStyles.PositionDetailsCommonStyle.Focused
            mBinding.content.contentStockOverviewIvClearLocation.visibility = View.GONE
        }

        setLayoutStyle(
            style,
            mBinding.content.contentStockOverviewLlLocation,
            mBinding.content.contentStockOverviewTvLocationTitle,
            mBinding.content.contentStockOverviewTvLocationCode
        )
    }

    private fun updateScreenWithProduct(product: ResponseProduct?) {
        // Setting a product always drops any SSCC, since both share the item panel and filter.
        mProduct = product;
        mSscc = null

        mBinding.content.itemCode = mProduct?.code
        mBinding.content.itemName = mProduct?.name

        val style: EnumStyles.PositionDetailsCommonStyle
        if (mProduct != null) {
            style = EnumStyles.PositionDetailsCommonStyle.InputAccepted
            mBinding.content.contentStockOverviewIvClearItem.visibility = View.VISIBLE
        } else {
            style = EnumStyles.PositionDetailsCommonStyle.Focused
            mBinding.content.contentStockOverviewIvClearItem.visibility = View.GONE
        }

        setProductStyle(style)

        // A set product schedules the external-device call, with the location id when a location
        // filter exists; the posted block checks productConfirmed again when it runs.
        if (mProduct != null) {
            if (mLocation != null) {
                ScheduleExternalDeviceTrigger(
                        mLocation?.id,
                        product?.code,
                        if (productConfirmed) 0 else 1,
                        null
                )
            } else {
                ScheduleExternalDeviceTrigger(
                        null,
                        product?.code,
                        if (productConfirmed) 0 else 1,
                        null
                )
            }
        }

        // Product types other than N track a lot or serial, so only those show the lot/serial row;
        // a null product hides it.
        if (mProduct != null && mProduct!!.id_product_type != IFC.ProductType.N) {
            //Serial, Lot
            mBinding.content.contentStockOverviewLlLot.visibility = View.VISIBLE
        } else {
            mBinding.content.contentStockOverviewLlLot.visibility = View.GONE
        }
    }

    private fun updateScreenWithSscc(sscc: ResponseSscc?) {
        // An SSCC replaces any product; the lot/serial row is left as it was.
        mProduct = null
        mSscc = sscc

        mBinding.content.itemCode = mSscc?.Code
        mBinding.content.itemName = ""

        val style: EnumStyles.PositionDetailsCommonStyle
        // SsccAccepted gives the panel its SSCC title and colour and clears productConfirmed.
        if (mSscc != null) {
            style = EnumStyles.PositionDetailsCommonStyle.SsccAccepted
        } else {
            style = EnumStyles.PositionDetailsCommonStyle.Focused
        }

        setProductStyle(style)

        // The trigger is scheduled with the SSCC code, but the posted block only calls the service
        // while a product is confirmed and set.
        if (mSscc != null) {
            if (mLocation != null) {
                ScheduleExternalDeviceTrigger(
                        mLocation?.id,
                        sscc?.Code,
                        if (productConfirmed) 0 else 1,
                        null
                )
            } else {
                ScheduleExternalDeviceTrigger(
                        null,
                        sscc?.Code,
                        if (productConfirmed) 0 else 1,
                        null
                )
            }
        }
    }

    private fun updateScreenWithProductSerial(productSerial: ResponseProductSerial?) {
        mProductSerial = productSerial
        invalidateOptionsMenu()

        mBinding.content.productSerialCode = mProductSerial?.serial
        val style: EnumStyles.PositionDetailsCommonStyle
        // The accepted style depends on a non-null serial id, not on the text; an object with text
        // but no id shows as focused.
        if (mProductSerial?.id != null) {
            style = EnumStyles.PositionDetailsCommonStyle.InputAccepted
            mBinding.content.contentStockOverviewIvClearLot.visibility = View.VISIBLE
        } else {
            style = EnumStyles.PositionDetailsCommonStyle.Focused
            mBinding.content.contentStockOverviewIvClearLot.visibility = View.GONE
        }

        setLayoutStyle(
            style,
            mBinding.content.contentStockOverviewLlLot,
            mBinding.content.contentStockOverviewTvLotTitle,
            mBinding.content.contentStockOverviewTvLotCode
        )

        // Type S shows the serial title; every other type, or no product, shows the lot title.
        if (mProduct != null && mProduct!!.id_product_type == IFC.ProductType.S){
            mBinding.content.contentStockOverviewTvLotTitle.setText(getString(R.string.stock_overview_serial_title))
        } else {
            mBinding.content.contentStockOverviewTvLotTitle.setText(getString(R.string.stock_overview_lot_title))
        }
    }

    private fun setLayoutStyle(
        style: EnumStyles.PositionDetailsCommonStyle,
        llLayout: ConstraintLayout?,
        tvTitle: TextView?,
        tvCode: TextView?
    ) {
        // Any null view skips styling entirely.
        if (llLayout != null && tvTitle != null && tvCode != null) {
            when (style) {
                EnumStyles.PositionDetailsCommonStyle.Focused -> llLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.default_yellow
                    )
                )
                EnumStyles.PositionDetailsCommonStyle.InputRejected -> llLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.default_red
                    )
                )
                EnumStyles.PositionDetailsCommonStyle.InputAccepted -> llLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.default_green
                    )
                )
                EnumStyles.PositionDetailsCommonStyle.Default -> llLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.default_transparent
                    )
                )
                else -> llLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.default_transparent
                    )
                )
            }

            // The cast holds because setBackgroundColor has just set a plain colour background.
            val r = Color.red((llLayout.background as ColorDrawable).color)
            val g = Color.green((llLayout.background as ColorDrawable).color)
            val b = Color.blue((llLayout.background as ColorDrawable).color)

            // Weighted luminance picks the text colour: above 186 gives black text, otherwise
            // white. For example, RGB (0,128,0) gives 0.587·128 ≈ 75, so the text turns white.
            if (r * 0.299 + g * 0.587 + b * 0.114 > 186) {
                //Light
                tvCode.setTextColor(ContextCompat.getColor(this, R.color.default_black))
                tvTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black))
            } else {
                //Dark
                tvCode.setTextColor(ContextCompat.getColor(this, R.color.default_white))
                tvTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white))
            }
        }
    }

    private fun setProductStyle(productStyle: EnumStyles.PositionDetailsCommonStyle) {
        // The title is reset to the product caption on each call; only SsccAccepted replaces it.
        mBinding.content.itemTitle = getString(R.string.position_details_common_action_scan_product)

        when (productStyle) {
            EnumStyles.PositionDetailsCommonStyle.Focused -> {
                mBinding.content.contentStockOverviewLlItem.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.default_yellow
                    )
                )
                // Every style except InputAccepted leaves productConfirmed false, so the
                // print-label item and the external-device call need an accepted product.
                productConfirmed = false
            }
            EnumStyles.PositionDetailsCommonStyle.Default -> {
                mBinding.content.contentStockOverviewLlItem.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.default_transparent
                    )
                )
                productConfirmed = false
            }
            EnumStyles.PositionDetailsCommonStyle.InputAccepted -> {
                mBinding.content.contentStockOverviewLlItem.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.default_green
                    )
                )
                // The menu is rebuilt so the print-label item appears now that a product is
                // confirmed.
                productConfirmed = true
                invalidateOptionsMenu()
            }
            // An SSCC replaces the product, so productConfirmed is cleared here as well.
            EnumStyles.PositionDetailsCommonStyle.SsccAccepted -> {
                mBinding.content.itemTitle = getString(R.string.sscc)
                productConfirmed = false
                invalidateOptionsMenu()

                mBinding.content.contentStockOverviewLlItem.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.default_light_orange
                    )
                )
            }
            EnumStyles.PositionDetailsCommonStyle.InputRejected -> {
                mBinding.content.contentStockOverviewLlItem.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.default_red
                    )
                )
                productConfirmed = false
            }
            else -> {
                mBinding.content.contentStockOverviewLlItem.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.default_transparent
                    )
                )
                productConfirmed = false
            }
        }

        // Same luminance weights as setLayoutStyle, inverted and scaled to 0–1; y < 0.5 means
        // luminance above 127.5. A luminance of 150 gives y ≈ 0.41 and black text here, while
        // setLayoutStyle's 186 cutoff would give white.
        val r = Color.red((mBinding.content.contentStockOverviewLlItem.background as ColorDrawable).color)
        val g = Color.green((mBinding.content.contentStockOverviewLlItem.background as ColorDrawable).color)
        val b = Color.blue((mBinding.content.contentStockOverviewLlItem.background as ColorDrawable).color)

        val y = 1 - (0.299 * r + 0.587 * g + 0.114 * b) / 255
        if (y < 0.5) {
            // Bright colors - black font
            mBinding.content.contentStockOverviewTvItemCode.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.default_black
                )
            )
            mBinding.content.contentStockOverviewTvItemName.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.default_black
                )
            )
            mBinding.content.contentStockOverviewTvItemTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.default_black
                )
            )
        } else {
            // Dark colors - white font
            mBinding.content.contentStockOverviewTvItemCode.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.default_white
                )
            )
            mBinding.content.contentStockOverviewTvItemName.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.default_white
                )
            )
            mBinding.content.contentStockOverviewTvItemTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.default_white
                )
            )
        }
    }

    private fun refreshTextViews() {
        // The empty flag and count come from the adapter's item count, which for a paged list may
        // include items not yet loaded.
        mBinding.content.isEmpty = mAdapter.itemCount == 0
        mBinding.content.contentStockOverviewTvCount.text =
                "${getString(R.string.item_count_with_dots)} ${mAdapter.itemCount}"
    }
//</editor-fold>

    //<editor-fold desc="API">
    private fun getStockOverviewList() {
        // Adapters refresh
        mAdapter.showWarehouse = mWarehouse == null
        // A column is shown only when its dimension is not filtered; with a product set, every row
        // is that product, so its column is hidden.
        mAdapter.showLocation = mLocation == null
        mAdapter.showProduct = mProduct == null

        // Retrofit interface
        var rmi = WebService.createService(
            RestMasterInterface::class.java,
            RequestInterceptor(mActivity),
            CommonFunctions.getServiceEndpoint(mActivity, "AndroidCommonApi.svc/")
        ) as RestMasterInterface

        // The location is sent by barcode while the other filters go by id; unset filters are sent
        // as null.
        val params = StockOverviewDataSource.Params(
            mWarehouse?.id,
            mLocation?.barcode,
            mProduct?.id,
            mCustomerId,
            mSscc?.Id,
            mProductSerial?.id
        )
        // The previous list LiveData is detached before a new one is requested, so only the latest
        // query fills the adapter.
        mStockOverviewLivedata?.removeObservers(this)
        val stockOverviewLivedata = mViewModel.getPagedStockOverview(rmi, params)!!
        mStockOverviewLivedata = stockOverviewLivedata
        // Called for every new page list; rows that share an SSCC code are merged before the list
        // reaches the adapter.
        stockOverviewLivedata.observe(this, Observer {
            //Collapse stock overview if same ssccCode is furthered
            it.let {
                val data =
                        DocumentUtility.collapseDetailsBySSCCCode(it)
                mAdapter.submitList(data)
            }
            // Totals show only with a product filter and more than one row; they come from the
            // first row, so the server is expected to repeat the sums on each row.
            if (mProduct?.id != null &&
                it.isNotEmpty() &&
                it.size > 1
            ) {

                with(mBinding) {
                    content.contentStockOverviewFlSumAmount.visibility = View.VISIBLE
                    val sumAmount = it.get(0)?.sumAmount
                    val sumAmountInPack = it.get(0)?.sumAmountInPack
                    val sumAmountInPack2 = it.get(0)?.sumAmountInPack2

                    // toInt drops any fraction, so 12.75 shows as 12.
                    content.sumAmount = sumAmount?.toInt().toString()
                    // Pack totals show only when they are above zero and the pack size is not
                    // exactly 1. For sumAmountInPack 12.5 and amountInPack 24, the text gets
                    // "12.5" and "24".
                    if (sumAmountInPack?.compareTo(BigDecimal.ZERO)!! > 0 &&
                        (it.get(0)?.amountInPack!! > 1f || it.get(0)?.amountInPack!! < 1f)
                    ) {
                        content.rvStockOverviewLlProductAmountInPack.visibility = View.VISIBLE
                        content.sumAmountInPack =
                                getString(
                                    R.string.content_stock_overview_tv_amount_of_packs,
                                    formatDecimal(sumAmountInPack!!),
                                    formatDecimal(it.get(0)?.amountInPack!!)
                                )
                    } else {
                        content.rvStockOverviewLlProductAmountInPack.visibility = View.GONE
                    }

                    // The second pack line also needs a pack size different from the first, so two
                    // equal pack sizes show a single line.
                    if (sumAmountInPack2?.compareTo(BigDecimal.ZERO)!! > 0 &&
                        (it.get(0)?.amountInPack2!! > 1f || it.get(0)?.amountInPack2!! < 1f) &&
                        it.get(0)?.amountInPack != it.get(0)?.amountInPack2
                    ) {
                        content.rvStockOverviewLlProductAmountInPack2.visibility = View.VISIBLE
                        content.sumAmountInPack2 =
                                getString(
                                    R.string.content_stock_overview_tv_amount_of_packs,
                                    formatDecimal(sumAmountInPack2!!),
                                    formatDecimal(it.get(0)?.amountInPack2!!)
                                )
                    } else {
                        content.rvStockOverviewLlProductAmountInPack2.visibility = View.GONE
                    }
                }
            } else {
                // With one row, no rows or no product filter, the sum panel stays hidden.
                mBinding.content.contentStockOverviewFlSumAmount.visibility = View.GONE
            }
        })
        // getPagedStockOverview replaces state, so the new one is observed and the old one dropped.
        mStateLivedata?.removeObservers(this)
        mStateLivedata = mViewModel.state
        mViewModel.state.observe(this, Observer { state ->
            if (state.response != null) {
                // Server error bodies and transport failures of the paged load reach the user
                // through the shared error helpers, in that order.
                CommonFunctions.requestIsErrorJson(mActivity, (state.response!!))
            }
            if (state.throwable != null) {
                CommonFunctions.requestShowFailure(mActivity, state.throwable!!)
            }
        })
    }

    fun formatDecimal(number: BigDecimal): String {
        // Rounds half-up to four decimals and strips trailing zeros without scientific notation:
        // 1.23456 gives "1.2346", 2.5000 gives "2.5", and 100 gives "100" rather than "1E+2".
        return number.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    fun formatDecimal(number: Float): String {
        // Goes through double, so a float such as 0.1f, stored as about 0.10000000149, still
        // prints as "0.1" after four-decimal rounding.
        return formatDecimal(number.toDouble())
    }

    fun formatDecimal(number: Double): String {
        // BigDecimal.valueOf uses the double's shortest decimal text, so no binary fraction digits
        // enter before rounding.
        return BigDecimal.valueOf(number).setScale(4, RoundingMode.HALF_UP)
            .stripTrailingZeros().toPlainString()
    }

    private fun requestCheckIfProductOrLocation(contents: String) {
        val rmi = WebService.createService(
            RestMasterInterface::class.java,
            "AndroidCommonApi.svc/",
            this
        ) as RestMasterInterface
        // Asynchronous: the answer arrives later in onCheckIfProductOrLocation, and an error body
        // or a null body stops the chain.
        val call = rmi.checkIfProductOrLocation(contents)
        call.enqueue(object : Callback<ResponseProductOrLocation> {
            override fun onResponse(
                call: Call<ResponseProductOrLocation>,
                response: Response<ResponseProductOrLocation>
            ) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    onCheckIfProductOrLocation(response.body())
                }
            }

            override fun onFailure(call: Call<ResponseProductOrLocation>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    fun requestGetLocation(barcode: String) {
        val rmi = WebService.createService(
            RestMasterInterface::class.java,
            "AndroidCommonApi.svc/",
            this
        ) as RestMasterInterface
        // Looks up the location by barcode inside the current warehouse, or with a null warehouse
        // id when none is set; RSSI is sent as well.
        val call = rmi.getLocation(
            mWarehouse?.id,
            barcode,
            null,
            IFC.getWiFi_RSSI(),
            null
        )
        call.enqueue(object : Callback<ResponseLocation> {
            override fun onResponse(
                call: Call<ResponseLocation>,
                response: Response<ResponseLocation>
            ) {
                // Only a non-error, non-null location becomes the filter and triggers a reload.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    onLocationFound(response.body())
                }
            }

            override fun onFailure(call: Call<ResponseLocation>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    private fun requestGetWarehouse_Synchronous(warehouseId: Int) {
        val executor = Executors.newFixedThreadPool(1)
        // Runs the call on a worker thread but waits for it with get(), so the calling main thread
        // blocks until the server answers.
        var responseDataTask: Future<ResponseLocation?> =
            executor.submit(Callable<ResponseLocation?> {
                var rmi = WebService.createService(
                    RestMasterInterface::class.java,
                    "AndroidCommonApi.svc/",
                    this
                ) as RestMasterInterface

                // The same warehouse id is passed as both the first and the third argument.
                val call = rmi.getLocation(
                    mWarehouseId, null, warehouseId, IFC.getWiFi_RSSI(),
                    null
                ).execute()
                // An empty or error response yields null, which leaves mWarehouse unchanged.
                if (call.body() != null && !CommonFunctions.requestIsErrorJson(mActivity, call)) {
                    call.body()
                } else null
            })

        try {
            // The helper receives the future before the blocking get().
            CommonFunctions.ShowFutureExecutionWaitMessage(responseDataTask, mActivity)
            val responseData = responseDataTask.get()
            if (responseData != null) {
                // On interruption or failure the error is shown and mWarehouse stays null, letting
                // onCreate fall back to the stored warehouse.
                mWarehouse = responseData
            }
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(mActivity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(mActivity, ex)
        } finally {
            // Shutting down lets the single worker thread end, since each call builds its own
            // executor.
            executor.shutdown()
        }
    }

    private fun requestGetProduct(id: Int?, barcode: String?) {
        val executor = Executors.newFixedThreadPool(1)
        var responseDataTask: Future<ResponseProductList?> =
            executor.submit(Callable<ResponseProductList?> {
                val rmi = WebService.createService(
                    RestMasterInterface::class.java,
                    "AndroidCommonApi.svc/",
                    this
                ) as RestMasterInterface
                // Searches by id or by barcode, whichever the caller gives, within the current
                // warehouse if one is set.
                val call = rmi.getProducts(id, mWarehouse?.id, barcode, null, null).execute()
                // An empty or error response gives null, which onProductFound ignores.
                if (call.body() != null && (!CommonFunctions.requestIsErrorJson(
                        mActivity,
                        (call), ""
                    ))
                ) {
                    call.body()
                } else null
            })

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(responseDataTask, mActivity)

            // onProductFound runs on the calling thread after the blocking wait, so the product is
            // applied before requestGetProduct returns.
            onProductFound(responseDataTask.get())
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(mActivity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(mActivity, ex)
        } finally {
            executor.shutdown()
        }
    }

    private fun requestGetSscc(id: Int?, barcode: String?) {
        val rmi = WebService.createService(
            RestMasterInterface::class.java,
            "AndroidCommonApi.svc/",
            this
        ) as RestMasterInterface
        // Asynchronous; only a non-error response with a non-null body reaches onSsccFound, which
        // needs a code as well.
        val call = rmi.getSscc(id, barcode)
        call.enqueue(object : Callback<ResponseSscc> {
            override fun onResponse(call: Call<ResponseSscc>, response: Response<ResponseSscc>) {
                // The scanned barcode is also handed to the error check.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response, barcode) && response.body() != null) {
                    onSsccFound(response.body())
                }
            }

            override fun onFailure(call: Call<ResponseSscc>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    private fun ScheduleExternalDeviceTrigger(
        locationId: Int?,
        pricer_search_tag: String?,
        pricer_flash: Int?,
        amount: Int?
    ) {
        // By default the block runs after 1 ms; only when both pricer_flash and amount are null is
        // a five-second Snackbar with a cancel action shown and the delay raised to 5000 ms.
        var delay = 1L
        if (pricer_flash == null && amount == null) {
            Snackbar.make(
                mActivity.findViewById(android.R.id.content),
                R.string.external_devices_action_execution,
                5000
            )
                .setAction(R.string.cancel) {
                    // Cancelling clears every pending callback on the handler, including triggers
                    // scheduled earlier.
                    externalDevicesHandler.removeCallbacksAndMessages(null)
                }
                .show()

            delay = 5000L
        }

        // Document setting 1050 is read, its value is not used
        Session.getDocumentSetting(IFC.DocumentSetting.PICKTOLIGHT_ENABLED, applicationContext).intValue

        externalDevicesHandler.postDelayed({
            // Checked when the block runs, not when it was scheduled, so a product cleared within
            // the delay sends nothing.
            if (productConfirmed &&
                mProduct != null
            ) {

                val itemId = mProduct?.id
                // Always 1 here, because the guard above already required productConfirmed; the
                // pricer_flash argument is not what gets sent.
                val pricerFlash = if (productConfirmed) 1 else 0
                val searchTag = mProduct!!.code
                // The worker menu id comes from the session and may be null when no menu is
                // stored.
                val workerMenuId = Session.getMenu(applicationContext)?.id_worker_menu

                val rmi = WebService.createService(
                    RestMasterInterface::class.java,
                    "AndroidCommonApi.svc/",
                    this
                ) as RestMasterInterface
                val call = rmi
                    .triggerExternalDevices(
                        locationId,
                        workerMenuId,
                        searchTag,
                        pricerFlash,
                        itemId,
                        null
                    )
                call.enqueue(object : Callback<Boolean> {
                    override fun onResponse(
                        call: Call<Boolean>,
                        response: Response<Boolean>
                    ) {
                        // The Boolean body is read but not used; only errors reach the user.
                        if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                            response.body()
                        }
                    }

                    override fun onFailure(call: Call<Boolean>, t: Throwable) {
                        CommonFunctions.requestShowFailure(mActivity, t)
                    }
                })
            }
        }, delay)
    }
    //</editor-fold>

    //<editor-fold desc="Process data">
//-------------------------------------------------------
//	Stock transfer pop-up menu
//-------------------------------------------------------
    private fun showStockTransferActivity() {
        val tmpIntent = Intent(applicationContext, StockTransferDetailsActivity::class.java)
        tmpIntent.putExtra(
            "PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS",
            CommonFunctions.getProductDisplayCustomFieldParameters(applicationContext)
        )
        // The stock transfer screen starts from the current warehouse, location and product
        // filters, any of which may be null.
        tmpIntent.putExtra("WAREHOUSE_ID", mWarehouse?.id)
        tmpIntent.putExtra("LOCATION", mLocation)
        tmpIntent.putExtra("PRODUCT", mProduct)
        startActivity(tmpIntent)
    }

    private fun onCheckIfProductOrLocation(productOrLocation: ResponseProductOrLocation?) {
        if (productOrLocation != null) {
            // Values other than 1 and 2 are read as a lot/serial when the current product tracks
            // one (type not N), and otherwise as a product barcode.
            when (productOrLocation.scanned_object) {
                // Product
                1 -> requestGetProduct(
                    null,
                    productOrLocation.scanned_content
                )
                // Location
                2 -> requestGetLocation(productOrLocation.location_barcode)
                else -> {
                    // A serial lookup that finds nothing falls back in requestGetProductSerial to
                    // a product lookup with the same code.
                    if (mProduct != null && mProduct!!.id_product_type != IFC.ProductType.N) {
                        requestGetProductSerial(
                            mProduct!!.id,
                            productOrLocation.scanned_content
                        )
                    } else {
                        requestGetProduct(null, productOrLocation.scanned_content)
                    }
                }
            }
        }
    }

    private fun onWarehouseFound(response: ResponseLocation?) {
        // Only a result of that type is saved for onCreate's fallback; any other result, even
        // null, still replaces the filter below.
        if (response != null && response.id_location_type == 2) {//Response is a warehouse
            val sharedPreferences =
                mActivity.getSharedPreferences("stock_overview_warehouse", Context.MODE_PRIVATE)
            val gson = Gson()
            val json = gson.toJson(response)
            sharedPreferences.edit().putString("stock_overview_warehouse", json).apply()
        }
        // A null response clears the warehouse filter and reloads the unfiltered list.
        updateScreenWithWarehouse(response)
        getStockOverviewList()
    }

    private fun onLocationFound(response: ResponseLocation?) {

        // A null response clears the location filter.
        updateScreenWithLocation(response)
        getStockOverviewList()
    }

    private fun onProductFound(response: ResponseProductList?) {
        if (response != null) {
            // More than one match opens a picker whose choice is applied the same way as a single
            // match; zero matches change nothing.
            if (response.productList.size > 1) {
                //More than one product found, show dialog to select only one
                val listener = AlertDialogProductListRowClicked { product ->
                    updateScreenWithProduct(product)
                    // A new product clears any serial, since a serial belongs to a single product.
                    updateScreenWithProductSerial(null)
                    getStockOverviewList()
                }
                val dialog =
                    CommonFunctions.getProductListDialog(mActivity, response, listener)
                dialog.show()
            } else if (response.productList.size == 1) {
                //Only one product on response
                updateScreenWithProduct(response.productList[0])
                updateScreenWithProductSerial(null)
                getStockOverviewList()
            }
        }
    }

    private fun onSsccFound(response: ResponseSscc?) {
        // An SSCC with no code is ignored and the current filters stay.
        if (response != null &&
            response.Code != null
        ) {
            updateScreenWithSscc(response)
            getStockOverviewList()
        }
    }


    fun checkIfWorkerHasDocumentErpSetting() {
        // Blocks the calling thread on a one-thread executor like the other synchronous lookups,
        // here to learn whether the stock-transfer menu item may show.
        val executor = Executors.newFixedThreadPool(1)
        var responseDataTask: Future<ResponseBoolean?> =
            executor.submit(Callable<ResponseBoolean?> {
                var rmi = WebService.createService(
                    RestInterface::class.java, "AndroidCommonApi.svc/",
                    mActivity) as RestInterface
                // 5: stock transfer document type
                val call = rmi.checkIfWorkerHasDocumentErpSetting(Session.getWorker(applicationContext).id_user, 5).execute()
                // Any failure leaves actionStockTransferMenuOptionVisible false, so the menu item
                // stays hidden.
                if (call.body() != null && (!CommonFunctions.requestIsErrorJson(mActivity, call, ""))) {
                    call.body()
                } else null
            })

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(responseDataTask, mActivity)
            var responseData = responseDataTask.get()
            if (responseData != null) {
                actionStockTransferMenuOptionVisible = (responseData.boolVal)
            }
        } catch (ex: Exception) {
            // Any exception from the wait is shown, not only interruption and execution failures.
            CommonFunctions.requestShowFailure(mActivity, ex)
        } finally {
            executor.shutdown()
        }
    }


    fun requestGetProductSerial(idProdct: Int, barcode: String) {
        val rmi = WebService.createService(
            RestMasterInterface::class.java,
            "AndroidCommonApi.svc/",
            this
        ) as RestMasterInterface
        // Asynchronous; the barcode is checked as a lot/serial of the given product.
        val call = rmi.getProductSerialDueDate(idProdct, barcode)
        call.enqueue(object : Callback<ResponseProductSerial> {
            override fun onResponse(
                call: Call<ResponseProductSerial>,
                response: Response<ResponseProductSerial>
            ) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    val productSerial = response.body()!!
                    // An id of 0 or below means the code is not a lot/serial of this product, so
                    // it is tried as a product barcode instead.
                    if (productSerial.id > 0) {
                        onProductSerialFound(response.body())
                    } else
                        requestGetProduct(null, barcode)
                }
            }

            override fun onFailure(call: Call<ResponseProductSerial>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    fun onProductSerialFound(productSerial: ResponseProductSerial?) {
        // The id check repeats the one in requestGetProductSerial, so a serial without a positive
        // id never becomes the filter.
        if (productSerial != null && productSerial!!.id > 0) {
            updateScreenWithProductSerial(productSerial)
            getStockOverviewList()
        }
    }


//</editor-fold>
}
