/*
 * Lists picking documents that match a filter supplied by the server, loads more pages as the user
 * scrolls, and opens a chosen document in its positions, overview or add-info screen. On start the
 * worker menu is read from the saved state or the intent. getFilterData then fetches the filter,
 * and its arrival starts the first search through the view model, whose heads LiveData rebuilds
 * the list and moves mQueryOffset forward. Hardware key events and BarcodeScanFlow both feed
 * barcodeScannerFired, which puts the scan into the filter and searches again. Opening a row
 * chains Retrofit calls: head lookup, document settings, barcode parser settings, then a positions
 * screen, the overview, or a type check followed by add-info.
 */
package si.garleno.moboswms.documents.pickingsearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import si.garleno.moboswms.R
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.DocumentAddInfoActivity
import si.garleno.moboswms.Enumerators.EnumDocumentTypes
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons
import si.garleno.moboswms.FilterPickingSearchDocument
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface
import si.garleno.moboswms.Interfaces.AlertDialogPickingErpSettingListRowClicked
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.adapters.CargoOvershipRecyclerAdapter
import si.garleno.moboswms.adapters.PickingSearchPagedAdapter
import si.garleno.moboswms.databinding.ActivityPickingSearchBinding
import si.garleno.moboswms.documents.documentoverview.DocumentOverviewPositionsActivity
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentPositionsActivity
import si.garleno.moboswms.documents.receive.picking.ReceivePickingDocumentPositionsActivity
import si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingDocumentPositionsActivity
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.request.RequestPickingSearchFilter
import si.garleno.moboswms.domain.response.ResponseBarcodeParserSetting
import si.garleno.moboswms.domain.response.ResponseCargoListProductOvership
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList
import si.garleno.moboswms.domain.response.ResponsePickingDocument
import si.garleno.moboswms.domain.response.ResponsePickingErpSettingLink
import si.garleno.moboswms.domain.response.WorkerMenu
import si.garleno.moboswms.factories.PickingSearchViewModelFactory
import si.garleno.moboswms.model.remote.api.WMSApi
import si.garleno.moboswms.model.repository.WMSRepository
import si.garleno.moboswms.viewmodel.PickingSearchViewModel
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale

/**
 * Implements the paged adapter's listener, so row taps return to onItemClick and delete clicks to
 * onDeleteClick.
 */
class PickingSearchActivity : AppCompatActivity(), PickingSearchPagedAdapter.OnItemClickListener {

    /**
     * Separate reference used as the context for error handling, dialogs and services inside the
     * Retrofit callbacks below. onCreate sets it to this again.
     */
    internal var mActivity: Activity = this
    var mWorkerMenu: WorkerMenu? = null
    /**
     * Highest first visible row seen while scrolling. onScrolled only raises it, and a fresh
     * search resets it to 0. After every search the list scrolls back to this row.
     */
    @JvmField var mCurrFirstVisibleItem = 0
    /**
     * Filled by onScrolled with the number of rows laid out on screen. The idle check compares it,
     * plus the first visible row, against mTotalItemCount.
     */
    private var mCurrVisibleItemCount = 0
    private var mTotalItemCount = 0
    /**
     * Offset sent with the next page request. The heads observer adds mQueryLimit when the result
     * count exceeds it, and resets it to 0 on an empty result.
     */
    private var mQueryOffset = 0
    /**
     * Page size sent as filterData.limit on every search and used as the step for mQueryOffset.
     */
    private val mQueryLimit = 20
    /**
     * Stays -1 until onCreate reads the worker from Session. It is sent with the filter, add-info
     * and search requests.
     */
    private var workerId = -1


    private var mMenu: Menu? = null
    /**
     * All worker menus available to the user. Opening a row picks the menu whose id_worker_menu
     * and id_document_type match the document. It stays empty unless the list is passed in the
     * intent or saved state.
     */
    var mWorkerMenuList: List<WorkerMenu?> = ArrayList()
    lateinit var mAdapter: PickingSearchPagedAdapter
    /**
     * Set when a page request starts and cleared by the heads observer, so the scroll listener
     * does not ask for the same page twice.
     */
    private var isLoading = false

    private var preload = false

    private lateinit var factory: PickingSearchViewModelFactory
    lateinit var mViewModel: PickingSearchViewModel

    lateinit var mBinding: ActivityPickingSearchBinding

    /**
     * Characters collected from key-down events until an Enter key ends the scanned code.
     */
    var mScanBuffer = ""

    /**
     * Filter as returned by the server. It is lateinit, so every reader checks isInitialized
     * first. searchPickingDocuments overwrites its offset, limit, id and worker fields on each
     * search.
     */
    private lateinit var filterData: RequestPickingSearchFilter


