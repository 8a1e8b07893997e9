/*
 * Turns a list of setting objects into an editable filter form shown in a RecyclerView, one row
 * per object, where the object's subclass decides the row layout and how edits are stored.
 * setDataSet sorts the objects by displayOrder into mDataSet and hooks a list callback.
 * getItemViewType reads each object's viewType, onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder fills the views and attaches listeners that write user input back into the
 * same object. Most writes end by assigning an element to its own index in mDataSet, which makes
 * the observable list report a changed item and so reaches the setOnItemChanged listener.
 * SettingsDeserializer lets Gson build the right subclass from a JSON property holding the view
 * type number, and the spinner element classes push their own updates through the adapter they are
 * given.
 */
package si.garleno.moboswms.adapters

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.airbnb.lottie.LottieAnimationView
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

import kotlin.text.toBigDecimalOrNull

import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.CommonFunctionsKotlin
import si.garleno.moboswms.databinding.RvFinalEditGroupHeaderBinding
import si.garleno.moboswms.databinding.RvFinalEditInvalidMessageBinding
import si.garleno.moboswms.databinding.RvFinalEditTypeAcquireValueBinding
import si.garleno.moboswms.databinding.RvFinalEditTypeCheckboxBinding
import si.garleno.moboswms.databinding.RvFinalEditTypeDateBinding
import si.garleno.moboswms.databinding.RvFinalEditTypeInfoReadOnlyBinding
import si.garleno.moboswms.databinding.RvFinalEditTypeNumericEditBinding
import si.garleno.moboswms.databinding.RvFinalEditTypeRadiobuttonBinding
import si.garleno.moboswms.databinding.RvFinalEditTypeSignatureEditBinding
import si.garleno.moboswms.databinding.RvFinalEditTypeSpinnerCheckboxEditBinding
import si.garleno.moboswms.databinding.RvFinalEditTypeSpinnerEditBinding
import si.garleno.moboswms.databinding.RvFinalEditTypeTextEditBinding
import si.garleno.moboswms.domain.KeyValue
import si.garleno.moboswms.domain.KeyValueWithCheckBox

/**
 * Keeps no copy of the rows: the views read and write the element objects held in mDataSet
 * directly, so a caller that keeps references to those objects sees the stored edits on them.
 */
