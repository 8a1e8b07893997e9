/*
 * Feeds KeyValueWithCheckBox items to a spinner-style list where each row is a checkbox labelled
 * with the value, plus a key text, and filters them case-insensitively by value. originalList
 * holds the full item set, while the base ArrayAdapter holds only the items currently shown. Both
 * lists contain the same item objects, so a check made in a filtered view lands on the item in
 * originalList. The read-back getters always work on originalList, whatever the current filter is.
 * Each item's own change callbacks are forwarded to the two optional listener properties.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Filter
import android.widget.TextView
import si.garleno.moboswms.R
import si.garleno.moboswms.domain.KeyValueWithCheckBox
import java.util.Locale

class SpinnerCheckBoxArrayAdapter(context: Context, objects: List<KeyValueWithCheckBox>) : ArrayAdapter<KeyValueWithCheckBox>(context, 0, ArrayList(objects)) {
    private var originalList: ArrayList<KeyValueWithCheckBox>
    private var filteredList: ArrayList<KeyValueWithCheckBox>
    private val filter: Filter

    /**
     * This is read at each callback, so a listener assigned after construction still receives item
     * check changes; while it is null, nothing is forwarded.
     */
    var setOnCheckedChangeListener: OnCheckedChange? = null

    interface OnCheckedChange {
        fun onCheckedChange(item: KeyValueWithCheckBox)
    }

    var setOnItemEnabledChangeListener: OnItemEnabledChange? = null

    interface OnItemEnabledChange {
        fun onItemEnabledChange(item: KeyValueWithCheckBox)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val item = getItem(position)
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.final_edit_spinner_checkbox, parent, false)
        }
        // Lookup view for data population
        val tvName: CheckBox = convertView!!.findViewById<View>(R.id.final_edit_spinner_checkbox_item_value) as CheckBox
        tvName.text = item?.value
        tvName.isEnabled = item != null && item.isEnabled
        // A tap writes the box's new state onto the first originalList item with the same key, so
        // with duplicate keys only the first one is updated.
        tvName.setOnClickListener {
            val correctItem = originalList.firstOrNull { keyValueCheckBox: KeyValueWithCheckBox -> keyValueCheckBox.key == item?.key }
            correctItem?.isChecked = tvName.isChecked
        }
        // Setting isChecked in code does not fire the click listener, so refreshing a recycled row
        // does not write back to any item.
        tvName.isChecked = item != null && item.isChecked
        val tvIntId: TextView = convertView.findViewById<View>(R.id.final_edit_spinner_checkbox_item_key) as TextView
        tvIntId.text = item?.key.toString()
        // Return the completed view to render on screen
        return convertView
    }

    override fun getFilter(): Filter {
        return filter
    }

    private inner class CaseInsensitiveFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            if (constraint != null) {
                val searchStr = constraint.toString().lowercase(Locale.getDefault())
                val filteredItems = ArrayList<KeyValueWithCheckBox>()
                for (keyValueCheckBox in originalList) {
                    if (keyValueCheckBox.value?.lowercase(Locale.getDefault())?.contains(searchStr) == true) {
                        filteredItems.add(keyValueCheckBox)
                    }
                }
                results.values = filteredItems
                results.count = filteredItems.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null && results.count > 0) {
                filteredList = results.values as ArrayList<KeyValueWithCheckBox>
                clear()
                addAll(filteredList)
                notifyDataSetChanged()
            } else {
                clear()
                // Any run with no match, including a null constraint, leaves the list empty.
                notifyDataSetInvalidated()
            }
        }
    }

    val listOfCheckedItems: List<KeyValueWithCheckBox> get() {
        return originalList.filter { keyValueCheckBox -> keyValueCheckBox.isChecked }
    }

    /**
     * The checked items' keys and their texts, each joined by ';'.
     */
    val checkedKeysValuesString: Pair<String, String> get() {
        // Checked items with keys "1" and "3" and values "A" and null give ("1;3", "A;"). Both
        // joins come from originalList in the same order, so the n-th key and the n-th value
        // belong together.
        return Pair(listOfCheckedItems.joinToString(";") { it.key }, listOfCheckedItems.joinToString(";") { it.value.orEmpty() })
    }

    val listOfAllItems: List<KeyValueWithCheckBox> get() {
        // This returns originalList itself, including items hidden by the current filter.
        return originalList
    }

    init {
        originalList = ArrayList(objects)
        filteredList = ArrayList(objects)
        filter = CaseInsensitiveFilter()
        for (item in originalList) {
            item.onCheckedChanged { _ -> setOnCheckedChangeListener?.onCheckedChange(item) }
            item.onItemEnabledChanged { _ -> setOnItemEnabledChangeListener?.onItemEnabledChange(item) }
        }
    }
}
