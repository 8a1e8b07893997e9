/*
 * Feeds KeyValue pairs to a spinner-style list, showing each one as a value text and a key text.
 * It narrows the shown items with a case-insensitive substring match on the value. The base
 * ArrayAdapter holds the items currently shown, while originalList keeps the full set passed in,
 * so each filter run searches all items rather than the last result. getFilter hands out the
 * single CaseInsensitiveFilter created in init.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import si.garleno.moboswms.R
import si.garleno.moboswms.domain.KeyValue
import java.util.Locale

/**
 * Layout resource 0 is passed because getView inflates its own row layout.
 */
class SpinnerArrayAdapter(context: Context, objects: List<KeyValue>) : ArrayAdapter<KeyValue>(context, 0, ArrayList(objects)) {
    private val originalList: ArrayList<KeyValue>
    private var filteredList: ArrayList<KeyValue>
    private val filter: Filter
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val item = getItem(position)
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.final_edit_spinner, parent, false)
        }
        val tvName: TextView = convertView!!.findViewById<View>(R.id.final_edit_spinner_item_value) as TextView
        tvName.text = item?.value
        val tvIntId: TextView = convertView.findViewById<View>(R.id.final_edit_spinner_item_key) as TextView
        tvIntId.text = item?.key.toString()
        return convertView
    }

    override fun getFilter(): Filter {
        return filter
    }

    private inner class CaseInsensitiveFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // A null constraint leaves results empty with count 0, which publishResults treats as
            // no matches.
            if (constraint != null) {
                // Both sides are lowercased with the default locale, so "Ab" matches a value like
                // "slAB". Null values never match, and an empty constraint keeps every item whose
                // value is non-null.
                val searchStr = constraint.toString().lowercase(Locale.getDefault())
                val filteredItems = ArrayList<KeyValue>()
                for (keyValue in originalList) {
                    if (keyValue.value?.lowercase(Locale.getDefault())?.contains(searchStr) == true) {
                        filteredItems.add(keyValue)
                    }
                }
                results.values = filteredItems
                results.count = filteredItems.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null && results.count > 0) {
                filteredList = results.values as ArrayList<KeyValue>
                clear()
                addAll(filteredList)
                notifyDataSetChanged()
            } else {
                // With no results the adapter is left empty, and observers are told the data is
                // invalid rather than changed.
                clear()
                notifyDataSetInvalidated()
            }
        }
    }

    init {
        originalList = ArrayList(objects)
        filteredList = ArrayList(objects)
        filter = CaseInsensitiveFilter()
    }
}
