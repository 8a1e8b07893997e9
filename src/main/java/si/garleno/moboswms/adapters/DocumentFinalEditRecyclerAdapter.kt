/*
 * Renders an editable form in a RecyclerView from a list of element objects, where each
 * FinalEditBaseClass subclass carries the ViewType that picks its row layout in onCreateViewHolder
 * and its branch in onBindViewHolder. Row widgets write user input back into their element, then
 * store the same element again at its index in mDataSet. That write fires the list callback
 * registered in setDataSet, which passes the element on to setOnItemChanged. The context captured
 * when a holder is created is reused by binding for colors, strings and dialogs.
 * SettingsDeserializer turns JSON objects into the matching element subclass by a type member.
 */
package si.garleno.moboswms.adapters

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface.OnShowListener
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
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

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
import si.garleno.moboswms.databinding.RvFinalEditTypeTextViewBinding
import si.garleno.moboswms.domain.KeyValue
import si.garleno.moboswms.domain.KeyValueWithCheckBox

/**
 * Row positions match mDataSet indexes one to one, with no filtering or offset between them, so
 * getItemViewType and onBindViewHolder index the list directly.
 */
class DocumentFinalEditRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only by setDataSet; because it is lateinit, reading it before that call throws.
     */
    lateinit var datasetChangeCallback: ObservableList.OnListChangedCallback<ObservableList<FinalEditBaseClass>>
    /**
     * Assigned in every branch of onCreateViewHolder and read during binding and in click
     * handlers. RecyclerView creates a holder before binding it, so it is set by the time a bind
     * reads it.
     */
    private lateinit var _context: Context
    /**
     * Source of the item count and of each row's view type. Once setDataSet has attached its
     * callback, writing an element to an index fires onItemRangeChanged, even when the same object
     * is written back.
     */
    val mDataSet: ObservableList<FinalEditBaseClass> = ObservableArrayList()
    /**
     * Receives each element reported as changed; while it is null, edits are still stored on the
     * elements but are not passed on.
     */
    var setOnItemChanged: OnContentChanged? = null
    /**
     * Read only when binding the INFO_READONLY row, to choose between the payer and the supplier
     * label. Null takes the supplier label, like any value other than 1, 11, 3 or 13.
     */
    var documentTypeId: Int? = 0

    /**
     * Adds the given elements after any already held, ordered by displayOrder, then attaches the
     * change callback and redraws every row. The given list itself is not kept, so later changes
     * to it do not reach the adapter.
     */
    fun setDataSet(dataSet: ObservableList<FinalEditBaseClass>) {
        // sortedWith is stable, so elements with equal displayOrder keep their given order: for
        // orders 3, 0, 0 the two 0 elements come first, in input order. The default of -1 sorts
        // before any order that has been set.
        val sortedDataSet = dataSet.sortedWith { o1, o2 -> o1.displayOrder.compareTo(o2.displayOrder) }
        mDataSet.addAll(sortedDataSet)

        // Of these handlers only onItemRangeChanged forwards anything. Each per-index write from a
        // row widget arrives here as a range of one.
        datasetChangeCallback = object : ObservableList.OnListChangedCallback<ObservableList<FinalEditBaseClass>>() {
            override fun onChanged(sender: ObservableList<FinalEditBaseClass>?) {
                TODO("Not yet implemented")
            }

            override fun onItemRangeChanged(sender: ObservableList<FinalEditBaseClass>?, positionStart: Int, itemCount: Int) {
                // Forwards each element in the changed range. A write to index 4 arrives as
                // positionStart 4 and itemCount 1, and forwards mDataSet[4].
                for (position in 0 until itemCount) {
                    if (sender != null) {
                        setOnItemChanged?.onContentChanged(
                            sender[positionStart + position]
                        )
                    }
                }
            }

            override fun onItemRangeInserted(sender: ObservableList<FinalEditBaseClass>?, positionStart: Int, itemCount: Int) {
                TODO("Not yet implemented")
            }

            override fun onItemRangeMoved(sender: ObservableList<FinalEditBaseClass>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                TODO("Not yet implemented")
            }

            override fun onItemRangeRemoved(sender: ObservableList<FinalEditBaseClass>?, positionStart: Int, itemCount: Int) {

            }

        }

        // Registered after addAll, so filling the list is not delivered to this callback; only
        // writes made afterwards reach it.
        mDataSet.addOnListChangedCallback(datasetChangeCallback)
        // Redraws all rows, since the whole list may have changed.
        notifyDataSetChanged()
    }

    /**
     * value is what getItemViewType returns and, written as a decimal string, the key
     * SettingsDeserializer looks up. NONE has no branch in onCreateViewHolder and gets the
     * invalid-message row. INFO_READONLY and TEXT_VIEW are not registered in the deserializer.
     */
    enum class ViewType(val value: Int) {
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
        INFO_READONLY(10),
        TEXT_VIEW(11)
    }

    /**
     * Declared as a fun interface, so callers can assign a lambda to setOnItemChanged.
     */
    fun interface OnContentChanged {
        fun onContentChanged(finalEditElement: FinalEditBaseClass)
    }

    /**
     * Inflates the layout for the view type with attachToRoot false, because RecyclerView attaches
     * the row itself, and wraps it in the matching holder. Any value without a branch, NONE
     * included, gets the invalid-message layout. onBindViewHolder has no branch for that layout,
     * so it stays as inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.GROUP_HEADER.value -> {
                val binding = RvFinalEditGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderGroupHeader(binding)
            }

            ViewType.NUMERIC_EDIT.value -> {
                val binding = RvFinalEditTypeNumericEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderTypeNumericEdit(binding)
            }

            ViewType.TEXT_EDIT.value -> {
                val binding = RvFinalEditTypeTextEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderTypeTextInput(binding)
            }

            ViewType.CHECK_BOX_EDIT.value -> {
                val binding = RvFinalEditTypeCheckboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderTypeCheckBox(binding)
            }

            ViewType.RADIO_BUTTON_EDIT.value -> {
                val binding = RvFinalEditTypeRadiobuttonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderTypeRadioButton(binding)
            }

            ViewType.DATE_EDIT.value -> {
                val binding = RvFinalEditTypeDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderTypeDate(binding)
            }

            ViewType.ACQUIRE_EDIT.value -> {
                val binding = RvFinalEditTypeAcquireValueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderTypeAcquireValue(binding)
            }

            ViewType.SIGNATURE_EDIT.value -> {
                val binding = RvFinalEditTypeSignatureEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderTypeSignature(binding)
            }

            ViewType.SPINNER_EDIT.value -> {
                val binding = RvFinalEditTypeSpinnerEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderTypeSpinner(binding)
            }

            ViewType.INFO_READONLY.value -> {
                val binding = RvFinalEditTypeInfoReadOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderTypeInfoReadOnly(binding)
            }

            ViewType.SPINNER_CHECKBOX_EDIT.value -> {
                val binding = RvFinalEditTypeSpinnerCheckboxEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderTypeSpinnerCheckBox(binding)
            }

            ViewType.TEXT_VIEW.value -> {
                val binding = RvFinalEditTypeTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderTypeTextView(binding)
            }

            else -> {
                val binding = RvFinalEditInvalidMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                _context = parent.context
                ViewHolderInvalidMessage(binding)
            }
        }
    }

    private val editTextValues = HashMap<Int, String>()

    /**
     * Binds one row from mDataSet at the holder's absoluteAdapterPosition. Each branch casts the
     * element to the subclass for its view type; the cast holds because getItemViewType read that
     * type from the same element. Listener lambdas capture rowIndex and read mDataSet[rowIndex]
     * when they run, so they see the element's state at event time. The setOnClickListener calls
     * in a bind replace those left by the holder's previous bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rowIndex = holder.absoluteAdapterPosition
        val rowViewType = holder.itemViewType

        when (rowViewType) {
            ViewType.GROUP_HEADER.value -> {
                val viewHolderTypeGroupHeader = holder as ViewHolderGroupHeader
                // -1 keeps the image view's current background, and any other number is passed as
                // a drawable resource id. A reused holder therefore keeps its previous row's
                // background when the new header has -1.
                if ((mDataSet[rowIndex] as TypeGroupHeader).background != -1) viewHolderTypeGroupHeader.background.setBackgroundResource((mDataSet[rowIndex] as TypeGroupHeader).background)
                viewHolderTypeGroupHeader.headerText.text = (mDataSet[rowIndex] as TypeGroupHeader).headerText
            }

            ViewType.NUMERIC_EDIT.value -> {
                val viewHolderTypeNumericEdit = holder as ViewHolderTypeNumericEdit
                // The previous watcher is detached before the text is set. This way the bind's
                // setText is not taken as an edit, and a watcher holding an earlier row's index
                // cannot write into that row.
                viewHolderTypeNumericEdit.textWatcherInstance?.let { viewHolderTypeNumericEdit.value.removeTextChangedListener(it) }
                viewHolderTypeNumericEdit.value.inputType = (mDataSet[rowIndex] as TypeNumericEdit).inputType
                viewHolderTypeNumericEdit.title.text = (mDataSet[rowIndex] as TypeNumericEdit).title

                // The stored number is shown without trailing zeros and without an exponent:
                // 12.500 shows as 12.5, and 100 shows as 100 rather than 1E+2. A null value leaves
                // the field empty.
                viewHolderTypeNumericEdit.value.setText((mDataSet[rowIndex] as TypeNumericEdit).value?.stripTrailingZeros()?.toPlainString())
                viewHolderTypeNumericEdit.value.selectAll()
                // With IME_ACTION_DONE the keyboard's action key finishes input instead of moving
                // to another field.
                viewHolderTypeNumericEdit.value.imeOptions = EditorInfo.IME_ACTION_DONE

                // A new watcher is made on each bind so that it captures this bind's rowIndex.
                viewHolderTypeNumericEdit.textWatcherInstance = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Empty
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Empty
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val febc = mDataSet[rowIndex]
                        if (febc is TypeNumericEdit) {
                            // The watcher is removed while binding sets the text, so only edits
                            // reach it. Text equal to the stored value in the same stripped, plain
                            // form is not written back. For example, a value of 12.500 shows as
                            // "12.5", and the text "12.5" is seen as unchanged.
                            if ((febc.value?.stripTrailingZeros()?.toPlainString() ?: "") != s.toString()) {
                                // Text that does not parse as a number is stored as null, such as
                                // an empty field, a lone minus sign, or 1,5 written with a comma.
                                febc.value = s.toString().toBigDecimalOrNull()
                                // The element's own listener hears the new value, null included,
                                // before the row is reported through mDataSet.
                                febc.setOnValueChangeListener?.onValueChangedListener(febc.value)
                                // Writing the same object back at its index fires
                                // onItemRangeChanged, which passes the element to
                                // setOnItemChanged.
                                mDataSet[rowIndex] = febc
                            }
                        }
                    }
                }
                // Attached after setText, so the bind's own text change does not reach it.
                viewHolderTypeNumericEdit.value.addTextChangedListener(viewHolderTypeNumericEdit.textWatcherInstance)

                // A row flagged inputInvalid gets the red tint. Other rows become transparent,
                // which also clears a tint left by a previous row on this holder.
                viewHolderTypeNumericEdit.root.setBackgroundColor(if (mDataSet[rowIndex].inputInvalid) ContextCompat.getColor(_context, R.color.default_red_transparent) else ContextCompat.getColor(_context, R.color.default_transparent))
                // A disabled field still shows the value but takes no input.
                viewHolderTypeNumericEdit.value.isEnabled = mDataSet[rowIndex].allowEdit
            }

            ViewType.TEXT_EDIT.value -> {
                val viewHolderTypeTextInput = holder as ViewHolderTypeTextInput
                viewHolderTypeTextInput.title.text = (mDataSet[rowIndex] as TypeTextEdit).title
                viewHolderTypeTextInput.value.setText((mDataSet[rowIndex] as TypeTextEdit).value)
                viewHolderTypeTextInput.value.isSingleLine = false
                viewHolderTypeTextInput.value.maxLines = 5
                // This replaces the 5 set on the line above, so the element's maxLines, which is 1
                // by default, is the limit that applies.
                viewHolderTypeTextInput.value.maxLines = (mDataSet[rowIndex] as TypeTextEdit).maxLines
                viewHolderTypeTextInput.value.isVerticalScrollBarEnabled = true
                viewHolderTypeTextInput.value.imeOptions = EditorInfo.IME_ACTION_DONE

                // The holder is not returned to the pool for reuse by another row, so its watcher,
                // which is tied to this rowIndex, stays with this row.
                viewHolderTypeTextInput.setIsRecyclable(false)
                viewHolderTypeTextInput.textWatcherInstance = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(editable: Editable) {
                        // Only text that differs from the stored string is saved, and saving
                        // writes the element back so the row is reported. Setting the same text
                        // again during a rebind therefore reports nothing.
                        if ((mDataSet[rowIndex] as TypeTextEdit).value != editable.toString()) {
                            (mDataSet[rowIndex] as TypeTextEdit).value = editable.toString()
                            mDataSet[rowIndex] = mDataSet[rowIndex]
                        }
                    }
                }
                viewHolderTypeTextInput.value.addTextChangedListener(viewHolderTypeTextInput.textWatcherInstance)

                // While a finger is down on the field, the parent is asked not to intercept
                // touches, so a multi-line field can scroll its own text instead of the list
                // scrolling. The request is lifted on ACTION_UP. Returning false leaves the event
                // to the field's own handling.
                viewHolderTypeTextInput.value.setOnTouchListener { view, event ->
                    if (view == viewHolderTypeTextInput.value) {
                        view.parent.requestDisallowInterceptTouchEvent(true)
                        // ACTION_MASK drops the pointer-index bits before the action is compared.
                        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    false
                }

                viewHolderTypeTextInput.root.setBackgroundColor(if (mDataSet[rowIndex].inputInvalid) ContextCompat.getColor(_context, R.color.default_red_transparent) else ContextCompat.getColor(_context, R.color.default_transparent))
                // When editing is not allowed, a touch cannot give the field focus, so the
                // keyboard does not open, and any focus the field holds is dropped.
                if (!mDataSet[rowIndex].allowEdit) {
                    viewHolderTypeTextInput.value.isFocusableInTouchMode = false
                    viewHolderTypeTextInput.value.clearFocus()
                }
            }

            ViewType.CHECK_BOX_EDIT.value -> {
                val viewHolderTypeCheckBox = holder as ViewHolderTypeCheckBox
                // One timestamp is shared by all boxes of this row through their click lambdas.
                // Each bind starts it again at 0, so the first click after a bind is accepted.
                var lastClickTime: Long = 0
                // Boxes from an earlier bind are removed, so the boxes and title always match
                // this row.
                viewHolderTypeCheckBox.container.removeAllViews()
                viewHolderTypeCheckBox.title.text = (mDataSet[rowIndex] as TypeCheckBox).title
                // The container was just emptied, so this test passes on each bind and the boxes
                // are rebuilt from the element's options, in list order.
                if (viewHolderTypeCheckBox.container.childCount == 0) {
                    for (kvp in (mDataSet[rowIndex] as TypeCheckBox).listOfOptions) {
                        viewHolderTypeCheckBox.title.text = (mDataSet[rowIndex] as TypeCheckBox).title
                        val checkBox = AppCompatCheckBox(_context)
                        // The option key is kept in the tag so that a click can find its option in
                        // listOfOptions.
                        checkBox.tag = kvp.key // item id
                        checkBox.text = "${kvp.value}" // item description
                        checkBox.isChecked = kvp.isChecked
                        // Both the checked and the enabled state come from the option, so an
                        // option marked not enabled shows its state but cannot be toggled.
                        checkBox.isEnabled = kvp.isEnabled
                        checkBox.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val currentTime = System.currentTimeMillis()

                                // A click less than 500 ms after the previous click is not stored
                                // and its toggle is undone. The timer restarts on every click,
                                // ignored ones included.
                                if (currentTime - lastClickTime >= 500) {
                                    // Store the new checked state on the matching option
                                    (mDataSet[rowIndex] as TypeCheckBox).listOfOptions.find { it.key == checkBox.tag }?.isChecked = checkBox.isChecked
                                    // Writing the element back reports the changed row through the
                                    // list callback.
                                    mDataSet[rowIndex] = mDataSet[rowIndex]
                                } else {
                                    checkBox.isChecked = !checkBox.isChecked
                                }

                                // Take clicks at 1000 ms and 1300 ms: the second comes 300 ms
                                // after the first and is reverted. A third click at 1900 ms comes
                                // 600 ms after the second, so it is accepted.
                                lastClickTime = currentTime
                            }
                        })

                        viewHolderTypeCheckBox.container.addView(checkBox)
                    }
                }

                viewHolderTypeCheckBox.root.setBackgroundColor(if (mDataSet[rowIndex].inputInvalid) ContextCompat.getColor(_context, R.color.default_red_transparent) else ContextCompat.getColor(_context, R.color.default_transparent))
                viewHolderTypeCheckBox.container.isEnabled = mDataSet[rowIndex].allowEdit
            }

            ViewType.RADIO_BUTTON_EDIT.value -> {
                val viewHolderTypeRadioButton = holder as ViewHolderTypeRadioButton
                // Buttons are added only while the group has no children. They come from
                // keysAndValues in its insertion order, with the key as tag and the value as text.
                if (viewHolderTypeRadioButton.container.childCount == 0) {
                    for (kvp in (mDataSet[rowIndex] as TypeRadioButton).keysAndValues) {
                        // The title is set inside the loop, so an element with no entries leaves
                        // the title text as it was.
                        viewHolderTypeRadioButton.title.text = (mDataSet[rowIndex] as TypeRadioButton).title
                        val radioButton = AppCompatRadioButton(_context)
                        radioButton.tag = kvp.key // item id
                        radioButton.text = "${kvp.value}" // item description

                        viewHolderTypeRadioButton.container.addView(radioButton)
                    }
                }

                viewHolderTypeRadioButton.root.setBackgroundColor(if (mDataSet[rowIndex].inputInvalid) ContextCompat.getColor(_context, R.color.default_red_transparent) else ContextCompat.getColor(_context, R.color.default_transparent))
                viewHolderTypeRadioButton.container.isEnabled = mDataSet[rowIndex].allowEdit
            }

            ViewType.DATE_EDIT.value -> {
                // Today's date is the picker's starting point when the element holds no date.
                val calendarToday = Calendar.getInstance()
                var calendarSelectedDate: Calendar? = null
                // A null or empty value means no date: the shown text stays empty and the hint
                // appears.
                if (!(mDataSet[rowIndex] as TypeDate).value.isNullOrEmpty()) {
                    calendarSelectedDate = Calendar.getInstance()
                    calendarSelectedDate.time = CommonFunctions.getDateFromString((mDataSet[rowIndex] as TypeDate).value)
                }

                val viewHolderTypeDate = holder as ViewHolderTypeDate
                viewHolderTypeDate.title.text = (mDataSet[rowIndex] as TypeDate).title
                // The date is shown as a two-digit day, two-digit month and four-digit year
                // separated by dots. Locale.US keeps the digits independent of the device
                // language.
                viewHolderTypeDate.value.text = calendarSelectedDate?.let {
                    SimpleDateFormat("dd.MM.yyyy", Locale.US).format(it.time)
                } ?: ""
                viewHolderTypeDate.value.imeOptions = EditorInfo.IME_ACTION_DONE
                // Editable rows prompt the user to pick a date; read-only rows say that none is
                // set.
                viewHolderTypeDate.value.hint = if (mDataSet[rowIndex].allowEdit) _context.getString(R.string.select_date_hint) else _context.getString(R.string.date_not_set_hint)

                // Taps on the row within 500 ms of the last accepted tap are ignored. Unlike in
                // the checkbox rows, an ignored tap does not restart the timer, because
                // lastClickTime is set only inside the accepted branch.
                var lastClickTime: Long = 0
                viewHolderTypeDate.root.setOnClickListener {
                    val currentTime = System.currentTimeMillis()

                    if (currentTime - lastClickTime >= 500) {
                        if (mDataSet[rowIndex].allowEdit) {
                            // The picker opens on the stored date, or on today. Calendar counts
                            // months from 0, the same as the month the picker returns, so no
                            // offset is applied.
                            DatePickerDialog(
                                _context, R.style.CustomDatePickerDialogTheme, { _, pYear, pMonth, pDay ->
                                    val pickedDate = Calendar.getInstance()
                                    // Only year, month and day are set. The time of day from
                                    // getInstance remains but is not part of the stored text,
                                    // which is written as yyyy-MM-dd.
                                    pickedDate.set(pYear, pMonth, pDay)
                                    (mDataSet[rowIndex] as TypeDate).value = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(pickedDate.time)
                                    viewHolderTypeDate.value.text = calendarSelectedDate?.let {
                                        SimpleDateFormat("dd.MM.yyyy", Locale.US).format(pickedDate.time)
                                    } ?: ""
                                    // notifyItemChanged rebinds this row, which reads the new
                                    // stored value and redraws the shown date.
                                    notifyItemChanged(rowIndex)
                                    // Writing the element back reports the new date through the
                                    // list callback.
                                    mDataSet[rowIndex] = mDataSet[rowIndex]
                                },
                                calendarSelectedDate?.get(Calendar.YEAR) ?: calendarToday.get(Calendar.YEAR),
                                calendarSelectedDate?.get(Calendar.MONTH) ?: calendarToday.get(Calendar.MONTH),
                                calendarSelectedDate?.get(Calendar.DAY_OF_MONTH) ?: calendarToday.get(Calendar.DAY_OF_MONTH)
                            ).show()
                        }

                        lastClickTime = currentTime
                    }
                }

                // Read-only rows get no clear button, and GONE frees the space it would take.
                viewHolderTypeDate.btnClear.visibility = if (mDataSet[rowIndex].allowEdit) View.VISIBLE else View.GONE

                // Clearing stores null, so the rebind shows an empty value with the hint, and the
                // write at the end reports the change.
                viewHolderTypeDate.btnClear.setOnClickListener {
                    (mDataSet[rowIndex] as TypeDate).value = null
                    notifyItemChanged(rowIndex)
                    mDataSet[rowIndex] = mDataSet[rowIndex]
                }

                viewHolderTypeDate.root.setBackgroundColor(if (mDataSet[rowIndex].inputInvalid) ContextCompat.getColor(_context, R.color.default_red_transparent) else ContextCompat.getColor(_context, R.color.default_transparent))
            }

            ViewType.ACQUIRE_EDIT.value -> {
                val viewHolderTypeAcquireValue = holder as ViewHolderTypeAcquireValue
                viewHolderTypeAcquireValue.title.text = (mDataSet[rowIndex] as TypeAcquireValue).title
                // Detached before setText so that the bind's text is not stored back and an
                // earlier row's watcher cannot write here.
                viewHolderTypeAcquireValue.textWatcherInstance?.let { viewHolderTypeAcquireValue.resultValue.removeTextChangedListener(it) }
                viewHolderTypeAcquireValue.resultValue.setText((mDataSet[rowIndex] as TypeAcquireValue).value)
                viewHolderTypeAcquireValue.resultValue.inputType = (mDataSet[rowIndex] as TypeAcquireValue).inputType
                viewHolderTypeAcquireValue.resultValue.imeOptions = EditorInfo.IME_ACTION_DONE

                // The element's function supplies the text. Setting it fires the watcher below,
                // which stores it like typed input.
                viewHolderTypeAcquireValue.btnAction.setOnClickListener {
                    viewHolderTypeAcquireValue.resultValue.setText((mDataSet[rowIndex] as TypeAcquireValue).acquireValueFunctionReference.invoke())
                }

                viewHolderTypeAcquireValue.textWatcherInstance = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Empty
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Empty
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // The raw text is compared with the stored value, but commas become points
                        // before storing: typing 1,5 stores 1.5 while the field keeps showing 1,5.
                        if ((mDataSet[rowIndex] as TypeAcquireValue).value != s.toString()) {
                            (mDataSet[rowIndex] as TypeAcquireValue).value = s.toString().replace(',', '.')
                            mDataSet[rowIndex] = mDataSet[rowIndex]
                        }
                    }
                }
                viewHolderTypeAcquireValue.resultValue.addTextChangedListener(viewHolderTypeAcquireValue.textWatcherInstance)

                viewHolderTypeAcquireValue.root.setBackgroundColor(if (mDataSet[rowIndex].inputInvalid) ContextCompat.getColor(_context, R.color.default_red_transparent) else ContextCompat.getColor(_context, R.color.default_transparent))
                // Both the field and the button that fetches a value follow allowEdit.
                viewHolderTypeAcquireValue.resultValue.isEnabled = mDataSet[rowIndex].allowEdit
                viewHolderTypeAcquireValue.btnAction.isEnabled = mDataSet[rowIndex].allowEdit
            }

            ViewType.SIGNATURE_EDIT.value -> {
                val viewHolderTypeSignature = holder as ViewHolderTypeSignature
                // Detached before the name text is set, as in the numeric row.
                viewHolderTypeSignature.textWatcherInstance?.let { viewHolderTypeSignature.etSignature.removeTextChangedListener(it) }

                viewHolderTypeSignature.title.text = (mDataSet[rowIndex] as TypeSignature).title
                // An empty title hides the title view so that it takes no space.
                viewHolderTypeSignature.title.visibility = if (viewHolderTypeSignature.title.text.isNullOrEmpty()) View.GONE else View.VISIBLE

                // This field holds the signer's name. The save button checks it for blank and
                // passes it to saveSignatureFunctionReference.
                viewHolderTypeSignature.etSignature.setText((mDataSet[rowIndex] as TypeSignature).value)
                viewHolderTypeSignature.etSignature.imeOptions = EditorInfo.IME_ACTION_DONE

                viewHolderTypeSignature.textWatcherInstance = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        if ((mDataSet[rowIndex] as TypeSignature).value != editable.toString()) {
                            (mDataSet[rowIndex] as TypeSignature).value = editable.toString()
                            mDataSet[rowIndex] = mDataSet[rowIndex]
                        }
                    }
                }
                viewHolderTypeSignature.etSignature.addTextChangedListener(viewHolderTypeSignature.textWatcherInstance)


                // Taps within 500 ms of the previous tap are ignored. Every tap, ignored or not,
                // restarts the timer, because it is set after the accepted branch.
                var lastClickTime: Long = 0
                viewHolderTypeSignature.btnOpenSignPad.setOnClickListener {
                    val currentTime = System.currentTimeMillis()

                    if (currentTime - lastClickTime >= 500) {
                        // Focus moves from the name field to the button before the dialog opens.
                        viewHolderTypeSignature.btnOpenSignPad.requestFocus()
                        val dialog = Dialog(_context)
                        dialog.setContentView(R.layout.dialog_signature)
                        val dialogTitle = dialog.findViewById<TextView>(R.id.rv_final_edit_signature_dialog_tv_title) as TextView
                        val dialogAnimationSuccess = dialog.findViewById<LottieAnimationView>(R.id.rv_final_edit_signature_dialog_success_animation) as LottieAnimationView
                        val dialogAnimationFail = dialog.findViewById<LottieAnimationView>(R.id.rv_final_edit_signature_dialog_fail_animation) as LottieAnimationView
                        val signaturePad = dialog.findViewById<SignaturePad>(R.id.rv_final_edit_signature_dialog_pad) as SignaturePad

                        // The dialog's window attributes are copied, widened to the screen's pixel
                        // width and applied back, so the pad spans the full width.
                        val dialogLayoutParams = WindowManager.LayoutParams()
                        dialogLayoutParams.copyFrom(dialog.window?.attributes)
                        dialogLayoutParams.width = _context.resources.displayMetrics.widthPixels

                        dialog.window?.attributes = dialogLayoutParams

                        // Filled when the dialog is shown, with a mutable copy of the pad's bitmap
                        // painted white. eraseColor overwrites every pixel, so whatever the pad
                        // held, the copy is a blank page of the pad's size. At save time it tells
                        // a blank pad from a drawn one.
                        var bitmap: Bitmap? = null
                        val requestLayoutListener = OnShowListener {
                            bitmap = signaturePad.getSignatureBitmap().copy(signaturePad.getSignatureBitmap().config!!, true)
                            bitmap?.eraseColor(Color.WHITE)
                        }
                        dialog.setOnShowListener(requestLayoutListener)
                        dialog.show()

                        // Load previously saved signature
                        if ((mDataSet[rowIndex] as TypeSignature).signatureImageJpeg != null && (mDataSet[rowIndex] as TypeSignature).signatureImageJpeg!!.isNotEmpty()) {
                            // Null or empty bytes skip this and leave the pad blank. Otherwise the
                            // decoded JPEG is drawn, so reopening the pad shows the last saved
                            // signature.
                            signaturePad.setSignatureBitmap(BitmapFactory.decodeByteArray((mDataSet[rowIndex] as TypeSignature).signatureImageJpeg, 0, (mDataSet[rowIndex] as TypeSignature).signatureImageJpeg!!.size))
                        }

                        val dialogBtnSave = dialog.findViewById<ImageButton>(R.id.rv_final_edit_signature_dialog_btn_save) as ImageButton
                        val dialogBtnClear = dialog.findViewById<ImageButton>(R.id.rv_final_edit_signature_dialog_btn_clear) as ImageButton

                        // Set signature title
                        dialogTitle.text = (mDataSet[rowIndex] as TypeSignature).title

                        // animatedValue runs from 0 to 1 and is multiplied by 100 and truncated,
                        // so 0.905 gives 90. At that point the animation stops and hides, the
                        // signature is marked valid and the dialog closes.
                        dialogAnimationSuccess.addAnimatorUpdateListener { valueAnimator ->
                            val currentValue = (valueAnimator.animatedValue as Float * 100).toInt()
                            if (currentValue >= 90) {
                                dialogAnimationSuccess.pauseAnimation()
                                dialogAnimationSuccess.visibility = View.GONE
                                (mDataSet[rowIndex] as TypeSignature).signatureImageValid = true
                                dialog.dismiss()
                            }
                        }

                        // Uses the same 90 cutoff as the success animation but marks the signature
                        // not valid. This animation is played after a failed save.
                        dialogAnimationFail.addAnimatorUpdateListener { valueAnimator ->
                            val currentValue = (valueAnimator.animatedValue as Float * 100).toInt()
                            if (currentValue >= 90) {
                                dialogAnimationFail.pauseAnimation()
                                dialogAnimationFail.visibility = View.GONE
                                (mDataSet[rowIndex] as TypeSignature).signatureImageValid = false
                                dialog.dismiss()
                            }
                        }

                        dialogBtnSave.setOnClickListener {
                            // Without the signer's name (where the row asks for one) nothing is
                            // saved. If the pad still matches the blank white copy, nothing is
                            // saved and the signature is marked not valid.
                            if (viewHolderTypeSignature.etSignature.text.isBlank() && (mDataSet[rowIndex] as TypeSignature).nameNotProvided != null) {
                                (mDataSet[rowIndex] as TypeSignature).nameNotProvided!!.invoke()
                            } else if (!bitmap!!.sameAs(signaturePad.signatureBitmap)) {
                                // Convert signature to JPEG
                                val bitmapToSave = signaturePad.signatureBitmap
                                // The pad's bitmap is turned into JPEG bytes and stored on the
                                // element before the save function runs. The bytes therefore stay
                                // on the element even when the save returns false.
                                val signInJpeg = (CommonFunctionsKotlin.stuffBitmapToJPEG(bitmapToSave, signaturePad))
                                (mDataSet[rowIndex] as TypeSignature).signatureImageJpeg = signInJpeg

                                // The save function gets the name text and the JPEG bytes. True
                                // marks the signature valid and runs saveCloseDocument with the
                                // row's showErrors. The dialog closes whatever saveCloseDocument
                                // returns, but the element is written back only when it returns
                                // true.
                                if ((mDataSet[rowIndex] as TypeSignature).saveSignatureFunctionReference.invoke(viewHolderTypeSignature.etSignature.text.toString(), signInJpeg)) {
                                    // Success signature save
                                    (mDataSet[rowIndex] as TypeSignature).signatureImageValid = true
                                    if ((mDataSet[rowIndex] as TypeSignature).saveCloseDocument.invoke((mDataSet[rowIndex] as TypeSignature).showErrors)) {
                                        mDataSet[rowIndex] = mDataSet[rowIndex]
                                        dialog.dismiss()
                                    } else {
                                        dialog.dismiss()
                                    }
                                } else {
                                    // Fail signature save
                                    dialogAnimationFail.visibility = View.VISIBLE
                                    // The fail animation's listener marks the signature not valid
                                    // and closes the dialog once it reaches 90.
                                    dialogAnimationFail.playAnimation()
                                }
                            } else {
                                (mDataSet[rowIndex] as TypeSignature).signatureImageValid = false
                            }

                            // Cleared after every save tap, whichever branch ran. The row's tint
                            // changes only when the row is next bound.
                            mDataSet[rowIndex].inputInvalid = false
                        }

                        // Clearing empties the pad, closes the dialog, drops the stored JPEG and
                        // its validity, and writes the element back so the change is reported.
                        dialogBtnClear.setOnClickListener {
                            signaturePad.clear()
                            dialog.dismiss()
                            (mDataSet[rowIndex] as TypeSignature).signatureImageJpeg = null
                            (mDataSet[rowIndex] as TypeSignature).signatureImageValid = false
                            mDataSet[rowIndex].inputInvalid = false

                            mDataSet[rowIndex] = mDataSet[rowIndex]
                        }
                    }

                    lastClickTime = currentTime
                }

                viewHolderTypeSignature.root.setBackgroundColor(if (mDataSet[rowIndex].inputInvalid) ContextCompat.getColor(_context, R.color.default_red_transparent) else ContextCompat.getColor(_context, R.color.default_transparent))
                // Both the name field and the button that opens the pad follow allowEdit.
                viewHolderTypeSignature.etSignature.isEnabled = mDataSet[rowIndex].allowEdit
                viewHolderTypeSignature.btnOpenSignPad.isEnabled = mDataSet[rowIndex].allowEdit
            }

            ViewType.SPINNER_EDIT.value -> {
                val viewHolderTypeSpinner = holder as ViewHolderTypeSpinner
                // Detached before the shown text is set, so the bind does not fire it.
                viewHolderTypeSpinner.textWatcherInstance?.let { viewHolderTypeSpinner.value.removeTextChangedListener(it) }
                viewHolderTypeSpinner.title.text = (mDataSet[rowIndex] as TypeSpinner).title
                viewHolderTypeSpinner.value.text = (mDataSet[rowIndex] as TypeSpinner).value

                val layoutParams = viewHolderTypeSpinner.root.layoutParams
                // With no options the row collapses to zero height but stays in the list.
                // Otherwise it wraps its content, which also restores a row that was collapsed
                // earlier on this holder.
                if ((mDataSet[rowIndex] as TypeSpinner).listOfOptions.isEmpty()) layoutParams.height = 0
                else layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                // The changed params are set again so the view lays out with them.
                viewHolderTypeSpinner.root.layoutParams = layoutParams

                var lastClickTime: Long = 0

                // A tap opens a searchable list dialog. Taps within 500 ms of the last opening are
                // ignored, and ignored taps do not move the timer.
                viewHolderTypeSpinner.value.setOnClickListener {
                    val currentTime = System.currentTimeMillis()

                    if (currentTime - lastClickTime >= 500) {
                        val builder = AlertDialog.Builder(_context)
                        builder.setView(LayoutInflater.from(_context).inflate(R.layout.dialog_searchable_spinner, null))
                        builder.setNeutralButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        val alertDialog = builder.create()

                        // Shown first because the dialog installs its content view when it is
                        // created, and show() creates it. The lookups below then find the inflated
                        // views.
                        alertDialog.show()

                        // The options are mapped to plain KeyValue pairs for the list, so their
                        // checked state is not carried over.
                        val adapter = SpinnerArrayAdapter(_context, (mDataSet[rowIndex] as TypeSpinner).listOfOptions.map { option -> KeyValue(option.key, option.value) })

                        val lvValues = alertDialog.findViewById(R.id.dialog_searchable_spinner_lv_values) as ListView?
                        val etSearch = alertDialog.findViewById(R.id.dialog_searchable_spinner_et_search_text) as EditText?

                        lvValues?.adapter = adapter
                        etSearch?.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                // Empty
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                // Each keystroke filters the list adapter by the search text.
                                adapter.filter.filter(s)
                            }

                            override fun afterTextChanged(s: Editable?) {
                                // Empty
                            }
                        })
                        // The clicked position is looked up in the same adapter the list shows.
                        // The chosen key goes to setSpinnerItem, which updates and reports the
                        // element, and the shown text is then refreshed from the element.
                        lvValues?.onItemClickListener = AdapterView.OnItemClickListener { _, _, itemPosition, _ ->
                            val selectedItem = adapter.getItem(itemPosition)
                            (mDataSet[rowIndex] as TypeSpinner).setSpinnerItem(selectedItem?.key, this)
                            viewHolderTypeSpinner.value.text = (mDataSet[rowIndex] as TypeSpinner).value
                            alertDialog.dismiss()
                        }

                        lastClickTime = currentTime
                    }
                }

                // This watcher stores nothing. When the shown text differs from the element's
                // value, it writes the element back so the row is reported.
                viewHolderTypeSpinner.textWatcherInstance = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Empty
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Empty
                    }

                    override fun afterTextChanged(s: Editable?) {
                        if (s.toString() != (mDataSet[rowIndex] as TypeSpinner).value) {
                            mDataSet[rowIndex] = mDataSet[rowIndex]
                        }
                    }
                }
                viewHolderTypeSpinner.value.addTextChangedListener(viewHolderTypeSpinner.textWatcherInstance)

                // Clearing empties the shown text, the value and the key, tells the element's
                // value listener about null, calls its clear listener and then reports the row.
                viewHolderTypeSpinner.clear.setOnClickListener {
                    viewHolderTypeSpinner.value.text = ""
                    (mDataSet[rowIndex] as TypeSpinner).value = ""
                    (mDataSet[rowIndex] as TypeSpinner).key = ""

                    if ((mDataSet[rowIndex] as TypeSpinner).setOnValueChangeListener != null) {
                        (mDataSet[rowIndex] as TypeSpinner).setOnValueChangeListener?.onValueChangedListener(null)
                    }

                    (mDataSet[rowIndex] as TypeSpinner).setOnClearClickListener?.onClearSelection()

                    mDataSet[rowIndex] = mDataSet[rowIndex]
                }

                viewHolderTypeSpinner.root.setBackgroundColor(if (mDataSet[rowIndex].inputInvalid) ContextCompat.getColor(_context, R.color.default_red_transparent) else ContextCompat.getColor(_context, R.color.default_transparent))
                viewHolderTypeSpinner.value.isEnabled = mDataSet[rowIndex].allowEdit
                viewHolderTypeSpinner.clear.isEnabled = mDataSet[rowIndex].allowEdit
            }

            ViewType.SPINNER_CHECKBOX_EDIT.value -> {
                val viewHolderTypeSpinnerCheckBox = holder as ViewHolderTypeSpinnerCheckBox
                viewHolderTypeSpinnerCheckBox.title.text = (mDataSet[rowIndex] as TypeSpinnerCheckBox).title
                viewHolderTypeSpinnerCheckBox.value.text = (mDataSet[rowIndex] as TypeSpinnerCheckBox).value

                val layoutParams = viewHolderTypeSpinnerCheckBox.root.layoutParams
                // With no options the row collapses to zero height, as in the single-choice
                // spinner row.
                if ((mDataSet[rowIndex] as TypeSpinnerCheckBox).listOfOptions.isEmpty()) layoutParams.height = 0
                else layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                viewHolderTypeSpinnerCheckBox.root.layoutParams = layoutParams

                var lastClickTime: Long = 0

                // The adapter opens no dialog itself. It builds a SpinnerCheckBoxArrayAdapter over
                // the element's options and hands it to setOnDropDownClickListener, so with no
                // listener set a tap does nothing visible. Taps within 500 ms of the last accepted
                // one are ignored.
                viewHolderTypeSpinnerCheckBox.value.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val currentTime = System.currentTimeMillis()

                        if (currentTime - lastClickTime >= 500) {
                            val typeSpinnerCheckBox = mDataSet[rowIndex] as TypeSpinnerCheckBox
                            val spinnerCheckBoxAdapter = SpinnerCheckBoxArrayAdapter(_context, typeSpinnerCheckBox.listOfOptions)
                            typeSpinnerCheckBox.setOnDropDownClickListener?.onDropDownClickListener(spinnerCheckBoxAdapter)

                            lastClickTime = currentTime
                        }
                    }
                })

                // Clearing empties the shown text, the value and the keys, and unchecks the
                // options that can be changed. It then calls the clear listener and reports the
                // row.
                viewHolderTypeSpinnerCheckBox.clear.setOnClickListener {
                    viewHolderTypeSpinnerCheckBox.value.text = ""
                    (mDataSet[rowIndex] as TypeSpinnerCheckBox).value = ""
                    (mDataSet[rowIndex] as TypeSpinnerCheckBox).keys = ""

                    for (kvp in (mDataSet[rowIndex] as TypeSpinnerCheckBox).listOfOptions) {
                        // A disabled option keeps its check, and enabled options end unchecked.
                        // Checked and enabled gives false, checked and disabled stays true, and
                        // unchecked stays false.
                        kvp.isChecked = kvp.isChecked && !kvp.isEnabled
                    }
                    (mDataSet[rowIndex] as TypeSpinnerCheckBox).setOnClearClickListener?.onClearSelection()

                    mDataSet[rowIndex] = mDataSet[rowIndex]
                }

                viewHolderTypeSpinnerCheckBox.root.setBackgroundColor(if (mDataSet[rowIndex].inputInvalid) ContextCompat.getColor(_context, R.color.default_red_transparent) else ContextCompat.getColor(_context, R.color.default_transparent))
                viewHolderTypeSpinnerCheckBox.value.isEnabled = mDataSet[rowIndex].allowEdit
                viewHolderTypeSpinnerCheckBox.clear.isEnabled = mDataSet[rowIndex].allowEdit
            }

            ViewType.INFO_READONLY.value -> {
                val viewHolderTypeInfoReadOnly = holder as ViewHolderTypeInfoReadOnly
                viewHolderTypeInfoReadOnly.title.text = (mDataSet[rowIndex] as TypeInfoReadOnly).title

                // Each optional line is shown only when its text is non-empty and is set to GONE
                // otherwise, so a reused holder does not keep text from an earlier row.
                if ((mDataSet[rowIndex] as TypeInfoReadOnly).documentName.isNotEmpty()) {
                    // The resource string serves as a format pattern, with the document name as
                    // its argument.
                    viewHolderTypeInfoReadOnly.documentName.text = String.format(_context.getString(R.string.final_edit_document_name_title), (mDataSet[rowIndex] as TypeInfoReadOnly).documentName)
                    viewHolderTypeInfoReadOnly.documentName.visibility = View.VISIBLE
                } else viewHolderTypeInfoReadOnly.documentName.visibility = View.GONE

                if ((mDataSet[rowIndex] as TypeInfoReadOnly).documentWmsHead.isNotEmpty()) {
                    viewHolderTypeInfoReadOnly.documentWmsHead.text = String.format(_context.getString(R.string.final_edit_document_wms_head_title), (mDataSet[rowIndex] as TypeInfoReadOnly).documentWmsHead)
                    viewHolderTypeInfoReadOnly.documentWmsHead.visibility = View.VISIBLE
                } else viewHolderTypeInfoReadOnly.documentWmsHead.visibility = View.GONE

                if ((mDataSet[rowIndex] as TypeInfoReadOnly).pickingErpHead.isNotEmpty()) {
                    viewHolderTypeInfoReadOnly.pickingErpHead.text = String.format(_context.getString(R.string.final_edit_document_picking_head_title), (mDataSet[rowIndex] as TypeInfoReadOnly).pickingErpHead)
                    viewHolderTypeInfoReadOnly.pickingErpHead.visibility = View.VISIBLE
                } else viewHolderTypeInfoReadOnly.pickingErpHead.visibility = View.GONE

                if ((mDataSet[rowIndex] as TypeInfoReadOnly).customerName.isNotEmpty()) {
                    // The title string and the name are joined directly; no separator is added
                    // here.
                    viewHolderTypeInfoReadOnly.customerName.text = _context.getString(R.string.firm_address_title) + (mDataSet[rowIndex] as TypeInfoReadOnly).customerName
                    viewHolderTypeInfoReadOnly.customerName.visibility = View.VISIBLE
                } else viewHolderTypeInfoReadOnly.customerName.visibility = View.GONE

                if ((mDataSet[rowIndex] as TypeInfoReadOnly).customerAddress.isNotEmpty()) {
                    viewHolderTypeInfoReadOnly.customerAddress.text = (mDataSet[rowIndex] as TypeInfoReadOnly).customerAddress
                    viewHolderTypeInfoReadOnly.customerAddress.visibility = View.VISIBLE
                } else viewHolderTypeInfoReadOnly.customerAddress.visibility = View.GONE

                // The payer line shows only when the payer id differs from the customer id and a
                // payer name exists. With customerId 7 and customerPayerId 7 it is hidden even
                // when a name is set. documentTypeId 1, 11, 3 or 13 picks the payer label, and any
                // other value the supplier label.
                if ((mDataSet[rowIndex] as TypeInfoReadOnly).customerId != (mDataSet[rowIndex] as TypeInfoReadOnly).customerPayerId && (mDataSet[rowIndex] as TypeInfoReadOnly).customerPayerName.isNotEmpty()) {
                    viewHolderTypeInfoReadOnly.customerPayerName.text = when(documentTypeId) {
                        1, 11, 3, 13 -> _context.getString(R.string.customer_payer_title_payer) + (mDataSet[rowIndex] as TypeInfoReadOnly).customerPayerName
                        else -> _context.getString(R.string.customer_payer_title_supplier) + (mDataSet[rowIndex] as TypeInfoReadOnly).customerPayerName
                    }
                    viewHolderTypeInfoReadOnly.customerPayerName.visibility = View.VISIBLE
                } else viewHolderTypeInfoReadOnly.customerPayerName.visibility = View.GONE


                // The payer address line depends only on its own text, not on the id check above.
                if ((mDataSet[rowIndex] as TypeInfoReadOnly).customerPayerAddress.isNotEmpty()) {
                    viewHolderTypeInfoReadOnly.customerPayerAddress.text = (mDataSet[rowIndex] as TypeInfoReadOnly).customerPayerAddress
                    viewHolderTypeInfoReadOnly.customerPayerAddress.visibility = View.VISIBLE
                } else viewHolderTypeInfoReadOnly.customerPayerAddress.visibility = View.GONE

                viewHolderTypeInfoReadOnly.root.setBackgroundColor(if (mDataSet[rowIndex].inputInvalid) ContextCompat.getColor(_context, R.color.default_red_transparent) else ContextCompat.getColor(_context, R.color.default_transparent))
            }

            ViewType.TEXT_VIEW.value -> {
                val viewHolderTypeTextView = holder as ViewHolderTypeTextView
                // Only the value is shown; the element's title is not bound.
                viewHolderTypeTextView.value.text = (mDataSet[rowIndex] as TypeTextView).value
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    /**
     * The type comes from the element, so each element decides which layout its row uses.
     */
    override fun getItemViewType(position: Int): Int {
        return mDataSet[position].viewType.value
    }

    /**
     * indexOf uses equals, and no element class overrides it, so this finds the same object rather
     * than an equal-looking one. Null, or an element not in the list, gives -1.
     */
    fun getPosition(item: FinalEditBaseClass?): Int {
        return mDataSet.indexOf(item)
    }

    /**
     * Base for every form element, with fields shared by all rows. Each subclass here overrides
     * viewType with its own value. inputInvalid drives the red tint, allowEdit switches input on
     * and off, and displayOrder orders rows in setDataSet.
     */
    open class FinalEditBaseClass {
        @Transient
        open val viewType = ViewType.NONE
        var isMandatory = false
        /**
         * True tints the row red. The signature dialog resets it to false on save and on clear.
         */
        var inputInvalid = false
        /**
         * Sort key for setDataSet. The default of -1 places an element before any with an order
         * set.
         */
        var displayOrder = -1
        var allowEdit = true
        var idDocumentErpSettingFinalScreenSettingLink = -1
        var idFinalScreenSetting = -1
    }

    // Element types
    class TypeGroupHeader : FinalEditBaseClass() {
        override var viewType = ViewType.GROUP_HEADER
        var headerText = ""
        /**
         * -1 means no header background resource is applied.
         */
        var background = -1
    }

    class TypeNumericEdit : FinalEditBaseClass() {
        override var viewType = ViewType.NUMERIC_EDIT

        var inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        var title = ""

        /**
         * Null shows as an empty field; typed text that is not a number is also stored as null.
         */
        var value: BigDecimal? = null

        @Transient
        var setOnValueChangeListener: OnValueChangedListener? = null

        fun interface OnValueChangedListener {
            fun onValueChangedListener(value: BigDecimal?)
        }
    }

    class TypeTextEdit : FinalEditBaseClass() {
        override var viewType = ViewType.TEXT_EDIT

        /**
         * Line limit for the field, 1 unless set.
         */
        var maxLines = 1
        var title = ""
        var value = ""
    }

    class TypeTextView : FinalEditBaseClass() {
        override var viewType = ViewType.TEXT_VIEW
        var title = ""
        var value = ""
    }

    class TypeCheckBox : FinalEditBaseClass() {
        override var viewType = ViewType.CHECK_BOX_EDIT
        var title = ""
        /**
         * On a click, an option's key is matched with a box's tag and that option's isChecked is
         * updated.
         */
        var listOfOptions: MutableList<KeyValueWithCheckBox> = mutableListOf()
    }

    class TypeRadioButton : FinalEditBaseClass() {
        override var viewType = ViewType.RADIO_BUTTON_EDIT
        var title = ""
        /**
         * LinkedHashMap keeps insertion order, which is the order in which the radio buttons
         * appear.
         */
        var keysAndValues: MutableMap<Any, Any> = LinkedHashMap()
    }

    class TypeDate : FinalEditBaseClass() {
        override var viewType = ViewType.DATE_EDIT

        var title = ""
        /**
         * Null or empty means no date. The picker stores text in yyyy-MM-dd form.
         */
        var value: String? = null
    }

    class TypeSignature : FinalEditBaseClass() {
        override var viewType = ViewType.SIGNATURE_EDIT
        var title = ""
        /**
         * Holds the signer's name from the row's text field.
         */
        var value = ""

        var showErrors: Boolean = false
        /**
         * Set true by a successful save or the success animation, and false by clear, a blank pad
         * or the fail animation.
         */
        var signatureImageValid: Boolean = false
        /**
         * JPEG bytes of the last saved signature, drawn onto the pad when it reopens; null after
         * clearing.
         */
        var signatureImageJpeg: ByteArray? = null
        var idSignatureType: Int = -1

        /**
         * lateinit, so it must be assigned before the save button is used or the access throws. It
         * returns whether the name and image were saved.
         */
        @Transient
        lateinit var saveSignatureFunctionReference: (String, ByteArray) -> Boolean

        /**
         * Also lateinit. It is called after a successful save with showErrors, and its result
         * decides whether the row is reported.
         */
        @Transient
        lateinit var saveCloseDocument: (Boolean) -> Boolean

        /** Set only where the row asks for the signer's name. */
        @Transient
        var nameNotProvided: (() -> Unit)? = null
    }

    class TypeAcquireValue : FinalEditBaseClass() {
        override var viewType = ViewType.ACQUIRE_EDIT
        var inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        var title = ""
        var value = ""

        /**
         * lateinit, so it must be assigned before the fetch button is tapped; its result becomes
         * the field text.
         */
        @Transient
        lateinit var acquireValueFunctionReference: () -> String
    }

    class TypeSpinner : FinalEditBaseClass() {
        override var viewType = ViewType.SPINNER_EDIT

        var title = ""
        var value = ""
        /**
         * key and value hold the chosen option, and both are empty when nothing is chosen.
         */
        var key = ""
        var sqlTable = ""
        var sqlColumn = ""
        /**
         * Options offered in the dialog; an empty list collapses the row.
         */
        var listOfOptions: MutableList<KeyValueWithCheckBox> = mutableListOf()

        @Transient
        var setOnValueChangeListener: OnValueChangedListener? = null

        fun interface OnValueChangedListener {
            fun onValueChangedListener(value: KeyValue?)
        }

        @Transient
        var setOnClearClickListener: OnClearSelection? = null

        /**
         * Looks up valueToAdd among the option keys. A match stores that option's key and text and
         * tells the listener; no match, null or empty clears both and tells the listener null.
         * Either way the element is written back at its index in the adapter's list, which reports
         * it. An element not in that list changes its fields but reports nothing. With an option A
         * mapped to Alpha, passing A stores key A and value Alpha, while passing B stores empty
         * strings.
         */
        fun setSpinnerItem(valueToAdd: String?, finalEditAdapter: DocumentFinalEditRecyclerAdapter) {
            if (!valueToAdd.isNullOrEmpty() && listOfOptions.find { it.key == valueToAdd } != null) {
                value = listOfOptions.find { it.key == valueToAdd }?.value ?: ""
                key = valueToAdd

                val kv = KeyValue(key = key, value = value)
                setOnValueChangeListener?.onValueChangedListener(kv)

                // firstOrNull with == finds this very object, since no equals override exists. The
                // index write is what fires the change callback.
                val febc = finalEditAdapter.mDataSet.firstOrNull { it == this }
                if (febc != null) {
                    val febcTypeSpinner = (febc as TypeSpinner)
                    febcTypeSpinner.key = this.key
                    febcTypeSpinner.value = this.value
                    finalEditAdapter.mDataSet[finalEditAdapter.mDataSet.indexOf(febc)] = febc
                }
            } else {
                // Not found
                value = ""
                key = ""

                setOnValueChangeListener?.onValueChangedListener(null)

                val febc = finalEditAdapter.mDataSet.firstOrNull { it == this }
                if (febc != null) {
                    val febcTypeSpinner = (febc as TypeSpinner)
                    febcTypeSpinner.key = this.key
                    febcTypeSpinner.value = this.value
                    finalEditAdapter.mDataSet[finalEditAdapter.mDataSet.indexOf(febc)] = febc
                }
            }
        }

        fun interface OnClearSelection {
            fun onClearSelection()
        }
    }

    class TypeSpinnerCheckBox : FinalEditBaseClass() {
        override var viewType = ViewType.SPINNER_CHECKBOX_EDIT
        var title = ""
        var value = ""
        var keys = ""
        var listOfOptions: MutableList<KeyValueWithCheckBox> = mutableListOf()
        var addUPN: Boolean? = null
        var addHandling = ""

        @Transient
        var addUPNShowDialog: Boolean = true

        @Transient
        var addHandlingShowDialog: Boolean = true

        @Transient
        var setOnValueChangeListener: OnValueChangedListener? = null

        fun interface OnValueChangedListener {
            fun onValueChangedListener(adapter: SpinnerCheckBoxArrayAdapter, value: KeyValueWithCheckBox)
        }

        @Transient
        var setOnDropDownClickListener: OnDropDownClickListener? = null

        fun interface OnDropDownClickListener {
            fun onDropDownClickListener(adapter: SpinnerCheckBoxArrayAdapter)
        }

        @Transient
        var setOnAcceptSelectionListener: OnAcceptSelection? = null

        fun interface OnAcceptSelection {
            fun onAcceptSelection(adapter: SpinnerCheckBoxArrayAdapter, value: List<KeyValueWithCheckBox>)
        }

        @Transient
        var setOnClearClickListener: OnClearSelection? = null

        fun interface OnClearSelection {
            fun onClearSelection()
        }

        /**
         * Empties value and keys, replaces listOfOptions with a new empty list, and reports the
         * element as setSpinnerItem does. Because the list is replaced rather than emptied, any
         * holder of the old list object keeps its old contents.
         */
        fun clearSpinnerCheckBox(finalEditAdapter: DocumentFinalEditRecyclerAdapter) {
            value = ""
            keys = ""
            listOfOptions = mutableListOf()
            val febc = finalEditAdapter.mDataSet.firstOrNull { it == this }
            if (febc != null) {
                val febcTypeSpinnerCheckBox = (febc as TypeSpinnerCheckBox)
                febcTypeSpinnerCheckBox.keys = this.keys
                febcTypeSpinnerCheckBox.value = this.value
                finalEditAdapter.mDataSet[finalEditAdapter.mDataSet.indexOf(febc)] = febc
            }
        }
    }

    class TypeInfoReadOnly : FinalEditBaseClass() {
        override var viewType = ViewType.INFO_READONLY
        var title = ""
        var documentName = ""
        var documentWmsHead = ""
        var pickingErpHead = ""
        var customerName = ""
        /**
         * Compared with customerPayerId to decide whether the payer line shows.
         */
        var customerId = 0
        var customerAddress = ""
        var customerPayerName = ""
        var customerPayerId = 0
        var customerPayerAddress = ""
    }

    /**
     * Picks the element subclass for a JSON object from the string in the member named by
     * settingTypeElementName, matched against ViewType values written as decimal strings. A type
     * of 1 or "1" yields TypeNumericEdit. A missing member throws. INFO_READONLY and TEXT_VIEW
     * have no registered class.
     */
    class SettingsDeserializer(private val settingTypeElementName: String) : JsonDeserializer<FinalEditBaseClass> {
        private val settingsTypeRegistry = HashMap<String, Class<out FinalEditBaseClass>>()
        /**
         * A plain Gson instance without this deserializer, so parsing the chosen class does not
         * come back here. It skips transient fields, so listeners and function references stay
         * unset after parsing.
         */
        private val gson = Gson()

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

        private fun registerSettingType(settingTypeName: String, settingType: Class<out FinalEditBaseClass>) {
            settingsTypeRegistry[settingTypeName] = settingType
        }

        override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FinalEditBaseClass {
            val jsonObject: JsonObject = element.asJsonObject
            val type = jsonObject[settingTypeElementName].asString
            val typeClassName = settingsTypeRegistry[type]
            // Each element class has a no-argument constructor, so members missing from the JSON
            // keep their defaults.
            return gson.fromJson(jsonObject, typeClassName)
        }
    }

    // ViewHolder types
    class ViewHolderInvalidMessage(val binding: RvFinalEditInvalidMessageBinding) : RecyclerView.ViewHolder(binding.root)

    class ViewHolderTypeTextInput(val binding: RvFinalEditTypeTextEditBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the watcher attached by the latest bind.
         */
        var textWatcherInstance: TextWatcher? = null
        val root: ConstraintLayout = binding.rvFinalEditTextEditClRoot
        val title: TextView = binding.rvFinalEditTextEditTvTitle
        val value: EditText = binding.rvFinalEditTextEditEtValue
    }

    class ViewHolderGroupHeader(val binding: RvFinalEditGroupHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        val background: ImageView = binding.rvFinalEditGroupHeaderIvImage
        val headerText: TextView = binding.rvFinalEditGroupHeaderTvTitle
    }

    class ViewHolderTypeNumericEdit(val binding: RvFinalEditTypeNumericEditBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Watcher from the latest bind, detached at the start of the next bind.
         */
        var textWatcherInstance: TextWatcher? = null
        val root: ConstraintLayout = binding.rvFinalTextNumericEditClRoot
        val title: TextView = binding.rvFinalTextNumericEditTvTitle
        val value: EditText = binding.rvFinalTextNumericEditEtValue
    }

    class ViewHolderTypeTextView(val binding: RvFinalEditTypeTextViewBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rvFinalTextTextEditClRoot
        val value: TextView = binding.rvFinalEditTextViewValue
    }

    class ViewHolderTypeCheckBox(val binding: RvFinalEditTypeCheckboxBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rvFinalEditCheckboxClRoot
        val title: TextView = binding.rvFinalEditCheckboxTvTitle
        /**
         * One checkbox per option is added here at bind time.
         */
        val container: LinearLayoutCompat = binding.rvFinalEditCheckboxLinearLayoutValues
    }

    class ViewHolderTypeRadioButton(val binding: RvFinalEditTypeRadiobuttonBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rvFinalEditRadiobuttonClRoot
        val title: TextView = binding.rvFinalEditRadiobuttonTvTitle
        /**
         * Radio buttons are added here at bind time.
         */
        val container: RadioGroup = binding.rvFinalEditRadiobuttonRadioGroupValues
    }

    class ViewHolderTypeDate(val binding: RvFinalEditTypeDateBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rvFinalEditDateClRoot
        val title: TextView = binding.rvFinalEditDateTvTitle
        val value: TextView = binding.rvFinalEditDateTvValue
        val btnClear: ImageButton = binding.rvFinalEditDateBtnClear
    }


    class ViewHolderTypeSignature(val binding: RvFinalEditTypeSignatureEditBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Watcher from the latest bind, detached before the next bind sets the name text.
         */
        var textWatcherInstance: TextWatcher? = null
        val root: ConstraintLayout = binding.rvFinalEditSignatureClRoot
        val title: TextView = binding.rvFinalEditSignatureTvTitle
        val etSignature: EditText = binding.rvFinalEditSignatureEtValue
        val btnOpenSignPad: ImageButton = binding.rvFinalEditSignatureBtnSign
    }

    class ViewHolderTypeAcquireValue(val binding: RvFinalEditTypeAcquireValueBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Watcher from the latest bind, detached before the next bind sets the field text.
         */
        var textWatcherInstance: TextWatcher? = null
        val root: ConstraintLayout = binding.rvFinalEditAcquireClRoot
        val title: TextView = binding.rvFinalEditAcquireTvTitle
        val resultValue: EditText = binding.rvFinalEditAcquireEtResultValues
        val btnAction: ImageButton = binding.rvFinalEditAcquireIbActionGetValues
    }

    class ViewHolderTypeSpinner(val binding: RvFinalEditTypeSpinnerEditBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Watcher from the latest bind, detached before the next bind sets the shown value.
         */
        var textWatcherInstance: TextWatcher? = null
        val root: ConstraintLayout = binding.rvFinalEditSpinnerEditClRoot
        val title: TextView = binding.rvFinalEditSpinnerEditTvTitle
        val value: TextView = binding.rvFinalEditSpinnerEditTvValue
        val clear: ImageButton = binding.rvFinalEditSpinnerEditDeleteValue
    }

    class ViewHolderTypeSpinnerCheckBox(val binding: RvFinalEditTypeSpinnerCheckboxEditBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rvFinalEditSpinnerCheckboxEditClRoot
        val title: TextView = binding.rvFinalEditSpinnerCheckboxEditTvTitle
        val value: TextView = binding.rvFinalEditSpinnerCheckboxEditTvValue
        val clear: ImageButton = binding.rvFinalEditSpinnerCheckboxEditDeleteValue
    }

    class ViewHolderTypeInfoReadOnly(val binding: RvFinalEditTypeInfoReadOnlyBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rvFinalInfoReadOnlyClRoot
        val title: TextView = binding.rvFinalInfoReadOnlyTvTitle
        val documentName: TextView = binding.rvFinalInfoReadOnlyDocumentName
        val documentWmsHead: TextView = binding.rvFinalInfoReadOnlyDocumentWmsHead
        val pickingErpHead: TextView = binding.rvFinalInfoReadOnlyPickingErpHead
        val customerName: TextView = binding.rvFinalInfoReadOnlyCustomerName
        val customerAddress: TextView = binding.rvFinalInfoReadOnlyCustomerAddress
        val customerPayerName: TextView = binding.rvFinalInfoReadOnlyCustomer2Address
        val customerPayerAddress: TextView = binding.rvFinalInfoReadOnlyCustomer2Name
    }
}
