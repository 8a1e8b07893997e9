/*
 * Shows a list of typed form rows in a RecyclerView, writes each user edit back into its row
 * object and reports the changed row to one listener. Every row is a ProductEditBaseClass
 * subclass, and its viewType picks both the layout inflated in onCreateViewHolder and the branch
 * of onBindViewHolder that fills it. Edit handlers store the input on the row and then assign
 * mDataSet[rowIndex] to itself. ObservableArrayList reports that set as a one-item range change,
 * and the callback attached in setDataSet passes the row on to setOnItemChanged.
 * SettingsDeserializer lets Gson build the right row subclass from JSON by reading a type field.
 */
package si.garleno.moboswms.adapters

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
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
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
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

import java.lang.reflect.Type
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.CommonFunctionsKotlin
import si.garleno.moboswms.databinding.RvProductEditGroupHeaderBinding
import si.garleno.moboswms.databinding.RvProductEditInvalidMessageBinding
import si.garleno.moboswms.databinding.RvProductEditTypeAcquireValueBinding
import si.garleno.moboswms.databinding.RvProductEditTypeCheckboxBinding
import si.garleno.moboswms.databinding.RvProductEditTypeDateBinding
import si.garleno.moboswms.databinding.RvProductEditTypeInfoReadOnlyBinding
import si.garleno.moboswms.databinding.RvProductEditTypeNumericEditBinding
import si.garleno.moboswms.databinding.RvProductEditTypeRadiobuttonBinding
import si.garleno.moboswms.databinding.RvProductEditTypeSignatureEditBinding
import si.garleno.moboswms.databinding.RvProductEditTypeSpinnerCheckboxEditBinding
import si.garleno.moboswms.databinding.RvProductEditTypeSpinnerEditBinding
import si.garleno.moboswms.databinding.RvProductEditTypeTextEditBinding
import si.garleno.moboswms.databinding.RvProductEditTypeTextViewBinding
import si.garleno.moboswms.domain.KeyValue
import si.garleno.moboswms.domain.KeyValueWithCheckBox

/**
 * Owns mDataSet and renders one row per element. Change reports reach setOnItemChanged only after
 * setDataSet has attached the list callback.
 */
class ProductEditRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the parent in every onCreateViewHolder branch. RecyclerView always creates a holder
     * before binding it, so this is set before onBindViewHolder reads it for colors, strings and
     * new views.
     */
    private lateinit var _context: Context
    lateinit var datasetChangeCallback: ObservableList.OnListChangedCallback<ObservableList<ProductEditBaseClass>>

    //Used to register to parent class to react to user interactions, such as input changes
    var setOnItemChanged: OnContentChanged? = null
    /**
     * Each row's index here is its adapter position, and every listener installed in
     * onBindViewHolder uses that index to look up its row.
     */
    val mDataSet: ObservableList<ProductEditBaseClass> = ObservableArrayList()

    private val editTextValues = HashMap<Int, String>()

    /**
     * Copies the given rows into mDataSet in the order received, attaches the change callback and
     * redraws the list. The callback is added after addAll, so the first insert never reaches its
     * onItemRangeInserted.
     */
    fun setDataSet(dataSet: ObservableList<ProductEditBaseClass>) {
        //The sorted result is not used; items are added in the given order
        dataSet.sortedWith { o1, o2 -> o1.displayOrder.compareTo(o2.displayOrder) }

        mDataSet.addAll(dataSet)

        datasetChangeCallback =
            object : ObservableList.OnListChangedCallback<ObservableList<ProductEditBaseClass>>() {
                override fun onChanged(sender: ObservableList<ProductEditBaseClass>) {
                    //Needs to be overridden, but is not used
                    TODO("Not yet implemented")
                }

                // Every set on mDataSet arrives here, and this is how all edit handlers report
                // changes. For example, a set at index 3 arrives as positionStart 3 and itemCount
                // 1, and onContentChanged is called once with that row.
                override fun onItemRangeChanged(sender: ObservableList<ProductEditBaseClass>?, positionStart: Int, itemCount: Int) {
                    if (sender != null) {
                        for (i in 0 until itemCount) {
                            setOnItemChanged?.onContentChanged(sender[positionStart + i])
                        }
                    }
                }

                override fun onItemRangeInserted(sender: ObservableList<ProductEditBaseClass>, positionStart: Int, itemCount: Int) {
                    //Needs to be overridden, but is not used
                    TODO("Not yet implemented")
                }

                override fun onItemRangeMoved(sender: ObservableList<ProductEditBaseClass>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    //Needs to be overridden, but is not used
                    TODO("Not yet implemented")
                }

                override fun onItemRangeRemoved(sender: ObservableList<ProductEditBaseClass>, positionStart: Int, itemCount: Int) {
                    //Needs to be overridden, but is not used
                }
            }

        mDataSet.addOnListChangedCallback(datasetChangeCallback)
        // Rows were added before any per-item notification was possible, so the whole list is
        // drawn at once.
        notifyDataSetChanged()
    }

    /**
     * Inflates the layout matching the view type returned by getItemViewType. A value with no
     * branch, such as NONE's -1, gets the invalid-message layout. Each holder keeps references to
     * its views, so binding needs no lookups.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.GROUP_HEADER.value -> {
                val binding = RvProductEditGroupHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderGroupHeader(binding)
            }
            ViewType.NUMERIC_EDIT.value -> {
                val binding = RvProductEditTypeNumericEditBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderTypeNumericEdit(binding)
            }
            ViewType.TEXT_EDIT.value -> {
                val binding = RvProductEditTypeTextEditBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderTypeTextInput(binding)
            }
            ViewType.CHECK_BOX_EDIT.value -> {
                val binding = RvProductEditTypeCheckboxBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderTypeCheckBox(binding)
            }
            ViewType.RADIO_BUTTON_EDIT.value -> {
                val binding = RvProductEditTypeRadiobuttonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderTypeRadioButton(binding)
            }
            ViewType.DATE_EDIT.value -> {
                val binding = RvProductEditTypeDateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderTypeDate(binding)
            }
            ViewType.ACQUIRE_EDIT.value -> {
                val binding = RvProductEditTypeAcquireValueBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderTypeAcquireValue(binding)
            }
            ViewType.SIGNATURE_EDIT.value -> {
                val binding = RvProductEditTypeSignatureEditBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderTypeSignature(binding)
            }
            ViewType.SPINNER_EDIT.value -> {
                val binding = RvProductEditTypeSpinnerEditBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderTypeSpinner(binding)
            }
            ViewType.INFO_READONLY.value -> {
                val binding = RvProductEditTypeInfoReadOnlyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderTypeInfoReadOnly(binding)
            }
            ViewType.SPINNER_CHECKBOX_EDIT.value -> {
                val binding = RvProductEditTypeSpinnerCheckboxEditBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderTypeSpinnerCheckBox(binding)
            }
            ViewType.TEXT_VIEW.value -> {
                val binding = RvProductEditTypeTextViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderTypeTextView(binding)
            }
            else -> {
                val binding = RvProductEditInvalidMessageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                _context = parent.context
                ViewHolderInvalidMessage(binding)
            }
        }
    }

    /**
     * Fills the holder from mDataSet[rowIndex] and installs listeners that write input back into
     * that row. rowIndex is read once here and captured by every listener, and each listener looks
     * the row up by that index when it fires. Most branches disable inputs when allowEdit is
     * false, and they colour the row red when inputInvalid is set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rowIndex = holder.absoluteAdapterPosition
        val itemType = holder.itemViewType

        if (itemType == ViewType.GROUP_HEADER.value) {
            holder as ViewHolderGroupHeader

            // A background of -1 means no resource. In that case the holder's original drawable is
            // put back, so a recycled header does not keep another row's image.
            if ((mDataSet[rowIndex] as TypeGroupHeader).background != -1) {
                holder.background.setBackgroundResource((mDataSet[rowIndex] as TypeGroupHeader).background)
            }
            else {
                holder.background.background = holder.defaultBackground
            }
            holder.headerText.text = (mDataSet[rowIndex] as TypeGroupHeader).headerText
        }
        else if (itemType == ViewType.NUMERIC_EDIT.value) {
            holder as ViewHolderTypeNumericEdit

            holder.value.inputType = (mDataSet[rowIndex] as TypeNumericEdit).inputType
            holder.title.text = (mDataSet[rowIndex] as TypeNumericEdit).title
            // The watcher from the previous bind is detached before setText, so showing the stored
            // value is not treated as a user edit.
            holder.textWatcherInstance?.let { holder.value.removeTextChangedListener(it) }
            // stripTrailingZeros followed by toPlainString shows 2.50 as 2.5 and 100 as 100 rather
            // than 1E+2. A null value shows empty text.
            holder.value.setText(
                (mDataSet[rowIndex] as TypeNumericEdit).value?.stripTrailingZeros()
                    ?.toPlainString()
            )
            // Selecting the whole text means a newly typed number replaces the old one.
            holder.value.selectAll()
            holder.value.imeOptions = EditorInfo.IME_ACTION_DONE

            // A new watcher is made on each bind so it closes over this bind's rowIndex. It is
            // kept on the holder so the next bind can detach it.
            holder.textWatcherInstance = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The watcher is removed while binding sets the text, so only edits reach
                    // it. Text equal to the stored value in the same stripped, plain form is not
                    // written back. Example: stored 2.50 is shown as "2.5", so the text "2.5"
                    // matches and nothing changes. Text that does not parse, including "" and
                    // "-", stores null.
                    if (((mDataSet[rowIndex] as TypeNumericEdit).value?.stripTrailingZeros()
                            ?.toPlainString() ?: "") != s.toString()) {
                        (mDataSet[rowIndex] as TypeNumericEdit).value =
                            s.toString().toBigDecimalOrNull()

                        // Without a value-change listener, the row's value is still updated, but
                        // setOnItemChanged is not called, because the set on mDataSet happens only
                        // inside this branch.
                        if ((mDataSet[rowIndex] as TypeNumericEdit).setOnValueChangeListener != null) {
                            (mDataSet[rowIndex] as TypeNumericEdit).setOnValueChangeListener?.onValueChangedListener(
                                (mDataSet[rowIndex] as TypeNumericEdit).value
                            )

                            mDataSet[rowIndex] = mDataSet[rowIndex]
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    //Needs to be overridden, but is not used
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //Needs to be overridden, but is not used
                }
            }
            holder.value.addTextChangedListener(holder.textWatcherInstance)

            // The flag is read at bind time, so a later change to inputInvalid shows only after
            // the row is rebound.
            holder.root.setBackgroundColor(
                if (mDataSet[rowIndex].inputInvalid)
                    ContextCompat.getColor(_context, R.color.default_red_transparent)
                else
                    ContextCompat.getColor(_context, R.color.default_transparent)
            )

            holder.value.isEnabled = mDataSet[rowIndex].allowEdit
        }
        else if (itemType == ViewType.TEXT_EDIT.value) {
            holder as ViewHolderTypeTextInput

            holder.title.text = (mDataSet[rowIndex] as TypeTextEdit).title
            holder.value.setText((mDataSet[rowIndex] as TypeTextEdit).value)
            holder.value.isSingleLine = false
            holder.value.maxLines = 5
            // This replaces the 5 set just above, so the row's own maxLines is the limit that
            // takes effect. With the default of 1, the field shows a single line.
            holder.value.maxLines = (mDataSet[rowIndex] as TypeTextEdit).maxLines
            holder.value.isVerticalScrollBarEnabled = true
            holder.value.imeOptions = EditorInfo.IME_ACTION_DONE

            //Text edit rows are not recycled; the holder keeps its own text watcher instance
            holder.setIsRecyclable(false)
            holder.textWatcherInstance = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Text is written and reported only when it differs from the stored value, so
                    // rebinding with equal text raises no change.
                    if ((mDataSet[rowIndex] as TypeTextEdit).value != s.toString()) {
                        (mDataSet[rowIndex] as TypeTextEdit).value = s.toString()
                        mDataSet[rowIndex] = mDataSet[rowIndex]
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    //Needs to be overridden, but is not used
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    //Needs to be overridden, but is not used
                }
            }
            holder.value.addTextChangedListener(holder.textWatcherInstance)

            //While the field is touched, the list must not intercept touches, so the multiline field can scroll
            holder.value.setOnTouchListener { view, event ->
                if (view == holder.value) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    // Masking drops the pointer-index bits from the action. On ACTION_UP the list
                    // may intercept touches again, so scrolling the list resumes once the finger
                    // lifts.
                    if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Returning false leaves the event to the EditText, so cursor placement and
                // selection still work.
                false
            }

            holder.root.setBackgroundColor(
                if (mDataSet[rowIndex].inputInvalid)
                    ContextCompat.getColor(_context, R.color.default_red_transparent)
                else
                    ContextCompat.getColor(_context, R.color.default_transparent)
            )

            holder.value.isEnabled = mDataSet[rowIndex].allowEdit
        }
        else if (itemType == ViewType.CHECK_BOX_EDIT.value) {
            holder as ViewHolderTypeCheckBox

            // Buttons from an earlier bind are removed, so the buttons and title always match this
            // row.
            holder.container.removeAllViews()
            holder.title.text = (mDataSet[rowIndex] as TypeCheckBox).title
            if (holder.container.childCount == 0) {
                (mDataSet[rowIndex] as TypeCheckBox).listOfOptions.forEach {
                    holder.title.text = (mDataSet[rowIndex] as TypeCheckBox).title

                    val button = AppCompatCheckBox(_context)
                    // The option key is kept as the tag. The listener below writes the check state
                    // straight into the option object, which is the same object held in the row's
                    // listOfOptions.
                    button.tag = it.key
                    button.text = "${it.value}"
                    button.isChecked = it.isChecked
                    // An option whose own isEnabled is false stays disabled even when the row
                    // allows edits.
                    button.isEnabled = it.isEnabled && mDataSet[rowIndex].allowEdit
                    button.setOnCheckedChangeListener { _, isChecked ->
                        it.isChecked = isChecked
                        mDataSet[rowIndex] = mDataSet[rowIndex]
                    }
                    holder.container.addView(button)
                }
            }

            holder.root.setBackgroundColor(
                if (mDataSet[rowIndex].inputInvalid)
                    ContextCompat.getColor(_context, R.color.default_red_transparent)
                else
                    ContextCompat.getColor(_context, R.color.default_transparent)
            )

            holder.container.isEnabled = mDataSet[rowIndex].allowEdit
        }
        else if (itemType == ViewType.RADIO_BUTTON_EDIT.value) {
            holder as ViewHolderTypeRadioButton

            // Buttons are built once per holder, and an empty map leaves the title unset.
            if (holder.container.childCount == 0) {
                (mDataSet[rowIndex] as TypeRadioButton).keysAndValues.forEach { (key, value) ->
                    holder.title.text = (mDataSet[rowIndex] as TypeRadioButton).title

                    // Keys and values may be of any type: the tag keeps the raw key, the text uses
                    // toString, and the stored value is the key's toString.
                    val button = AppCompatRadioButton(_context)
                    button.tag = key
                    button.text = value.toString()
                    // The chosen option's key is stored on the row, and the parent is notified.
                    button.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            (mDataSet[rowIndex] as TypeRadioButton).value = key.toString()
                            // Reached only for a button that turns checked. The button being
                            // unchecked is ignored, so choosing a new option reports the row once.
                            mDataSet[rowIndex] = mDataSet[rowIndex]
                        }
                    }
                    holder.container.addView(button)
                }
            }

            holder.root.setBackgroundColor(
                if (mDataSet[rowIndex].inputInvalid)
                    ContextCompat.getColor(_context, R.color.default_red_transparent)
                else
                    ContextCompat.getColor(_context, R.color.default_transparent)
            )

            holder.container.isEnabled = mDataSet[rowIndex].allowEdit
        }
        else if (itemType == ViewType.DATE_EDIT.value) {
            // The current date, used as the picker's starting date when the row has no stored
            // value.
            var c = Calendar.getInstance()
            var cFromJSON : Calendar? = null

            // A null or empty value leaves cFromJSON null, so the field shows empty text with the
            // hint set below.
            if (!(mDataSet[rowIndex] as TypeDate).value.isNullOrEmpty()) {
                cFromJSON = Calendar.getInstance()
                // The stored text is parsed by CommonFunctions.getDateFromString. Dates chosen in
                // the picker are written back in yyyy-MM-dd form.
                cFromJSON.time = CommonFunctions.getDateFromString((mDataSet[rowIndex] as TypeDate).value)
            }

            holder as ViewHolderTypeDate

            holder.title.text = (mDataSet[rowIndex] as TypeDate).title
            holder.value.text = when (cFromJSON) {
                null -> ""
                else -> SimpleDateFormat("dd.MM.yyyy", Locale.US).format(cFromJSON!!.time)
            }
            holder.value.imeOptions = EditorInfo.IME_ACTION_DONE
            // Editable rows get a hint asking for a date; read-only rows get a hint saying none is
            // set.
            holder.value.hint = _context.getString(if(mDataSet[rowIndex].allowEdit) R.string.select_date_hint else R.string.date_not_set_hint)

            // This is local to the bind, so every rebind starts the guard afresh. Only accepted
            // clicks update it, so clicks at 1000 and 1300 ms open one picker, and a further click
            // at 1600 ms opens another.
            var lastClickTime = 0L

            holder.root.setOnClickListener {
                //This should prevent accidental dialog being opened multiple times by multiple clicks
                val clickTime = System.currentTimeMillis()
                if (clickTime - lastClickTime >= 500) {
                    if (mDataSet[rowIndex].allowEdit) {
                        // The picker starts on the stored date when there is one and on today
                        // otherwise. The year, month and day are taken from cFromJSON or c
                        // accordingly.
                        val dpd = DatePickerDialog(
                            _context,
                            R.style.CustomDatePickerDialogTheme,
                            DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                                //Build the selected date from the values returned by the picker
                                val selectedDate = Calendar.getInstance()
                                // The picker's month is zero-based like Calendar's, so it is
                                // passed to set unchanged. The time of day stays the current time.
                                selectedDate.set(year, month, day)

                                (mDataSet[rowIndex] as TypeDate).value =
                                    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDate.time)

                                //Make an update
                                holder.value.text = when (cFromJSON) {
                                    null -> ""
                                    else -> SimpleDateFormat("dd.MM.yyyy", Locale.US).format(selectedDate.time)
                                }

                                // notifyItemChanged rebinds the row so its text is rebuilt from
                                // the new value. The set that follows reports the change to
                                // setOnItemChanged.
                                notifyItemChanged(rowIndex)
                                mDataSet[rowIndex] = mDataSet[rowIndex]
                            },
                            when (cFromJSON) {
                                null -> c.get(Calendar.YEAR)
                                else -> cFromJSON!!.get(Calendar.YEAR)
                            },
                            when (cFromJSON) {
                                null -> c.get(Calendar.MONTH)
                                else -> cFromJSON!!.get(Calendar.MONTH)
                            },
                            when (cFromJSON) {
                                null -> c.get(Calendar.DAY_OF_MONTH)
                                else -> cFromJSON!!.get(Calendar.DAY_OF_MONTH)
                            },
                        )

                        dpd.show()
                    }
                    lastClickTime = clickTime
                }
            }

            // Read-only rows get no clear button, so only the picker path and editable rows can
            // change the date.
            holder.btnClear.visibility = if (mDataSet[rowIndex].allowEdit) View.VISIBLE else View.GONE
            // Clearing sets the value to null, rebinds the row and notifies setOnItemChanged.
            holder.btnClear.setOnClickListener {
                (mDataSet[rowIndex] as TypeDate).value = null
                notifyItemChanged(rowIndex)
                mDataSet[rowIndex] = mDataSet[rowIndex]
            }

            holder.root.setBackgroundColor(
                if (mDataSet[rowIndex].inputInvalid)
                    ContextCompat.getColor(_context, R.color.default_red_transparent)
                else
                    ContextCompat.getColor(_context, R.color.default_transparent)
            )
        }
        else if (itemType == ViewType.ACQUIRE_EDIT.value) {
            holder as ViewHolderTypeAcquireValue

            holder.title.text = (mDataSet[rowIndex] as TypeAcquireValue).title
            // The previous watcher is removed first, so loading the stored value does not count as
            // an edit.
            holder.textWatcherInstance?.let { holder.resultValue.removeTextChangedListener(it) }
            holder.resultValue.setText((mDataSet[rowIndex] as TypeAcquireValue).value)
            holder.resultValue.inputType = (mDataSet[rowIndex] as TypeAcquireValue).inputType
            holder.resultValue.imeOptions = EditorInfo.IME_ACTION_DONE
            holder.btnAction.setOnClickListener {
                // The supplier's result goes into the field, so it passes through the text watcher
                // and is stored and reported just like typed text. acquireValueFunctionReference
                // must be set before this button is clicked.
                holder.resultValue.setText((mDataSet[rowIndex] as TypeAcquireValue).acquireValueFunctionReference.invoke())
            }

            holder.textWatcherInstance = object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    // The comparison uses the raw text, but the stored form has every comma turned
                    // into a dot. For example, typing 1,5 stores 1.5.
                    if ((mDataSet[rowIndex] as TypeAcquireValue).value != s.toString()) {
                        (mDataSet[rowIndex] as TypeAcquireValue).value = s.toString().replace(',', '.')
                        mDataSet[rowIndex] = mDataSet[rowIndex]
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    //Needs to be overridden, but is not used
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //Needs to be overridden, but is not used
                }
            }
            holder.resultValue.addTextChangedListener(holder.textWatcherInstance)

            holder.root.setBackgroundColor(
                if (mDataSet[rowIndex].inputInvalid)
                    ContextCompat.getColor(_context, R.color.default_red_transparent)
                else
                    ContextCompat.getColor(_context, R.color.default_transparent)
            )

            holder.resultValue.isEnabled = mDataSet[rowIndex].allowEdit
            holder.btnAction.isEnabled = mDataSet[rowIndex].allowEdit
        }
        else if (itemType == ViewType.SIGNATURE_EDIT.value) {
            holder as ViewHolderTypeSignature

            holder.title.text = (mDataSet[rowIndex] as TypeSignature).title
            if (holder.title.text.isNullOrEmpty()) holder.title.visibility = View.GONE
            holder.textWatcherInstance?.let { holder.etSignature.removeTextChangedListener(it) }
            holder.etSignature.setText((mDataSet[rowIndex] as TypeSignature).value)
            holder.etSignature.imeOptions = EditorInfo.IME_ACTION_DONE

            holder.textWatcherInstance = object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    if ((mDataSet[rowIndex] as TypeSignature).value != s.toString()) {
                        (mDataSet[rowIndex] as TypeSignature).value = s.toString()
                        mDataSet[rowIndex] = mDataSet[rowIndex]
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    //Needs to be overridden, but is not used
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //Needs to be overridden, but is not used
                }
            }
            holder.etSignature.addTextChangedListener(holder.textWatcherInstance)

            var lastClickTime = 0L
            // Opens a dialog with a signature pad. Saving stores a JPEG of the drawing on the row
            // and hands it, together with the typed name, to saveSignatureFunctionReference.
            holder.btnOpenSignPad.setOnClickListener {
                //This should prevent accidental dialog being opened multiple times by multiple clicks
                val clickTime = System.currentTimeMillis()
                if (clickTime - lastClickTime >= 500) {
                    // The button takes focus, so the name field is no longer focused while the
                    // dialog is open.
                    holder.btnOpenSignPad.requestFocus()
                    val signatureDialog = Dialog(_context)
                    signatureDialog.setContentView(R.layout.dialog_signature)

                    val title = signatureDialog.findViewById(R.id.rv_final_edit_signature_dialog_tv_title) as TextView

                    val successAnimation = signatureDialog.findViewById(R.id.rv_final_edit_signature_dialog_success_animation) as LottieAnimationView
                    val failAnimation = signatureDialog.findViewById(R.id.rv_final_edit_signature_dialog_fail_animation) as LottieAnimationView

                    val signPad = signatureDialog.findViewById(R.id.rv_final_edit_signature_dialog_pad) as SignaturePad

                    // The dialog window is widened to the full display width.
                    val wlp = WindowManager.LayoutParams()
                    wlp.copyFrom(signatureDialog.window?.attributes)
                    wlp.width = _context.resources.displayMetrics.widthPixels
                    signatureDialog.window?.attributes = wlp

                    // Keep a white copy of the empty pad bitmap, so an empty signature can be detected on save
                    var empty: Bitmap? = null
                    // The blank reference is made only when the dialog is shown. It is a copy of
                    // the pad's bitmap in the same config, filled white.
                    signatureDialog.setOnShowListener { dialogInter ->
                        empty = signPad.signatureBitmap.copy( signPad.signatureBitmap.config, true)
                        empty?.eraseColor( Color.WHITE)
                    }
                    signatureDialog.show()

                    //Show current signature in drawing canvas if we already have signature uploaded
                    if ((mDataSet[rowIndex] as TypeSignature).signatureImageJpeg != null && (mDataSet[rowIndex] as TypeSignature).signatureImageJpeg!!.isNotEmpty()) {
                        // A stored JPEG is decoded and drawn on the pad, so the dialog opens
                        // showing the saved signature rather than a blank pad.
                        val bitmap = BitmapFactory.decodeByteArray((mDataSet[rowIndex] as TypeSignature).signatureImageJpeg, 0, (mDataSet[rowIndex] as TypeSignature).signatureImageJpeg!!.size)
                        signPad.setSignatureBitmap(bitmap)
                    }

                    val btnSave = signatureDialog.findViewById(R.id.rv_final_edit_signature_dialog_btn_save) as ImageButton
                    val btnClear = signatureDialog.findViewById(R.id.rv_final_edit_signature_dialog_btn_clear) as ImageButton

                    title.text = (mDataSet[rowIndex] as TypeSignature).title

                    // The animated fraction is scaled by 100, so at 0.9 it reads 90. At that point
                    // the animation stops, the signature is marked valid and the dialog closes.
                    successAnimation.addAnimatorUpdateListener {
                        if ((it.animatedValue as Float * 100).toInt() >= 90) {
                            successAnimation.pauseAnimation()
                            successAnimation.visibility = View.GONE
                            (mDataSet[rowIndex] as TypeSignature).signatureImageValid = true
                            signatureDialog.dismiss()
                        }
                    }

                    // Uses the same 90 threshold as the success animation, but marks the signature
                    // not valid before closing the dialog.
                    failAnimation.addAnimatorUpdateListener {
                        if ((it.animatedValue as Float * 100).toInt() >= 90) {
                            failAnimation.pauseAnimation()
                            failAnimation.visibility = View.GONE
                            (mDataSet[rowIndex] as TypeSignature).signatureImageValid = false
                            signatureDialog.dismiss()
                        }
                    }

                    btnSave.setOnClickListener {
                        // A pad equal to the white blank copy counts as empty. In that case
                        // nothing is saved, the row is marked not valid and the dialog stays open.
                        if (!empty!!.sameAs(signPad.signatureBitmap)) {

                            // The drawn bitmap is converted to JPEG bytes by
                            // CommonFunctionsKotlin.stuffBitmapToJPEG. The bytes are stored on the
                            // row before the save call.
                            val data = CommonFunctionsKotlin.stuffBitmapToJPEG(signPad.signatureBitmap, signPad)

                            (mDataSet[rowIndex] as TypeSignature).signatureImageJpeg = data

                            // The save function reports success or failure;
                            // the matching animation is played.
                            if ((mDataSet[rowIndex] as TypeSignature).saveSignatureFunctionReference.invoke(holder.etSignature.text.toString(), data)) {
                                successAnimation.visibility = View.VISIBLE
                                successAnimation.playAnimation()
                                // Only a successful save reports the row through setOnItemChanged
                                // here.
                                mDataSet[rowIndex] = mDataSet[rowIndex]
                            }
                            else {
                                // After either branch, signatureImageValid is set to true at once.
                                // After a failed save, the fail animation's listener sets it back
                                // to false when it reaches 90.
                                failAnimation.visibility = View.VISIBLE
                                failAnimation.playAnimation()
                            }
                            (mDataSet[rowIndex] as TypeSignature).signatureImageValid = true
                        }
                        else {
                            (mDataSet[rowIndex] as TypeSignature).signatureImageValid = false
                        }
                        // Each press of save clears the invalid flag, but the red background
                        // changes only when the row is rebound.
                        mDataSet[rowIndex].inputInvalid = false
                    }
                    btnClear.setOnClickListener {
                        // Clearing wipes the pad, closes the dialog, drops the stored JPEG and the
                        // valid flag, and then reports the row.
                        signPad.clear()
                        signatureDialog.dismiss()
                        (mDataSet[rowIndex] as TypeSignature).signatureImageJpeg =
                            null
                        (mDataSet[rowIndex] as TypeSignature).signatureImageValid =
                            false
                        mDataSet[rowIndex].inputInvalid = false
                        mDataSet[rowIndex] = mDataSet[rowIndex]
                    }
                }
                // This updates on every click, including ignored ones. Clicks at 1000, 1400 and
                // 1800 ms therefore open only one dialog, because each gap is 400 ms.
                lastClickTime = clickTime
            }

            holder.root.setBackgroundColor(
                if (mDataSet[rowIndex].inputInvalid)
                    ContextCompat.getColor(_context, R.color.default_red_transparent)
                else
                    ContextCompat.getColor(_context, R.color.default_transparent)
            )

            holder.etSignature.isEnabled = mDataSet[rowIndex].allowEdit
            holder.btnOpenSignPad.isEnabled = mDataSet[rowIndex].allowEdit
        }
        else if (itemType == ViewType.SPINNER_EDIT.value) {
            holder as ViewHolderTypeSpinner

            holder.title.text = (mDataSet[rowIndex] as TypeSpinner).title
            holder.textWatcherInstance?.let { holder.value.removeTextChangedListener(it) }
            holder.value.text = (mDataSet[rowIndex] as TypeSpinner).value

            // A row with no options is collapsed to zero height rather than removed, so the
            // positions of all rows stay the same.
            val params = holder.root.layoutParams
            if ((mDataSet[rowIndex] as TypeSpinner).listOfOptions.isEmpty())
                params.height = 0
            else
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.root.layoutParams = params

            var lastClickTime = 0L
            holder.value.setOnClickListener {
                //This should prevent accidental dialog being opened multiple times by multiple clicks
                val clickTime = System.currentTimeMillis()
                if (clickTime - lastClickTime >= 500) {
                    val dialogBuilderSpinner = AlertDialog.Builder(_context)
                    dialogBuilderSpinner.setView(
                        LayoutInflater.from(_context).inflate(
                            R.layout.dialog_searchable_spinner,
                            null
                        )
                    )
                    // Cancel only dismisses the dialog, so the row keeps its value.
                    dialogBuilderSpinner.setNeutralButton(R.string.cancel,
                        DialogInterface.OnClickListener { dialog, id ->
                            dialog.dismiss()
                        })

                    val customDialog = dialogBuilderSpinner.create()
                    customDialog.show()

                    // The dialog lists the row's options as KeyValue pairs built from key and
                    // value.
                    val arrayAdapter = SpinnerArrayAdapter(
                        _context,
                        (mDataSet[rowIndex] as TypeSpinner).listOfOptions.map {
                            KeyValue(
                                it.key,
                                it.value
                            )
                        })
                    val listViewItems = customDialog.findViewById<ListView>(R.id.dialog_searchable_spinner_lv_values)
                    val searchTextView =
                        customDialog.findViewById<EditText>(R.id.dialog_searchable_spinner_et_search_text)

                    listViewItems?.adapter = arrayAdapter

                    //Filter the list of options by the entered search text
                    searchTextView?.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            //Needs to be overridden, but is not used
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            //Needs to be overridden, but is not used
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // Filtering is done by SpinnerArrayAdapter's filter. Positions in the
                            // click handler below index the filtered list, which is why the item
                            // is read with getItem.
                            arrayAdapter.filter.filter(s)
                        }
                    })

                    listViewItems?.onItemClickListener =
                        object : AdapterView.OnItemClickListener {
                            override fun onItemClick(parent: AdapterView<*>?, view: View?, itemPosition: Int, id: Long) {
                                val selectedItem = arrayAdapter.getItem(itemPosition)
                                if (selectedItem != null) {
                                    // setSpinnerItem stores the chosen option's key and value,
                                    // calls the row's value listener and reports the row through
                                    // mDataSet.
                                    holder.value.text = selectedItem.value
                                    (mDataSet[rowIndex] as TypeSpinner).setSpinnerItem(selectedItem.key, this@ProductEditRecyclerAdapter)
                                }
                                customDialog.dismiss()
                            }
                        }
                    lastClickTime = clickTime
                }
            }

            holder.textWatcherInstance = object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    // This watcher stores nothing. It only reports the row when the shown text
                    // differs from the stored value.
                    if (s.toString() != (mDataSet[rowIndex] as TypeSpinner).value)
                    //Update position to GUI
                        mDataSet[rowIndex] = mDataSet[rowIndex]
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    //Needs to be overridden, but is not used
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //Needs to be overridden, but is not used
                }
            }
            holder.value.addTextChangedListener(holder.textWatcherInstance)

            // The value listener receives null here, the same as when setSpinnerItem finds no
            // matching key. The clear listener is called after the row's fields are emptied.
            holder.clear.setOnClickListener {
                holder.value.text = ""
                (mDataSet[rowIndex] as TypeSpinner).value = ""
                (mDataSet[rowIndex] as TypeSpinner).key = ""

                (mDataSet[rowIndex] as TypeSpinner).setOnValueChangeListener?.onValueChangedListener(null)
                (mDataSet[rowIndex] as TypeSpinner).setOnClearClickListener?.onClearSelection()

                mDataSet[rowIndex] = mDataSet[rowIndex]
            }

            holder.root.setBackgroundColor(
                if (mDataSet[rowIndex].inputInvalid)
                    ContextCompat.getColor(_context, R.color.default_red_transparent)
                else
                    ContextCompat.getColor(_context, R.color.default_transparent)
            )

            holder.value.isEnabled = mDataSet[rowIndex].allowEdit
            holder.clear.isEnabled = mDataSet[rowIndex].allowEdit
        }
        else if (itemType == ViewType.SPINNER_CHECKBOX_EDIT.value) {
            holder as ViewHolderTypeSpinnerCheckBox

            holder.title.text = (mDataSet[rowIndex] as TypeSpinnerCheckBox).title
            holder.value.text = (mDataSet[rowIndex] as TypeSpinnerCheckBox).value

            val params = holder.root.layoutParams
            if ((mDataSet[rowIndex] as TypeSpinnerCheckBox).listOfOptions.isEmpty())
                params.height = 0
            else
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.root.layoutParams = params

            var lastClickTime = 0L
            holder.value.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //This should prevent accidental dialog being opened multiple times by multiple clicks
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - lastClickTime >= 500) {
                        val spinnerCheckBox = mDataSet[rowIndex] as TypeSpinnerCheckBox
                        // No dialog is opened here. A SpinnerCheckBoxArrayAdapter is built over
                        // the row's own options list and handed to setOnDropDownClickListener, so
                        // nothing happens when that listener is null.
                        spinnerCheckBox.setOnDropDownClickListener?.onDropDownClickListener(
                            SpinnerCheckBoxArrayAdapter(_context, spinnerCheckBox.listOfOptions)
                        )
                        lastClickTime = clickTime
                    }
                }
            })

            holder.clear.setOnClickListener {
                holder.value.text = ""
                (mDataSet[rowIndex] as TypeSpinnerCheckBox).value = ""
                (mDataSet[rowIndex] as TypeSpinnerCheckBox).keys = ""

                (mDataSet[rowIndex] as TypeSpinnerCheckBox).listOfOptions.forEach {
                    // Enabled options become unchecked; disabled options keep their state. So
                    // checked and disabled stays checked, checked and enabled becomes unchecked,
                    // and unchecked stays unchecked.
                    it.isChecked = it.isChecked && !it.isEnabled
                }

                (mDataSet[rowIndex] as TypeSpinnerCheckBox).setOnClearClickListener?.onClearSelection()

                mDataSet[rowIndex] = mDataSet[rowIndex]
            }

            holder.root.setBackgroundColor(
                if (mDataSet[rowIndex].inputInvalid)
                    ContextCompat.getColor(_context, R.color.default_red_transparent)
                else
                    ContextCompat.getColor(_context, R.color.default_transparent)
            )

            holder.value.isEnabled = mDataSet[rowIndex].allowEdit
            holder.clear.isEnabled = mDataSet[rowIndex].allowEdit
        }
        else if (itemType == ViewType.INFO_READONLY.value) {
            holder as ViewHolderTypeInfoReadOnly

            holder.title.text = (mDataSet[rowIndex] as TypeInfoReadOnly).title

            // Each optional line is filled through its format string resource and shown only when
            // its text is non-empty. Otherwise it is hidden, so a recycled holder shows no earlier
            // row's text.
            if ((mDataSet[rowIndex] as TypeInfoReadOnly).documentName.isNotEmpty()) {
                holder.documentName.text = String.format(
                    _context.getString(R.string.final_edit_document_name_title),
                    (mDataSet[rowIndex] as TypeInfoReadOnly).documentName
                )
                holder.documentName.visibility = View.VISIBLE
            }
            else {
                holder.documentName.visibility = View.GONE
            }

            if ((mDataSet[rowIndex] as TypeInfoReadOnly).documentWmsHead.isNotEmpty()) {
                holder.documentWmsHead.text = String.format(
                    _context.getString(R.string.final_edit_document_wms_head_title),
                    (mDataSet[rowIndex] as TypeInfoReadOnly).documentWmsHead
                )
                holder.documentWmsHead.visibility = View.VISIBLE
            }
            else {
                holder.documentWmsHead.visibility = View.GONE
            }

            if ((mDataSet[rowIndex] as TypeInfoReadOnly).pickingErpHead.isNotEmpty()) {
                holder.pickingErpHead.text = String.format(
                    _context.getString(R.string.final_edit_document_picking_head_title),
                    (mDataSet[rowIndex] as TypeInfoReadOnly).pickingErpHead
                )
                holder.pickingErpHead.visibility = View.VISIBLE
            }
            else {
                holder.pickingErpHead.visibility = View.GONE
            }

            if ((mDataSet[rowIndex] as TypeInfoReadOnly).customerName.isNotEmpty()) {
                holder.customerName.text = (mDataSet[rowIndex] as TypeInfoReadOnly).customerName
                holder.customerName.visibility = View.VISIBLE
            }
            else {
                holder.customerName.visibility = View.GONE
            }

            if ((mDataSet[rowIndex] as TypeInfoReadOnly).customerAddress.isNotEmpty()) {
                holder.customerAddress.text = (mDataSet[rowIndex] as TypeInfoReadOnly).customerAddress
                holder.customerAddress.visibility = View.VISIBLE
            }
            else {
                holder.customerAddress.visibility = View.GONE
            }

            holder.root.setBackgroundColor(
                if (mDataSet[rowIndex].inputInvalid)
                    ContextCompat.getColor(_context, R.color.default_red_transparent)
                else
                    ContextCompat.getColor(_context, R.color.default_transparent)
            )
        }
        else if (itemType == ViewType.TEXT_VIEW.value) {
            holder as ViewHolderTypeTextView

            // Text-view rows set only their text; they have no title, background or edit state to
            // apply.
            holder.value.text = (mDataSet[rowIndex] as TypeTextView).value
        }
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    /**
     * The row's own viewType.value becomes the RecyclerView view type, so one number picks both
     * the layout in onCreateViewHolder and the branch in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return mDataSet[position].viewType.value
    }

    /**
     * Returns the index found by equals, or -1 when the row is absent. A null argument fails the
     * cast and throws.
     */
    fun getPosition(item: ProductEditBaseClass?): Int {
        return mDataSet.indexOf(item as ProductEditBaseClass)
    }

    class ViewHolderGroupHeader(val binding: RvProductEditGroupHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val background = binding.rvProductEditGroupHeaderIvImage
        /**
         * The layout's own background is captured when the holder is built, so binding can restore
         * it for headers whose background is -1.
         */
        val defaultBackground = binding.rvProductEditGroupHeaderIvImage.background
        val headerText = binding.rvProductEditGroupHeaderTvTitle
    }

    class ViewHolderTypeNumericEdit(val binding: RvProductEditTypeNumericEditBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.rvProductTextNumericEditClRoot
        val title = binding.rvProductTextNumericEditTvTitle
        val value = binding.rvProductTextNumericEditEtValue

        /**
         * The watcher attached by the latest bind, kept so the next bind can detach it before
         * reusing the EditText.
         */
        var textWatcherInstance: TextWatcher? = null
    }

    class ViewHolderTypeTextInput(val binding: RvProductEditTypeTextEditBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.rvProductEditTextEditClRoot
        val title = binding.rvProductEditTextEditTvTitle
        val value = binding.rvProductEditTextEditEtValue

        /**
         * Replaced on each bind. The text-edit branch marks this holder as not recyclable.
         */
        var textWatcherInstance: TextWatcher? = null
    }

    class ViewHolderTypeTextView(val binding: RvProductEditTypeTextViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.rvProductTextTextEditClRoot
        val value = binding.rvProductEditTextViewValue
    }

    class ViewHolderTypeCheckBox(val binding: RvProductEditTypeCheckboxBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.rvProductEditCheckboxClRoot
        val title = binding.rvProductEditCheckboxTvTitle
        val container = binding.rvProductEditCheckboxLinearLayoutValues
    }

    class ViewHolderTypeRadioButton(val binding: RvProductEditTypeRadiobuttonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.rvProductEditRadiobuttonClRoot
        val title = binding.rvProductEditRadiobuttonTvTitle
        val container = binding.rvProductEditRadiobuttonRadioGroupValues
    }

    class ViewHolderTypeDate(val binding: RvProductEditTypeDateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.rvProductEditDateClRoot
        val title = binding.rvProductEditDateTvTitle
        val value = binding.rvProductEditDateTvValue
        val btnClear = binding.rvProductEditDateBtnClear
    }

    class ViewHolderTypeAcquireValue(val binding: RvProductEditTypeAcquireValueBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.rvProductEditAcquireClRoot
        val title = binding.rvProductEditAcquireTvTitle
        val resultValue = binding.rvProductEditAcquireEtResultValues
        val btnAction = binding.rvProductEditAcquireIbActionGetValues

        /**
         * Kept so a rebind can detach the old watcher before setting the stored value.
         */
        var textWatcherInstance: TextWatcher? = null
    }

    class ViewHolderTypeSignature(val binding: RvProductEditTypeSignatureEditBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.rvProductEditSignatureClRoot
        val title = binding.rvProductEditSignatureTvTitle
        val etSignature = binding.rvProductEditSignatureEtValue
        val btnOpenSignPad = binding.rvProductEditSignatureBtnSign

        /**
         * Kept so a rebind can detach the old watcher before loading the stored name.
         */
        var textWatcherInstance: TextWatcher? = null
    }

    class ViewHolderTypeSpinner(val binding: RvProductEditTypeSpinnerEditBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.rvProductEditSpinnerEditClRoot
        val title = binding.rvProductEditSpinnerEditTvTitle
        val value = binding.rvProductEditSpinnerEditTvValue
        val clear = binding.rvProductEditSpinnerEditDeleteValue

        /**
         * Kept so a rebind can detach the old watcher before setting the shown value.
         */
        var textWatcherInstance: TextWatcher? = null
    }

    class ViewHolderTypeSpinnerCheckBox(val binding: RvProductEditTypeSpinnerCheckboxEditBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.rvProductEditSpinnerCheckboxEditClRoot
        val title = binding.rvProductEditSpinnerCheckboxEditTvTitle
        val value = binding.rvProductEditSpinnerCheckboxEditTvValue
        val clear = binding.rvProductEditSpinnerCheckboxEditDeleteValue
    }

    class ViewHolderTypeInfoReadOnly(val binding: RvProductEditTypeInfoReadOnlyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.rvProductInfoReadOnlyClRoot
        val title = binding.rvProductInfoReadOnlyTvTitle
        val documentName = binding.rvProductInfoReadOnlyDocumentName
        val documentWmsHead = binding.rvProductInfoReadOnlyDocumentWmsHead
        val pickingErpHead = binding.rvProductInfoReadOnlyPickingErpHead
        val customerName = binding.rvProductInfoReadOnlyCustomerName
        val customerAddress = binding.rvProductInfoReadOnlyCustomerAddress
    }

    /**
     * Used for any view type without its own layout. onBindViewHolder has no branch for it, so it
     * shows its layout unchanged.
     */
    class ViewHolderInvalidMessage(val binding: RvProductEditInvalidMessageBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * State shared by every row. The adapter reads inputInvalid to decide the red background and
     * allowEdit to enable or disable inputs.
     */
    open class ProductEditBaseClass {
        /**
         * Transient, so Gson skips this base field. Each subclass overrides it with its own fixed
         * kind, and NONE falls through to the invalid-message layout.
         */
        @Transient open val viewType = ViewType.NONE
        var inputInvalid: Boolean = false
        var isMandatory = false
        var displayOrder = -1
        var allowEdit = true
        var idProductScreenSetting = -1
    }

    /**
     * value serves as the RecyclerView view type and, as text, as the key the deserializer looks
     * up.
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
     * Called with the changed row, once for each set on mDataSet.
     */
    fun interface OnContentChanged {
        fun onContentChanged(productEditElement: ProductEditBaseClass)
    }

    /**
     * Picks the concrete row class from the string value of the JSON field named
     * settingTypeElementName, then reads the object as that class.
     */
    class SettingsDeserializer(private val settingTypeElementName: String) : JsonDeserializer<ProductEditBaseClass> {
        /**
         * A plain Gson without this deserializer reads the chosen subclass field by field, so the
         * call does not come back here, and transient fields are skipped.
         */
        private val gson = Gson()
        private val settingsTypeRegistry = HashMap<String, Class<out ProductEditBaseClass>>()

        private fun registerSettingType(settingTypeName: String, settingType: Class<out ProductEditBaseClass>) {
            settingsTypeRegistry[settingTypeName] = settingType
        }

        /**
         * The registry covers the type numbers from GROUP_HEADER to SPINNER_CHECKBOX_EDIT;
         * INFO_READONLY, TEXT_VIEW and NONE have no entry.
         */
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
         * For example, with settingTypeElementName "type", an object holding type 8 or "8" gives
         * the key "8" and is read as TypeSpinner. A missing type field yields a null element, and
         * asString on it throws.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ProductEditBaseClass {
            val jsonObject = json.asJsonObject
            val typeElement = jsonObject[settingTypeElementName]
            val settingClass = settingsTypeRegistry[typeElement.asString]
            return gson.fromJson(jsonObject, settingClass)
        }
    }

    /**
     * Group headers are usually used to visually separate information groups in scroll layouts
     *
     * @param headerText defines any text attached to header
     * @param background - default, no background, otherwise, @drawable
     */
    class TypeGroupHeader : ProductEditBaseClass() {
        override var viewType = ViewType.GROUP_HEADER
        var headerText = ""
        var background = -1
    }

    /**
     * @param value input property, raw value is stored to this property's value
     * @param title Specifies title that to be displayed in view
     */
    class TypeNumericEdit : ProductEditBaseClass() {
        override var viewType = ViewType.NUMERIC_EDIT
        var inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        /**
         * Holds the parsed text. It becomes null when the field is emptied or holds text that does
         * not parse, and null is shown as an empty field.
         */
        var value: BigDecimal? = null
        var title = ""

        /**
         * Transient, so JSON never carries it. When it is null, edits still update value but are
         * not reported through setOnItemChanged.
         */
        @Transient var setOnValueChangeListener: OnValueChangedListener? = null

        fun interface OnValueChangedListener {
            fun onValueChangedListener(value: BigDecimal?)
        }
    }

    class TypeTextEdit : ProductEditBaseClass() {
        override var viewType = ViewType.TEXT_EDIT
        var value = ""
        var title = ""
        /**
         * Applied as the EditText's maxLines on each bind.
         */
        var maxLines = 1
    }

    class TypeTextView : ProductEditBaseClass() {
        override var viewType = ViewType.TEXT_VIEW
        var value = ""
        var title = ""
    }

    class TypeCheckBox : ProductEditBaseClass() {
        override var viewType = ViewType.CHECK_BOX_EDIT
        var title = ""
        var listOfOptions = mutableListOf<KeyValueWithCheckBox>()
    }

    class TypeRadioButton : ProductEditBaseClass() {
        override var viewType = ViewType.RADIO_BUTTON_EDIT
        var title = ""
        /**
         * A linked map keeps insertion order, so the radio buttons appear in the order the entries
         * were added.
         */
        var keysAndValues: MutableMap<Any, Any> = linkedMapOf()
        /**
         * The chosen key's toString, written when a radio button turns checked.
         */
        var value = ""
    }

    class TypeDate : ProductEditBaseClass() {
        override var viewType = ViewType.DATE_EDIT
        var title = ""
        /**
         * Written as yyyy-MM-dd when picked and set to null by the clear button. Null or empty
         * shows no date.
         */
        var value: String? = null
    }

    class TypeAcquireValue : ProductEditBaseClass() {
        override var viewType = ViewType.ACQUIRE_EDIT
        var title: String = ""
        /**
         * Stored with commas replaced by dots.
         */
        var value = ""
        var inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        //Not serialized; set at runtime
        @Transient lateinit var acquireValueFunctionReference : () -> String
    }

    class TypeSignature : ProductEditBaseClass() {
        override var viewType = ViewType.SIGNATURE_EDIT
        var title: String = ""
        var value: String = ""

        var idSignatureType: Int = -1
        /**
         * JPEG bytes from the signature pad. They are drawn back on the pad when the dialog opens
         * and set to null by the dialog's clear button.
         */
        var signatureImageJpeg: ByteArray? = null
        /**
         * Set false when a blank pad is saved, when the pad is cleared, or when the fail animation
         * ends. Set true after any non-blank save and kept true after the success animation.
         */
        var signatureImageValid = false

        //Not serialized; set at runtime
        @Transient lateinit var saveSignatureFunctionReference : (etSignature: String, data:ByteArray) -> Boolean
    }

    class TypeSpinnerCheckBox : ProductEditBaseClass() {
        override var viewType = ViewType.SPINNER_CHECKBOX_EDIT
        var title = ""
        var value = ""
        /**
         * Emptied together with value by the clear button and by clearSpinnerCheckBox.
         */
        var keys = ""

        var listOfOptions = mutableListOf<KeyValueWithCheckBox>()

        var addHandling = ""
        var addUPN: Boolean? = null

        @Transient var setOnValueChangeListener: OnValueChangedListener? = null
        @Transient var setOnClearClickListener: OnClearSelection? = null
        @Transient var setOnDropDownClickListener: OnDropDownClickListener? = null
        @Transient var setOnAcceptSelectionListener: OnAcceptSelection? = null

        @Transient var addUPNShowDialog = true
        @Transient var addHandlingShowDialog = true

        //Clears the selection and refreshes this item in the adapter
        fun clearSpinnerCheckBox(productEditAdapter: ProductEditRecyclerAdapter) {
            value = ""
            keys = ""
            // The options list is replaced with a new empty one, so the row collapses to zero
            // height when rebound. Adapters already built over the old list keep the old options.
            listOfOptions = mutableListOf()

            // equals is the default identity check, so this finds this exact object. When the row
            // is not in the adapter, the fields are still cleared but no change is reported.
            productEditAdapter.mDataSet.firstOrNull { it == this }?.let {
                (it as TypeSpinnerCheckBox).keys = ""
                it.value = ""

                //Update position to GUI
                productEditAdapter.mDataSet[productEditAdapter.mDataSet.indexOf(it)] = it
            }

        }

        interface OnValueChangedListener {
            fun onValueChangedListener(adapter: SpinnerCheckBoxArrayAdapter, value: KeyValueWithCheckBox)
        }

        /**
         * Called by the clear button after the row's text and keys are emptied and its enabled
         * options are unchecked.
         */
        interface OnClearSelection {
            fun onClearSelection()
        }

        /**
         * Receives a fresh adapter over the row's options list each time the value is clicked and
         * passes the 500 ms guard.
         */
        interface OnDropDownClickListener {
            fun onDropDownClickListener(adapter: SpinnerCheckBoxArrayAdapter)
        }

        interface OnAcceptSelection {
            fun onAcceptSelection(adapter: SpinnerCheckBoxArrayAdapter, value: MutableList<KeyValueWithCheckBox>)
        }
    }

    class TypeSpinner : ProductEditBaseClass() {
        override var viewType = ViewType.SPINNER_EDIT
        var title = ""
        var value = ""
        var key = ""

        var sqlTable = ""
        var sqlColumn = ""
        /**
         * Options offered in the search dialog. An empty list collapses the row to zero height.
         */
        var listOfOptions = mutableListOf<KeyValueWithCheckBox>()

        @Transient var setOnValueChangeListener: OnValueChangedListener? = null
        @Transient var setOnClearClickListener: OnClearSelection? = null

        /**
         * Selects the option whose key equals setKey, stores its value and key, passes
         * KeyValue(setKey, value) to the value listener and reports the row. For example, with
         * options A→Alpha, setKey A gives key A and value Alpha, while B, an empty key or null
         * clears both fields and sends the listener null.
         */
        fun setSpinnerItem(setKey: String?, productEditAdapter: ProductEditRecyclerAdapter) {
            if (setKey != null && setKey.isNotEmpty()) {
                listOfOptions.firstOrNull { it.key == setKey }?.let {
                    // A null option value is stored as empty text.
                    value = it.value ?: ""
                    key = setKey
                    setOnValueChangeListener?.onValueChangedListener(
                        KeyValue(setKey, value)
                    )

                    productEditAdapter.mDataSet.firstOrNull { it == this }?.let {
                        (it as TypeSpinner).key = this.key
                        it.value = this.value
                        //Update position to GUI
                        productEditAdapter.mDataSet[productEditAdapter.mDataSet.indexOf(it)] = it
                    }

                    // Returning here skips the clearing below once an option has matched.
                    return
                }
            }

            //No matching option: assign empty values
            value = ""
            key = ""
            setOnValueChangeListener?.onValueChangedListener(null)
            productEditAdapter.mDataSet.firstOrNull { it == this }?.let {
                (it as TypeSpinner).key = ""
                it.value = ""
                //Update position to GUI
                productEditAdapter.mDataSet[productEditAdapter.mDataSet.indexOf(it)] = it
            }
        }

        interface OnValueChangedListener {
            /**
             * Receives the chosen pair, or null when the selection was cleared or no key matched.
             */
            fun onValueChangedListener(value: KeyValue?)
        }

        interface OnClearSelection {
            fun onClearSelection()
        }
    }

    /**
     * Only the non-empty document and customer fields are shown.
     */
    class TypeInfoReadOnly : ProductEditBaseClass() {
        override var viewType = ViewType.INFO_READONLY
        var title = ""
        var documentName = ""
        var documentWmsHead = ""
        var pickingErpHead = ""
        var customerName = ""
        var customerAddress = ""
    }

} //end of class