class FilterPickingSearchDocumentRecyclerAdapter : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Receives an element each time the observable list reports it changed; the adapter's own code
     * raises that report by re-assigning an element to its own index.
     */
    fun interface OnContentChanged {
        fun onContentChanged(filterPickingSearchElement: FilterPickingSearchBaseClass)
    }

    /**
     * Rows in display order. Setting an index to the element already there fires the list's change
     * callback but does not rebind the row; only notifyItemChanged or notifyDataSetChanged rebind.
     */
    val mDataSet: ObservableList<FilterPickingSearchBaseClass> = ObservableArrayList()
    /**
     * Assigned in setDataSet; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var datasetChangeCallback: ObservableList.OnListChangedCallback<ObservableList<FilterPickingSearchBaseClass>>
    /**
     * When null, change reports from the list are dropped; the list callback is the only code here
     * that calls it.
     */
    var setOnItemChanged: OnContentChanged? = null

    /**
     * Lets callers pass a Kotlin lambda, which is wrapped with the fun interface's SAM
     * constructor.
     */
    fun setSetOnItemChanged(listener: (FilterPickingSearchBaseClass) -> Unit) {
        setOnItemChanged = OnContentChanged(listener)
    }
    private val editTextValues = HashMap<Int, String>()
    /**
     * Taken from the parent in onCreateViewHolder and then used by the binding code for colours,
     * strings, dialogs and new child views, so binding depends on a holder having been created
     * first, which RecyclerView does before any bind.
     */
    private lateinit var _context: Context

    /**
     * Maps the integer from getItemViewType to a view binding and holder, testing the values in
     * the order of the ViewType enum. Each branch also stores the parent's context for later
     * binds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == ViewType.GROUP_HEADER.value) {
            val viewBinding = RvFinalEditGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderGroupHeader(viewBinding)
        } else if (viewType == ViewType.NUMERIC_EDIT.value) {
            val viewBinding = RvFinalEditTypeNumericEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderTypeNumericEdit(viewBinding)
        } else if (viewType == ViewType.TEXT_EDIT.value) {
            val viewBinding = RvFinalEditTypeTextEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderTypeTextInput(viewBinding)
        } else if (viewType == ViewType.CHECK_BOX_EDIT.value) {
            val viewBinding = RvFinalEditTypeCheckboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderTypeCheckBox(viewBinding)
        } else if (viewType == ViewType.RADIO_BUTTON_EDIT.value) {
            val viewBinding = RvFinalEditTypeRadiobuttonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderTypeRadioButton(viewBinding)
        } else if (viewType == ViewType.DATE_EDIT.value) {
            val viewBinding = RvFinalEditTypeDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderTypeDate(viewBinding)
        } else if (viewType == ViewType.ACQUIRE_EDIT.value) {
            val viewBinding = RvFinalEditTypeAcquireValueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderTypeAcquireValue(viewBinding)
        } else if (viewType == ViewType.SIGNATURE_EDIT.value) {
            val viewBinding = RvFinalEditTypeSignatureEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderTypeSignature(viewBinding)
        } else if (viewType == ViewType.SPINNER_EDIT.value) {
            val viewBinding = RvFinalEditTypeSpinnerEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderTypeSpinner(viewBinding)
        } else if (viewType == ViewType.INFO_READONLY.value) {
            val viewBinding = RvFinalEditTypeInfoReadOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderTypeInfoReadOnly(viewBinding)
        } else if (viewType == ViewType.SPINNER_CHECKBOX_EDIT.value) {
            val viewBinding = RvFinalEditTypeSpinnerCheckboxEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderTypeSpinnerCheckBox(viewBinding)
        } else {
            // NONE (-1) and any number not listed above land here. onBindViewHolder has no case
            // for this holder, so the row shows its layout exactly as inflated.
            val viewBinding = RvFinalEditInvalidMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            _context = parent.context
            ViewHolderInvalidMessage(viewBinding)
        }
    }

    /**
     * Fills one row. The index comes from the holder's absolute position, and the listeners
     * attached below capture that number, so a listener acts on whatever element sits at that
     * index when it fires. Each branch casts the element to the subclass matching its view type,
     * which holds because getItemViewType read the type from the same element. Most branches end
     * by tinting the row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rowIndex = holder.absoluteAdapterPosition

        when (holder.itemViewType) {
            ViewType.GROUP_HEADER.value -> {
                //region "Group header definition"
                (holder as ViewHolderGroupHeader).also {
                    // -1 keeps the layout's own image; any other number is passed on as a drawable
                    // resource id.
                    if ((mDataSet[rowIndex] as TypeGroupHeader).background != -1) {
                        it.background.setBackgroundResource((mDataSet[rowIndex] as TypeGroupHeader).background)
                    }
                    it.headerText.text = (mDataSet[rowIndex] as TypeGroupHeader).headerText
                }
                //endregion
            }

            ViewType.NUMERIC_EDIT.value -> {
                //region "Numeric edit definition"
                (holder as ViewHolderTypeNumericEdit).also {
                    it.value.inputType = (mDataSet[rowIndex] as TypeNumericEdit).inputType
                    it.title.text = (mDataSet[rowIndex] as TypeNumericEdit).title
                    // A recycled holder still carries the watcher from the row it showed before,
                    // bound to that row's index. Removing it before setText keeps the new row's
                    // value from being written into the old row.
                    it.textWatcherInstance?.let { oldWatcher -> it.value.removeTextChangedListener(oldWatcher) }
                    // Shows the number without trailing zeros and without exponent notation: 2.500
                    // shows as "2.5", and 100, whose stripped form is 1E+2, shows as "100". A null
                    // value leaves the field empty.
                    it.value.setText((mDataSet[rowIndex] as TypeNumericEdit).value?.stripTrailingZeros()?.toPlainString());
                    it.value.selectAll()
                    // The keyboard offers a Done action for this field instead of moving on to the
                    // next one.
                    it.value.imeOptions = EditorInfo.IME_ACTION_DONE
                    it.textWatcherInstance = object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            // The watcher is removed while binding sets the text, so only edits
                            // reach it. Text equal to the stored value in the same stripped form
                            // is not written back. Text that is empty or not a number ("", "-",
                            // "1.2.3") is stored as null.
                            if ((mDataSet[rowIndex] as TypeNumericEdit).value?.stripTrailingZeros()?.toPlainString() ?: "" != s.toString()) {
                                (mDataSet[rowIndex] as TypeNumericEdit).value = s.toString().toBigDecimalOrNull()
                                // Only elements with a value listener get the listener call and
                                // the self-assignment below, so for a numeric row without a
                                // listener the new value is stored but setOnItemChanged hears
                                // nothing.
                                if ((mDataSet[rowIndex] as TypeNumericEdit).setOnValueChangeListener != null) {
                                    (mDataSet[rowIndex] as TypeNumericEdit).setOnValueChangeListener?.onValueChangedListener((mDataSet[rowIndex] as TypeNumericEdit).value)
                                    // Re-assigning the same element makes ObservableArrayList
                                    // report one changed item at this index to
                                    // datasetChangeCallback, which passes the element to
                                    // setOnItemChanged.
                                    mDataSet[rowIndex] = mDataSet[rowIndex]
                                }
                            }
                        }
                    }
                    // Added only after setText, so filling the field during binding writes nothing
                    // back.
                    it.value.addTextChangedListener(it.textWatcherInstance)
                    // Translucent red when the element's inputInvalid is true, transparent
                    // otherwise. The flag is read only here at bind time, so a later change to it
                    // shows once the row is rebound.
                    it.root.setBackgroundColor(
                        when (mDataSet[rowIndex].inputInvalid) {
                            true -> ContextCompat.getColor(_context, R.color.default_red_transparent)
                            false -> ContextCompat.getColor(_context, R.color.default_transparent)
                        }
                    )
                    // A read-only element disables only the input field; the title is still shown.
                    it.value.isEnabled = mDataSet[rowIndex].allowEdit
                }
                //endregion
            }

            ViewType.TEXT_EDIT.value -> {
                //region "Text edit definition"
                (holder as ViewHolderTypeTextInput).also {
                    it.title.text = (mDataSet[rowIndex] as TypeTextEdit).title
                    it.value.setText((mDataSet[rowIndex] as TypeTextEdit).value)
                    it.value.isSingleLine = false;
                    it.value.maxLines = 5;
                    // The element's maxLines, 1 unless set, is the limit that takes effect; the 5
                    // written just above is overwritten.
                    it.value.maxLines = (mDataSet[rowIndex] as TypeTextEdit).maxLines
                    it.value.isVerticalScrollBarEnabled = true;
                    it.value.imeOptions = EditorInfo.IME_ACTION_DONE
                    // Keeps this holder out of the recycle pool, so the watcher and touch listener
                    // tied to this rowIndex are not carried over to another row.
                    it.setIsRecyclable(false)
                    it.textWatcherInstance = object: TextWatcher {
                        override fun afterTextChanged(s: Editable) {
                            // Each differing change stores the full text and fires the list
                            // callback; unlike the numeric row, no value listener is needed for
                            // the report.
                            if ((mDataSet[rowIndex] as TypeTextEdit).value != s.toString()) {
                                (mDataSet[rowIndex] as TypeTextEdit).value = s.toString()
                                mDataSet[rowIndex] = mDataSet[rowIndex]
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        }
                    }
                    it.value.addTextChangedListener(it.textWatcherInstance)
                    // Lets the multi-line field scroll inside the list while it is touched.
                    it.value.setOnTouchListener { view, event ->
                        if (view == it.value) {
                            view.parent.requestDisallowInterceptTouchEvent(true)
                            // ACTION_MASK removes the pointer-index bits so the test also matches
                            // multi-touch events; on finger up the list may intercept touches
                            // again and scroll.
                            when (event.action and MotionEvent.ACTION_MASK) {
                                MotionEvent.ACTION_UP -> {
                                    view.parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }

                        // Returning false leaves the event to the EditText itself, so focus,
                        // cursor placement and its own scrolling still happen.
                        false
                    }
                    it.root.setBackgroundColor(
                        when (mDataSet[rowIndex].inputInvalid) {
                            true -> ContextCompat.getColor(_context, R.color.default_red_transparent)
                            false -> ContextCompat.getColor(_context, R.color.default_transparent)
                        }
                    )
                    // A read-only text row is not disabled like the other rows; it only stops
                    // taking focus from touch and drops any focus it has.
                    if (!mDataSet[rowIndex].allowEdit) {
                        it.value.isFocusableInTouchMode = false
                        it.value.clearFocus()
                    }
                }

                //endregion
            }

            ViewType.CHECK_BOX_EDIT.value -> {
                //region "CheckBox definition"
                (holder as ViewHolderTypeCheckBox).also {
                    // The container is emptied on each bind, so the option views are rebuilt for
                    // the bound row.
                    it.container.removeAllViews()
                    it.title.text = (mDataSet[rowIndex] as TypeCheckBox).title
                    if (it.container.childCount == 0) {
                        for (option in (mDataSet[rowIndex] as TypeCheckBox).listOfOptions) {
                            it.title.text = (mDataSet[rowIndex] as TypeCheckBox).title
                            // One checkbox per option, in list order; the tag holds the option key
                            // so the box can be found by key.
                            val radioButton = AppCompatCheckBox(_context)
                            radioButton.tag = option.key
                            radioButton.text = "${option.value}"
                            radioButton.isChecked = option.isChecked
                            radioButton.isEnabled = option.isEnabled
                            // Toggling writes straight into the option object shared with the
                            // element's list. No self-assignment follows, so setOnItemChanged is
                            // not told about checkbox changes.
                            radioButton.setOnCheckedChangeListener { _, isChecked -> option.isChecked = isChecked }
                            it.container.addView(radioButton)
                        }
                    }
                    it.root.setBackgroundColor(
                        when (mDataSet[rowIndex].inputInvalid) {
                            true -> ContextCompat.getColor(_context, R.color.default_red_transparent)
                            false -> ContextCompat.getColor(_context, R.color.default_transparent)
                        }
                    )
                    it.container.isEnabled = mDataSet[rowIndex].allowEdit
                }
                //endregion
            }

            ViewType.RADIO_BUTTON_EDIT.value -> {
                //region "Radio buttons definition"
                (holder as ViewHolderTypeRadioButton).also {
                    // Same rule as the checkboxes: buttons are rebuilt into an emptied group, and
                    // each keeps its key in the tag.
                    it.container.removeAllViews()
                    it.title.text = (mDataSet[rowIndex] as TypeRadioButton).title
                    if (it.container.childCount == 0) {
                        // Iterates the map in its own order; with the default LinkedHashMap that
                        // is insertion order.
                        for (option in (mDataSet[rowIndex] as TypeRadioButton).keysAndValues) {
                            it.title.text = (mDataSet[rowIndex] as TypeRadioButton).title
                            val radioButton = AppCompatRadioButton(_context)
                            // Buttons carry the key as tag and the value's toString as label. No
                            // checked state is restored and no change listener is set, so a choice
                            // made here is not written to the element.
                            radioButton.tag = option.key
                            radioButton.text = option.value.toString()
                            it.container.addView(radioButton)
                        }
                    }
                    it.root.setBackgroundColor(
                        when (mDataSet[rowIndex].inputInvalid) {
                            true -> ContextCompat.getColor(_context, R.color.default_red_transparent)
                            false -> ContextCompat.getColor(_context, R.color.default_transparent)
                        }
                    )
                    it.container.isEnabled = mDataSet[rowIndex].allowEdit
                }
                //endregion
            }

            ViewType.DATE_EDIT.value -> {
                //region "Date edit definition"
                val calendar = Calendar.getInstance()
                var datetimeSeted: Calendar? = null
                // Only a non-empty stored string is parsed, so null and "" both leave
                // datetimeSeted null: the value text stays empty and the picker opens on today.
                if ((mDataSet[rowIndex] as TypeDate).value?.isNotEmpty() == true) {
                    datetimeSeted = Calendar.getInstance().also {
                        // The stored string is parsed by CommonFunctions.getDateFromString, while
                        // the picker below stores dates as year-month-day with dashes.
                        it.time = CommonFunctions.getDateFromString((mDataSet[rowIndex] as TypeDate).value)
                    }
                }
                // Named alias so the nested lambdas below reach the outer adapter explicitly.
                val adapter = this@FilterPickingSearchDocumentRecyclerAdapter
                (holder as ViewHolderTypeDate).also {
                    it.title.text = (mDataSet[rowIndex] as TypeDate).title
                    // Shows the date as two-digit day, two-digit month and four-digit year
                    // separated by dots; Locale.US keeps the digits and layout independent of the
                    // device language.
                    it.value.text = datetimeSeted?.time?.let { input -> SimpleDateFormat("dd.MM.yyyy", Locale.US).format(input) } ?: ""
                    it.value.imeOptions = EditorInfo.IME_ACTION_DONE
                    // The hint differs for editable and read-only rows and is visible only while
                    // the value text is empty.
                    it.value.hint = when (mDataSet[rowIndex].allowEdit) {
                        true -> _context.getString(R.string.select_date_hint)
                        false -> _context.getString(R.string.date_not_set_hint)
                    }
                    // Created fresh on each bind and shared only by this row's click listener.
                    var lastClickTime: Long = 0
                    it.root.setOnClickListener { _ ->
                        val currentTimeMillis = System.currentTimeMillis()
                        // A click within 500 ms of the last counted click is dropped and does not
                        // update the timestamp: clicks at 1000 ms and 1300 ms open one picker,
                        // since 300 is below 500. A counted click on a read-only row still updates
                        // it.
                        if (currentTimeMillis - lastClickTime < 500) return@setOnClickListener
                        if (adapter.mDataSet[rowIndex].allowEdit) {
                            // Opens on the stored date if there is one, otherwise on today's date
                            // from calendar.
                            DatePickerDialog(
                                _context,
                                R.style.CustomDatePickerDialogTheme,
                                { _, year, monthOfYear, dayOfMonth ->
                                    val newDate = Calendar.getInstance()
                                    // Calendar months are zero-based, as is the picker's
                                    // monthOfYear, so the value passes straight through. The
                                    // time-of-day fields keep the current time, but the stored
                                    // format drops them.
                                    newDate.set(year, monthOfYear, dayOfMonth)
                                    (adapter.mDataSet[rowIndex] as TypeDate).value =
                                        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(newDate.time)
                                    it.value.text = if (datetimeSeted == null) ""
                                    else SimpleDateFormat("dd.MM.yyyy", Locale.US).format(newDate.time)
                                    // notifyItemChanged rebinds the row from the stored string,
                                    // and the self-assignment after it reports the change to
                                    // setOnItemChanged.
                                    adapter.notifyItemChanged(rowIndex)
                                    adapter.mDataSet[rowIndex] = adapter.mDataSet[rowIndex]
                                },
                                datetimeSeted?.get(Calendar.YEAR) ?: calendar.get(Calendar.YEAR),
                                datetimeSeted?.get(Calendar.MONTH) ?: calendar.get(Calendar.MONTH),
                                datetimeSeted?.get(Calendar.DAY_OF_MONTH) ?: calendar.get(Calendar.DAY_OF_MONTH)
                            ).show()
                        }
                        lastClickTime = currentTimeMillis
                    }
                    // On read-only rows the clear button is hidden rather than disabled.
                    it.btnClear.isVisible = mDataSet[rowIndex].allowEdit
                    // Clearing sets the value to null and rebinds the row, which then shows the
                    // hint. No self-assignment is made, so setOnItemChanged is not called for a
                    // clear.
                    it.btnClear.setOnClickListener {
                        (adapter.mDataSet[rowIndex] as TypeDate).value = null
                        adapter.notifyItemChanged(rowIndex)
                    }
                    it.root.setBackgroundColor(
                        when (mDataSet[rowIndex].inputInvalid) {
                            true -> ContextCompat.getColor(_context, R.color.default_red_transparent)
                            false -> ContextCompat.getColor(_context, R.color.default_transparent)
                        }
                    )
                }
                //endregion
            }

            ViewType.ACQUIRE_EDIT.value -> {
                //region "Acquire edit definition"
                val adapter = this@FilterPickingSearchDocumentRecyclerAdapter
                (holder as ViewHolderTypeAcquireValue).also {
                    it.title.text = (mDataSet[rowIndex] as TypeAcquireValue).title
                    // Same reason as in the numeric row: the old watcher belongs to the row this
                    // holder showed before.
                    it.textWatcherInstance?.let { oldWatcher -> it.resultValue.removeTextChangedListener(oldWatcher) }
                    it.resultValue.setText((mDataSet[rowIndex] as TypeAcquireValue).value)
                    it.resultValue.inputType = (mDataSet[rowIndex] as TypeAcquireValue).inputType
                    it.resultValue.imeOptions = EditorInfo.IME_ACTION_DONE
                    // The element's provider function runs on each tap, and its result goes into
                    // the field, then passes through the watcher below and is stored like typed
                    // text.
                    it.btnAction.setOnClickListener { _ ->
                        it.resultValue.setText((adapter.mDataSet[rowIndex] as TypeAcquireValue).acquireValueFunctionReference())
                    }
                    it.textWatcherInstance = object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // The test is on the raw text but the stored value has commas turned
                            // into dots: typing "1,5" stores "1.5" while the field still shows
                            // "1,5".
                            if ((mDataSet[rowIndex] as TypeAcquireValue).value != s.toString()) {
                                (mDataSet[rowIndex] as TypeAcquireValue).value = s.toString().replace(',', '.')
                                mDataSet[rowIndex] = mDataSet[rowIndex]
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    }
                    it.resultValue.addTextChangedListener(it.textWatcherInstance)
                    it.root.setBackgroundColor(
                        when (mDataSet[rowIndex].inputInvalid) {
                            true -> ContextCompat.getColor(_context, R.color.default_red_transparent)
                            false -> ContextCompat.getColor(_context, R.color.default_transparent)
                        }
                    )
                    it.resultValue.isEnabled = mDataSet[rowIndex].allowEdit
                    it.btnAction.isEnabled = mDataSet[rowIndex].allowEdit
                }
                //endregion
            }

            ViewType.SIGNATURE_EDIT.value -> {
                //region "Signature edit definition"
                val adapter = this@FilterPickingSearchDocumentRecyclerAdapter
                (holder as ViewHolderTypeSignature).also {
                    it.title.text = (mDataSet[rowIndex] as TypeSignature).title
                    it.textWatcherInstance?.let { oldWatcher -> it.etSignature.removeTextChangedListener(oldWatcher) }
                    it.etSignature.setText((mDataSet[rowIndex] as TypeSignature).value)
                    it.etSignature.imeOptions = EditorInfo.IME_ACTION_DONE
                    it.textWatcherInstance = object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            if ((mDataSet[rowIndex] as TypeSignature).value != s.toString()) {
                                (mDataSet[rowIndex] as TypeSignature).value = s.toString()
                                mDataSet[rowIndex] = mDataSet[rowIndex]
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    }
                    it.etSignature.addTextChangedListener(it.textWatcherInstance)
                    // Same 500 ms window as the date row, written as a positive test, but here the
                    // timestamp is updated on every click, dropped or not: clicks at 1000, 1300
                    // and 1600 ms open one dialog, since each is compared with the click just
                    // before it.
                    var lastClickTime: Long = 0
                    it.btnOpenSignPad.setOnClickListener { _ ->
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime >= 500) {
                            it.btnOpenSignPad.requestFocus()

                            // A plain Dialog built from the signature layout; every view used
                            // below is looked up by id in that layout.
                            val dialog = Dialog(adapter._context).apply {
                                setContentView(R.layout.dialog_signature)
                            }
                            val textTitle = dialog.findViewById<TextView>(R.id.rv_final_edit_signature_dialog_tv_title)
                            val successAnimation = dialog.findViewById<LottieAnimationView>(R.id.rv_final_edit_signature_dialog_success_animation)
                            val failAnimation = dialog.findViewById<LottieAnimationView>(R.id.rv_final_edit_signature_dialog_fail_animation)
                            val signatureView = dialog.findViewById<SignaturePad>(R.id.rv_final_edit_signature_dialog_pad)
                            // Starts from the window's current attributes and only widens the
                            // dialog to the full screen width in pixels.
                            val lp = WindowManager.LayoutParams().apply {
                                copyFrom(dialog.window?.attributes)
                                width = adapter._context.resources.displayMetrics.widthPixels
                            }
                            dialog.window?.attributes = lp
                            var emptyBitmap: Bitmap? = null
                            // A blank bitmap of the pad's size, used to detect an empty signature.
                            dialog.setOnShowListener {
                                // Copies the pad's bitmap as a mutable bitmap with the same size
                                // and config, then paints it white, giving the reference that the
                                // save button compares against.
                                emptyBitmap = signatureView.signatureBitmap.copy(signatureView.signatureBitmap.config, true)
                                emptyBitmap?.eraseColor(Color.WHITE)
                            }
                            dialog.show()
                            (adapter.mDataSet[rowIndex] as TypeSignature).signatureImageJpeg?.also {
                                // A JPEG from an earlier save is decoded and shown on the pad; an
                                // empty array is skipped.
                                if (it.isNotEmpty()) {
                                    signatureView.signatureBitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                                }
                            }
                            val saveButton = dialog.findViewById<ImageButton>(R.id.rv_final_edit_signature_dialog_btn_save)
                            val clearButton = dialog.findViewById<ImageButton>(R.id.rv_final_edit_signature_dialog_btn_clear)
                            textTitle.text = (adapter.mDataSet[rowIndex] as TypeSignature).title
                            // The success animation closes the dialog once it passes 90% progress:
                            // an animated value of 0.9 gives 90, which pauses and hides it, marks
                            // the signature valid and dismisses.
                            successAnimation.addAnimatorUpdateListener { animation ->
                                val progress = animation.animatedValue as Float
                                if ((progress * 100).toInt() >= 90) {
                                    successAnimation.pauseAnimation();
                                    successAnimation.visibility = View.GONE
                                    (adapter.mDataSet[rowIndex] as TypeSignature).signatureImageValid = true
                                    dialog.dismiss()
                                }
                            }
                            // Same 90% cut-off for the failure animation, which marks the
                            // signature not valid before dismissing.
                            failAnimation.addAnimatorUpdateListener { animation ->
                                val progress = animation.animatedValue as Float
                                if ((progress * 100).toInt() >= 90) {
                                    failAnimation.pauseAnimation();
                                    failAnimation.visibility = View.GONE
                                    (adapter.mDataSet[rowIndex] as TypeSignature).signatureImageValid = false
                                    dialog.dismiss()
                                }
                            }
                            // A pad equal to the white reference counts as unsigned, so only the
                            // valid flag is cleared and nothing is saved. Otherwise the valid flag
                            // is set true at once, and the failure animation can reset it later.
                            saveButton.setOnClickListener { _ ->
                                if (!emptyBitmap!!.sameAs(signatureView.signatureBitmap)) {
                                    val bitmap = signatureView.signatureBitmap
                                    // The bytes returned are kept on the element before the save
                                    // call, so they stay there even when saving reports failure.
                                    val stream = CommonFunctionsKotlin.stuffBitmapToJPEG(bitmap, signatureView)
                                    (adapter.mDataSet[rowIndex] as TypeSignature).signatureImageJpeg = stream
                                    // The save function receives the text typed in the row's field
                                    // and the JPEG bytes; true plays the success animation and
                                    // reports the element through the list, false plays the
                                    // failure animation.
                                    if ((adapter.mDataSet[rowIndex] as TypeSignature).saveSignatureFunctionReference(it.etSignature.text.toString(), stream)) {
                                        successAnimation.visibility = View.VISIBLE
                                        successAnimation.playAnimation()
                                        adapter.mDataSet[rowIndex] = adapter.mDataSet[rowIndex]
                                    } else {
                                        failAnimation.visibility = View.VISIBLE
                                        failAnimation.playAnimation()
                                    }
                                    (adapter.mDataSet[rowIndex] as TypeSignature).signatureImageValid = true
                                } else {
                                    (adapter.mDataSet[rowIndex] as TypeSignature).signatureImageValid = false
                                }
                                // Clears the invalid flag on every save tap, signed or not; the
                                // row's tint follows on its next bind.
                                adapter.mDataSet[rowIndex].inputInvalid = false
                            }
                            clearButton.setOnClickListener {
                                // Empties the pad, closes the dialog, drops the stored image and
                                // reports the element, so a cleared signature is never kept as
                                // valid.
                                signatureView.clear()
                                dialog.dismiss()
                                (adapter.mDataSet[rowIndex] as TypeSignature).signatureImageJpeg = null
                                (adapter.mDataSet[rowIndex] as TypeSignature).signatureImageValid = false
                                adapter.mDataSet[rowIndex].inputInvalid = false    // This removes red background.
                                adapter.mDataSet[rowIndex] = adapter.mDataSet[rowIndex]
                            }
                        }
                        lastClickTime = currentTimeMillis
                    }
                    it.root.setBackgroundColor(
                        when (mDataSet[rowIndex].inputInvalid) {
                            true -> ContextCompat.getColor(_context, R.color.default_red_transparent)
                            false -> ContextCompat.getColor(_context, R.color.default_transparent)
                        }
                    )
                    it.etSignature.isEnabled = mDataSet[rowIndex].allowEdit
                    it.btnOpenSignPad.isEnabled = mDataSet[rowIndex].allowEdit
                }
                //endregion
            }

            ViewType.SPINNER_EDIT.value -> {
                //region "Spinner definition"
                (holder as ViewHolderTypeSpinner).also {
                    it.textWatcherInstance?.let { oldWatcher -> it.value.removeTextChangedListener(oldWatcher) }
                    it.title.text = (mDataSet[rowIndex] as TypeSpinner).title
                    it.value.text = (mDataSet[rowIndex] as TypeSpinner).value
                    val layoutParams = it.root.layoutParams
                    // An element with no options collapses its row to zero height while keeping it
                    // in the list; the height returns to wrap content once options exist.
                    if ((mDataSet[rowIndex] as TypeSpinner).listOfOptions.isEmpty()) {
                        layoutParams.height = 0
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    it.root.layoutParams = layoutParams
                    var lastClickTime: Long = 0
                    it.value.setOnClickListener { _ ->
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime < 500) return@setOnClickListener
                        //Dialog definition.
                        val dialogBuilder = AlertDialog.Builder(_context)
                        // The searchable layout is inflated without a parent because the dialog
                        // supplies its own container.
                        val dialogView = LayoutInflater.from(_context).inflate(R.layout.dialog_searchable_spinner, null)
                        dialogBuilder.setView(dialogView)
                        // Cancel only closes the dialog; nothing is stored.
                        dialogBuilder.setNeutralButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        val dialog = dialogBuilder.create()
                        // Shown before the list and search field are looked up, because an
                        // AlertDialog only has its content views once it has been created.
                        dialog.show()

                        //Adapter for spinner values themselves.
                        val adapter = SpinnerArrayAdapter(_context, (mDataSet[rowIndex] as TypeSpinner).listOfOptions.map { keyValue -> KeyValue(keyValue.key, keyValue.value) })
                        val spinner = dialog.findViewById<ListView>(R.id.dialog_searchable_spinner_lv_values)
                        val searchText = dialog.findViewById<EditText>(R.id.dialog_searchable_spinner_et_search_text)
                        // The dialog lists copies of the options as plain key/value pairs; their
                        // checked flags are not carried over.
                        spinner?.adapter = adapter
                        searchText?.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                // Each change of the search text re-filters the list through the
                                // adapter's filter.
                                adapter.filter.filter(s)
                            }

                            override fun afterTextChanged(s: Editable?) {
                            }
                        })
                        spinner?.onItemClickListener = AdapterView.OnItemClickListener { _, _, itemPosition, _ ->
                            val selectedItem = adapter.getItem(itemPosition)
                            // The text is set before setSpinnerItem runs, so the watcher below
                            // sees text that differs from the stored value and reports the element
                            // once, before setSpinnerItem stores the choice and reports it again.
                            it.value.text = selectedItem?.value
                            (mDataSet[rowIndex] as TypeSpinner).setSpinnerItem(selectedItem?.key, this@FilterPickingSearchDocumentRecyclerAdapter)
                            dialog.dismiss()
                        }
                        lastClickTime = currentTimeMillis
                    }
                    //Listener for setting any value from parent call so mDataSet will be also changed.
                    it.textWatcherInstance = object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // Fires the list callback whenever the shown text differs from the
                            // stored value, without storing the text itself.
                            if (s.toString() != (mDataSet[rowIndex] as TypeSpinner).value.toString()) {
                                mDataSet[rowIndex] = mDataSet[rowIndex]
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    }
                    it.value.addTextChangedListener(it.textWatcherInstance)
                    // Clearing empties text, key and value, sends null to the value listener,
                    // calls the clear listener when one is set, then reports the element.
                    it.clear.setOnClickListener { _ ->
                        it.value.text = ""
                        (mDataSet[rowIndex] as TypeSpinner).value = ""
                        (mDataSet[rowIndex] as TypeSpinner).key = ""
                        if ((mDataSet[rowIndex] as TypeSpinner).setOnValueChangeListener != null) {
                            (mDataSet[rowIndex] as TypeSpinner).setOnValueChangeListener?.onValueChangedListener(null)
                        }
                        (mDataSet[rowIndex] as TypeSpinner).setOnClearClickListener?.onClearSelection()
                        mDataSet[rowIndex] = mDataSet[rowIndex]
                    }

                    it.root.setBackgroundColor(
                        when (mDataSet[rowIndex].inputInvalid) {
                            true -> ContextCompat.getColor(_context, R.color.default_red_transparent)
                            false -> ContextCompat.getColor(_context, R.color.default_transparent)
                        }
                    )
                    it.value.isEnabled = mDataSet[rowIndex].allowEdit
                    it.clear.isEnabled = mDataSet[rowIndex].allowEdit
                }
                //endregion
            }

            ViewType.SPINNER_CHECKBOX_EDIT.value -> {
                //region "Spinner checkbox definition"
                (holder as ViewHolderTypeSpinnerCheckBox).also {
                    it.title.text = (mDataSet[rowIndex] as TypeSpinnerCheckBox).title
                    it.value.text = (mDataSet[rowIndex] as TypeSpinnerCheckBox).value
                    val layoutParams = it.root.layoutParams
                    if ((mDataSet[rowIndex] as TypeSpinnerCheckBox).listOfOptions.isEmpty()) {
                        layoutParams.height = 0
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    it.root.layoutParams = layoutParams
                    var lastClickTime: Long = 0
                    it.value.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // Same 500 ms window as the date row.
                            if (currentTimeMillis - lastClickTime < 500) return

                            //Adapter for spinner values themselves.
                            val adapter = SpinnerCheckBoxArrayAdapter(
                                _context,
                                (mDataSet[rowIndex] as TypeSpinnerCheckBox).listOfOptions
                            )
                            //Dialog definition.
                            val dialog = AlertDialog.Builder(_context).apply {
                                setView(LayoutInflater.from(_context).inflate(R.layout.dialog_searchable_spinner, null))
                                setNeutralButton(R.string.cancel) { dialogByAlertDialog, _ ->
                                    dialogByAlertDialog.dismiss()
                                }
                                // On OK the adapter's checkedKeysValuesString pair is split: its
                                // first part goes into keys and its second into the shown value.
                                // The value listener gets the adapter and that pair marked
                                // checked, and the accept listener gets the element's options
                                // whose isChecked is true.
                                setPositiveButton(R.string.ok) { _, _ ->
                                    val selectedOptionsStringFromAdapter = adapter.checkedKeysValuesString
                                    (mDataSet[rowIndex] as TypeSpinnerCheckBox).value = selectedOptionsStringFromAdapter.second
                                    (mDataSet[rowIndex] as TypeSpinnerCheckBox).keys = selectedOptionsStringFromAdapter.first
                                    (mDataSet[rowIndex] as TypeSpinnerCheckBox).setOnValueChangeListener?.onValueChangedListener(
                                        adapter,
                                        KeyValueWithCheckBox(selectedOptionsStringFromAdapter.first, selectedOptionsStringFromAdapter.second, true)
                                    )
                                    (mDataSet[rowIndex] as TypeSpinnerCheckBox)
                                        .setOnAcceptSelectionListener
                                        ?.onAcceptSelection(
                                            adapter,
                                            (mDataSet[rowIndex] as TypeSpinnerCheckBox).listOfOptions.filter { item -> item.isChecked })
                                    // The self-assignment reports the element, and
                                    // notifyItemChanged rebinds the row so the new value text is
                                    // shown.
                                    mDataSet[rowIndex] = mDataSet[rowIndex]
                                    notifyItemChanged(rowIndex)
                                }
                            }.create()
                            // Views are looked up after show for the same reason as in the
                            // single-choice spinner.
                            dialog.show()
                            val spinner = dialog.findViewById<ListView>(R.id.dialog_searchable_spinner_lv_values)
                            val searchText = dialog.findViewById<EditText>(R.id.dialog_searchable_spinner_et_search_text)
                            // Unlike the single-choice spinner, this adapter is given the
                            // element's own option list rather than copies.
                            spinner?.adapter = adapter
                            searchText?.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                }

                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                    adapter.filter.filter(s)
                                }

                                override fun afterTextChanged(s: Editable?) {
                                }
                            })
                            // Multiple-choice mode is set on the list after the adapter is
                            // attached.
                            spinner?.choiceMode = AbsListView.CHOICE_MODE_MULTIPLE
                            lastClickTime = currentTimeMillis
                        }
                    })
                    // Clear keeps only options the user cannot change: a checked and enabled
                    // option is unchecked, a checked but disabled option stays checked, and an
                    // unchecked option stays unchecked. The value and keys strings are emptied in
                    // every case.
                    it.clear.setOnClickListener { _ ->
                        it.value.text = ""
                        (mDataSet[rowIndex] as TypeSpinnerCheckBox).value = ""
                        (mDataSet[rowIndex] as TypeSpinnerCheckBox).keys = ""
                        (mDataSet[rowIndex] as TypeSpinnerCheckBox).listOfOptions.forEach { item -> item.isChecked = item.isChecked && !item.isEnabled}
                        (mDataSet[rowIndex] as TypeSpinnerCheckBox).setOnClearClickListener?.onClearSelection()
                        mDataSet[rowIndex] = mDataSet[rowIndex]
                    }

                    it.root.setBackgroundColor(
                        when (mDataSet[rowIndex].inputInvalid) {
                            true -> ContextCompat.getColor(_context, R.color.default_red_transparent)
                            false -> ContextCompat.getColor(_context, R.color.default_transparent)
                        }
                    )
                    it.value.isEnabled = mDataSet[rowIndex].allowEdit
                    it.clear.isEnabled = mDataSet[rowIndex].allowEdit
                }
                //endregion
            }

            ViewType.INFO_READONLY.value -> {
                //region "Info read only"
                (holder as ViewHolderTypeInfoReadOnly).also {
                    it.title.text = (mDataSet[rowIndex] as TypeInfoReadOnly).title
                    // Each optional line is shown only when its text is non-empty; the three
                    // document lines put the text into a string resource through String.format,
                    // while the customer lines show it as it is.
                    if ((mDataSet[rowIndex] as TypeInfoReadOnly).documentName.isNotEmpty()) {
                        it.documentName.text = String.format(_context.getString(R.string.final_edit_document_name_title), (mDataSet[rowIndex] as TypeInfoReadOnly).documentName)
                        it.documentName.isVisible = true
                    } else {
                        it.documentName.isVisible = false
                    }
                    if ((mDataSet[rowIndex] as TypeInfoReadOnly).documentWmsHead.isNotEmpty()) {
                        it.documentWmsHead.text = String.format(_context.getString(R.string.final_edit_document_wms_head_title), (mDataSet[rowIndex] as TypeInfoReadOnly).documentWmsHead)
                        it.documentWmsHead.isVisible = true
                    } else {
                        it.documentWmsHead.isVisible = false
                    }
                    if ((mDataSet[rowIndex] as TypeInfoReadOnly).pickingErpHead.isNotEmpty()) {
                        it.pickingErpHead.text = String.format(_context.getString(R.string.final_edit_document_picking_head_title), (mDataSet[rowIndex] as TypeInfoReadOnly).pickingErpHead)
                        it.pickingErpHead.isVisible = true
                    } else {
                        it.pickingErpHead.isVisible = false
                    }
                    if ((mDataSet[rowIndex] as TypeInfoReadOnly).customerName.isNotEmpty()) {
                        it.customerName.text = (mDataSet[rowIndex] as TypeInfoReadOnly).customerName
                        it.customerName.isVisible = true
                    } else {
                        it.customerName.isVisible = false
                    }
                    if ((mDataSet[rowIndex] as TypeInfoReadOnly).customerAddress.isNotEmpty()) {
                        it.customerAddress.text = (mDataSet[rowIndex] as TypeInfoReadOnly).customerAddress
                        it.customerAddress.isVisible = true
                    } else {
                        it.customerAddress.isVisible = false
                    }
                    it.root.setBackgroundColor(
                        when (mDataSet[rowIndex].inputInvalid) {
                            true -> ContextCompat.getColor(_context, R.color.default_red_transparent)
                            false -> ContextCompat.getColor(_context, R.color.default_transparent)
                        }
                    )
                }
                //endregion
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun getItemViewType(position: Int): Int {
        // The element's own viewType number is the view type, so a plain base-class element with
        // NONE (-1) gets the fallback row.
        return mDataSet[position].viewType.value
    }

    /**
     * The holders only keep references to binding views; all filling and listener wiring happens
     * in onBindViewHolder.
     */
    class ViewHolderGroupHeader(val binding: RvFinalEditGroupHeaderBinding) : ViewHolder(binding.root) {
        val background: ImageView = binding.rvFinalEditGroupHeaderIvImage
        val headerText: TextView = binding.rvFinalEditGroupHeaderTvTitle
    }

    class ViewHolderTypeDate(val binding: RvFinalEditTypeDateBinding) : ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rvFinalEditDateClRoot
        val title: TextView = binding.rvFinalEditDateTvTitle
        val value: TextView = binding.rvFinalEditDateTvValue
        val btnClear: ImageButton = binding.rvFinalEditDateBtnClear
    }

    class ViewHolderTypeNumericEdit(val binding: RvFinalEditTypeNumericEditBinding) : ViewHolder(binding.root) {
        /**
         * The watcher attached at the last bind, kept so the next bind can detach it before
         * setting new text.
         */
        var textWatcherInstance: TextWatcher? = null
        val root: ConstraintLayout = binding.rvFinalTextNumericEditClRoot
        val title: TextView = binding.rvFinalTextNumericEditTvTitle
        val value: EditText = binding.rvFinalTextNumericEditEtValue
    }

    class ViewHolderTypeTextInput(val binding: RvFinalEditTypeTextEditBinding) : ViewHolder(binding.root) {
        var textWatcherInstance: TextWatcher? = null
        val root: ConstraintLayout = binding.rvFinalEditTextEditClRoot
        val title: TextView = binding.rvFinalEditTextEditTvTitle
        val value: EditText = binding.rvFinalEditTextEditEtValue
    }

    class ViewHolderTypeCheckBox(val binding: RvFinalEditTypeCheckboxBinding) : ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rvFinalEditCheckboxClRoot
        val title: TextView = binding.rvFinalEditCheckboxTvTitle
        val container: LinearLayoutCompat = binding.rvFinalEditCheckboxLinearLayoutValues
    }

    class ViewHolderTypeRadioButton(val binding: RvFinalEditTypeRadiobuttonBinding) : ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rvFinalEditRadiobuttonClRoot
        val title: TextView = binding.rvFinalEditRadiobuttonTvTitle
        val container: RadioGroup = binding.rvFinalEditRadiobuttonRadioGroupValues
    }

    class ViewHolderTypeAcquireValue(val binding: RvFinalEditTypeAcquireValueBinding) : ViewHolder(binding.root) {
        var textWatcherInstance: TextWatcher? = null
        val root: ConstraintLayout = binding.rvFinalEditAcquireClRoot
        val title: TextView = binding.rvFinalEditAcquireTvTitle
        val resultValue: EditText = binding.rvFinalEditAcquireEtResultValues
        val btnAction: ImageButton = binding.rvFinalEditAcquireIbActionGetValues
    }

    class ViewHolderTypeSignature(val binding: RvFinalEditTypeSignatureEditBinding) : ViewHolder(binding.root) {
        var textWatcherInstance: TextWatcher? = null
        val root: ConstraintLayout = binding.rvFinalEditSignatureClRoot
        val title: TextView = binding.rvFinalEditSignatureTvTitle
        val etSignature: EditText = binding.rvFinalEditSignatureEtValue
        val btnOpenSignPad: ImageButton = binding.rvFinalEditSignatureBtnSign
    }

    class ViewHolderTypeSpinner(val binding: RvFinalEditTypeSpinnerEditBinding) : ViewHolder(binding.root) {
        var textWatcherInstance: TextWatcher? = null
        val root: ConstraintLayout = binding.rvFinalEditSpinnerEditClRoot
        val title: TextView = binding.rvFinalEditSpinnerEditTvTitle
        val value: TextView = binding.rvFinalEditSpinnerEditTvValue
        val clear: ImageButton = binding.rvFinalEditSpinnerEditDeleteValue
    }

    class ViewHolderTypeSpinnerCheckBox(val binding: RvFinalEditTypeSpinnerCheckboxEditBinding) : ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rvFinalEditSpinnerCheckboxEditClRoot
        val title: TextView = binding.rvFinalEditSpinnerCheckboxEditTvTitle
        val value: TextView = binding.rvFinalEditSpinnerCheckboxEditTvValue
        val clear: ImageButton = binding.rvFinalEditSpinnerCheckboxEditDeleteValue
    }

    /**
     * Holder for the fallback row; it exposes nothing and no bind case fills it.
     */
    class ViewHolderInvalidMessage(val binding: RvFinalEditInvalidMessageBinding) : ViewHolder(binding.root)

    class ViewHolderTypeInfoReadOnly(val binding: RvFinalEditTypeInfoReadOnlyBinding) : ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rvFinalInfoReadOnlyClRoot
        val title: TextView = binding.rvFinalInfoReadOnlyTvTitle
        val documentName: TextView = binding.rvFinalInfoReadOnlyDocumentName
        val documentWmsHead: TextView = binding.rvFinalInfoReadOnlyDocumentWmsHead
        val pickingErpHead: TextView = binding.rvFinalInfoReadOnlyPickingErpHead
        val customerName: TextView = binding.rvFinalInfoReadOnlyCustomerName
        val customerAddress: TextView = binding.rvFinalInfoReadOnlyCustomerAddress
    }

    /**
     * Appends the given elements, sorted by ascending displayOrder, to whatever mDataSet already
     * holds, then registers the change callback and refreshes the whole list. Each call adds
     * another callback, so after two calls one change reaches setOnItemChanged twice.
     */
    fun setDataSet(dataSet: ObservableList<FilterPickingSearchBaseClass>) {
        // sortedWith is stable: displayOrder 3, 1, 1 becomes 1, 1, 3 with the two 1s in their
        // input order. Elements left at the default -1 come first.
        val sortedDataSet = dataSet.sortedWith { o1, o2 -> o1.displayOrder.compareTo(o2.displayOrder) }
        mDataSet.addAll(sortedDataSet)

        datasetChangeCallback = object : ObservableList.OnListChangedCallback<ObservableList<FilterPickingSearchBaseClass>>() {
            override fun onChanged(sender: ObservableList<FilterPickingSearchBaseClass>?) {
                TODO("Not yet implemented")
            }

            // A single set() arrives here with itemCount 1: re-assigning index 4 passes sender[4]
            // to setOnItemChanged. A wider range reports each element in turn.
            override fun onItemRangeChanged(sender: ObservableList<FilterPickingSearchBaseClass>?, positionStart: Int, itemCount: Int) {
                for (position in 0 ..< itemCount) {
                    if (sender != null) {
                        setOnItemChanged?.onContentChanged(sender[positionStart + position])
                    }
                }
            }

            override fun onItemRangeInserted(sender: ObservableList<FilterPickingSearchBaseClass>?, positionStart: Int, itemCount: Int) {
                TODO("Not yet implemented")
            }

            override fun onItemRangeMoved(sender: ObservableList<FilterPickingSearchBaseClass>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                TODO("Not yet implemented")
            }

            override fun onItemRangeRemoved(sender: ObservableList<FilterPickingSearchBaseClass>?, positionStart: Int, itemCount: Int) {
                TODO("Not yet implemented")
            }
        }

        // Registered after addAll, so the initial fill is not reported to setOnItemChanged.
        mDataSet.addOnListChangedCallback(datasetChangeCallback)
        notifyDataSetChanged()
    }

    /**
     * indexOf compares with equals, and none of the element classes here declare equals, so this
     * finds the same object instance and returns -1 when it is not in the list.
     */
    fun getPosition(item: FilterPickingSearchBaseClass?) = mDataSet.indexOf(item as FilterPickingSearchBaseClass)

    //region "Data classes used for custom adapter and view holder entries."
    enum class ViewType(val value: Int) {
        // Each number is both the RecyclerView view type and, as a string, the type key read by
        // SettingsDeserializer; NONE is only the base class default.
        NONE(-1),
        GROUP_HEADER(0),
        NUMERIC_EDIT(1),
        TEXT_EDIT(2),
        CHECK_BOX_EDIT(3),
        RADIO_BUTTON_EDIT(4),
        DATE_EDIT(5),
        ACQUIRE_EDIT(6),
        SIGNATURE_EDIT(7),
        SPINNER_EDIT(8),
        SPINNER_CHECKBOX_EDIT(9),
        INFO_READONLY(10)
    }

    /**
     * Fields shared by all row elements: inputInvalid drives the red tint, displayOrder the sort
     * in setDataSet, and allowEdit which controls are enabled or shown.
     */
    open class FilterPickingSearchBaseClass {
        @Transient
        open val viewType = ViewType.NONE
        open var inputInvalid = false
        open var isMandatory = false
        open var displayOrder = -1
        open var allowEdit = true
        open var idDocumentErpSettingFinalScreenSettingLink = -1
        open var idFinalScreenSetting = -1
    }

    class TypeGroupHeader : FilterPickingSearchBaseClass() {
        override var viewType = ViewType.GROUP_HEADER
        var headerText = ""
        /**
         * -1 means no background image; any other number is used as a drawable resource id.
         */
        var background: Int = -1
    }

    class TypeNumericEdit : FilterPickingSearchBaseClass() {
        override var viewType = ViewType.NUMERIC_EDIT
        var title = ""
        /**
         * Default keyboard: numbers with a decimal point.
         */
        var inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        /**
         * Null means no value: the field shows empty, and text that does not parse is stored as
         * null.
         */
        var value: BigDecimal? = null
        /**
         * Listeners and function references are transient, so Gson neither writes nor fills them;
         * they are attached in code after parsing.
         */
        @Transient
        var setOnValueChangeListener: OnValueChangedListener? = null

        interface OnValueChangedListener {
            fun onValueChangedListener(value: BigDecimal?)
        }
    }

    class TypeTextEdit : FilterPickingSearchBaseClass() {
        override var viewType = ViewType.TEXT_EDIT
        var title = ""
        var value = ""
        /**
         * Becomes the EditText's maxLines at bind.
         */
        var maxLines = 1
    }

    class TypeCheckBox : FilterPickingSearchBaseClass() {
        override var viewType = ViewType.CHECK_BOX_EDIT
        var title = ""
        /**
         * The bind code changes these objects' isChecked flags in place.
         */
        var listOfOptions: List<KeyValueWithCheckBox> = ArrayList()
    }

    class TypeRadioButton : FilterPickingSearchBaseClass() {
        override var viewType = ViewType.RADIO_BUTTON_EDIT
        var title = ""
        /**
         * Keys become the radio buttons' tags, values their labels.
         */
        var keysAndValues: Map<Any, Any> = LinkedHashMap()
    }

    class TypeDate : FilterPickingSearchBaseClass() {
        override var viewType = ViewType.DATE_EDIT
        var title = ""
        /**
         * Null or empty means unset; the date picker stores year-month-day with dashes.
         */
        var value: String? = null
    }

    class TypeAcquireValue : FilterPickingSearchBaseClass() {
        override var viewType = ViewType.ACQUIRE_EDIT
        var title = ""
        var value = ""
        var inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        /**
         * Called each time the action button is tapped; being lateinit, it throws if used before
         * it is assigned.
         */
        @Transient
        lateinit var acquireValueFunctionReference: () -> String
    }

    class TypeSignature : FilterPickingSearchBaseClass() {
        override var viewType = ViewType.SIGNATURE_EDIT
        var title = ""
        var value = ""
        var idSignatureType: Int = -1
        /**
         * JPEG bytes of the last non-blank signature saved from the dialog, whether the save
         * succeeded or not; null after the dialog's clear button.
         */
        var signatureImageJpeg: ByteArray? = null
        /**
         * Set true on any non-blank save tap, then false again if the failure animation reaches
         * 90%; false after a blank save or clear.
         */
        var signatureImageValid = false
        /**
         * Receives the row's text and the JPEG bytes and returns whether saving succeeded, which
         * picks the animation shown.
         */
        @Transient
        lateinit var saveSignatureFunctionReference: (String, ByteArray) -> Boolean
    }

    class TypeSpinner : FilterPickingSearchBaseClass() {
        override var viewType = ViewType.SPINNER_EDIT
        var title = ""
        var value = ""
        var sqlTable: String = ""
        /**
         * Source of the dialog entries; an empty list collapses the row to zero height.
         */
        var listOfOptions: List<KeyValueWithCheckBox> = ArrayList()
        /**
         * Key of the chosen option, "" when nothing is chosen.
         */
        var key = ""
        var sqlColumn = ""
        @Transient
        var setOnValueChangeListener: OnValueChangedListener? = null
        @Transient
        var setOnClearClickListener: OnClearSelection? = null

        /**
         * Picks an option by key. A null or empty id, or one with no matching option, clears key
         * and value and sends null to the value listener; otherwise the option's value (or "" if
         * null) and the key are stored and sent as a KeyValue. With options {"A" to "Alpha"}, "A"
         * stores Alpha and A, while "Z" clears both. Either way the element, if found in the
         * adapter's list, is re-assigned to its index to report the change.
         */
        fun setSpinnerItem(itemId: String?, filterPickingSearchDocumentRecyclerAdapter: FilterPickingSearchDocumentRecyclerAdapter) {
            if (itemId.isNullOrEmpty() || listOfOptions.firstOrNull { option -> option.key == itemId } == null) {
                value = ""
                key = ""
                setOnValueChangeListener?.onValueChangedListener(null)
                // firstOrNull with == finds this same instance, since equality here is identity;
                // when the element is not in the adapter's list nothing is reported.
                filterPickingSearchDocumentRecyclerAdapter.mDataSet.firstOrNull { item -> item == this }?.apply {
                    (this as TypeSpinner).key = ""
                    (this as TypeSpinner).value = ""
                    filterPickingSearchDocumentRecyclerAdapter.mDataSet[filterPickingSearchDocumentRecyclerAdapter.mDataSet.indexOf(this)] = this
                }
            } else {
                // The !! holds because the first branch already handled a missing key.
                value = listOfOptions.firstOrNull { option -> option.key == itemId }!!.value ?: ""
                key = itemId
                setOnValueChangeListener?.onValueChangedListener(KeyValue(key, value))
                filterPickingSearchDocumentRecyclerAdapter.mDataSet.firstOrNull { item -> item == this }?.apply {
                    (this as TypeSpinner).key = key
                    (this as TypeSpinner).value = value
                    filterPickingSearchDocumentRecyclerAdapter.mDataSet[filterPickingSearchDocumentRecyclerAdapter.mDataSet.indexOf(this)] = this
                }
            }
        }

        fun interface OnValueChangedListener {
            fun onValueChangedListener(value: KeyValue?)
        }

        /**
         * Wraps a Kotlin lambda in the fun interface.
         */
        fun setSetOnValueChangeListener(listener: (KeyValue?) -> Unit) {
            setOnValueChangeListener = OnValueChangedListener(listener)
        }

        interface OnClearSelection {
            fun onClearSelection()
        }
    }

    class TypeSpinnerCheckBox : FilterPickingSearchBaseClass() {
        override var viewType = ViewType.SPINNER_CHECKBOX_EDIT
        var title = ""
        var value = ""
        var keys = ""
        var listOfOptions: List<KeyValueWithCheckBox> = ArrayList()
        var addHandling = ""
        var addUPN: Boolean? = null
        @Transient
        var addUPNShowDialog = true
        @Transient
        var addHandlingShowDialog = true

        /**
         * Empties value, keys and the option list itself, then reports the element if it is in the
         * adapter's list. With no options left, the row collapses to zero height on its next bind.
         */
        fun clearSpinnerCheckBox(filterPickingSearchDocumentRecyclerAdapter: FilterPickingSearchDocumentRecyclerAdapter) {
            value = ""
            keys = ""
            // A new list replaces the old one, so option objects held elsewhere keep their checked
            // flags.
            listOfOptions = ArrayList()
            filterPickingSearchDocumentRecyclerAdapter.mDataSet.firstOrNull { item -> item == this }?.apply {
                (this as TypeSpinnerCheckBox).value = ""
                (this as TypeSpinnerCheckBox).keys = ""
                filterPickingSearchDocumentRecyclerAdapter.mDataSet[filterPickingSearchDocumentRecyclerAdapter.mDataSet.indexOf(this)] = this
            }
        }

        @Transient
        var setOnValueChangeListener: OnValueChangedListener? = null

        interface OnValueChangedListener {
            fun onValueChangedListener(adapter: SpinnerCheckBoxArrayAdapter, value: KeyValueWithCheckBox)
        }

        @Transient
        var setOnDropDownClickListener: OnDropDownClickListener? = null

        interface OnDropDownClickListener {
            fun onDropDownClickListener(adapter: SpinnerCheckBoxArrayAdapter)
        }

        /**
         * Called from the dialog's OK button with the options that are checked.
         */
        @Transient
        var setOnAcceptSelectionListener: OnAcceptSelection? = null

        interface OnAcceptSelection {
            fun onAcceptSelection(adapter: SpinnerCheckBoxArrayAdapter, value: List<KeyValueWithCheckBox>)
        }

        /**
         * Called after the row's clear button has reset value, keys and options.
         */
        @Transient
        var setOnClearClickListener: OnClearSelection? = null

        interface OnClearSelection {
            fun onClearSelection()
        }
    }

    class TypeInfoReadOnly : FilterPickingSearchBaseClass() {
        override var viewType = ViewType.INFO_READONLY
        var title = ""
        var documentName = ""
        var documentWmsHead = ""
        var pickingErpHead = ""
        var customerName = ""
        var customerAddress = ""
    }
    //endregion

    class SettingsDeserializer(private val settingTypeElementName: String) : JsonDeserializer<FilterPickingSearchBaseClass> {
        /**
         * This Gson has no custom deserializers, so parsing the concrete class does not come back
         * into deserialize; the settings come out with their transient listeners and function
         * references unset.
         */
        private val gson = Gson()
        /**
         * Maps the view type number, as a string, to the class to build. It is filled once in init
         * with ten entries for view types 0 to 9; INFO_READONLY has no entry.
         */
        private val settingsTypeRegistry: HashMap<String, Class<out FilterPickingSearchBaseClass>> = HashMap()

        private fun registerSettingType(settingTypeName: String, settingType: Class<out FilterPickingSearchBaseClass>) {
            settingsTypeRegistry[settingTypeName] = settingType
        }

        init {
            registerSettingType(ViewType.GROUP_HEADER.value.toString(), TypeGroupHeader::class.java)
            registerSettingType(ViewType.NUMERIC_EDIT.value.toString(), TypeNumericEdit::class.java)
            registerSettingType(ViewType.TEXT_EDIT.value.toString(), TypeTextEdit::class.java)
            registerSettingType(ViewType.CHECK_BOX_EDIT.value.toString(), TypeCheckBox::class.java)
            registerSettingType(ViewType.RADIO_BUTTON_EDIT.value.toString(), TypeRadioButton::class.java)
            registerSettingType(ViewType.DATE_EDIT.value.toString(), TypeDate::class.java)
            registerSettingType(ViewType.ACQUIRE_EDIT.value.toString(), TypeAcquireValue::class.java)
            registerSettingType(ViewType.SIGNATURE_EDIT.value.toString(), TypeSignature::class.java)
            registerSettingType(ViewType.SPINNER_EDIT.value.toString(), TypeSpinner::class.java)
            registerSettingType(ViewType.SPINNER_CHECKBOX_EDIT.value.toString(), TypeSpinnerCheckBox::class.java)
        }

        /**
         * Reads the property named by settingTypeElementName as a string, so a number 8 and a
         * string "8" both pick TypeSpinner, then parses the whole object as that class.
         * asJsonObject throws IllegalStateException for input that is not a JSON object.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FilterPickingSearchBaseClass {
            // Transform the input into a JsonObject
            val asJsonObject = json.asJsonObject
            // Read value of ViewType serialized property
            val typeName = asJsonObject[settingTypeElementName].asString
            // Get the registered class for the ViewType value
            val settingsType = settingsTypeRegistry[typeName]
            // Use the Gson deserialize to parse the object into the concrete class.
            return gson.fromJson(asJsonObject, settingsType) as FilterPickingSearchBaseClass
        }
    }
}
