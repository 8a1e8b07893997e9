/*
 * Builds a single GS1 record from several barcode scans and manual entries, then returns it to the
 * calling activity. While the activity is resumed, scans arrive through BarcodeScanFlow, are
 * parsed by GS1Parser and merged into assembledGs1 by fillItemList. The dialog from
 * showInputAlertDialog builds a GS1 holding one field and sends it through the same merge.
 * copyMatchingProperties merges by reflection: it fills empty fields and, when a scanned value
 * conflicts with an assembled one, rolls the whole object back. After every change getInfoItems
 * rebuilds the rows shown by GS1AssemblerAdapter, and the close action returns the result under
 * the GS1Assembler_RESULT extra.
 */
package si.garleno.moboswms.domain

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale

import si.garleno.moboswms.BarcodeParsers.GS1Parser
import si.garleno.moboswms.R
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.GS1AssemblerAdapter
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager
import si.garleno.moboswms.databinding.ActivityGs1AssemblerBinding

/**
 * Activity that owns the record being assembled; all inputs, whether from the intent, scans or the
 * dialog, end up in fillItemList.
 */
class GS1AssemblerActivity : AppCompatActivity() {
    /**
     * Null until the first input whose isGS1() is true is accepted. Every later scan or dialog
     * entry is merged into this same object, and the close action returns it.
     */
    var assembledGs1: GS1? = null

    /**
     * Set to this in onCreate. The adapter click callback and the wrong-code alert in
     * copyMatchingProperties use it as their Context.
     */
    var mActivity           : Activity? = null
    private var mMenu       : Menu? = null
    /**
     * Created in onCreate with an empty list. fillItemList replaces its rows after each merge, and
     * the clear action empties it.
     */
    var mAdapter            : GS1AssemblerAdapter? = null

    /**
     * Names of GS1 fields that copyMatchingProperties neither compares nor copies. originalInput,
     * for example, differs between any two distinct scans, so comparing it would reject every
     * second scan as a wrong code.
     */
    val nonAIFieldList      = listOf(
        "originalInput",
        "remnants",
        "gs1Match",
        "gs1FakeMatch",
        "modifiedAfterParse",
        "parsedAICount"
    )
    /**
     * Filled by fillAiList in onCreate before any dialog can open. showInputAlertDialog uses it
     * both as the spinner items and to look up the spinner index for an AI code.
     */
    lateinit var aiList     : List<aiKeyValue>

    private lateinit var binding: ActivityGs1AssemblerBinding

    /**
     * Inflates the clear and close actions handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_gs1_assembler, menu)
        mMenu = menu
        return true
    }

    /**
     * Handles the two menu actions, then always returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // With assembledGs1 set to null, the next accepted input starts a new record instead
            // of being merged into the old one.
            R.id.action_clear_gs1_assembler          -> {
                assembledGs1 = null
                mAdapter?.clearItems()
            }
            // Picks RESULT_OK only when there is an assembled record that is not equal to a fresh
            // GS1 and reports isGS1(). Every other case returns RESULT_CANCELED with no extra.
            R.id.action_close_gs1_assembler          -> {
                val returnIntent                = Intent()
                if (assembledGs1 == null) {
                    setResult(Activity.RESULT_CANCELED)
                }
                else if (assembledGs1 == GS1()) {
                    setResult(Activity.RESULT_CANCELED)
                }
                else if (assembledGs1!!.isGS1()) {
                    val finGs1 = assembledGs1!!
                    // recreate original barcode
                    finGs1.originalInput = finGs1.toGS1String()
                    returnIntent.putExtra("GS1Assembler_RESULT", finGs1)
                    setResult(Activity.RESULT_OK, returnIntent)
                }
                else {
                    setResult(Activity.RESULT_CANCELED)
                }
                // Reached on every branch, so the result set just above is the one the caller
                // receives.
                finish()

            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGs1AssemblerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar from the layout becomes the action bar, which is what makes the menu and the
        // up arrow appear.
        setSupportActionBar(binding.activityGs1AssemblerToolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        mActivity               = this
        // The list starts empty; rows appear only after fillItemList accepts an input.
        binding.content.contentGs1AssemblerRvItems.layoutManager = WrapContentLinearLayoutManager(this)
        // Row 0 is the header that getInfoItems always puts first, so clicking it does nothing.
        // Any other row opens the dialog prefilled with that row's AI code (its title) and value.
        // It uses manualEdit = true, so a changed value overwrites the stored one instead of being
        // rejected.
        mAdapter                = GS1AssemblerAdapter(LinkedList<InfoElement>(), object:GS1AssemblerAdapter.OnItemClickListener { override fun onItemClick(position: Int) {
            if (position == 0) return
            val elem                = mAdapter?.items?.get(position) ?: return
            showInputAlertDialog(mActivity!!, elem.getInfoTitle(), elem.getInfoValue(), true)
        } })
        binding.content.contentGs1AssemblerRvItems?.adapter   = mAdapter
        // The floating button opens an empty dialog with manualEdit = false. Entering a value that
        // differs from one already assembled is therefore treated like a conflicting scan.
        binding.fabIssuePickingDocuments.setOnMenuButtonClickListener(View.OnClickListener { this.showInputAlertDialog(this) })
        // Must run before any dialog can be shown, and before the optional input below, because
        // the dialog reads aiList.
        fillAiList()

        var gs1: GS1? = null
        // if we have input, fill in first fields
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gs1 = intent.getParcelableExtra("GS1Assembler_INPUT", GS1::class.java)
        } else {
            @Suppress("DEPRECATION")
            val gs1P = intent.getParcelableExtra<Parcelable>("GS1Assembler_INPUT")
            if (gs1P is GS1) {
                gs1 = gs1P
            }
        }
        // An optional GS1 passed by the caller becomes the starting record through the same path
        // as a scan.
        if (gs1 != null) {
            fillItemList(gs1)
        }
    }


    override fun onResume() {
        super.onResume()
        // Scans are delivered only while this activity is in the foreground; onPause removes the
        // listener again.
        BarcodeScanFlow.setBarcodeListener({ contents -> barcodeScannerFired(contents) }, this)
    }

    override fun onPause() {
        super.onPause()
        BarcodeScanFlow.clearBarcodeListener()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Triggers the normal back handling and then sets RESULT_CANCELED, so the up arrow never
        // returns an assembled record.
        onBackPressedDispatcher.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
        return true
    }

    private fun onFabClicked() {
        finish()
    }

    /**
     * Input from the intent or a scanner is never a manual edit, so conflicting values are
     * rejected.
     */
    private fun fillItemList(gs1: GS1) {
        fillItemList(gs1, false)
    }

