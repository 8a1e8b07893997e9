/*
 * Builds and runs a dialog that shows a product pick's lot data (code, description, manufacture
 * and expiry dates, cleanliness, quarantine, note, variety, country) and, where editing is
 * allowed, lets the user change it. newInstance packs the inputs into the arguments,
 * onCreateDialog reads them back, builds and fills the view, wires the dropdowns and date fields,
 * and hooks the OK button once the dialog is shown. The chosen country is held in the tag of the
 * country field: a pick sets it, any text change clears it, and OK refuses country text that has
 * no tag. Variety and country can be mandatory per product, which drives borders, focus and
 * scrolling. onStart then sizes the window.
 */
package si.garleno.moboswms

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Filter
import android.widget.ScrollView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.min

import si.garleno.moboswms.domain.ProductLotInformation
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseCountries
import si.garleno.moboswms.domain.response.ResponseProduct
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine

/**
 * The listener lives only in a field: it is not part of the arguments and onDetach sets it to
 * null, so a host must call setListener on each new instance to receive results.
 */
class LotInformationDialogFragmentRefactored : DialogFragment() {

    companion object {
        private const val LOT_INFORMATION_CODE = "lot_information_code"
        private const val LOT_INFORMATION_EDIT_PERMISSION = "lot_information_edit_permission"
        private const val LOT_INFORMATION_DOCUMENT_POSITION_DETAIL = "lot_information_document_position_detail"
        private const val LOT_INFORMATION_PRODUCT = "lot_information_product"
        private const val LOT_INFORMATION_VARIETY_LIST = "lot_information_variety_list"

        /**
         * Every input goes into the arguments Bundle, so onCreateDialog reads it from there rather
         * than from fields.
         */
        fun newInstance(
            LotCode: String,
            editPermission: Boolean,
            positionDetail: DocumentPositionViewLine.ProductPick,
            varietyList: List<String>?,
            product: ResponseProduct
        ): LotInformationDialogFragmentRefactored {
            return LotInformationDialogFragmentRefactored().apply {
                this.arguments = Bundle().apply {
                    putString(LOT_INFORMATION_CODE, LotCode)
                    putBoolean(LOT_INFORMATION_EDIT_PERMISSION, editPermission)
                    putParcelable(LOT_INFORMATION_DOCUMENT_POSITION_DETAIL, positionDetail)
                    // A null list is stored as a null array, which onCreateDialog reads back as an
                    // empty array.
                    putStringArray(LOT_INFORMATION_VARIETY_LIST, varietyList?.toTypedArray()) // Pass list as array
                    putParcelable(LOT_INFORMATION_PRODUCT, product) // Pass ResponseProduct
                }
            }
        }
    }

    interface LotInfoListener {
        fun onLotInfoSaved(productLotInformation: ProductLotInformation)
    }

    private var listener: LotInfoListener? = null