    lateinit var searchView: SearchView
    var searchMenuItem: MenuItem? = null


    /**
     * Reads the language preference before any resource is loaded, so the activity's strings use
     * the chosen locale. A missing preference gives the device language, and the value "default"
     * is mapped to the same. A stored null falls back to US English.
     */
    override fun attachBaseContext(newBase: Context) {
        var language = PreferenceManager.getDefaultSharedPreferences(newBase).getString("pref_header_language", Locale.getDefault().language)
        if (language == "default") {
            language = Locale.getDefault().language
        }
        super.attachBaseContext(ContextWrapper.wrap(newBase, Locale(language ?: Locale.US.language)))
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean { // Basic scan intercept
        // Only active while IFC.scanDispatchHookEnabled is set. Printable key-down characters are
        // appended to mScanBuffer. Enter on key-down is swallowed while the buffer has text, and
        // Enter on key-up hands the whole buffer to barcodeScannerFired and then clears it.
        // Example: keys A, 1, 2 and then Enter give the scan "A12". Enter with an empty buffer
        // passes on as normal input.
        if (IFC.scanDispatchHookEnabled) {
            if (event != null) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (event.keyCode == KeyEvent.KEYCODE_ENTER) { // Stop all propagation if there is buffered scan
                        if (mScanBuffer.isNotEmpty()) {
                            return true
                        }
                    } else {
                        // getUnicodeChar returns 0 for keys with no printable character, such as
                        // Shift, so those keys never enter the buffer.
                        if (event.getUnicodeChar(event.metaState) != 0) {
                            mScanBuffer += event.getUnicodeChar(event.metaState).toChar()
                        }
                    }
                } else if (event.action == KeyEvent.ACTION_UP) {
                    if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (mScanBuffer.isNotEmpty()) {
                            // The buffer is passed before it is cleared, so the handler receives
                            // the full code. The true return stops the Enter from also reaching
                            // the focused view.
                            barcodeScannerFired(mScanBuffer)
                            mScanBuffer = ""
                            return true
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }


    /**
     * Restores the worker menu, builds the view model and its observer, and wires swipe refresh
     * and the paging scroll listener. The last step requests the filter, which in turn starts the
     * first search.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_picking_search)
        mActivity = this

        // On recreation the saved bundle is used in place of the intent extras, because it holds
        // what onSaveInstanceState wrote.
        var extras: Bundle? = savedInstanceState

        if(savedInstanceState == null) {
            extras = this.intent.extras
        }
        if (extras != null) {
            // Getting workerMenu object
            mWorkerMenu = extras.getParcelable("WORKER_MENU")
            if (extras.getSerializable("WORKER_MENU_LIST") != null) {
                mWorkerMenuList = extras.getSerializable("WORKER_MENU_LIST") as List<WorkerMenu?>
            }
            // The current menu goes into Session before any request is made from this screen.
            Session.setMenu(mWorkerMenu, applicationContext)
        }


        setSupportActionBar(mBinding.activityPickingSearchToolbar)
        // The Home arrow is routed to onSupportNavigateUp, which acts like Back.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }


        // The repository wraps the common API endpoint. ViewModelProvider asks the factory for the
        // view model, which is how the repository built here reaches it.
        val endPoint = CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/")
        val wmsApi = WMSApi(endPoint, this)
        val wmsRepository = WMSRepository(wmsApi)
        factory = PickingSearchViewModelFactory(wmsRepository)

        mViewModel = ViewModelProvider(this, factory).get(PickingSearchViewModel::class.java)

        // Runs for each new heads value. It clears isLoading, replaces the adapter with one built
        // from the new data, shows or hides the empty note, and updates the paging offset. Example
        // with a limit of 20: a count of 35 at offset 20 moves the offset to 40, and the next idle
        // check stops because 35 is below 40. A count of 0 resets the offset to 0.
        mViewModel.heads.observe(this, Observer {
            isLoading = false
            mBinding.content.contentPickingSearchRvDocuments.apply {
                this.layoutManager = LinearLayoutManager(this@PickingSearchActivity)
                this.setHasFixedSize(true)
                this.adapter = PickingSearchPagedAdapter(it, this@PickingSearchActivity, this@PickingSearchActivity)
            }

            // The note is hidden only when it is not already gone, so repeated results with rows
            // do not set the visibility again.
            if (mViewModel.count > 0 && mBinding.content.contentPickingSearchEmptyListviewNote.visibility != View.GONE) {
                mBinding.content.contentPickingSearchEmptyListviewNote.visibility =
                    View.GONE
            }

            // The offset only moves forward when the result exceeds it. A page that adds no rows
            // leaves it unchanged.
            if (mViewModel.count > mQueryOffset) {
                mQueryOffset += mQueryLimit
            }
            if (mViewModel.count == 0) {
                mBinding.content.contentPickingSearchEmptyListviewNote.visibility =
                    View.VISIBLE
                mQueryOffset = 0
            }

            // Shows the view model's total count, not the number of rows currently in the adapter.
            mBinding.content.contentPickingSearchTvCount.text =
                String.format("%s %s", getString(R.string.item_count_with_dots), mViewModel.count)


        })

        // Must be read before getFilterData at the end of onCreate, because that request sends
        // workerId.
        workerId = Session.getWorker(applicationContext).id_user



        // A pull-to-refresh restarts from the first page. The refreshing flag is switched off
        // right after the request is started, not when the request returns.
        mBinding.content.contentPickingSearchSwipeRefresh.setOnRefreshListener {
            mQueryOffset = 0
            mCurrFirstVisibleItem = 0
                searchPickingDocuments(false)

                mBinding.content.contentPickingSearchSwipeRefresh.setRefreshing(false)
        }

        // on scroll for loading more items
        mBinding.content.contentPickingSearchRvDocuments.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Checks for a next page only when scrolling stops, not on every scroll frame.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {


                    // Load the next page only when the last visible row reaches the row count, the
                    // list is non-empty, no page request is pending, no swipe refresh is running, and the last page filled up
                    // to mQueryOffset. With a limit of 20: a count of 40 at offset 40 loads from
                    // 40. A count of 55 at offset 60 stops, because the last page was partial.
                    if (mCurrFirstVisibleItem + mCurrVisibleItemCount >= mTotalItemCount && mBinding.content.contentPickingSearchRvDocuments.adapter != null && mViewModel.count > 0 && mViewModel.count >= mQueryOffset && !isLoading && !mBinding.content.contentPickingSearchSwipeRefresh.isRefreshing)
                    {
                        searchPickingDocuments(true)
                    }

                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Records the values the idle check needs. mTotalItemCount is taken from the view
                // model's count, not from the adapter's item count.
                mCurrVisibleItemCount = (mBinding.content.contentPickingSearchRvDocuments.layoutManager as LinearLayoutManager?)!!.childCount
                mTotalItemCount = mViewModel.count
                val firstVisibleItem: Int = (mBinding.content.contentPickingSearchRvDocuments.getLayoutManager() as LinearLayoutManager?)!!
                    .findFirstVisibleItemPosition()
                // Keeps the highest position reached, so scrolling back up does not lower the row
                // that is restored after the next page loads.
                if (firstVisibleItem >= mCurrFirstVisibleItem) {
                    mCurrFirstVisibleItem = firstVisibleItem
                }
            }
        })

        getFilterData()

    }


    private fun onFabClicked() {
        showFilterForPickingSearch()
    }

    /**
     * Sends the current filter as JSON under FILTER_DATA to the filter screen. The result comes
     * back through launcher. Nothing happens before the filter has loaded.
     */
    private fun showFilterForPickingSearch(){
        if (!::filterData.isInitialized) return


        val intent = Intent(this, FilterPickingSearchDocument::class.java)
        val gson = Gson()
        var json: String? = null
        json = gson.toJson(filterData)
        intent.putExtra("FILTER_DATA", json)
        launcher.launch(intent)

    }


    /**
     * The menu is kept because changeFilterIcon replaces the icon of its item 0.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_picking_search, menu)
        mMenu = menu
        return true
    }

    /**
     * The filter item opens the filter screen. Every item, including the filter item, still
     * reaches the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        if (id == R.id.action_filter) {
            onFabClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The scan listener is registered only while the activity is in the foreground. onPause
     * removes it before the superclass pause runs.
     */
    override fun onResume() {
        super.onResume()
        BarcodeScanFlow.setBarcodeListener({ contents -> barcodeScannerFired(contents) }, this)
    }

    override fun onPause() {
        BarcodeScanFlow.clearBarcodeListener()
        super.onPause()
    }

    override fun onDestroy() {
        // Drops this activity's observers before destruction. LiveData also stops delivering to an
        // owner that has been destroyed.
        mViewModel.heads.removeObservers(this)
        super.onDestroy()
    }

    /**
     * Writes the two menu values that onCreate reads back from savedInstanceState when the
     * activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("WORKER_MENU", mWorkerMenu as Parcelable?)
        outState.putSerializable("WORKER_MENU_LIST", mWorkerMenuList as Serializable)
    }

    /**
     * A scan replaces the filter's ERP number, updates the filter icon and starts a new search
     * from offset 0. The scan is ignored until the filter has loaded.
     */
    fun barcodeScannerFired(contents: String?) {
        if (!::filterData.isInitialized) return
        filterData.erp_number = contents
        changeFilterIcon()
        searchPickingDocuments(false)
    }


    /**
     * Registered as a property initializer so it exists before the activity starts, as the result
     * API requires. On RESULT_OK the view model data is cleared and the filter is fetched again
     * from the server. Nothing is read from the result intent here.
     */
    var launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            mViewModel.clear()
            getFilterData()
        }
    }


    /**
     * With add false, the offset and the saved scroll row reset, so page one is requested. With
     * add true, the current mQueryOffset fetches the next page. Both id fields are set to -1 and
     * worker_id to workerId on every call, whatever the server sent.
     */
    private fun searchPickingDocuments(add: Boolean) {
        if (!::filterData.isInitialized) return

        isLoading = true

        if (!add) {
            mQueryOffset = 0
            mCurrFirstVisibleItem = 0
        }

        filterData.offset = mQueryOffset
        filterData.limit = mQueryLimit

        filterData.id_document_head = -1
        filterData.id_document_erp_setting = -1
        filterData.worker_id = workerId


        // The second coroutine waits on this deferred, so the list scrolls back to
        // mCurrFirstVisibleItem only after getFilteredOrders has returned.
        val completableDeferred = CompletableDeferred<Unit>()

        CoroutineScope(Dispatchers.Main).launch {
            mViewModel.getFilteredOrders(filterData,add)
            completableDeferred.complete(Unit)
        }

        CoroutineScope(Dispatchers.Main).launch {
            completableDeferred.await()
            val layoutManager = mBinding.content.contentPickingSearchRvDocuments.layoutManager
            // Restores the position the user had reached, since each heads update installs a new
            // adapter and the list would otherwise start at the top.
            layoutManager?.scrollToPosition(mCurrFirstVisibleItem)
        }

    }


    /**
     * Without a worker menu nothing is requested, so filterData stays uninitialised. The filter
     * screen and scanning both need it, and do nothing until it is set.
     */
    fun getFilterData() {
        val workerMenu: WorkerMenu = mWorkerMenu ?: return
        val id_worker_menu = workerMenu.id_worker_menu
        // On success the filter is stored, the icon updated and the first search started. An error
        // or an empty body returns without changing filterData, so the list stays empty.
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
                .getFilterData(workerId, id_worker_menu)
                .enqueue(object : Callback<RequestPickingSearchFilter?> {
                    override fun onFailure(call: Call<RequestPickingSearchFilter?>, t: Throwable) {
                        CommonFunctions.requestShowFailure(mActivity, t)
                    }

                    override fun onResponse(call: Call<RequestPickingSearchFilter?>, response: Response<RequestPickingSearchFilter?>) {
                        if (CommonFunctions.requestIsErrorJson(mActivity, response)) return

                        if (response.body() == null) {
                            return
                        }

                        filterData = response.body()!!
                        changeFilterIcon()
                        searchPickingDocuments(false)
                        preload = true
                    }
                })
    }





    /**
     * The filter counts as active when any setting has an int or decimal value, or a string or
     * JSON value with at least one character. Example: a single setting with int_value 0 turns the
     * filled icon on. Because && binds tighter than ||, each length check pairs with its own null
     * test. The caller must make sure filterData is initialised first.
     */
    fun changeFilterIcon() {
        var isFilterOn = false
        if (filterData.filterSettingList != null) {
            for (frfs in filterData.filterSettingList) {
                if (frfs.int_value != null || frfs.string_value != null && frfs.string_value!!.isNotEmpty()
                        || frfs.decimal_value != null || frfs.json_value != null && frfs.json_value!!.isNotEmpty()) {
                    isFilterOn = true
                    break
                }
            }
        }

        // Item 0 of the options menu gets the filled icon or the off icon. If the menu has not
        // been created yet, nothing changes.
        if (isFilterOn) {
            var miFilterFilledIcon: MenuItem? = null
            if (mMenu != null) {
                miFilterFilledIcon = mMenu!!.getItem(0)
            }
            miFilterFilledIcon?.setIcon(ContextCompat.getDrawable(this, R.drawable.outline_filter_list_white_36))
        } else {
            var miFilterFilledIcon: MenuItem? = null
            if (mMenu != null) {
                miFilterFilledIcon = mMenu!!.getItem(0)
            }
            miFilterFilledIcon?.setIcon(ContextCompat.getDrawable(this, R.drawable.outline_filter_list_off_white_36))
        }
    }


    //get documentAddInfo
    fun requestDocumentAddInfo(responsePickingDocument: ResponsePickingDocument, workerMenu: WorkerMenu) {
        // Fetches add-info for the worker menu and passes it, together with the picking document,
        // to callDocumentAddInfoActivity. It is reached from requestGetDocumentType and from the
        // overship checks.
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this).getDocumentAddInfo(workerId, workerMenu.id_worker_menu).enqueue(object : Callback<ResponseDocumentAddInfo?> {
            override fun onResponse(call: Call<ResponseDocumentAddInfo?>, response: Response<ResponseDocumentAddInfo?>) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) return

                if (response.body() == null) {
                    return
                }
                callDocumentAddInfoActivity(response.body()!!, responsePickingDocument)
            }

            override fun onFailure(call: Call<ResponseDocumentAddInfo?>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    /**
     * Copies the picking document's customer fields into the add-info, tags the source by document
     * type and starts DocumentAddInfoActivity with PICKING_SEARCH set. A document type outside the
     * listed ones gets no SOURCE_ACTIVITY extra.
     */
    private fun callDocumentAddInfoActivity(documentAddInfo: ResponseDocumentAddInfo, responsePickingDocument: ResponsePickingDocument?) {
        var intent: Intent? = Intent(this, DocumentAddInfoActivity::class.java)
        if (responsePickingDocument != null) {
            documentAddInfo.customer_id = responsePickingDocument.customer_id
            documentAddInfo.customer_code = responsePickingDocument.customer_code
            documentAddInfo.customer_name = responsePickingDocument.customer_name
            documentAddInfo.customer_address = responsePickingDocument.customer_address
            intent!!.putExtra("PICKING_DOCUMENT", responsePickingDocument as Parcelable)
        }

        if (documentAddInfo.document_type_id == EnumDocumentTypes.ISSUE_PICKING || documentAddInfo.document_type_id == EnumDocumentTypes.ISSUE_PICKING_BATCH) {
            intent!!.putExtra("SOURCE_ACTIVITY", "ISSUE_PICKING_DOCUMENTS")
        }
        else if (documentAddInfo.document_type_id == EnumDocumentTypes.RECEIVE_PICKING || documentAddInfo.document_type_id == EnumDocumentTypes.RECEIVE_PICKING_BATCH) {
            intent!!.putExtra("SOURCE_ACTIVITY", "RECEIVE_PICKING_DOCUMENTS")
        }
        else if (documentAddInfo.document_type_id == EnumDocumentTypes.WAREHOUSE_MOVE_PICKING) {
            intent!!.putExtra("SOURCE_ACTIVITY", "WAREHOUSE_MOVE_PICKING_DOCUMENTS")
        }

        intent!!.putExtra("DOCUMENT_ADD_INFO", documentAddInfo as Parcelable)
        intent.putExtra("PICKING_SEARCH", true)
        intent.putExtra("WORKER_MENU_LIST", mWorkerMenuList as Serializable)


        startActivity(intent)
    }

    /**
     * Called when the user picks an entry in the ERP setting dialog. It looks for the worker menu
     * whose id_worker_menu equals the setting's id_document_erp_setting and whose document type
     * matches, then starts the settings chain with status -1. If no menu matches, nothing happens.
     */
    private fun openDocumentForChosenDocumentType(pickingErpSetting: ResponsePickingErpSettingLink, item: ResponsePickingDocument) {
        if (mWorkerMenuList.size > 0) {
            for (menu in mWorkerMenuList) {
                if (menu != null && menu.id_worker_menu == pickingErpSetting.id_document_erp_setting &&
                        menu.id_document_type == pickingErpSetting.id_document_type) {

                    requestGetDocumentSettings(menu, null, -1, item)
                    return
                }
            }
        }
    }

    /**
     * Asks the server for the picking document's type. When link is true and the type is 19, the
     * cargo overship check runs first. Otherwise add-info is requested directly.
     */
    private fun requestGetDocumentType(pickingDocument: ResponsePickingDocument, link: Boolean, workerMenu: WorkerMenu) {
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", mActivity)
                .getDocumentType(pickingDocument.id)
                .enqueue(object : Callback<Int?> {
                    override fun onFailure(call: Call<Int?>, t: Throwable) {
                        CommonFunctions.requestShowFailure(mActivity, t)
                    }

                    override fun onResponse(call: Call<Int?>, response: Response<Int?>) {
                        if (CommonFunctions.requestIsErrorJson(mActivity, response)) return

                        // Return type is Int
                        if (response.body() == null) {
                            return
                        }
                        if (link && response.body() == 19) {
                            requestPickingCargolistOvership(pickingDocument, null, workerMenu)
                        } else {
                            requestDocumentAddInfo(pickingDocument, workerMenu)
                        }
                    }
                })
    }



    /**
     * Checks the cargo list for overship. A missing or empty list goes straight to add-info. A
     * flag of 1 shows a message-only dialog and stops. A flag of 2 asks the user: Yes continues to
     * add-info and No unchecks the checkbox. A flag of 0 continues, and any other value does
     * nothing.
     */
    private fun requestPickingCargolistOvership(pickingDocument: ResponsePickingDocument, refToCheckBox: CheckBox?, workerMenu: WorkerMenu) {
        WebService.createService(RestInterface::class.java, "AndroidReceivePickingApi.svc/", mActivity).getPickingCargolistOvership(pickingDocument.id)
                .enqueue(object : Callback<ResponseCargoListProductOvership?> {
                    override fun onFailure(call: Call<ResponseCargoListProductOvership?>, t: Throwable) {
                        CommonFunctions.requestShowFailure(mActivity, t)
                    }

                    override fun onResponse(call: Call<ResponseCargoListProductOvership?>, response: Response<ResponseCargoListProductOvership?>) {
                        if (CommonFunctions.requestIsErrorJson(mActivity, response)) {
                            return
                        }
                        if (response.body() == null) {
                            return
                        }
                        if (response.body()!!.cargoListProductOvership == null || response.body()!!.cargoListProductOvership!!.size <= 0) {
                            requestDocumentAddInfo(pickingDocument, workerMenu)
                            return
                        }
                        // The same adapter lists the overship rows in both dialogs.
                        val adapter = CargoOvershipRecyclerAdapter(response.body())
                        if (response.body()!!.checkCargolistProductOvership == 1) {
                            refToCheckBox?.isChecked = false
                            val alertDialogMessage = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount), null, R.drawable.ic_warning_white_48dp, mActivity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.None, adapter)
                            // The dialog is skipped when the activity is finishing, because the
                            // response can arrive after the user has left the screen.
                            if (!mActivity.isFinishing) {
                                alertDialogMessage.show()
                            }
                        } else if (response.body()!!.checkCargolistProductOvership == 2) {
                            val AlertDialogYes: AlertDialogMessageInterface = object : AlertDialogMessageInterface {
                                override fun onAlertDialogMessageClick(content: String?) {
                                    requestDocumentAddInfo(pickingDocument, workerMenu)
                                }
                            }
                            val AlertDialogNo: AlertDialogMessageInterface = object : AlertDialogMessageInterface {
                                override fun onAlertDialogMessageClick(content: String?) {
                                    if (refToCheckBox != null) {
                                        refToCheckBox.isChecked = false
                                    }
                                }
                            }
                            val alertDialogQuestion = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount_warning), mActivity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount),
                                    R.drawable.ic_warning_white_48dp, mActivity, AlertDialogYes, AlertDialogNo, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes,
                                    adapter)
                            if (!mActivity.isFinishing) {
                                alertDialogQuestion.show()
                            }
                        } else if (response.body()!!.checkCargolistProductOvership == 0) {
                            requestDocumentAddInfo(pickingDocument, workerMenu)
                        }
                    }
                })
    }



    /**
     * A row with a negative id_document_head has no document yet. With exactly one ERP setting,
     * the matching worker menu opens directly; otherwise the user picks from a dialog. A row with
     * a head opens through requestDocumentHeadById when its status is ACTIVE, or
     * requestDocumentOverviewHeadById when it is CLOSED. Any other status does nothing.
     */
    override fun onItemClick(item: ResponsePickingDocument, position: Int) {

        if (item.id_document_head!! < 0) {
            if (item.pickingErpSettingList != null && item.pickingErpSettingList.size == 1) {
                if (mWorkerMenuList.size > 0) {

                    // Only the first menu matching both the ERP setting id and the document type
                    // is used. If none matches, the tap is ignored.
                    for (menu in mWorkerMenuList) {
                        if (menu != null && menu.id_worker_menu == item.pickingErpSettingList[0].id_document_erp_setting &&
                                menu.id_document_type == item.pickingErpSettingList[0].id_document_type) {
                            requestGetDocumentSettings(menu, null, -1, item)
                            return
                        }
                    }
                }
            } else {


                val ErpSettingInterfaceListener: AlertDialogPickingErpSettingListRowClicked = object : AlertDialogPickingErpSettingListRowClicked {
                    override fun onAlertDialogPickingErpSettingListRowClicked(pickingErpSetting: ResponsePickingErpSettingLink) {
                        openDocumentForChosenDocumentType(pickingErpSetting, item)
                    }
                }

                val alertDialog = CommonFunctions.getPickingErpSettingListDialog(mActivity, item.pickingErpSettingList, ErpSettingInterfaceListener)
                alertDialog.show()
            }

        } else if (item.id_status == IFC.DocumentStatus.ACTIVE) {
            requestDocumentHeadById(item.id_document_head!!, item.id_status)
        } else if (item.id_status == IFC.DocumentStatus.CLOSED) {
            requestDocumentOverviewHeadById(item.id_document_head!!, item.id_status)
        }
    }



    /**
     * Loads the head by id and passes it to onHeadClick together with the row's status.
     */
    fun requestDocumentHeadById(idDocumentHead: Int, status: Int) {
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
                .getPickingSearchDocumentById(idDocumentHead)
                .enqueue(object : Callback<ResponseDocumentHead?> {
                    override fun onFailure(call: Call<ResponseDocumentHead?>, t: Throwable) {
                        CommonFunctions.requestShowFailure(mActivity, t)
                    }

                    override fun onResponse(call: Call<ResponseDocumentHead?>, response: Response<ResponseDocumentHead?>) {
                        if (CommonFunctions.requestIsErrorJson(mActivity, response)) return

                        if (response.body() == null) {
                            return
                        }
                        onHeadClick(response.body()!!, status)
                    }
                })
    }

    /**
     * Finds the worker menu matching the head's document type and ERP setting id. Only the first
     * match is used, and with no match the flow stops without a message.
     */
    private fun onHeadClick(documentHead: ResponseDocumentHead, status: Int) {
        if (mWorkerMenuList.size > 0) {
            for (menu in mWorkerMenuList) {
                if (menu?.id_document_type == documentHead.id_document_type && menu?.id_worker_menu == documentHead.document_erp_setting_id) {
                    requestGetDocumentSettings(menu, documentHead, status, null)
                    return
                }
            }
        }
    }


    /**
     * First shared step when opening a document: stores the document settings in Session, then
     * loads the barcode parser settings. documentHead is set for rows that already have a head.
     * pickingHead is set, with status -1, for rows that do not.
     */
    fun requestGetDocumentSettings(workerMenu: WorkerMenu?, documentHead: ResponseDocumentHead?, status: Int, pickingHead:ResponsePickingDocument?) {
        if (workerMenu == null) return
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
                .getDocumentSettings(workerMenu.id_worker_menu)
                .enqueue(object : Callback<ResponseDocumentSettingList?> {
                    override fun onFailure(call: Call<ResponseDocumentSettingList?>, t: Throwable) {
                        CommonFunctions.requestShowFailure(mActivity, t)
                    }

                    override fun onResponse(call: Call<ResponseDocumentSettingList?>, response: Response<ResponseDocumentSettingList?>) {
                        if (CommonFunctions.requestIsErrorJson(mActivity, response)) return

                        if (response.body() == null) {
                            return
                        }
                        Session.setDocumentSettings(response.body(), applicationContext)
                        requestGetBarcodeParserSettings(workerMenu, documentHead, status, pickingHead)
                    }
                })
    }

    /**
     * After storing the barcode parser settings, picks the destination screen. Status 101 with a
     * head opens the positions screen for its document type and stops; an unlisted type also
     * stops. Status 109 opens the overview. Any other status with a picking document calls
     * requestGetDocumentType with link false, which always leads to add-info. Example: a row with
     * no head arrives with status -1 and ends in DocumentAddInfoActivity.
     */
    private fun requestGetBarcodeParserSettings(workerMenu: WorkerMenu?, documentHead: ResponseDocumentHead?, status: Int, pickingHead:ResponsePickingDocument?) {
        if (workerMenu == null) return
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
                .getBarcodeParserSettings(workerMenu.id_worker_menu)
                .enqueue(object : Callback<List<ResponseBarcodeParserSetting>?> {
                    override fun onFailure(call: Call<List<ResponseBarcodeParserSetting>?>, t: Throwable) {
                        CommonFunctions.requestShowFailure(mActivity, t)
                    }

                    override fun onResponse(call: Call<List<ResponseBarcodeParserSetting>?>, response: Response<List<ResponseBarcodeParserSetting>?>) {
                        if (CommonFunctions.requestIsErrorJson(mActivity, response)) return

                        if (response.body() == null) {
                            return
                        }
                        Session.setBarcodeParserSettings(response.body(), applicationContext)
                        if (status == 101) {
                            if (documentHead!=null ) {
                                val documentTypeId: Int? = documentHead.id_document_type
                                if (documentTypeId != null) {
                                    if (documentTypeId == EnumDocumentTypes.ISSUE_PICKING || documentTypeId == EnumDocumentTypes.ISSUE_PICKING_BATCH) { // ISSUE PICKING MOVE DOCUMENTS
                                        val intent = Intent(applicationContext, IssuePickingDocumentPositionsActivity::class.java)
                                        intent.putExtra("DOCUMENT_HEAD", documentHead as Parcelable)
                                        intent.putExtra("SOURCE_ACTIVITY", "ISSUE_PICKING_DOCUMENTS")
                                        intent.putExtra("PICKING_SEARCH", true)
                                        intent.putExtra("WORKER_MENU_LIST", mWorkerMenuList as Serializable)
                                        startActivity(intent)
                                        return
                                    } else if (documentTypeId == EnumDocumentTypes.RECEIVE_PICKING) { // RECEIVE PICKING MOVE DOCUMENTS

                                        val intent = Intent(applicationContext, ReceivePickingDocumentPositionsActivity::class.java)
                                        intent.putExtra("DOCUMENT_HEAD", documentHead as Parcelable)
                                        intent.putExtra("SOURCE_ACTIVITY", "RECEIVE_PICKING_DOCUMENTS")
                                        // Of the three positions screens, only the receive screen
                                        // is also given WORKER_MENU.
                                        intent.putExtra("WORKER_MENU", workerMenu as Parcelable)
                                        intent.putExtra("PICKING_SEARCH", true)
                                        intent.putExtra("WORKER_MENU_LIST", mWorkerMenuList as Serializable)


                                        startActivity(intent)
                                        return
                                    } else if (documentTypeId == EnumDocumentTypes.WAREHOUSE_MOVE_PICKING) { // WAREHOUSE MOVE PICKING MOVE DOCUMENTS
                                        val intent = Intent(applicationContext, WarehouseMovePickingDocumentPositionsActivity::class.java)
                                        intent.putExtra("DOCUMENT_HEAD", documentHead as Parcelable)
                                        intent.putExtra("SOURCE_ACTIVITY", "WAREHOUSE_MOVE_PICKING_DOCUMENTS")
                                        intent.putExtra("PICKING_SEARCH", true)
                                        intent.putExtra("WORKER_MENU_LIST", mWorkerMenuList as Serializable)

                                        startActivity(intent)
                                        return
                                    }
                                }
                                return
                            }
                        }
                        // Status 109 needs documentHead; the head-by-id paths are the ones that
                        // supply it.
                        if (status == 109) {
                            onHeadOverviewClick(documentHead!!)
                        }
                        else if (pickingHead != null) {
                            requestGetDocumentType(pickingHead, false, workerMenu)

                        }

                    }
                })
    }



    /**
     * Used for closed documents. It loads the head and, like onHeadClick, matches it to a worker
     * menu before running the settings chain with the row's status.
     */
    private fun requestDocumentOverviewHeadById(idDocumentHead: Int, status: Int) {
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
                .getDocumentById(idDocumentHead)
                .enqueue(object : Callback<ResponseDocumentHead?> {
                    override fun onFailure(call: Call<ResponseDocumentHead?>, t: Throwable) {
                        CommonFunctions.requestShowFailure(mActivity, t)
                    }

                    override fun onResponse(call: Call<ResponseDocumentHead?>, response: Response<ResponseDocumentHead?>) {
                        if (CommonFunctions.requestIsErrorJson(mActivity, response)) {
                            return
                        }

                        if (response.body() == null) {
                            return
                        }
                        if (mWorkerMenuList.isNotEmpty()) {
                            for (menu in mWorkerMenuList) {
                                if (menu?.id_document_type == response.body()?.id_document_type
                                        && menu?.id_worker_menu == response.body()?.document_erp_setting_id) {
                                    requestGetDocumentSettings(menu, response.body(), status, null)
                                    return
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Opens the overview screen with the head. With a non-empty menu list, the matching menu is
     * sent, or no WORKER_MENU extra if none matches. With an empty list, the activity's own menu
     * is sent.
     */
    private fun onHeadOverviewClick(documentHead: ResponseDocumentHead) {


        val intent = Intent(applicationContext, DocumentOverviewPositionsActivity::class.java)
        intent.putExtra("DOCUMENT_HEAD", documentHead as Parcelable)

        if (mWorkerMenuList.isNotEmpty()) {
            for (menu in mWorkerMenuList) {
                if (menu?.id_document_type == documentHead.id_document_type &&
                        menu?.id_worker_menu == documentHead.document_erp_setting_id) {
                    intent.putExtra("WORKER_MENU", menu as Parcelable?)
                    break
                }
            }
        } else {
            intent.putExtra("WORKER_MENU", mWorkerMenu as Parcelable?)
        }
        startActivity(intent)
        // Replaces the default transition with slide animations for this screen change.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    /**
     * Delete clicks from the adapter are ignored on this screen.
     */
    override fun onDeleteClick(item: ResponsePickingDocument, itemView: View) {}


}
