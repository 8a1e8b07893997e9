/*
 * Shows a dialog for viewing and editing a product lot, prefilled from the fragment arguments, and
 * hands the result to a registered listener as a ProductLotInformation. onCreateDialog inflates
 * the form, builds a searchable country picker and a variety picker, and fills the fields from the
 * DocumentPositionDetail argument. The product argument decides whether country and variety are
 * mandatory; mandatory empty fields get an orange border. The edit-permission argument decides
 * which fields stay enabled. The OK handler validates the pickers, parses dates and cleanliness,
 * and calls onLotInfoSaved before dismissing. onStart sizes the window, and newInstance writes the
 * argument keys that onCreateDialog reads back.
 */
package si.garleno.moboswms

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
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
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import si.garleno.moboswms.domain.DocumentPositionDetail
import si.garleno.moboswms.domain.ProductLotInformation
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseCountries
import si.garleno.moboswms.domain.response.ResponseProduct

class LotInformationDialogFragment : DialogFragment() {

    /**
     * Receives the saved lot data. It is a plain field and is not stored in the arguments, so a
     * recreated fragment has no listener until setListener is called again.
     */
    private var listener: LotInfoListener? = null

    interface LotInfoListener {
        fun onLotInfoSaved(productLotInformation: ProductLotInformation)
    }

    fun setListener(listener: LotInfoListener?) {
        this.listener = listener
    }