    fun setListener(listener: LotInfoListener?) {
        this.listener = listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Only the positive button's handler reads the fields back; everything else here sets up
     * views, their listeners and their starting state.
     */
    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        val inflater = requireActivity().layoutInflater
        val layoutInfo = inflater.inflate(R.layout.fragment_lot_info, null)

        val editTextCode: EditText = layoutInfo.findViewById(R.id.editTextCode)
        val editTextDescription: EditText = layoutInfo.findViewById(R.id.editTextDescription)
        val editTextDateOfManufacture: EditText = layoutInfo.findViewById(R.id.editTextDateOfManufacture)
        val editTextDateOfExpiry: EditText = layoutInfo.findViewById(R.id.editTextDateOfExpiry)
        val editTextCleanliness: EditText = layoutInfo.findViewById(R.id.editTextCleanliness)
        val checkBoxQuarantine: CheckBox = layoutInfo.findViewById(R.id.checkBoxQuarantine)
        val editTextNote: EditText = layoutInfo.findViewById(R.id.editTextNote)
        val autoCompleteVariety: AutoCompleteTextView = layoutInfo.findViewById(R.id.autoCompleteVariety)
        val autoCompleteCountryCode: AutoCompleteTextView = layoutInfo.findViewById(R.id.autoCompleteCountryCode)
        

        // Orange 10px outline with a transparent fill, put on a mandatory variety or country field
        // while it is empty or its country is invalid.
        val mandatoryBorder = GradientDrawable()
        mandatoryBorder.setStroke(10, ContextCompat.getColor(requireContext(), R.color.default_orange)) // Outlined border
        mandatoryBorder.setColor(ContextCompat.getColor(requireContext(), android.R.color.transparent)) // Transparent fill
        mandatoryBorder.setCornerRadius(10f) // Rounded corners

        val backgroundDrawable = autoCompleteVariety.background
        // A fresh copy of the variety field's original background, made through its constant
        // state. It resets both the variety and the country field once they are valid, and is null
        // if the field has no background.
        val defaultBorder: Drawable? = backgroundDrawable?.constantState?.newDrawable(resources)

        // Converts dp to pixels. At density 2.0 a row is 96px and the cap is 400px, so 3 items
        // give 288px and 10 items are capped at 400px.
        val itemHeight = (48 * resources.displayMetrics.density).toInt()
        val maxDropdownHeight = (200 * resources.displayMetrics.density).toInt()

        val product = arguments?.getParcelable<ResponseProduct>(LOT_INFORMATION_PRODUCT)
        // Without a product both flags are false; only the value 1 makes a field mandatory.
        val isCountryCodeMandatory = product?.let { p -> p.mandatory_country_code == 1 } ?: false
        val isVarietyMandatory = product?.let { p -> p.mandatory_variety == 1 } ?: false

        // The stored language preference falls back to the device language. Only the value "sl"
        // switches country names to the Sl field.
        val languageCode: String? = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_header_language", Locale.getDefault().language)
        val language = languageCode!!

        val countries = Session.getCountries(context)!!
        // Only enabled countries are offered, and only they can be matched when the field is
        // prefilled.
        val enabledCountries = countries.filter { it.enabled }

        // Labels have the form "code - name", e.g. "AT - Austria". The preferred name falls back
        // to the other language; if both are null, the template prints "null".
        val countryLabels = enabledCountries.map {
            val countryName = if (language == "sl") it.CountryNameSl ?: it.CountryNameEn else it.CountryNameEn ?: it.CountryNameSl
            "${it.countryCode} - $countryName"
        }.toTypedArray()

        // Holds labels and country objects as parallel lists in the same order. filteredCountries
        // mirrors whatever rows are currently shown, so a dropdown position can be mapped back to
        // its country object.
        val countryCodeAdapter = object : ArrayAdapter<String>(requireContext(), android.R.layout.simple_dropdown_item_1line, countryLabels.toMutableList()) {
            private val allCountries = countryLabels.toList()
            private val allCountriesObj = enabledCountries.toList()
            private var filteredCountries = allCountriesObj.toList()  // Keep filtered country objects

            override fun getFilter(): Filter {
                return object : Filter() {
                    /**
                     * An empty constraint restores the full lists. Any other input is a
                     * case-insensitive substring match on the whole label, so text can match the
                     * code or the name.
                     */
                    override fun performFiltering(constraint: CharSequence?): FilterResults {
                        val results = FilterResults()
                        if (constraint == null || constraint.isEmpty()) {
                            results.values = allCountries
                            results.count = allCountries.size
                            filteredCountries = allCountriesObj
                        } else {
                            val filterPattern = constraint.toString().lowercase()
                            val filteredList = allCountries.filter {
                                it.lowercase().contains(filterPattern)
                            }
                            val filteredObjList = allCountriesObj.filter {
                                // Rebuilds exactly the label used for countryLabels, so the object
                                // list stays aligned index for index with the string list.
                                val countryName = if (language == "sl") it.CountryNameSl ?: it.CountryNameEn else it.CountryNameEn ?: it.CountryNameSl
                                "${it.countryCode} - $countryName".lowercase().contains(filterPattern)
                            }
                            filteredCountries = filteredObjList
                            results.values = filteredList
                            results.count = filteredList.size
                        }
                        return results
                    }

                    @Suppress("UNCHECKED_CAST")
                    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                        clear()
                        if (results != null && results.count > 0) {
                            addAll(results.values as List<String>)
                        }
                        val itemCount = results?.count ?: 0
                        autoCompleteCountryCode.dropDownHeight = if (itemCount > 0) {
                            min(itemCount * itemHeight, maxDropdownHeight)
                        } else {
                            maxDropdownHeight
                        }
                        notifyDataSetChanged()
                    }
                }
            }

            // Returns null when the position is outside the current filtered list.
            fun getCountryAtPosition(position: Int): ResponseCountries? {
                return filteredCountries.getOrNull(position)
            }
        }
        autoCompleteCountryCode.setAdapter(countryCodeAdapter)
        autoCompleteCountryCode.threshold = 1