    /**
     * Either adopts the input as the record or merges it, then refreshes the list. When nothing is
     * assembled yet, an input whose isGS1() is false is dropped without any visible change. The
     * first accepted object itself becomes assembledGs1, and later merges modify it in place.
     */
    private fun fillItemList(gs1: GS1, manualEdit: Boolean) {
        // first fill in empty, but override existing
        if (assembledGs1 == null) {
            if (!gs1.isGS1()) {
                return
            }
            assembledGs1    = gs1
        }
        else {
            // Merges field by field. If a conflict occurs, copyMatchingProperties restores the
            // previous values itself, so the refresh below still shows a consistent record.
            copyMatchingProperties(gs1, assembledGs1!!, manualEdit)
        }
        // The whole row list is rebuilt from assembledGs1 each time rather than updated row by
        // row.
        if (mAdapter != null) {
            mAdapter?.replaceItems(getInfoItems(assembledGs1!!))
        }
    }

    /**
     * Merges source into destination by reflection over the declared fields of source's class.
     * Example: destination has lot "A1" and no gtin, and source has the same lot and a gtin. The
     * gtin is copied and parsedAICount rises by 1, while the lot is left as it is. If source
     * instead had lot "B2", the merge is rejected and everything is restored, unless manualEdit is
     * true, in which case "B2" replaces "A1".
     */
    fun copyMatchingProperties(source: GS1, destination: GS1, manualEdit: Boolean) {
        val sourceClass             = source.javaClass
        val destinationClass        = destination.javaClass
        // Serialising and deserialising with Gson yields a separate GS1 holding destination's
        // current values. This is the snapshot used to undo partial changes on a conflict.
        val gson : Gson             = Gson()
        val gs1BackupString         = gson.toJson(destination)
        val gs1Backup               = gson.fromJson(gs1BackupString, GS1::class.java)

        // Fields are visited one at a time and written immediately. By the time a conflict is
        // found, earlier fields may already have changed, which is why the snapshot exists.
        for (sourceField in sourceClass.declaredFields) {
            try {
                val destinationField  = destinationClass.getDeclaredField(sourceField.name)
                // Only fields of the same name and the same type are merged, and bookkeeping
                // fields listed in nonAIFieldList are skipped.
                if (destinationField.name !in nonAIFieldList
                    && destinationField.type == sourceField.type
                ) {
                    // Needed because the fields are read and written directly rather than through
                    // accessors.
                    sourceField.isAccessible = true
                    destinationField.isAccessible = true

                    val sourceValue             = sourceField.get(source)
                    val destinationValue        = destinationField.get(destination)
                    // An empty destination field is always filled, whatever manualEdit is. A null
                    // source value never clears a destination value.
                    if (destinationValue == null) {
                        // if destination is empty, we fill it
                        if (sourceValue != null) {
                            destinationField.set(destination, sourceValue)
                            // Counts only fields that were filled from empty. Overwrites made by
                            // manual edits leave the count unchanged.
                            destination.parsedAICount++
                        }
                    } else if (sourceValue !== null) {
                        // Compared with equals. Equal values need no action, whichever side they
                        // came from.
                        if (sourceValue != destinationValue) {
                            // different value!
                            // if we are doing manual edit, we simply overwrite value
                            if (manualEdit) {
                                destinationField.set(destination, sourceValue)
                            }
                            // a scanned value that differs means the scanned code does not match
                            else if (sourceField.name != "isEAN13") {
                                // Caught by the general catch just below in the same iteration,
                                // which shows the alert and rolls back.
                                throw Exception("WRONG CODE")
                            }
                        }
                        // if @equals, we both have same value, so its all good :)
                    }
                }
            } catch (e: NoSuchFieldException) {
                // Field not found in destination class, ignore
            } catch (e: Exception) {
                // Any exception other than NoSuchFieldException, including the conflict thrown
                // above, shows the wrong-code alert and restores the snapshot.
                CommonFunctions.getAlertWithMessage(getString(R.string.gs1_assembler_wrong_code),
                    null, R.drawable.ic_warning_white_48dp, mActivity, null)
                    .show()
                // we reset to actual input values
                val gs1BackupClass          = gs1Backup.javaClass
                // Copies every declared field of the snapshot back into destination, including
                // those skipped by the merge, such as parsedAICount. Fields filled earlier in this
                // call therefore return to their previous values.
                for (gs1BackupField in gs1BackupClass.declaredFields) {
                    try {
                        // Looked up on the snapshot's own class, so the field is the same one
                        // being iterated.
                        val destinationField  = gs1BackupClass.getDeclaredField(gs1BackupField.name)
                        gs1BackupField.isAccessible = true
                        destinationField.isAccessible = true

                        destinationField.set(destination, gs1BackupField.get(gs1Backup))
                    } catch (e: NoSuchFieldException) {
                        // Field not found in destination class, ignore
                    } catch (e: Exception) {
                        println()
                    }
                }
                // Leaves the merge at once; the remaining fields of source are not visited after a
                // conflict.
                return
            }
        }
    }

