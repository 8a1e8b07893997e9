/*
 * Shows an editable view of a product received as the "PRODUCT" intent extra and sends edits back
 * to the server. onCreate builds a fixed list of screen settings on a background thread, turns
 * each one into a typed adapter row and then attaches the adapter on the UI thread. Each row
 * change is queued in unsavedElements and restarts a 2000 ms debounce, with a countdown indicator,
 * before saveProductEditInput runs. That method copies the queued values into currentProduct,
 * drops read-only rows, serializes the rest with Gson and posts them through a one-thread executor
 * while the caller waits. Back and up navigation flush pending edits first, then return the
 * updated product as the activity result.
 */
package si.garleno.moboswms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.adapters.ProductEditRecyclerAdapter
import si.garleno.moboswms.databinding.ActivityProductEditBinding
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ProductScreenSetting
import si.garleno.moboswms.domain.response.ResponseProduct

class ProductEditActivity : AppCompatActivity() {
    var currentProduct: ResponseProduct? = null
    lateinit var binding: ActivityProductEditBinding
    /**
     * Shared by the loading thread, which sets its data set and change callback, and the UI
     * thread, which attaches it to the RecyclerView.
     */
    val ProductEditAdapter = ProductEditRecyclerAdapter()
    /**
     * Pending debounced save. It is cancelled and replaced on every change, so only the last
     * change within the delay window triggers a save.
     */
    var saveJob: Job? = null
    lateinit var saveJobProgressBar: CircularProgressIndicator
    /**
     * Kept so that a later change can restart the same countdown instead of creating a second
     * timer.
     */
    private var countDownTimer: CountDownTimer? = null

    // 协程作用域
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Stays -1 until onCreate reads the logged-in worker. It is sent with every save request.
     */
    private var workerId = -1

    lateinit var _activity: Activity
    var _context: Context? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _context = this
        _activity = this

        binding = ActivityProductEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws if the extra is missing or is not a ResponseProduct, so callers must always
        // supply it.
        currentProduct = intent.getParcelableExtra<Parcelable>("PRODUCT")!! as ResponseProduct

        workerId = Session.getWorker(applicationContext).id_user

        val activityMenuToolbar = binding.activityMenuToolbar
        setSupportActionBar(activityMenuToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        saveJobProgressBar = binding.activityProductEditSaveDelayProgressBar

        // Row building runs off the UI thread because it reads session settings and permissions.
        // Only the final view setup is posted back with runOnUiThread.
        Thread {
            val mDataSet : ObservableList<ProductEditRecyclerAdapter.ProductEditBaseClass> = ObservableArrayList()

            // Each edited row is queued once, using a contains check. After 2000 ms without
            // further changes the queue is saved, and it is cleared only on success, so failed
            // edits stay queued for the next attempt.
            ProductEditAdapter.setOnItemChanged = ProductEditRecyclerAdapter.OnContentChanged {
                saveJob?.cancel()
                if (!unsavedElements.contains(it)) unsavedElements.add(it)

                startDelayedSaveAction(2000) {
                    val success = saveProductEditInput(unsavedElements)
                    if (success) {
                        unsavedElements.clear()
                    }
                }
            }

            val psstList: MutableList<ProductScreenSetting> = mutableListOf()

            var pss = ProductScreenSetting()
            pss.allow_edit = false
            pss.allow_mandatory = true
            pss.display_order = 1
            pss.group_name = null
            pss.id_product_screen_setting = 1
            // Overwrites the null assigned above, so the group header shows the product code.
            pss.group_name = currentProduct?.code
            psstList.add(pss)
            pss = ProductScreenSetting()
            pss.allow_edit = false
            pss.allow_mandatory = true
            pss.display_order = 2
            pss.group_name = null
            pss.id_product_screen_setting = 2
            pss.title = "PRODUCT NAME"
            psstList.add(pss)

            pss = ProductScreenSetting()
            pss.allow_edit = false
            pss.allow_mandatory = true
            pss.display_order = 2
            pss.group_name = null
            pss.id_product_screen_setting = 8
            pss.title = ""
            psstList.add(pss)

            pss = ProductScreenSetting()
            // Editable rows take their editability from the worker group's product-edit permission
            // bit. Read-only rows have allow_edit fixed to false.
            pss.allow_edit = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_PRODUCT_EDIT, _context).bit_value
            pss.allow_mandatory = true
            pss.display_order = 5
            pss.group_name = null
            pss.id_product_screen_setting = 4
            psstList.add(pss)

            // The net weight row is added only when this hidden general setting has intValue 1.
            // Any other value leaves the row out entirely.
            val missingProductNetWeightWarning = Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_NET_WARNING", _activity)
            if (missingProductNetWeightWarning.intValue == 1) {
                pss = ProductScreenSetting()
                pss.allow_edit = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_PRODUCT_EDIT, _context).bit_value
                pss.allow_mandatory = true
                pss.display_order = 6
                pss.group_name = null
                pss.id_product_screen_setting = 5
                psstList.add(pss)
            }