        // The starting height is based on the full, unfiltered list.
        autoCompleteCountryCode.dropDownHeight = min(countryLabels.size * itemHeight, maxDropdownHeight)
        // A tap opens the full list without any typing.
        autoCompleteCountryCode.setOnClickListener {
            autoCompleteCountryCode.showDropDown()
        }

        autoCompleteCountryCode.setOnItemClickListener { _, _, position, _ ->
            // Store the selected country object (null if the position is out of range)
            autoCompleteCountryCode.tag = countryCodeAdapter.getCountryAtPosition(position)
            
            // Set visual feedback (no error now)
            autoCompleteCountryCode.background = defaultBorder
            
            // Move to next field if appropriate
            if (isVarietyMandatory && autoCompleteVariety.text.isNullOrEmpty()) {
                // Focus jumps to the variety field only when it is mandatory and still empty.
                autoCompleteVariety.requestFocus()
            }
        }

        autoCompleteCountryCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Waits 300ms and checks focus again, so the dropdown does not open if focus has
                // already moved on.
                autoCompleteCountryCode.postDelayed({
                    if (autoCompleteCountryCode.isFocused) {
                        autoCompleteCountryCode.showDropDown()
                    }
                }, 300)
            } else {
                // Clear the text if no country was selected from the list
                val tagCountry = autoCompleteCountryCode.tag as? ResponseCountries
                // On leaving the field, text that was typed but not picked is erased. A prefilled
                // code with no enabled match is erased here too.
                if (tagCountry == null || autoCompleteCountryCode.text.isNullOrBlank()) {
                    // Passing false sets the text without running the filter, so the dropdown
                    // stays closed.
                    autoCompleteCountryCode.setText("", false)
                    autoCompleteCountryCode.tag = null
                }
            }
        }

        // Any change of the text drops the picked country. A pick sets its text first and its tag
        // after, so only the text of a pick keeps a tag.
        autoCompleteCountryCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                autoCompleteCountryCode.tag = null
            }
        })

        // The variety list is only a suggestion source; free text is accepted and never checked
        // against it.
        val varietyArray = arguments?.getStringArray(LOT_INFORMATION_VARIETY_LIST) ?: emptyArray()
        val varietyAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            varietyArray
        )

        autoCompleteVariety.setAdapter(varietyAdapter)
        autoCompleteVariety.threshold = 1 // Show dropdown from first char
        // An empty list gives height 0, and the click and focus handlers also skip showDropDown
        // when the adapter has no rows.
        autoCompleteVariety.dropDownHeight = min(varietyArray.size * itemHeight, maxDropdownHeight)


        // On Click: Show dropdown
        autoCompleteVariety.setOnClickListener {
            if (varietyAdapter.count > 0)
                autoCompleteVariety.showDropDown()
        }

        // On Focus: Show dropdown (Helps when moving from Code field)
        autoCompleteVariety.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                autoCompleteVariety.postDelayed({
                    if (autoCompleteVariety.isFocused && varietyAdapter.count > 0) {
                        autoCompleteVariety.showDropDown()
                    }
                }, 300)
            }
        }

        // After a variety is picked, focus moves to the country field if it is mandatory and
        // blank.
        autoCompleteVariety.setOnItemClickListener { _, _, _, _ ->
            if (isCountryCodeMandatory && autoCompleteCountryCode.text.isNullOrBlank()) {
                autoCompleteCountryCode.requestFocus()
            }
        }

        // The border only changes while variety is mandatory; an optional field keeps its
        // background.
        autoCompleteVariety.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (isVarietyMandatory) {
                    if (!s.isNullOrEmpty()) {
                        autoCompleteVariety.background = defaultBorder
                    } else {
                        autoCompleteVariety.background = mandatoryBorder
                    }
                }
            }
        })

        // Populate with default values (initial state) if needed

        val code = arguments?.getString(LOT_INFORMATION_CODE) ?: ""
        // A missing flag counts as no edit permission.
        val edit_permission = arguments?.getBoolean(LOT_INFORMATION_EDIT_PERMISSION) ?: false
        val productPick: DocumentPositionViewLine.ProductPick? = arguments?.getParcelable(LOT_INFORMATION_DOCUMENT_POSITION_DETAIL)

        val dateFormatString = "dd.MM.yyyy"
        // One formatter with the default locale serves prefill, the date pickers and the parsing
        // on OK. It is lenient by default, so "31.02.2023" parses as 3 March 2023.
        val dateFormatter = SimpleDateFormat(dateFormatString, Locale.getDefault())

        val editDateOfManufacture = editTextDateOfManufacture

        editTextCode.setText(code)

        // All filling and the date field setup happen only when a ProductPick was passed. Without
        // one, only the code is set, and the date fields get no formatter, clear icon or picker.
        productPick?.let { ppl ->
            editTextDescription.setText(ppl.description)
            // A null date shows as empty text. The text is set before the clear icon and date
            // watcher are attached, so the icon starts visible when a date is present.
            editDateOfManufacture.setText(ppl.manufacture_Date?.let { dateFormatter.format(it) } ?: "")
            initDateClearOnRightDrawable(editDateOfManufacture)
            editDateOfManufacture.addTextChangedListener(makeDateTextWatcher(editDateOfManufacture))
            editDateOfManufacture.setOnLongClickListener {
                // Create a Calendar instance
                val calendar = Calendar.getInstance()

                // Parse the existing date from editDateOfManufacture and set it into the calendar
                try {
                    // Text that does not parse, including an empty field, leaves the picker on
                    // today's date.
                    val parsedDate = dateFormatter.parse(editDateOfManufacture.text.toString())
                    if (parsedDate != null) {
                        calendar.time = parsedDate
                    }
                } catch (_: ParseException) {
                    // Keep the current date if the text can't be parsed
                }
                val currentYear = calendar[Calendar.YEAR]
                val currentMonth = calendar[Calendar.MONTH]
                val currentDay = calendar[Calendar.DAY_OF_MONTH]

                val datePickerDialog =
                    DatePickerDialog(requireContext(),
                        { _ : DatePicker, year : Int, month : Int, dayOfMonth : Int ->
                            // Update the calendar with the new date
                            calendar[year, month] = dayOfMonth
                            // Update the EditText with the new formatted date
                            val formattedDate = dateFormatter.format(calendar.getTime())
                            // This setText runs through the date watcher, which leaves an already
                            // formatted "dd.MM.yyyy" string unchanged.
                            editDateOfManufacture.setText(formattedDate)
                        },
                        currentYear, currentMonth, currentDay)
                // Show the DatePickerDialog
                datePickerDialog.show()

                // Return true to consume the callback
                true
            }

            // The expiry date comes from serial_Due_Date. Unlike the manufacture date, it gets no
            // clear icon, only the formatter and the picker.
            editTextDateOfExpiry.setText(ppl.serial_Due_Date?.let { dateFormatter.format(it) } ?: "")
            val editDateOfExpiry = editTextDateOfExpiry.apply {
                addTextChangedListener(makeDateTextWatcher(this))
            }
            editDateOfExpiry .setOnLongClickListener {
                // Create a Calendar instance
                val calendar = Calendar.getInstance()

                // Parse the existing date from editDateOfExpiry and set it into the calendar
                try {
                    val parsedDate = dateFormatter.parse(editDateOfExpiry .text.toString())
                    if (parsedDate != null) {
                        calendar.time = parsedDate
                    }
                } catch (_: ParseException) {
                    // Keep the current date if the text can't be parsed
                }
                val currentYear = calendar[Calendar.YEAR]
                val currentMonth = calendar[Calendar.MONTH]
                val currentDay = calendar[Calendar.DAY_OF_MONTH]

                val datePickerDialog =
                    DatePickerDialog(requireContext(),
                        { _ : DatePicker, year : Int, month : Int, dayOfMonth : Int ->
                            // Update the calendar with the new date
                            calendar[year, month] = dayOfMonth
                            // Update the EditText with the new formatted date
                            val formattedDate = dateFormatter.format(calendar.getTime())
                            editDateOfExpiry .setText(formattedDate)
                        },
                        currentYear, currentMonth, currentDay)
                // Show the DatePickerDialog
                datePickerDialog.show()

                // Return true to consume the callback
                true
            }

            // stripTrailingZeros can leave a negative scale, which toPlainString avoids through
            // toBigInteger. For example, 10.00 becomes 1E+1 with scale -1 and shows as "10", while
            // 2.50 becomes 2.5 and shows as "2.5".
            val clamped = ppl.cleanliness?.stripTrailingZeros()
            val cleanliness: String =
                if (clamped == null) ""
                else if (clamped.scale() <= 0) clamped.toBigInteger().toString()
                else clamped.toPlainString()
            editTextCleanliness.setText(cleanliness)

            checkBoxQuarantine.setChecked(ppl.quarantine)
            editTextNote.setText(ppl.note)
            // Filling without filtering keeps the dropdown closed. The variety watcher still runs
            // and sets the border if the field is mandatory.
            autoCompleteVariety.setText(ppl.variety, false)

            // An enabled match shows its label and sets the tag, so OK accepts it as is. An
            // unknown or disabled code shows as raw text with no tag, so OK refuses it until the
            // user picks a country or clears the text.
            if (!ppl.country_Code.isNullOrEmpty()) {
                val enabledCountry = enabledCountries.find { it.countryCode == ppl.country_Code }
                if (enabledCountry != null) {
                    val countryName = if (language == "sl") {
                        enabledCountry.CountryNameSl
                    } else {
                        enabledCountry.CountryNameEn
                    }
                    autoCompleteCountryCode.setText("${enabledCountry.countryCode} - $countryName", false)
                    // The tag is set after setText because the text watcher clears it on every
                    // change.
                    autoCompleteCountryCode.tag = enabledCountry
                } else {
                    autoCompleteCountryCode.setText(ppl.country_Code, false)
                    autoCompleteCountryCode.tag = null // No matching enabled country
                }
            }
        }
        // editTextCode is not disabled here, and its text is never read when saving. Variety and
        // country stay editable when mandatory, so required data can still be entered without edit
        // permission.
        if (!edit_permission) {
            editTextDescription.isEnabled = false
            editDateOfManufacture.isEnabled = false
            editTextDateOfExpiry.isEnabled = false
            editTextCleanliness.isEnabled = false
            checkBoxQuarantine.isEnabled = false
            editTextNote.isEnabled = false
            autoCompleteVariety.isEnabled = isVarietyMandatory
            autoCompleteCountryCode.isEnabled = isCountryCodeMandatory
        }

        // The null OK handler is replaced after show with the button's own click listener, so the
        // dialog stays open when validation fails. Cancel just dismisses.
        builder
            .setTitle(getString(R.string.lot_information_title))
            .setView(layoutInfo)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel, null)

        val dialog: AlertDialog = builder.create()

        // Show Dialog
        dialog.setOnShowListener {
            // Show the mandatory border on open if the field is empty
            if (isCountryCodeMandatory && autoCompleteCountryCode.text.isNullOrBlank())
                autoCompleteCountryCode.background = mandatoryBorder
            if (isVarietyMandatory && autoCompleteVariety.text.isNullOrEmpty())
                autoCompleteVariety.background = mandatoryBorder

            // Auto-scroll
            if (isCountryCodeMandatory && autoCompleteCountryCode.text.isNullOrBlank() || isVarietyMandatory && autoCompleteVariety.text.isNullOrEmpty()) {
                // post defers the scroll until layout has run, so measuredHeight is set when the
                // scroll distance is read.
                val scrollView = (it as AlertDialog).window?.decorView?.findViewById<ScrollView>(R.id.scrollViewLotInfo)
                scrollView?.post {
                    scrollView.smoothScrollTo(0, scrollView.measuredHeight)
                }
            }

            // Decide which field gets focus
            when {
                // When both mandatory fields are empty, variety gets focus first.
                isVarietyMandatory && autoCompleteVariety.text.isNullOrEmpty() -> {
                    autoCompleteVariety.requestFocus()
                }
                isCountryCodeMandatory && autoCompleteCountryCode.text.isNullOrBlank() -> {
                    autoCompleteCountryCode.requestFocus()
                }
            }

            val button = (it as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            // Checks run in order: mandatory variety, mandatory country, then a country typed but
            // not picked. Each failure returns early, leaving the dialog open with the field
            // outlined.
            button.setOnClickListener { _: View? ->
                if (isVarietyMandatory && autoCompleteVariety.text.isNullOrEmpty()) {
                    autoCompleteVariety.background = mandatoryBorder
                    Toast.makeText(requireContext(), R.string.lot_information_select_variety_mandatory, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (autoCompleteVariety.text.isNotEmpty()) {
                    autoCompleteVariety.background = defaultBorder
                }

                if (isCountryCodeMandatory && autoCompleteCountryCode.text.isNullOrBlank()) {
                    autoCompleteCountryCode.background = mandatoryBorder
                    Toast.makeText(requireContext(), R.string.lot_information_select_country_code_mandatory, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (autoCompleteCountryCode.text.isNotBlank()) {
                    autoCompleteCountryCode.background = defaultBorder
                }

                val enteredText = autoCompleteCountryCode.text.toString().trim()
                val selectedCountry = autoCompleteCountryCode.tag as? ResponseCountries

                // Blocks saving when country text was typed or edited without tapping a dropdown
                // row, e.g. "AT" typed by hand.
                if (enteredText.isNotEmpty() && selectedCountry == null) {
                    Toast.makeText(requireContext(), R.string.lot_information_select_country_code, Toast.LENGTH_SHORT).show()
                    autoCompleteCountryCode.background = mandatoryBorder
                    return@setOnClickListener
                }

                // If user cleared the text, drop the selected country code
                if (enteredText.isEmpty() && selectedCountry != null) {
                    selectedCountry.countryCode = null
                }

                // Empty or unparseable dates become null, cleanliness that is not a number becomes
                // zero, and no chosen country becomes an empty string.
                val productLotInformation = ProductLotInformation(
                    editTextDescription.text.toString().trim(),
                    try { dateFormatter.parse(editDateOfManufacture.text.toString().trim()) } catch (_: ParseException) { null },
                    try { dateFormatter.parse(editTextDateOfExpiry.text.toString().trim()) } catch (_: ParseException) { null },
                    editTextCleanliness.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO,
                    checkBoxQuarantine.isChecked,
                    editTextNote.text.toString().trim(),
                    autoCompleteVariety.text.toString().trim(),
                    selectedCountry?.countryCode ?: ""
                )

                // The dialog closes even when no listener is set, in which case the entered data
                // is not passed on.
                listener?.onLotInfoSaved(productLotInformation)

                dialog.dismiss()
            }
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // For example, a 1080px wide screen gives a 972px dialog.
            val width = (resources.displayMetrics.widthPixels * 0.9).toInt() // 90% of screen width
            val height = WindowManager.LayoutParams.WRAP_CONTENT // Let content decide height
                val window = dialog.window
            if (window != null) {
                window.setLayout(width, height)
                // The resize mode shrinks the window when the keyboard opens, so lower fields can
                // still be scrolled to.
                window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            }
        }
    }

    /**
     * Creates a TextWatcher that automatically formats user input as a date (dd.MM.yyyy),
     * only allowing digits and inserting the appropriate separators.
     */
    private fun makeDateTextWatcher(editText: EditText): TextWatcher {
        return object : TextWatcher {

            /**
             * Set while the watcher rewrites the text, because s.replace fires afterTextChanged
             * again.
             */
            private var isFormatting = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable) {
                // Avoid recursion
                if (isFormatting) return
                isFormatting = true

                // Filter out non-digit chars
                val rawDigits = s.filterIndexed { _, c ->
                    c.isDigit()
                }

                // Build our formatted text
                val formatted = buildString {
                    rawDigits.forEachIndexed { i, char ->
                        // For DD.MM.YYYY:
                        // i=2 => after DD => add '.', i=4 => after DD.MM => add '.'
                        if (i == 2 || i == 4) {
                            append('.')
                        }
                        append(char)
                    }
                }

                // Truncate to max length (e.g., 10 => dd.mm.yyyy)
                val truncated = formatted.take(10)

                // Put the truncated string back into the EditText
                s.replace(0, s.length, truncated)

                isFormatting = false
            }
        }
    }

    /**
     * The clear icon appears only while the field has text. A touch release over the icon empties
     * the field, and the text watcher then hides the icon again.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initDateClearOnRightDrawable(editText: EditText) {
        // 2) Function to show/hide the clear icon depending on text
        fun updateClearIcon() {
            val clearIcon =
                if (!editText.text.isNullOrEmpty()) {
                    // Show icon if there's text
                    ContextCompat.getDrawable(requireContext(), R.drawable.baseline_close_24)
                } else {
                    // Hide icon if empty
                    null
                }
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null)
        }

        // 3) Call once at start to apply icon if needed
        updateClearIcon()

        // 4) Monitor text changes to enable/disable the icon
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearIcon()
            }
        })

        // 5) Check if the user tapped on the right drawable to clear
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // compoundDrawables is ordered left, top, right, bottom, so index 2 is the
                // right-hand icon, which is null while the field is empty.
                val drawableRight: Drawable? = editText.compoundDrawables[2]
                if (drawableRight != null) {
                    val clickX = event.x.toInt()
                    val drawableBounds = drawableRight.bounds
                    // The hit zone is the icon's horizontal span inside the right padding. For
                    // example, width 600, padding 20 and icon width 48 give x from 532 to 580. The
                    // icon's bounds come from its intrinsic size because
                    // setCompoundDrawablesWithIntrinsicBounds set it.
                    if (clickX >= (editText.width - editText.paddingRight - drawableBounds.width()) &&
                        clickX <= (editText.width - editText.paddingRight)
                    ) {
                        // Clear text
                        editText.setText("")
                        // Return true = we've handled it
                        return@setOnTouchListener true
                    }
                }
            }
            // If not handled, return false so the system can do normal behavior
            false
        }
    }

}
