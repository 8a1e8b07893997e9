/*
 * Shows a customer's contacts in a RecyclerView, one row per ContactsOfCustomerPOJO.
 * onBindViewHolder builds the row's single contact line from title, name and last name, then hands
 * the item to the view holder's bind(). bind() shows or hides the phone, fax, email, function and
 * note rows. A tap on a row goes to the OnItemClickListeners passed in, with the item and its
 * position. The list is held by reference and replaced through setListData.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import si.garleno.moboswms.R
import si.garleno.moboswms.databinding.RvSearchCustomerContactsBinding
import si.garleno.moboswms.room.database.DAO.QueryDao.ContactsOfCustomerPOJO

/**
 * The listeners object is shared with every view holder this adapter creates.
 */
class FragmentCustomerContactsRecyclerViewAdapter(val listeners: OnItemClickListeners) :
        RecyclerView.Adapter<FragmentCustomerContactsRecyclerViewAdapter.ContactsForCustomerViewHolder>() {

    /**
     * Row count and row content are read from this list, so its size must match what the
     * RecyclerView was last told.
     */
    var items: ArrayList<ContactsOfCustomerPOJO> = arrayListOf()
    /**
     * Set in onCreateViewHolder and only read in onBindViewHolder, which RecyclerView always calls
     * after at least one holder has been created.
     */
    private lateinit var _context: Context

    /**
     * Keeps the caller's list itself rather than a copy, and makes no notify call.
     */
    fun setListData(data: ArrayList<ContactsOfCustomerPOJO>) {
        items = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactsForCustomerViewHolder {
        val view = RvSearchCustomerContactsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        _context = parent.context
        return ContactsForCustomerViewHolder(view, listeners)
    }

    override fun onBindViewHolder(holder: ContactsForCustomerViewHolder, position: Int) {
        // The lambda captures the position at bind time, so a tap reports the item that was at
        // that index when the row was bound.
        holder.itemView.setOnClickListener {
            listeners.onItemClick(items[position], position)
        }
        // A null or empty title becomes "", so the format string gets an empty part instead of the
        // text "null"; the same holds for the name and last name below.
        val contactTitle =
                if (items[position].contact_title != null && items[position].contact_title != "")
                    items[position].contact_title
                else ""
        val contactName =
                if (items[position].contact_name != null && items[position].contact_name != "")
                    items[position].contact_name
                else ""
        val contactLastName =
                if (items[position].contact_last_name != null && items[position].contact_last_name != "")
                    items[position].contact_last_name
                else ""

        // trim() removes leading and trailing whitespace, which the formatted string can have when
        // the title or last name is empty.
        holder.tvContact.text = _context.getString(R.string.rv_search_customer_contacts_contact, contactTitle, contactName, contactLastName).trim()
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Holds direct references to the contact text and to each optional detail row with its text
     * view, so bind() does not look them up again.
     */
    class ContactsForCustomerViewHolder(val binding: RvSearchCustomerContactsBinding,
                                        val listeners: OnItemClickListeners) :
            RecyclerView.ViewHolder(binding.root) {
        val tvContact = binding.rvSearchCustomerContactsContact
        val llPhone = binding.llSearchCustomerContactsPhone
        val tvPhone = binding.rvSearchCustomerContactsPhone
        val llFax = binding.llSearchCustomerContactsFax
        val tvFax = binding.rvSearchCustomerContactsFax
        val llEmail = binding.llSearchCustomerContactsEmail
        val tvEmail = binding.rvSearchCustomerContactsEmail
        val llFunction = binding.llSearchCustomerContactsFunction
        val tvFunction = binding.rvSearchCustomerContactsFunction
        val llNote = binding.llSearchCustomerContactsNote
        val tvNote = binding.rvSearchCustomerContactsNote

        /**
         * Each detail row is visible only when its field is non-null and non-empty, and hidden
         * (GONE) otherwise. Every field is set on every bind, so a recycled holder never keeps a
         * previous contact's rows.
         */
        fun bind(contact: ContactsOfCustomerPOJO) {
            if (contact.contact_phone != null && contact.contact_phone != "") {
                llPhone.visibility = View.VISIBLE
                tvPhone.text = contact.contact_phone
            } else {
                llPhone.visibility = View.GONE
            }

            if (contact.contact_fax != null && contact.contact_fax != "") {
                llFax.visibility = View.VISIBLE
                tvFax.text = contact.contact_fax
            } else {
                llFax.visibility = View.GONE
            }

            if (contact.contact_email != null && contact.contact_email != "") {
                llEmail.visibility = View.VISIBLE
                tvEmail.text = contact.contact_email
            } else {
                llEmail.visibility = View.GONE
            }

            if (contact.contact_function != null && contact.contact_function != "") {
                llFunction.visibility = View.VISIBLE
                tvFunction.text = contact.contact_function
            } else {
                llFunction.visibility = View.GONE
            }

            if (contact.contact_note != null && contact.contact_note != "") {
                llNote.visibility = View.VISIBLE
                tvNote.text = contact.contact_note
            } else {
                llNote.visibility = View.GONE
            }
        }
    }

    /**
     * Only onItemClick is called by this adapter.
     */
    interface OnItemClickListeners {
        fun onItemClick(contact: ContactsOfCustomerPOJO, position: Int)
        fun onDetailsClick(contact: ContactsOfCustomerPOJO)
    }
}