    /**
     * Drops the listener so the detached fragment no longer holds a reference to it.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @SuppressLint("ClickableViewAccessibility", "ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The form views below are captured by the listeners built in this method, so every
        // handler works on this single inflated layout.
        val layoutInflater: LayoutInflater = requireActivity().getLayoutInflater()
        val view: View = layoutInflater.inflate(R.layout.fragment_lot_info, null)
        val editTextCode = view.findViewById<EditText>(R.id.editTextCode)
        val editTextDescription = view.findViewById<EditText>(R.id.editTextDescription)
        val editTextDateOfManufacture = view.findViewById<EditText>(R.id.editTextDateOfManufacture)
        val editTextDateOfExpiry = view.findViewById<EditText>(R.id.editTextDateOfExpiry)
        val editTextCleanliness = view.findViewById<EditText>(R.id.editTextCleanliness)
        val checkBoxQuarantine = view.findViewById<CheckBox>(R.id.checkBoxQuarantine)
        val editTextNote = view.findViewById<EditText>(R.id.editTextNote)
        val autoCompleteVariety = view.findViewById<AutoCompleteTextView>(R.id.autoCompleteVariety)
        val autoCompleteCountryCode =
            view.findViewById<AutoCompleteTextView>(R.id.autoCompleteCountryCode)
        // Highlight used for a mandatory picker that is still empty: a 10 px orange stroke with a
        // transparent fill and rounded corners.
        val emptyBackground: GradientDrawable = GradientDrawable()
        emptyBackground.setStroke(
            10,
            ContextCompat.getColor(requireContext(), R.color.default_orange)
        )
        emptyBackground.setColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )
        emptyBackground.setCornerRadius(10f)
        // A fresh copy of the variety field's original background, used to remove the highlight
        // again. It is null if the field has no background or the background has no constant
        // state.
        val defaultBackground: Drawable? =
            autoCompleteVariety.getBackground()?.getConstantState()?.newDrawable(getResources())
        // Converts 200 dp and 48 dp to pixels. At density 2.0 this gives a 400 px cap for the
        // drop-down and 96 px per row.
        val dropdownHeight = (200 * getResources().getDisplayMetrics().density).toInt()
        val dropdownHeightItem = (48 * getResources().getDisplayMetrics().density).toInt()
        @Suppress("DEPRECATION")
        val responseProduct: ResponseProduct? =
            getArguments()?.getParcelable<ResponseProduct?>("lot_information_product")
        // Each mandatory flag is true only when a product was passed and its matching field equals
        // 1. Without a product, neither picker is mandatory.
        val mandatoryCountryCode: Boolean =
            responseProduct != null && responseProduct.mandatory_country_code == 1
        val mandatoryVariety: Boolean =
            responseProduct != null && responseProduct.mandatory_variety == 1
        val preferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(getContext())
        // The language preference decides which country name is shown. If it is unset, the device
        // language is used.
        val lang: String = preferences.getString(
            "pref_header_language",
            Locale.getDefault().getLanguage()
        )!!
        // Only countries with enabled set take part in the picker. allCountries and the display
        // list keep the order of the session list, so position i in one matches position i in the
        // other.
        val countries: MutableList<ResponseCountries> = Session.getCountries(getContext())
        val enabledCountries: MutableList<ResponseCountries> = ArrayList<ResponseCountries>()
        for (country in countries) {
            if (country.enabled) {
                enabledCountries.add(country)
            }
        }
        val allCountries: MutableList<ResponseCountries> = enabledCountries
        val filteredCountriesForDisplay: MutableList<ResponseCountries> = ArrayList<ResponseCountries>()
        for (coCountry in countries) {
            if (coCountry.enabled) {
                filteredCountriesForDisplay.add(coCountry)
            }
        }
        val displayList: MutableList<String> = ArrayList<String>()
        for (country in filteredCountriesForDisplay) {
            // With language "sl" the Sl name is preferred and En is the fallback; with any other
            // language it is the other way round. Each entry reads "<countryCode> - <name>".
            val name =
                (if ((lang == "sl")) (if ((country.CountryNameSl != null)) country.CountryNameSl else country.CountryNameEn) else (if ((country.CountryNameEn != null)) country.CountryNameEn else country.CountryNameSl))
            displayList.add(country.countryCode + " - " + name)
        }
        val countryCodes = displayList.toTypedArray<String>()

        // Array adapter with a custom filter. It keeps a parallel list of country objects so that
        // a position in the filtered drop-down can be mapped back to its ResponseCountries.
        val adapter = object : ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            countryCodes.toMutableList()
        ) {
            // Mirrors the strings currently shown in the adapter. performFiltering updates it with
            // the same text test as the strings, so the indexes of the two lists stay aligned.
            private var filteredCountries = allCountries.toList()

            override fun getFilter(): Filter {
                return object : Filter() {
                    /**
                     * Matches by case-insensitive substring against the full "code - name" text.
                     * For example, typing "si" keeps every entry whose code or name contains "si".
                     * An empty constraint restores the full list.
                     */
                    override fun performFiltering(constraint: CharSequence?): FilterResults {
                        val results = FilterResults()
                        if (constraint.isNullOrEmpty()) {
                            filteredCountries = allCountries
                            results.values = countryCodes.toList()
                            results.count = countryCodes.size
                        } else {
                            val filterPattern = constraint.toString().lowercase()
                            val filteredValues = countryCodes.filter {
                                it.lowercase().contains(filterPattern)
                            }
                            // Repeats the display-text construction from the display list so the
                            // kept countries line up one to one with filteredValues.
                            filteredCountries = allCountries.filter { country ->
                                val display =
                                    (if ((lang == "sl")) (if ((country.CountryNameSl != null)) country.CountryNameSl else country.CountryNameEn) else (if ((country.CountryNameEn != null)) country.CountryNameEn else country.CountryNameSl))
                                "${country.countryCode} - $display".lowercase().contains(filterPattern)
                            }
                            results.values = filteredValues
                            results.count = filteredValues.size
                        }
                        return results
                    }