    fun barcodeScannerFired(barcodeResult:String) {
        // Parsing uses the application context, not the activity.
        val gs1Match                = GS1Parser().parse(barcodeResult, applicationContext)
        // A code that parses as GS1 is merged as a scan; otherwise a fresh GS1 with nothing parsed
        // goes through the same path.
        if (gs1Match.isGS1()) {
            fillItemList(gs1Match)
        }
        else {
            // not a GS1 code, pass an empty GS1
            fillItemList(GS1())
        }
    }

    /**
     * The order of this list is the order of the spinner entries. Each first value is the key that
     * showInputAlertDialog matches when it builds the GS1 from the chosen entry.
     */
    private fun fillAiList() {
        aiList  = listOf<aiKeyValue>(
            aiKeyValue("00",  "00 - " + getString(R.string.gs1_sscc)),
            aiKeyValue("01",  "01 - " + getString(R.string.gs1_gtin)),
            aiKeyValue("02",  "02 - " + getString(R.string.gs1_content)),
            aiKeyValue("10",  "10 - " + getString(R.string.gs1_lot)),
            aiKeyValue("11",  "11 - " + getString(R.string.gs1_prod_date)),
            aiKeyValue("12",  "12 - " + getString(R.string.gs1_due_date)),
            aiKeyValue("13",  "13 - " + getString(R.string.gs1_pack_date)),
            aiKeyValue("15",  "15 - " + getString(R.string.gs1_best_before_date)),
            aiKeyValue("17",  "17 - " + getString(R.string.gs1_expiration_date)),
            aiKeyValue("20",  "20 - " + getString(R.string.gs1_variant)),
            aiKeyValue("21",  "21 - " + getString(R.string.gs1_serial)),
            aiKeyValue("240", "240 - " + getString(R.string.gs1_additional_id)),
            aiKeyValue("241", "241 - " + getString(R.string.gs1_cust_part_no)),
            aiKeyValue("250", "250 - " + getString(R.string.gs1_secondary_serial)),
            aiKeyValue("30",  "30 - " + getString(R.string.gs1_count)),
            aiKeyValue("310", "310 - " + getString(R.string.gs1_net_weight)),
            aiKeyValue("311", "311 - " + getString(R.string.gs1_length)),
            aiKeyValue("312", "312 - " + getString(R.string.gs1_width)),
            aiKeyValue("313", "313 - " + getString(R.string.gs1_height)),
            aiKeyValue("314", "314 - " + getString(R.string.gs1_area)),
            aiKeyValue("315", "315 - " + getString(R.string.gs1_net_volume_l)),
            aiKeyValue("316", "316 - " + getString(R.string.gs1_net_volume_m3)),
            aiKeyValue("330", "330 - " + getString(R.string.gs1_gross_weight)),
            aiKeyValue("331", "331 - " + getString(R.string.gs1_l_length)),
            aiKeyValue("332", "332 - " + getString(R.string.gs1_l_width)),
            aiKeyValue("333", "333 - " + getString(R.string.gs1_l_height)),
            aiKeyValue("334", "334 - " + getString(R.string.gs1_l_area)),
            aiKeyValue("335", "335 - " + getString(R.string.gs1_bruto_volume_l)),
            aiKeyValue("336", "336 - " + getString(R.string.gs1_bruto_volume_m3)),
            aiKeyValue("37",  "37 - " + getString(R.string.gs1_count_logistics)),
            aiKeyValue("400", "400 - " + getString(R.string.gs1_order_number)),
            aiKeyValue("401", "401 - " + getString(R.string.gs1_consigment)),
            aiKeyValue("402", "402 - " + getString(R.string.gs1_shipment_no)),
            aiKeyValue("420", "420 - " + getString(R.string.gs1_ship_to_post)),
            aiKeyValue("422", "422 - " + getString(R.string.gs1_country_code)),
            aiKeyValue("710", "710 - " + getString(R.string.gs1_nhrn_pzn)),
            aiKeyValue("711", "711 - " + getString(R.string.gs1_nhrn_cip)),
            aiKeyValue("712", "712 - " + getString(R.string.gs1_nhrn_cn)),
            aiKeyValue("713", "713 - " + getString(R.string.gs1_nhrn_drn)),
            aiKeyValue("714", "714 - " + getString(R.string.gs1_nhrn_aim)),
            aiKeyValue("715", "715 - " + getString(R.string.gs1_nhrn_ndc)),
            aiKeyValue("8005", "8005 - " + getString(R.string.gs1_price_per_unit)),
            aiKeyValue("90",  "90 - " + getString(R.string.gs1_internal_90)),
            aiKeyValue("91",  "91 - " + getString(R.string.gs1_internal_firm_91)),
            aiKeyValue("92",  "92 - " + getString(R.string.gs1_internal_firm_92)),
            aiKeyValue("93",  "93 - " + getString(R.string.gs1_internal_firm_93)),
            aiKeyValue("94",  "94 - " + getString(R.string.gs1_internal_firm_94)),
            aiKeyValue("95",  "95 - " + getString(R.string.gs1_internal_firm_95)),
            aiKeyValue("96",  "96 - " + getString(R.string.gs1_internal_firm_96)),
            aiKeyValue("97",  "97 - " + getString(R.string.gs1_internal_firm_97)),
            aiKeyValue("98",  "98 - " + getString(R.string.gs1_internal_firm_98)),
            aiKeyValue("99",  "99 - " + getString(R.string.gs1_internal_firm_99)),
        )
    }

