/*
 * Shows the parcel photos taken as proof of delivery, decoding each ImageProofOfDeliveryEntity's
 * stored image bytes into a bitmap whenever its row is bound. Each row's delete button first
 * reports its entity to the onDeleteClicked callback given to the constructor, then drops that
 * entity from items and animates the removal.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import si.garleno.moboswms.databinding.RvProofOfDeliveryCustomerDeliveryGalleryImageBinding
import si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity

class FragmentCustomerDeliveryParcelPhotoGalleryViewAdapter(private val onDeleteClicked: (imageProofOfDeliveryEntity: ImageProofOfDeliveryEntity) -> Unit): RecyclerView.Adapter<FragmentCustomerDeliveryParcelPhotoGalleryViewAdapter.ParcelPhotoGalleryViewHolder>() {

    private lateinit var _context: Context
    var items: MutableList<ImageProofOfDeliveryEntity> = mutableListOf()

    /**
     * Keeps the caller's ArrayList itself, so deletions made through the delete button also remove
     * entries from that same list.
     */
    fun setListData(data: ArrayList<ImageProofOfDeliveryEntity>) {
        this.items = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParcelPhotoGalleryViewHolder {
        val binding = RvProofOfDeliveryCustomerDeliveryGalleryImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        _context = parent.context

        return ParcelPhotoGalleryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ParcelPhotoGalleryViewHolder, position: Int) {
        val item = items[position]
        // Decodes the whole byte array again on every bind; BitmapFactory returns null when the
        // bytes are not a decodable image.
        val bitmap = BitmapFactory.decodeByteArray(item.image, 0, item.image.size)

        holder.image.setImageBitmap(bitmap)
        holder.deleteButton.setOnClickListener {
            onDeleteClicked(item)
            // Reads the holder's position at click time rather than the bound position, because
            // earlier removals shift rows. With three photos, deleting the first moves the old
            // second row to index 0, so its listener then removes index 0. NO_POSITION means the
            // holder is no longer laid out, and then nothing is removed.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                items.removeAt(adapterPosition)
                notifyItemRemoved(adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ParcelPhotoGalleryViewHolder(val binding: RvProofOfDeliveryCustomerDeliveryGalleryImageBinding) : RecyclerView.ViewHolder(binding.root) {
        val image: ImageView = binding.image
        val deleteButton: ImageButton = binding.deleteButton
    }
}