                    /**
                     * Replaces the adapter contents with the filtered strings and resizes the
                     * drop-down to the number of rows, capped at the maximum. At density 2.0, 3
                     * matches give 288 px, 10 matches are capped at 400 px, and 0 matches fall
                     * back to 400 px.
                     */
                    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                        clear()
                        if (results != null && results.count > 0) {
                            @Suppress("UNCHECKED_CAST")
                            addAll(results.values as List<String>)
                        }
                        val count = results?.count ?: 0
                        autoCompleteCountryCode.dropDownHeight = if (count > 0) {
                            (dropdownHeightItem * count).coerceAtMost(dropdownHeight)
                        } else {
                            dropdownHeight
                        }
                        notifyDataSetChanged()
                    }
                }
            }

            // Maps a drop-down position to the country under the current filter. It returns null
            // if the position is out of range.
            fun getCountryAtPosition(position: Int): ResponseCountries? {
                return filteredCountries.getOrNull(position)
            }
        }

        autoCompleteCountryCode.setAdapter(adapter)
        // Filtering starts after the first typed character. Tapping the field shows the drop-down
        // without any typing.
        autoCompleteCountryCode.setThreshold(1)
        autoCompleteCountryCode.setDropDownHeight(
            (dropdownHeightItem * countryCodes.size).coerceAtMost(
                dropdownHeight
            )
        )
        autoCompleteCountryCode.setOnClickListener {
            autoCompleteCountryCode.showDropDown()
        }
        // Stores the picked country in the view tag; the OK handler reads it back. The tag is set
        // after the adapter has written the text, because the text watcher below clears the tag on
        // every text change.
        autoCompleteCountryCode.setOnItemClickListener { parent, _, position, _ ->
            val selectedCountry = adapter.getCountryAtPosition(position)
            autoCompleteCountryCode.setTag(selectedCountry)
            autoCompleteCountryCode.setBackground(defaultBackground)

            // After a country is picked, focus moves on to the variety field if that field is
            // mandatory and still empty.
            if (mandatoryVariety) {
                val currentVariety = autoCompleteVariety.getText()
                if (currentVariety.isNullOrEmpty()) {
                    autoCompleteVariety.requestFocus()
                }
            }
        }
        autoCompleteCountryCode.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                // Shows the drop-down after 300 ms, and only if the field still has focus then, so
                // a quick focus pass through the field opens nothing.
                autoCompleteCountryCode.postDelayed({
                    if (autoCompleteCountryCode.isFocused()) {
                        autoCompleteCountryCode.showDropDown()
                    }
                }, 300)
            } else {
                // When focus leaves, text that was not picked from the list is erased. Clearing
                // the text also fires the text watcher, which clears the tag as well.
                val selectedTag = autoCompleteCountryCode.getTag()
                if (selectedTag !is ResponseCountries || autoCompleteCountryCode.getText().isNullOrBlank()) {
                    autoCompleteCountryCode.setText("", false)
                    autoCompleteCountryCode.setTag(null)
                }
            }
        }
        // Any change of the text drops the picked country. A pick sets its text first and its tag
        // after, so only the text of a pick keeps a tag.
        autoCompleteCountryCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                autoCompleteCountryCode.setTag(null)
            }
        })
        // A missing variety list becomes an empty array, so the adapter and the height calculation
        // never see null.
        val varietyList: Array<String?> =
            getArguments()?.getStringArray("lot_information_variety_list") ?: arrayOfNulls<String?>(
                0
            )
        val varietyAdapter = ArrayAdapter<String?>(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            varietyList
        )
        autoCompleteVariety.setAdapter(varietyAdapter)
        autoCompleteVariety.setThreshold(1)
        // The variety drop-down height follows the same rule: 48 dp per entry, capped at 200 dp.
        autoCompleteVariety.setDropDownHeight(
            (dropdownHeightItem * varietyList.size).coerceAtMost(
                dropdownHeight
            )
        )
        autoCompleteVariety.setOnClickListener {
            // The drop-down opens only when there is at least one variety, so an empty popup is
            // never shown.
            if (varietyAdapter.getCount() > 0) {
                autoCompleteVariety.showDropDown()
            }
        }
        autoCompleteVariety.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                autoCompleteVariety.postDelayed({
                    if (autoCompleteVariety.isFocused() && varietyAdapter.getCount() > 0) {
                        autoCompleteVariety.showDropDown()
                    }
                }, 300)
            }
        }
        // After a variety is picked, focus moves to the country field if it is mandatory and
        // blank. This mirrors the country picker's hand-off to variety.
        autoCompleteVariety.setOnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
            if (mandatoryCountryCode) {
                val currentCountry = autoCompleteCountryCode.getText()
                if (currentCountry.isNullOrBlank()) {
                    autoCompleteCountryCode.requestFocus()
                }
            }
        }
        autoCompleteVariety.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Keeps the highlight in step with the content, but only when variety is mandatory. An
            // optional field keeps whatever background it has.
            override fun afterTextChanged(s: Editable?) {
                if (mandatoryVariety) {
                    if (s.isNullOrEmpty()) {
                        autoCompleteVariety.setBackground(emptyBackground)
                    } else {
                        autoCompleteVariety.setBackground(defaultBackground)
                    }
                }
            }
        })

        // The lot code is always shown in editTextCode, whatever the edit permission. A missing
        // code becomes an empty string.
        val code = getArguments()?.getString("lot_information_code") ?: ""
        val lotInformationEditPermission =
            (getArguments()?.getBoolean("lot_information_edit_permission") ?: false)
        @Suppress("DEPRECATION")
        val documentPositionDetail: DocumentPositionDetail? =
            getArguments()?.getParcelable<DocumentPositionDetail?>("lot_information_document_position_detail")
        // One shared formatter handles both display and parsing, so dates written by the pickers
        // and dates parsed on OK use the same day.month.year pattern.
        val sdf: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        editTextCode.setText(code)
        // Prefilling, the clear icon and both date pickers are set up only when a position detail
        // was passed. Without one, the date fields have no click handlers.
        if (documentPositionDetail != null) {
            editTextDescription.setText(documentPositionDetail.description)
            val dateOfManufacture: String? =
                if (documentPositionDetail.manufactureDate != null) sdf.format(documentPositionDetail.manufactureDate!!) else null
            editTextDateOfManufacture.setText(dateOfManufacture ?: "")

            // Shows the close icon at the end of the field only while it contains text. The
            // watcher below calls it again on every change.
            fun updateManufactureDateClearIcon() {
                val clearIcon = if (!editTextDateOfManufacture.getText().isNullOrEmpty()) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.baseline_close_24)
                } else null
                editTextDateOfManufacture.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    clearIcon,
                    null
                )
            }

            updateManufactureDateClearIcon()
            editTextDateOfManufacture.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    updateManufactureDateClearIcon()
                }
            })
            // Tapping the trailing clear icon empties the date
            editTextDateOfManufacture.setOnTouchListener { v: View?, event: MotionEvent? ->
                if (event!!.action == MotionEvent.ACTION_UP) {
                    val drawableRight: Drawable? =
                        editTextDateOfManufacture.getCompoundDrawables()[2]
                    if (drawableRight != null) {
                        val bounds: Rect = drawableRight.getBounds()
                        val x: Int = event.x.toInt()
                        if (x >= (editTextDateOfManufacture.getWidth() - editTextDateOfManufacture.getPaddingRight() - bounds.width()) && x <= (editTextDateOfManufacture.getWidth() - editTextDateOfManufacture.getPaddingRight())) {
                            editTextDateOfManufacture.setText("")
                            return@setOnTouchListener true
                        }
                    }
                }
                false
            }
            // Opens a date picker that starts on today. The chosen date is written back using the
            // shared formatter. Calendar months are zero-based both ways, so no adjustment is
            // needed.
            editTextDateOfManufacture.setOnClickListener { v: View? ->
                val c: Calendar = Calendar.getInstance()
                val datePickerDialog = DatePickerDialog(
                    requireContext(),
                    { picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                        c.set(
                            year,
                            month,
                            dayOfMonth
                        )
                        val date: String = sdf.format(c.getTime())
                        editTextDateOfManufacture.setText(date)
                    },
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)
                )
                datePickerDialog.show()
            }
            val serialDueDate: String? =
                if (documentPositionDetail.serialDueDate != null) sdf.format(documentPositionDetail.serialDueDate!!) else null
            editTextDateOfExpiry.setText(serialDueDate ?: "")
            editTextDateOfExpiry.setOnClickListener { v: View? ->
                val c: Calendar = Calendar.getInstance()
                val datePickerDialog = DatePickerDialog(
                    requireContext(),
                    { picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                        c.set(
                            year,
                            month,
                            dayOfMonth
                        )
                        val date: String = sdf.format(c.getTime())
                        editTextDateOfExpiry.setText(date)
                    },
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)
                )
                datePickerDialog.show()
            }
            // Cleanliness is shown without trailing zeros. For example, 12.500 becomes "12.5". A
            // value like 120.00 strips to 1.2E+2 with a negative scale, so it goes through
            // toBigInteger to print "120" rather than exponent form. Null cleanliness leaves the
            // field empty.
            var cleanlinessStr: String? = ""
            val cleanliness: BigDecimal? = documentPositionDetail.cleanliness
            if (cleanliness != null) {
                val bigDecimal: BigDecimal? = cleanliness.stripTrailingZeros()
                if (bigDecimal != null) {
                    val bigInteger = if (bigDecimal.scale() <= 0)
                        bigDecimal.toBigInteger().toString()
                    else
                        bigDecimal.toPlainString()
                    if (bigInteger != null) {
                        cleanlinessStr = bigInteger
                    }
                }
            }
            editTextCleanliness.setText(cleanlinessStr)
            checkBoxQuarantine.isChecked = documentPositionDetail.isQuarantine
            editTextNote.setText(documentPositionDetail.note)
            // Passing false sets the text without running the filter or opening the drop-down. The
            // variety watcher still runs, so the highlight matches the prefilled value.
            autoCompleteVariety.setText(documentPositionDetail.variety, false)
            val docCountryCode: String? = documentPositionDetail.countryCode
            // A stored code that matches an enabled country is shown in the same "code - name"
            // form and tagged, so it passes OK validation unchanged. A code with no match is shown
            // raw and untagged.
            if (!docCountryCode.isNullOrEmpty()) {
                val matchedCountry: ResponseCountries? = allCountries.firstOrNull {
                    it.countryCode == docCountryCode
                }
                if (matchedCountry != null) {
                    val name =
                        if (lang == "sl") matchedCountry.CountryNameSl else matchedCountry.CountryNameEn
                    autoCompleteCountryCode.setText(matchedCountry.countryCode + " - " + name, false)
                    // The tag is set after setText, because the text watcher clears the tag on
                    // every text change.
                    autoCompleteCountryCode.setTag(matchedCountry)
                } else {
                    autoCompleteCountryCode.setText(documentPositionDetail.countryCode, false)
                    autoCompleteCountryCode.setTag(null)
                }
            }
        }
        // Without edit permission all fields are locked, except that the variety and country
        // pickers stay enabled when they are mandatory, so required values can still be entered.
        if (!lotInformationEditPermission) {
            editTextDescription.setEnabled(false)
            editTextDateOfManufacture.setEnabled(false)
            editTextDateOfExpiry.setEnabled(false)
            editTextCleanliness.setEnabled(false)
            checkBoxQuarantine.setEnabled(false)
            editTextNote.setEnabled(false)
            autoCompleteVariety.setEnabled(mandatoryVariety)
            autoCompleteCountryCode.setEnabled(mandatoryCountryCode)
        }
        // The buttons get null listeners here. The real OK handler is attached once the dialog is
        // shown, so a failed validation can return without closing the dialog.
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.lot_information_title))
            .setView(view)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel, null)
        val dialog: AlertDialog = builder.create()
        // Runs once the dialog is on screen. At that point the buttons and the window's view tree
        // exist, which the handlers below need.
        dialog.setOnShowListener { d: DialogInterface? ->
            if (mandatoryCountryCode &&
                (autoCompleteCountryCode.getText().isNullOrBlank())
            ) {
                autoCompleteCountryCode.setBackground(emptyBackground)
            }
            if (mandatoryVariety &&
                (autoCompleteVariety.getText().isNullOrEmpty())
            ) {
                autoCompleteVariety.setBackground(emptyBackground)
            }

            // If any mandatory picker is empty, the form scrolls to the bottom. The scroll is
            // posted so it runs after layout, and smoothScrollTo clamps the measured height to the
            // real scroll range.
            if ((mandatoryCountryCode &&
                        (autoCompleteCountryCode.getText().isNullOrBlank())) ||
                (mandatoryVariety &&
                        (autoCompleteVariety.getText().isNullOrEmpty()))
            ) {
                val window = dialog.window
                val scrollView = window?.decorView?.findViewById<ScrollView?>(R.id.scrollViewLotInfo)
                if (scrollView != null) {
                    scrollView.post {
                        scrollView.smoothScrollTo(0, scrollView.getMeasuredHeight())
                    }
                }
            }
            // Focus goes to the first unmet requirement, checking variety before country. The same
            // order is used by the OK checks.
            if (mandatoryVariety && autoCompleteVariety.getText().isNullOrEmpty()) {
                autoCompleteVariety.requestFocus()
            } else if (mandatoryCountryCode && autoCompleteCountryCode.getText().isNullOrBlank()) {
                autoCompleteCountryCode.requestFocus()
            }

            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // Validates in a fixed order: mandatory variety, then mandatory country, then the
            // country tag. Each failure shows a toast, highlights the field and returns, leaving
            // the dialog open.
            positiveButton.setOnClickListener { v: View? ->
                if (mandatoryVariety && autoCompleteVariety.getText().isNullOrEmpty()) {
                    autoCompleteVariety.setBackground(emptyBackground)
                    Toast.makeText(
                        requireContext(),
                        R.string.lot_information_select_variety_mandatory,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                } else if (!autoCompleteVariety.getText().isEmpty()) {
                    autoCompleteVariety.setBackground(defaultBackground)
                }


                if (mandatoryCountryCode && autoCompleteCountryCode.getText().isNullOrBlank()) {
                    autoCompleteCountryCode.setBackground(emptyBackground)
                    Toast.makeText(
                        requireContext(),
                        R.string.lot_information_select_country_code_mandatory,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                } else if (!autoCompleteCountryCode.getText().isBlank()) {
                    autoCompleteCountryCode.setBackground(defaultBackground)
                }

                // Resolves the country code. Typed text without a picked country is rejected. An
                // empty field gives an empty code. Otherwise the picked country's code is used, or
                // an empty string if that code is null.
                var selectedCountry: ResponseCountries? = null
                val tag = autoCompleteCountryCode.getTag()
                if (tag is ResponseCountries) {
                    selectedCountry = tag
                }
                val enteredText = autoCompleteCountryCode.getText().toString().trim()
                val countryCode: String
                if (!enteredText.isEmpty() && selectedCountry == null) {
                    Toast.makeText(
                        requireContext(),
                        R.string.lot_information_select_country_code,
                        Toast.LENGTH_SHORT
                    ).show()
                    autoCompleteCountryCode.setBackground(emptyBackground)
                    return@setOnClickListener
                } else if (enteredText.isEmpty() && selectedCountry != null) {
                    selectedCountry.countryCode = null
                    countryCode = ""
                } else {
                    countryCode = selectedCountry?.countryCode ?: ""
                }

                // An empty or unparsable date field throws ParseException, which is caught here so
                // the date stays null instead of failing the save.
                var manufactureDate: Date? = null
                try {
                    manufactureDate = sdf.parse(editTextDateOfManufacture.getText().toString().trim())
                } catch (e: ParseException) {
                }
                var expiryDate: Date? = null
                try {
                    expiryDate = sdf.parse(editTextDateOfExpiry.getText().toString().trim())
                } catch (e: ParseException) {
                }
                // Text fields are trimmed. Cleanliness that is empty or not a valid number is
                // saved as zero.
                val productLotInformation = ProductLotInformation(
                    editTextDescription.getText().toString().trim(),
                    manufactureDate,
                    expiryDate,
                    editTextCleanliness.getText()
                        .toString().toBigDecimalOrNull() ?: BigDecimal.ZERO,
                    checkBoxQuarantine.isChecked(),
                    editTextNote.getText().toString().trim(),
                    autoCompleteVariety.getText().toString().trim(),
                    countryCode
                )
                // If no listener is set, the data is dropped and the dialog still closes.
                listener?.onLotInfoSaved(productLotInformation)
                dialog.dismiss()
            }
        }
        return dialog
    }

    /**
     * Sets the window width to 90% of the screen, for example 972 px on a 1080 px display.
     * ADJUST_RESIZE shrinks the window when the keyboard opens, so the scrollable form stays
     * reachable.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            val window: Window? = dialog.getWindow()
            if (window != null) {
                val displayMetrics: DisplayMetrics = getResources().getDisplayMetrics()
                val dialogWidth = (displayMetrics.widthPixels * 0.9).toInt()
                window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    companion object {
        private const val LOT_INFORMATION_CODE = "lot_information_code"
        private const val LOT_INFORMATION_EDIT_PERMISSION = "lot_information_edit_permission"
        private const val LOT_INFORMATION_DOCUMENT_POSITION_DETAIL =
            "lot_information_document_position_detail"
        private const val LOT_INFORMATION_VARIETY_LIST = "lot_information_variety_list"
        private const val LOT_INFORMATION_PRODUCT = "lot_information_product"
        /**
         * Packs all inputs under the keys that onCreateDialog reads. A null variety list is stored
         * as null and later read back as an empty array.
         */
        fun newInstance(
            LotCode: String,
            editPermission: Boolean,
            positionDetail: DocumentPositionDetail,
            varietyList: List<String>?,
            product: ResponseProduct
        ): LotInformationDialogFragment {
            val fragment: LotInformationDialogFragment = LotInformationDialogFragment()
            val args = Bundle()
            args.putString(LOT_INFORMATION_CODE, LotCode)
            args.putBoolean(LOT_INFORMATION_EDIT_PERMISSION, editPermission)
            args.putParcelable(LOT_INFORMATION_DOCUMENT_POSITION_DETAIL, positionDetail)
            args.putStringArray(
                LOT_INFORMATION_VARIETY_LIST,
                if ((varietyList != null)) varietyList.toTypedArray<String>() else null
            )
            args.putParcelable(LOT_INFORMATION_PRODUCT, product)
            fragment.setArguments(args)
            return fragment
        }
    }
}
