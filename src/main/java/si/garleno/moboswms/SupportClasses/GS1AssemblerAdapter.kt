package si.garleno.moboswms.SupportClasses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.LinkedList

import si.garleno.moboswms.R
import si.garleno.moboswms.domain.InfoElement

/**
 * The adapter clears and refills this same list object, so the caller's list changes with it.
 */
class GS1AssemblerAdapter(
    val items: LinkedList<InfoElement>?,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<GS1AssemblerAdapter.GS1AssemblerViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Init item of RecycleView
     * This is where you initialize it. Mark it that way, that you don't need
     * to re-initialize its elements everytime whenever it re-appear on screen
     */

    class GS1AssemblerViewHolder(
        itemView: View,
        private val listener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        var tvInfoTitle: TextView
        var tvInfoNote: TextView
        var tvInfoValue: TextView

        init {
            itemView.setOnClickListener {
                // Position is NO_POSITION when the holder was removed or data changed before the
                // next layout; such clicks are ignored.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position)
                }
            }
            tvInfoTitle = itemView.findViewById(R.id.rv_barcode_scan_overview_element_tv_info_title)
            tvInfoNote = itemView.findViewById(R.id.rv_barcode_scan_overview_element_tv_info_note)
            tvInfoValue = itemView.findViewById(R.id.rv_barcode_scan_overview_element_tv_info_value)
        }
    }

    /**
     * Even in RecyclerView you need something to inflate your
     * xml file and put it to a screen
     * IMPORTANT: This is not view holder binder!
     *
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GS1AssemblerViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return GS1AssemblerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_barcode_scan_overview_element, parent, false),
            listener
        )
    }

    override fun getItemCount(): Int {
        // A null list behaves as an empty one.
        return items?.size ?: 0
    }

    /**
     * Remove all items from list and refresh the view
     */
    fun clearItems() {
        // With a null list only the redraw happens.
        items?.clear()

        // make it visual, list is empty
        notifyDataSetChanged()
    }

    /**
     * Replace all items with new ones
     */
    fun replaceItems(newItems: LinkedList<InfoElement>) {
        // first remove all items form list (only in memory)
        items?.clear()
        // With a null list the new items are dropped and the view stays empty.
        items?.addAll(newItems)

        // make it visual, list now holds the new items
        notifyDataSetChanged()
    }

    /**
     * This is Enter point, where you bind title, note and
     * value of each item to its view on screen
     */
    override fun onBindViewHolder(holder: GS1AssemblerViewHolder, position: Int) {
        // Null elements leave the holder showing its previous texts.
        val currentItem = items?.get(position)
        if (currentItem != null) {
            holder.tvInfoTitle.text = currentItem.infoTitle
            holder.tvInfoNote.text = currentItem.infoNote
            holder.tvInfoValue.text = currentItem.infoValue
        }
    }
}