    /**
     * Opens the dialog for a new entry: no AI preselected, no value, and manualEdit = false.
     */
    fun showInputAlertDialog(context:Context) {
        showInputAlertDialog(context, null, null, false)
    }
    /**
     * Shows a dialog for choosing an AI and entering its value. On OK it builds a GS1 holding only
     * that field and hands it to fillItemList with the given manualEdit. The spinner listener
     * switches between the text field and the date picker depending on the chosen AI.
     */
    fun showInputAlertDialog(context:Context, ai: String?, value: String?, manualEdit: Boolean) {
        // context parameter is needed to create the dialog from the Activity
        val layoutInflater      = LayoutInflater.from(context)
        val alertDialogView     = layoutInflater.inflate(R.layout.alert_box_gs1_assembler_ai_edit, null)
        val spinner             = alertDialogView.findViewById<Spinner>(R.id.alert_box_gs1_assembler_ai_edit_spinner_ai)
        val editText            = alertDialogView.findViewById<EditText>(R.id.alert_box_gs1_assembler_ai_edit_et_value)
        val datePicker          = alertDialogView.findViewById<DatePicker>(R.id.alert_box_gs1_assembler_ai_edit_date_picker)

        // The picker shows day, month and year spinners instead of a calendar grid.
        datePicker.spinnersShown= true
        datePicker.calendarViewShown  = false

        // Built from aiList, so spinner positions match aiList indices.
        val adapter = ArrayAdapter<aiKeyValue>(context, android.R.layout.simple_spinner_item, aiList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.setAdapter(adapter)

        // Prefilled only when editing an existing row, where both the AI code and its value are
        // known.
        if (ai != null && value != null) {
            editText.setText(value)
            // indexOfFirst returns -1 when the code is not in aiList.
            val aiItem      = aiList.indexOfFirst { it.ai == ai }
            spinner.setSelection(aiItem)
        }

        // Runs each time a selection is made, including the one set when the dialog opens, so the
        // right input view is visible from the start.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Handle the selected item
                val selectedItem = parent.getItemAtPosition(position) as aiKeyValue
                // Each AI code falls into one of four groups: the date codes 12, 13, 15 and 17,
                // numeric codes, code 11, and free text for everything else.
                when (selectedItem.ai) {
                    // dates
                    "12",
                    "13",
                    "15",
                    "17"                -> {
                        editText.inputType      = InputType.TYPE_CLASS_DATETIME
                        editText.visibility     = View.GONE
                        datePicker.visibility   = View.VISIBLE
                        // value is the text the dialog was opened with, whichever AI is now
                        // selected. If it does not parse as yyMMdd, or the dialog is for a new
                        // entry, the picker starts at today.
                        val date                = if (value != null) {
                            try {
                                SimpleDateFormat("yyMMdd").parse(value)
                            } catch (e: Exception) {
                                Date()
                            }
                        }
                        else {
                            Date()
                        }

                        // Calendar.MONTH is zero-based, which matches what DatePicker.updateDate
                        // expects, so the month is passed on unchanged.
                        val calendar            = Calendar.getInstance().apply { time = date }
                        val year                = calendar.get(Calendar.YEAR)
                        val month               = calendar.get(Calendar.MONTH)
                        val dayOfMonth          = calendar.get(Calendar.DAY_OF_MONTH)
                        datePicker.updateDate(year, month, dayOfMonth)
                    }
                    // numbers
                    "00",
                    "01",
                    "02",
                    "20",
                    "30",
                    "37",
                    "310",
                    "311",
                    "312",
                    "313",
                    "314",
                    "315",
                    "316",
                    "330",
                    "331",
                    "332",
                    "333",
                    "334",
                    "335",
                    "336",
                    "402",
                    "422",
                    "8005"              -> {
                        // Numeric AIs restrict the keyboard to digits and hide the date picker.
                        editText.inputType      = android.text.InputType.TYPE_CLASS_NUMBER
                        editText.visibility     = View.VISIBLE
                        datePicker.visibility   = View.GONE
                    }
                    // production date, today if the value is not a date
                    "11"               -> {
                        // Code 11 follows the same date handling as the date group above.
                        editText.inputType      = InputType.TYPE_CLASS_DATETIME
                        editText.visibility     = View.GONE
                        datePicker.visibility   = View.VISIBLE
                        val date                = if (value != null) {
                            try {
                                SimpleDateFormat("yyMMdd").parse(value)
                            } catch (e: Exception) {
                                Date()
                            }
                        }
                        else {
                            Date()
                        }

                        val calendar            = Calendar.getInstance().apply { time = date }
                        val year                = calendar.get(Calendar.YEAR)
                        val month               = calendar.get(Calendar.MONTH)
                        val dayOfMonth          = calendar.get(Calendar.DAY_OF_MONTH)
                        datePicker.updateDate(year, month, dayOfMonth)
                    }
                    // default is text
                    else -> {
                        // Any code not listed above, such as 10, 21 or the 9x codes, is entered as
                        // free text.
                        editText.inputType      = android.text.InputType.TYPE_CLASS_TEXT
                        editText.visibility     = View.VISIBLE
                        datePicker.visibility   = View.GONE
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
                TODO("Not yet implemented")
            }
        }

        val builder = AlertDialog.Builder(context)
        builder.setView(alertDialogView)
            .setPositiveButton("OK") { dialog, _ ->
                val selectedKey     = spinner.selectedItem as aiKeyValue
                val ai              = selectedKey.ai
                var stringValue     = editText.text.toString()
                val gs1             = GS1()
                // Each code writes exactly one GS1 field. Codes 30 and 37 both write count, so
                // either one fills the same value.
                when (ai) {
                    "00" -> gs1.sscc = stringValue
                    "01" -> gs1.gtin = stringValue
                    "02" -> gs1.content = stringValue
                    "10" -> gs1.lot = stringValue
                    "11" -> {
                        // Only year, month and day are set; the time of day is whatever
                        // getInstance returned. The format then keeps just the yyMMdd part, and
                        // DatePicker.month is zero-based just like Calendar.set.
                        val selectedDate: Calendar = Calendar.getInstance()
                        selectedDate.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
                        stringValue = SimpleDateFormat("yyMMdd", Locale.getDefault()).format(selectedDate.time)
                        gs1.prodDate = stringValue
                    }
                    "12" -> {
                        val selectedDate: Calendar = Calendar.getInstance()
                        selectedDate.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
                        stringValue = SimpleDateFormat("yyMMdd", Locale.getDefault()).format(selectedDate.time)
                        gs1.dueDate = stringValue
                    }
                    "13" -> {
                        val selectedDate: Calendar = Calendar.getInstance()
                        selectedDate.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
                        stringValue = SimpleDateFormat("yyMMdd", Locale.getDefault()).format(selectedDate.time)
                        gs1.packDate = stringValue
                    }
                    "15" -> {
                        val selectedDate: Calendar = Calendar.getInstance()
                        selectedDate.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
                        stringValue = SimpleDateFormat(
                            "yyMMdd",
                            Locale.getDefault()
                        ).format(selectedDate.time)
                        gs1.bestBeforeDate = stringValue
                    }
                    "17" -> {
                        val selectedDate: Calendar = Calendar.getInstance()
                        selectedDate.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
                        stringValue = SimpleDateFormat("yyMMdd", Locale.getDefault()).format(selectedDate.time)
                        gs1.expirationDate = stringValue
                    }
                    "20" -> gs1.variant = stringValue
                    "21" -> gs1.serial = stringValue
                    "30" -> gs1.count = stringValue
                    "37" -> gs1.count = stringValue
                    "240" -> gs1.additionalId = stringValue
                    "241" -> gs1.customerPartNumber = stringValue
                    "250" -> gs1.secondarySerial = stringValue
                    "310" -> gs1.netWeight = stringValue
                    "311" -> gs1.tLength = stringValue
                    "312" -> gs1.tWidth = stringValue
                    "313" -> gs1.tHeight = stringValue
                    "314" -> gs1.tArea = stringValue
                    "315" -> gs1.tNetVolumeL = stringValue
                    "316" -> gs1.tNetVolumeM3 = stringValue
                    "330" -> gs1.grossWeight = stringValue
                    "331" -> gs1.lLength = stringValue
                    "332" -> gs1.lWidth = stringValue
                    "333" -> gs1.lHeight = stringValue
                    "334" -> gs1.lArea = stringValue
                    "335" -> gs1.lVolumeL = stringValue
                    "336" -> gs1.lVolumeM3 = stringValue
                    "400" -> gs1.orderNumber = stringValue
                    "401" -> gs1.consignment = stringValue
                    "402" -> gs1.shipmentNo = stringValue
                    "420" -> gs1.shipToPost = stringValue
                    "422" -> gs1.countryCode = stringValue
                    "710" -> gs1.nhrnPZN = stringValue
                    "711" -> gs1.nhrnCIP = stringValue
                    "712" -> gs1.nhrnCN = stringValue
                    "713" -> gs1.nhrnDRN = stringValue
                    "714" -> gs1.nhrnAIM = stringValue
                    "715" -> gs1.nhrnNDC = stringValue
                    "8005" -> gs1.pricePerUnit = stringValue
                    "90" -> gs1.internal90 = stringValue
                    "91" -> gs1.internalFirm91 = stringValue
                    "92" -> gs1.internalFirm92 = stringValue
                    "93" -> gs1.internalFirm93 = stringValue
                    "94" -> gs1.internalFirm94 = stringValue
                    "95" -> gs1.internalFirm95 = stringValue
                    "96" -> gs1.internalFirm96 = stringValue
                    "97" -> gs1.internalFirm97 = stringValue
                    "98" -> gs1.internalFirm98 = stringValue
                    "99" -> gs1.internalFirm99 = stringValue
                }
                // fillItemList drops a first input whose isGS1() is false, so the single-field GS1
                // is marked as a match before it is handed over.
                gs1.setGs1Match(true)
                // From a clicked row manualEdit is true and the value overwrites; from the
                // floating button it is false, so a differing value triggers the wrong-code
                // rollback.
                fillItemList(gs1, manualEdit)
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.cancel()
            }
        // The dialog is not modal towards scans: the barcode listener stays registered while it is
        // open.
        builder.show()
    }
    /**
     * Turns a GS1 into adapter rows: a header row first, then one row per non-null field in fixed
     * AI order. Each row's title is the AI code that the row click passes back to
     * showInputAlertDialog.
     */
    private fun getInfoItems(gs1: GS1) : LinkedList<InfoElement> {
        var rv = LinkedList<InfoElement>()

        // we got input?
        if (!gs1.isGS1()) {
            // An input whose isGS1() is false yields an empty list, with not even a header row.
            return rv
        }
        // Header row at position 0, which the adapter click callback ignores.
        rv.add(InfoElement()
            .setInfoTitle("AI")
            .setInfoNote(this.getString(R.string.content_barcode_scan_overview_gs1_short_title))
            .setInfoValue(getString(R.string.content_barcode_scan_overview_gs1_value)))
        // add items to list

        if (gs1.sscc != null) {
            // The rows below follow the same pattern: an AI code as title, a localized name as
            // note, and the raw field value.
            rv.add(InfoElement().setInfoTitle("00").setInfoNote(this.getString(R.string.gs1_sscc)).setInfoValue(gs1.sscc))
        }
        if (gs1.gtin != null) {
            rv.add(InfoElement().setInfoTitle("01").setInfoNote(this.getString(R.string.gs1_gtin)).setInfoValue(gs1.gtin)
            )
        }
        if (gs1.content != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("02")
                    .setInfoNote(this.getString(R.string.gs1_content))
                    .setInfoValue(gs1.content)
            )
        }

        if (gs1.lot != null) {
            rv.add(InfoElement().setInfoTitle("10").setInfoNote(this.getString(R.string.gs1_lot)).setInfoValue(gs1.lot))
        }
        if (gs1.prodDate != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("11")
                    .setInfoNote(this.getString(R.string.gs1_prod_date))
                    .setInfoValue(gs1.prodDate)
            )
        }
        if (gs1.dueDate != null) {
            rv.add(
                InfoElement().setInfoTitle("12").setInfoNote(this.getString(R.string.gs1_due_date)).setInfoValue(gs1.dueDate))
        }
        if (gs1.packDate != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("13")
                    .setInfoNote(this.getString(R.string.gs1_pack_date))
                    .setInfoValue(gs1.packDate)
            )
        }
        if (gs1.bestBeforeDate != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("15")
                    .setInfoNote(this.getString(R.string.gs1_best_before_date))
                    .setInfoValue(gs1.bestBeforeDate)
            )
        }
        if (gs1.expirationDate != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("17")
                    .setInfoNote(this.getString(R.string.gs1_expiration_date))
                    .setInfoValue(gs1.expirationDate)
            )
        }
        if (gs1.variant != null) {
            rv.add(InfoElement().setInfoTitle("20").setInfoNote(this.getString(R.string.gs1_variant)).setInfoValue(gs1.variant))
        }
        if (gs1.serial != null) {
            rv.add(InfoElement().setInfoTitle("21").setInfoNote(this.getString(R.string.gs1_serial)).setInfoValue(gs1.serial))
        }
        if (gs1.additionalId != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("240")
                    .setInfoNote(this.getString(R.string.gs1_additional_id))
                    .setInfoValue(gs1.additionalId)
            )
        }
        if (gs1.customerPartNumber != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("241")
                    .setInfoNote(this.getString(R.string.gs1_cust_part_no))
                    .setInfoValue(gs1.customerPartNumber)
            )
        }
        if (gs1.secondarySerial != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("250")
                    .setInfoNote(this.getString(R.string.gs1_secondary_serial))
                    .setInfoValue(gs1.secondarySerial)
            )
        }
        if (gs1.count != null) {
            rv.add(InfoElement().setInfoTitle("30").setInfoNote(this.getString(R.string.gs1_count)).setInfoValue(gs1.count))
        }
        if (gs1.netWeight != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("310")
                    .setInfoNote(this.getString(R.string.gs1_net_weight))
                    .setInfoValue(gs1.netWeight)
            )
        }
        if (gs1.tLength != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("311")
                    .setInfoNote(this.getString(R.string.gs1_length))
                    .setInfoValue(gs1.tLength)
            )
        }
        if (gs1.tWidth != null) {
            rv.add(InfoElement().setInfoTitle("312").setInfoNote(this.getString(R.string.gs1_width)).setInfoValue(gs1.tWidth))
        }
        if (gs1.tHeight != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("313")
                    .setInfoNote(this.getString(R.string.gs1_height))
                    .setInfoValue(gs1.tHeight)
            )
        }
        if (gs1.tArea != null) {
            rv.add(InfoElement().setInfoTitle("314").setInfoNote(this.getString(R.string.gs1_area)).setInfoValue(gs1.tArea))
        }
        if (gs1.tNetVolumeL != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("315")
                    .setInfoNote(this.getString(R.string.gs1_net_volume_l))
                    .setInfoValue(gs1.tNetVolumeL)
            )
        }
        if (gs1.tNetVolumeM3 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("316")
                    .setInfoNote(this.getString(R.string.gs1_net_volume_m3))
                    .setInfoValue(gs1.tNetVolumeM3)
            )
        }
        if (gs1.grossWeight != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("330")
                    .setInfoNote(this.getString(R.string.gs1_gross_weight))
                    .setInfoValue(gs1.grossWeight)
            )
        }
        if (gs1.lLength != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("331")
                    .setInfoNote(this.getString(R.string.gs1_l_length))
                    .setInfoValue(gs1.lLength)
            )
        }
        if (gs1.lWidth != null) {
            rv.add(InfoElement().setInfoTitle("332").setInfoNote(this.getString(R.string.gs1_l_width)).setInfoValue(gs1.lWidth))
        }
        if (gs1.lHeight != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("333")
                    .setInfoNote(this.getString(R.string.gs1_l_height))
                    .setInfoValue(gs1.lHeight)
            )
        }
        if (gs1.lArea != null) {
            rv.add(InfoElement().setInfoTitle("334").setInfoNote(this.getString(R.string.gs1_l_area)).setInfoValue(gs1.lArea))
        }
        if (gs1.lVolumeL != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("335")
                    .setInfoNote(this.getString(R.string.gs1_bruto_volume_l))
                    .setInfoValue(gs1.lVolumeL)
            )
        }
        if (gs1.lVolumeM3 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("336")
                    .setInfoNote(this.getString(R.string.gs1_bruto_volume_m3))
                    .setInfoValue(gs1.lVolumeM3)
            )
        }
        // count is shown a second time here under code 37, so a set count produces both a 30 row
        // and a 37 row.
        if (gs1.count != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("37")
                    .setInfoNote(this.getString(R.string.gs1_count_logistics))
                    .setInfoValue(gs1.count)
            )
        }
        if (gs1.orderNumber != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("400")
                    .setInfoNote(this.getString(R.string.gs1_order_number))
                    .setInfoValue(gs1.orderNumber)
            )
        }
        if (gs1.consignment != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("401")
                    .setInfoNote(this.getString(R.string.gs1_consigment))
                    .setInfoValue(gs1.consignment)
            )
        }
        if (gs1.shipmentNo != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("402")
                    .setInfoNote(this.getString(R.string.gs1_shipment_no))
                    .setInfoValue(gs1.shipmentNo)
            )
        }
        if (gs1.shipToPost != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("420")
                    .setInfoNote(this.getString(R.string.gs1_ship_to_post))
                    .setInfoValue(gs1.shipToPost)
            )
        }
        if (gs1.countryCode != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("422")
                    .setInfoNote(this.getString(R.string.gs1_country_code))
                    .setInfoValue(gs1.countryCode)
            )
        }
        if (gs1.nhrnPZN != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("710")
                    .setInfoNote(this.getString(R.string.gs1_nhrn_pzn))
                    .setInfoValue(gs1.nhrnPZN)
            )
        }
        if (gs1.nhrnCIP != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("711")
                    .setInfoNote(this.getString(R.string.gs1_nhrn_cip))
                    .setInfoValue(gs1.nhrnCIP)
            )
        }
        if (gs1.nhrnCN != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("712")
                    .setInfoNote(this.getString(R.string.gs1_nhrn_cn))
                    .setInfoValue(gs1.nhrnCN)
            )
        }
        if (gs1.nhrnDRN != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("713")
                    .setInfoNote(this.getString(R.string.gs1_nhrn_drn))
                    .setInfoValue(gs1.nhrnDRN)
            )
        }
        if (gs1.nhrnAIM != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("714")
                    .setInfoNote(this.getString(R.string.gs1_nhrn_aim))
                    .setInfoValue(gs1.nhrnAIM)
            )
        }
        if (gs1.nhrnNDC != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("715")
                    .setInfoNote(this.getString(R.string.gs1_nhrn_ndc))
                    .setInfoValue(gs1.nhrnNDC)
            )
        }
        if (gs1.pricePerUnit != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("8005")
                    .setInfoNote(this.getString(R.string.gs1_price_per_unit))
                    .setInfoValue(gs1.pricePerUnit)
            )
        }
        if (gs1.internal90 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("90")
                    .setInfoNote(this.getString(R.string.gs1_internal_90))
                    .setInfoValue(gs1.internal90)
            )
        }
        if (gs1.internalFirm91 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("91")
                    .setInfoNote(this.getString(R.string.gs1_internal_firm_91))
                    .setInfoValue(gs1.internalFirm91)
            )
        }
        if (gs1.internalFirm92 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("92")
                    .setInfoNote(this.getString(R.string.gs1_internal_firm_92))
                    .setInfoValue(gs1.internalFirm92)
            )
        }
        if (gs1.internalFirm93 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("93")
                    .setInfoNote(this.getString(R.string.gs1_internal_firm_93))
                    .setInfoValue(gs1.internalFirm93)
            )
        }
        if (gs1.internalFirm94 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("94")
                    .setInfoNote(this.getString(R.string.gs1_internal_firm_94))
                    .setInfoValue(gs1.internalFirm94)
            )
        }
        if (gs1.internalFirm95 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("95")
                    .setInfoNote(this.getString(R.string.gs1_internal_firm_95))
                    .setInfoValue(gs1.internalFirm95)
            )
        }
        if (gs1.internalFirm96 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("96")
                    .setInfoNote(this.getString(R.string.gs1_internal_firm_96))
                    .setInfoValue(gs1.internalFirm96)
            )
        }
        if (gs1.internalFirm97 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("97")
                    .setInfoNote(this.getString(R.string.gs1_internal_firm_97))
                    .setInfoValue(gs1.internalFirm97)
            )
        }
        if (gs1.internalFirm98 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("98")
                    .setInfoNote(this.getString(R.string.gs1_internal_firm_98))
                    .setInfoValue(gs1.internalFirm98)
            )
        }
        if (gs1.internalFirm99 != null) {
            rv.add(
                InfoElement()
                    .setInfoTitle("99")
                    .setInfoNote(this.getString(R.string.gs1_internal_firm_99))
                    .setInfoValue(gs1.internalFirm99)
            )
        }

        // The returned list is passed straight to the adapter by fillItemList.
        return rv
    }
}