            pss = ProductScreenSetting()
            pss.allow_edit = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_PRODUCT_EDIT, _context).bit_value
            pss.allow_mandatory = true
            pss.display_order = 3
            pss.group_name = null
            pss.id_product_screen_setting = 9
            psstList.add(pss)

            pss = ProductScreenSetting()
            pss.allow_edit = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_PRODUCT_EDIT, _context).bit_value
            pss.allow_mandatory = true
            pss.display_order = 4
            pss.group_name = null
            pss.id_product_screen_setting = 10
            psstList.add(pss)

            pss = ProductScreenSetting()
            pss.allow_edit = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_PRODUCT_EDIT, _context).bit_value
            pss.allow_mandatory = true
            pss.display_order = 5
            pss.group_name = null
            pss.id_product_screen_setting = 11
            psstList.add(pss)

            pss = ProductScreenSetting()
            pss.allow_edit = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_PRODUCT_EDIT, _context).bit_value
            pss.allow_mandatory = true
            pss.display_order = 6
            pss.group_name = null
            pss.id_product_screen_setting = 7
            psstList.add(pss)

            pss = ProductScreenSetting()
            pss.allow_edit = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_PRODUCT_EDIT, _context).bit_value
            pss.allow_mandatory = true
            pss.display_order = 7
            pss.group_name = null
            pss.id_product_screen_setting = 6
            psstList.add(pss)

            if (psstList.isEmpty()) {
                _activity.finish()
            } else {
                // Each setting becomes a row based only on its id. An id that matches no branch
                // produces no row, and rows are added in list order rather than sorted by
                // display_order.
                for (psst in psstList) {
                    when (psst.id_product_screen_setting) {
                        IFC.PRODUCT_EDIT_SCREEN.GROUP_NAME -> {
                            val th = ProductEditRecyclerAdapter.TypeGroupHeader()
                            th.displayOrder = psst.display_order!!
                            th.idProductScreenSetting = psst.id_product_screen_setting!!
                            // If the product code is null, the safe call yields null and
                            // toString() turns it into the text "null".
                            th.headerText = psst.group_name?.uppercase().toString()
                            th.background = R.drawable.group_header_shape_product
                            th.allowEdit = psst.isAllow_edit
                            mDataSet.add(th)
                        }

                        IFC.PRODUCT_EDIT_SCREEN.PRODUCT_NAME -> {
                            val tv = ProductEditRecyclerAdapter.TypeTextView()
                            tv.displayOrder = psst.display_order!!
                            tv.idProductScreenSetting = psst.id_product_screen_setting!!
                            tv.title = psst.title
                            tv.allowEdit = psst.isAllow_edit
                            tv.value = currentProduct!!.name
                            mDataSet.add(tv)
                        }

                        // 7 : ADR_PACKAGING_GROUP (text box)
                        // 6 : ADR_UN_NUMBER (numeric box)

                        IFC.PRODUCT_EDIT_SCREEN.ADR_UN_NUMBER -> {
                            val ne = ProductEditRecyclerAdapter.TypeNumericEdit()
                            ne.displayOrder = psst.display_order!!
                            ne.idProductScreenSetting = psst.id_product_screen_setting!!
                            ne.title = getString(R.string.product_edit_adr_un_number)
                            ne.allowEdit = psst.isAllow_edit
                            // The UN number is stored as a string and shown truncated to an
                            // integer, for example "1203.9" becomes 1203. A non-numeric string
                            // makes the BigDecimal constructor throw NumberFormatException.
                            if (currentProduct?.adr_un_number != null) ne.value = BigDecimal(currentProduct!!.adr_un_number).setScale(0, RoundingMode.DOWN)
                            // This listener does nothing. Saving is driven by the adapter's
                            // item-changed callback set above.
                            ne.setOnValueChangeListener = ProductEditRecyclerAdapter.TypeNumericEdit.OnValueChangedListener { value -> }
                            mDataSet.add(ne)
                        }

                        IFC.PRODUCT_EDIT_SCREEN.ADR_PACKING_GROUP -> {
                            val te = ProductEditRecyclerAdapter.TypeTextEdit()
                            te.displayOrder = psst.display_order!!
                            te.idProductScreenSetting = psst.id_product_screen_setting!!
                            te.title = getString(R.string.product_edit_adr_packaging_group)
                            te.allowEdit = psst.isAllow_edit
                            if (currentProduct?.adr_packing_group != null) te.value = currentProduct!!.adr_packing_group!!
                            mDataSet.add(te)
                        }

                        // blank spacer row
                        IFC.PRODUCT_EDIT_SCREEN.EMPTY_LINE -> {
                            // A single space is used for both title and value so the row keeps its
                            // height while showing no text.
                            val tv = ProductEditRecyclerAdapter.TypeTextView()
                            tv.displayOrder = psst.display_order!!
                            tv.idProductScreenSetting = psst.id_product_screen_setting!!
                            tv.title = " "
                            tv.allowEdit = psst.isAllow_edit
                            tv.value = " "
                            mDataSet.add(tv)
                        }

                        IFC.PRODUCT_EDIT_SCREEN.WEIGHT -> {
                            val ne = ProductEditRecyclerAdapter.TypeNumericEdit()
                            ne.displayOrder = psst.display_order!!
                            ne.idProductScreenSetting = psst.id_product_screen_setting!!
                            ne.title = getString(R.string.product_edit_weight)
                            ne.allowEdit = psst.isAllow_edit
                            if (currentProduct != null) {
                                if (currentProduct!!.weight != null)
                                    ne.value = currentProduct!!.weight
                            }
                            ne.setOnValueChangeListener = ProductEditRecyclerAdapter.TypeNumericEdit.OnValueChangedListener { value -> }
                            mDataSet.add(ne)
                       }

                        IFC.PRODUCT_EDIT_SCREEN.NET_WEIGHT -> {
                            val ne = ProductEditRecyclerAdapter.TypeNumericEdit()
                            ne.displayOrder = psst.display_order!!
                            ne.idProductScreenSetting = psst.id_product_screen_setting!!
                            ne.title = getString(R.string.product_edit_net_weight)
                            ne.allowEdit = psst.isAllow_edit
                            if (currentProduct != null) {
                                if (currentProduct!!.weight_net != null)
                                    ne.value = currentProduct!!.weight_net
                            }
                            ne.setOnValueChangeListener = ProductEditRecyclerAdapter.TypeNumericEdit.OnValueChangedListener { value -> }
                            mDataSet.add(ne)
                        }

                        IFC.PRODUCT_EDIT_SCREEN.HEIGHT -> {
                            val ne = ProductEditRecyclerAdapter.TypeNumericEdit()
                            ne.displayOrder = psst.display_order!!
                            ne.idProductScreenSetting = psst.id_product_screen_setting!!
                            // Falls back to "m" when the product has no unit. For example, a unit
                            // of "cm" is passed as the format argument to the height title string.
                            ne.title = getString(R.string.product_edit_height, if(currentProduct?.unit_of_measurement.isNullOrEmpty()) "m" else currentProduct?.unit_of_measurement)
                            ne.allowEdit = psst.isAllow_edit
                            if (currentProduct != null) {
                                if (currentProduct!!.height != null)
                                    ne.value = currentProduct!!.height
                            }
                            ne.setOnValueChangeListener = ProductEditRecyclerAdapter.TypeNumericEdit.OnValueChangedListener { value -> }
                            mDataSet.add(ne)
                        }

                        IFC.PRODUCT_EDIT_SCREEN.WIDTH -> {
                            val ne = ProductEditRecyclerAdapter.TypeNumericEdit()
                            ne.displayOrder = psst.display_order!!
                            ne.idProductScreenSetting = psst.id_product_screen_setting!!
                            ne.title = getString(R.string.product_edit_width, if(currentProduct?.unit_of_measurement.isNullOrEmpty()) "m" else currentProduct?.unit_of_measurement)
                            ne.allowEdit = psst.isAllow_edit
                            if (currentProduct != null) {
                                if (currentProduct!!.width != null)
                                    ne.value = currentProduct!!.width
                            }
                            ne.setOnValueChangeListener = ProductEditRecyclerAdapter.TypeNumericEdit.OnValueChangedListener { value -> }
                            mDataSet.add(ne)
                        }

                        IFC.PRODUCT_EDIT_SCREEN.LENGTH -> {
                            val ne = ProductEditRecyclerAdapter.TypeNumericEdit()
                            ne.displayOrder = psst.display_order!!
                            ne.idProductScreenSetting = psst.id_product_screen_setting!!
                            ne.title = getString(R.string.product_edit_length, if(currentProduct?.unit_of_measurement.isNullOrEmpty()) "m" else currentProduct?.unit_of_measurement)
                            ne.allowEdit = psst.isAllow_edit
                            if (currentProduct != null) {
                                if (currentProduct!!.length != null)
                                    ne.value = currentProduct!!.length
                            }
                            ne.setOnValueChangeListener = ProductEditRecyclerAdapter.TypeNumericEdit.OnValueChangedListener { value -> }
                            mDataSet.add(ne)
                        }
                    }
                }

                // The data set is assigned on this background thread. The adapter is attached to
                // the view only later, inside runOnUiThread.
                ProductEditAdapter.setDataSet(mDataSet)

                runOnUiThread {
                    val llm = LinearLayoutManager(_activity)
                    llm.orientation = LinearLayoutManager.VERTICAL

                    binding.activityProductEditRvItems.layoutManager = llm
                    binding.activityProductEditRvItems.adapter = ProductEditAdapter

                    // Keeps the soft keyboard closed when the screen opens, even though numeric
                    // and text edit rows are present.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

                    // The loading overlay is hidden only after the adapter is attached, so the
                    // user never sees an empty list.
                    binding.activityProductEditLoadingScreen.visibility = View.GONE
                }
            }
        }.start()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_product_edit, menu)
        // The finish action is always hidden. Saving happens through debounce or navigation
        // instead.
        menu!!.findItem(R.id.action_product_edit_finish).isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Copies every queued edit into currentProduct, then sends the given list, minus its TEXT_VIEW
     * rows, as JSON. Returns true only when the server call yields a true body. Both callers pass
     * unsavedElements itself.
     */
    fun saveProductEditInput(mDataSet: ObservableList<ProductEditRecyclerAdapter.ProductEditBaseClass>?): Boolean {
        // Iterates the unsavedElements field, not the parameter. The when branches match on row
        // type first and then on setting id, so ids not listed here are ignored.
        unsavedElements.forEach { pebc ->
            when (pebc) {
                is ProductEditRecyclerAdapter.TypeTextEdit -> {
                    when (pebc.idProductScreenSetting) {
                        IFC.PRODUCT_EDIT_SCREEN.ADR_PACKING_GROUP -> currentProduct!!.adr_packing_group = pebc.value
                    }
                }
                is ProductEditRecyclerAdapter.TypeNumericEdit -> {
                    when (pebc.idProductScreenSetting) {
                        // Truncates rather than rounds, for example 1203.7 is stored as "1203". A
                        // cleared value stores null.
                        IFC.PRODUCT_EDIT_SCREEN.ADR_UN_NUMBER -> currentProduct!!.adr_un_number = if (pebc.value != null) pebc.value!!.setScale(0, RoundingMode.DOWN).toString() else null
                        IFC.PRODUCT_EDIT_SCREEN.WEIGHT -> currentProduct!!.weight = pebc.value
                        IFC.PRODUCT_EDIT_SCREEN.NET_WEIGHT -> currentProduct!!.weight_net = pebc.value
                        IFC.PRODUCT_EDIT_SCREEN.HEIGHT -> currentProduct!!.height = pebc.value
                        IFC.PRODUCT_EDIT_SCREEN.WIDTH -> currentProduct!!.width = pebc.value
                        IFC.PRODUCT_EDIT_SCREEN.LENGTH -> currentProduct!!.length = pebc.value
                    }
                }
            }
        }

        // read-only rows are not sent to the server
        val iterator = mDataSet?.iterator()
        // Because callers pass unsavedElements, removing read-only rows here also removes them
        // from the pending queue.
        if (iterator != null) { while(iterator.hasNext()) {
            val item = iterator.next()
            if (item.viewType == ProductEditRecyclerAdapter.ViewType.TEXT_VIEW) {
                iterator.remove()
            }
        }}

        // A null list serializes to the JSON text "null".
        val jsonString = Gson().toJson(mDataSet)

        return sendProductEditData(jsonString)
    }

    /**
     * Pending edited rows that have not yet been saved. They are added by the change callback and
     * cleared after a successful save.
     */
    var unsavedElements: ObservableList<ProductEditRecyclerAdapter.ProductEditBaseClass> = ObservableArrayList()

    /**
     * Cancels the pending debounce first, so the same edits are not sent twice, and then saves
     * synchronously.
     */
    private fun instantSave() {
        saveJob?.cancel()

        if (!unsavedElements.isEmpty()) {
            val success = saveProductEditInput(unsavedElements)
            if (success) unsavedElements.clear()
        }
    }

    private fun sendProductEditData(jsonString: String): Boolean {
        // A new single-thread executor is created per call. shutdown right after submit lets its
        // thread end once the request finishes, while future.get blocks the calling thread until
        // then.
        val executor = Executors.newFixedThreadPool(1)

        val future: Future<Boolean?> = executor.submit(Callable<Boolean?> {
            // Get RestInterface and start request
            val webService = RestInterface::class.java
            val endpoint = "AndroidCommonApi.svc/"
            val serverUrl = WebService.createService(webService, endpoint, _activity)
            // Uses the product id, the worker id captured in onCreate and the JSON rows as the
            // request arguments.
            val request = serverUrl.sendProductEditData(currentProduct!!.id, workerId, jsonString)
            val response = request.execute()
            // An error response produces null, and the result of future.get below turns that into
            // false.
            if (!CommonFunctions.requestIsErrorJson(_activity, response)) {
                response.body()
            }
            else null
        })
        executor.shutdown()

        try {
            // A null result, from an error response or an empty body, returns false.
            return future.get() ?: return false
        } catch(ex: InterruptedException) {
            CommonFunctions.requestShowFailure(this, ex)
        } catch(ex: ExecutionException) {
            CommonFunctions.requestShowFailure(this, ex)
        } catch(ex: Exception) {
            CommonFunctions.requestShowFailure(this, ex)
        }
        return false
    }

    override fun onBackPressed() {
        // The save runs before the result is built, so the returned product already holds the
        // flushed values. super then closes the activity.
        instantSave()
        finishActivity()
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        instantSave()
        finishActivity()
        // Routes up navigation through the back dispatcher after saving and setting the result
        // here.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Returns the possibly modified currentProduct under the same "PRODUCT" key it was received
     * with.
     */
    fun finishActivity() {
        val returnIntent = Intent()
        returnIntent.putExtra("PRODUCT", currentProduct)
        setResult(Activity.RESULT_OK, returnIntent)
    }

    /**
     * Shows a countdown for the debounce. For example, a delay of 2000 and an interval of 50 gives
     * max 40, and progress falls from about 40 to 0 as time runs out.
     */
    private fun startVisualDelaySaveTimer(delay: Int, updateInterval: Int) {
        // The bar is INVISIBLE only when no countdown is running. A visible bar means a timer
        // exists, so it is restarted with its original durations.
        if (saveJobProgressBar.visibility == View.INVISIBLE) {
            saveJobProgressBar.visibility = View.VISIBLE
            saveJobProgressBar.max = delay / updateInterval

            countDownTimer = object: CountDownTimer(delay.toLong(), updateInterval.toLong()) {
                override fun onTick(leftTimeInMilliseconds: Long) { saveJobProgressBar.progress =  (leftTimeInMilliseconds / updateInterval).toInt() }
                // Hides the bar again when the countdown ends, which lets the next change create a
                // fresh timer.
                override fun onFinish() { saveJobProgressBar.visibility = View.INVISIBLE }
            }.start()
        }
        else {
            countDownTimer?.cancel()
            countDownTimer?.start()
        }
    }

    /**
     * Debounce helper. Each call cancels the previous job and restarts the visual timer, so the
     * action runs only after delayMillis with no newer call.
     */
    private fun startDelayedSaveAction(delayMillis: Long, action: () -> Unit) {
        saveJob?.cancel() // Cancel the previous save job if it exists
        startVisualDelaySaveTimer(delayMillis.toInt(), 50)

        saveJob = coroutineScope.launch {
            // Cancelling the job during this suspension prevents the action from running.
            delay(delayMillis) // Debounce delay

            action()
        }
    }

    override fun attachBaseContext(base: Context) {
        // The UI language comes from the "pref_header_language" preference, and the device
        // language is used when the preference is unset.
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(base)
        var lang = sharedPrefs.getString("pref_header_language", Locale.getDefault().language)

        if (lang != null && lang.isNotEmpty()) {
            // The stored value "default" means follow the device language.
            if (lang == "default") {
                lang = Locale.getDefault().language
            }
        }

        // A null language passes a null locale to the wrapper.
        val context = ContextWrapper.wrap(base, lang?.let { Locale(it) })

        super.attachBaseContext(context)
    }
}
