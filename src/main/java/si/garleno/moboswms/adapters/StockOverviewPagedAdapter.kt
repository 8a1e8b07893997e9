/*
 * Shows paged stock overview rows from a paging library list, filling a data-bound row layout with
 * product, location, pack, due date, FIFO date and note details. onBindViewHolder combines the
 * adapter-wide visibility flags with each item's own fields, and it resets every conditional flag
 * and background because recycled rows keep their old state. The formatDecimal overloads all go
 * through the BigDecimal version, which turns pack counts into short plain strings. Callers set
 * the show flags before rows are bound, because each bind reads the current values.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import si.garleno.moboswms.R
import si.garleno.moboswms.databinding.RvStockOverviewElementV2Binding
import si.garleno.moboswms.domain.response.ResponseStockOverview

class StockOverviewPagedAdapter(
    private val clickCallback: StockOverviewRecyclerAdapter.OnItemClickListener?,
    private val context: Context
) : PagedListAdapter<ResponseStockOverview, StockOverviewPagedAdapter.StockOverviewPagedViewHolder>(
    StockOverviewDiffCallback
) {
    /**
     * These flags are copied into each row's binding during bind, so a change reaches only rows
     * bound after it.
     */
    var showLocation: Boolean = false
    var showWarehouse: Boolean = false
    var showSscc: Boolean = false
    var showProduct: Boolean = false
    /**
     * The date is taken once, when the adapter is built, so every due-date check compares against
     * that moment and not against the time of the bind.
     */
    val calendar: Calendar = Calendar.getInstance()
    val currentDate = calendar.time

    companion object {
        /**
         * The paging list uses this callback to diff pages; identity uses full equality, while
         * content compares only product, location, warehouse and serial.
         */
        val StockOverviewDiffCallback =
            object : DiffUtil.ItemCallback<ResponseStockOverview>() {
                override fun areItemsTheSame(
                    oldItem: ResponseStockOverview,
                    newItem: ResponseStockOverview
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: ResponseStockOverview,
                    newItem: ResponseStockOverview
                ): Boolean {
                    return oldItem.productCode == newItem.productCode
                            && oldItem.locationBarcode == newItem.locationBarcode
                            && oldItem.warehouseBarcode == newItem.warehouseBarcode
                            && oldItem.serial == newItem.serial
                }
            }
    }

    class StockOverviewPagedViewHolder(
        val binding: RvStockOverviewElementV2Binding
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StockOverviewPagedViewHolder {
        val rvDetailsElementBinding =
            DataBindingUtil.inflate<RvStockOverviewElementV2Binding>(
                LayoutInflater.from(parent.context),
                R.layout.rv_stock_overview_element_v2,
                parent,
                false
            )
        return StockOverviewPagedViewHolder(rvDetailsElementBinding)
    }

    /**
     * getItem can return null for a position whose page is not loaded yet, which is why every read
     * below is null-safe.
     */
    override fun onBindViewHolder(holder: StockOverviewPagedViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.item = item
        holder.binding.callback = clickCallback

        holder.binding.apply {
            // Any nullable string flag that is null or empty gives false, which hides its view.
            showDefaultEan = item?.product_default_barcode?.isNotEmpty() ?: false
            showWarehouse = this@StockOverviewPagedAdapter.showWarehouse
            showLocation = this@StockOverviewPagedAdapter.showLocation
            showProduct = this@StockOverviewPagedAdapter.showProduct
            showSscc = item?.ssccCode?.isNotEmpty() ?: false
            showSerialLot = item?.serialLot?.isNotEmpty() ?: false
            rvStockOverviewTvSsccCode.text = item?.ssccCode ?: ""


            // This is reset before the check so that a recycled row does not keep a pack line from
            // an earlier item.
            amountInPack = false
            item?.let { ite ->
                if (ite.amountInPack != null && ite.amountInPack != 1f && ite.amountInPack != 0f) {
                    amountInPack = true
                    // For example, an amount of 12 and a pack of 6 give 12f / 6f = 2.0, shown as
                    // "2", with "6" pieces per pack.
                    val amountOfPacks =
                        formatDecimal(ite.amount!!.toFloat() / ite.amountInPack!!.toFloat())
                    val amountInPieces = formatDecimal(ite.amountInPack!!)


                    rvStockOverviewTvSerialAmountInPack.text =
                        context.getString(
                            R.string.content_stock_overview_tv_amount_of_packs,
                            amountOfPacks,
                            amountInPieces
                        )
                }
            }

            amountInPack2 = false
            item?.let { ite ->
                if (ite.amountInPack2 != null && ite.amountInPack2 != ite.amountInPack && ite.amountInPack2 != 1f && ite.amountInPack2 != 0f) {
                    amountInPack2 = true
                    val amountOfPacks =
                        formatDecimal(ite.amount!!.toFloat() / ite.amountInPack2!!.toFloat())
                    val amountInPieces = formatDecimal(ite.amountInPack2!!)

                    rvStockOverviewTvSerialAmountInPack2.text =
                        context.getString(
                            R.string.content_stock_overview_tv_amount_of_packs,
                            amountOfPacks,
                            amountInPieces
                        )
                }
            }

            // A null item also gives true here, because null is not equal to -1.
            showDefaultLocation = item?.idDefaultLocation != -1

            item?.let { ite ->
                stockOverviewElementTvDefaultLocationTitle.text = ite.defaultLocationCode
            }

            // The silos message appears only when the location usage type equals 2; a null item
            // gives false.
            showSilosLocationMessage = item?.idLocationUsageType == 2

            //Change background
            if (item != null && !item.dueDateAcceptable) {
                rvStockOverviewLlContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.default_dark_red
                    )
                )
            } else {
                rvStockOverviewLlContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.default_transparent
                    )
                )
            }

            val dueDate = item?.getSerialDueDate()
            if (dueDate != null) {
                val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)
                rvStockOverviewTvSerialDueDate.text = simpleDateFormat.format(dueDate)
                showDueDate = true
                // A due date equal to the captured current date is not later than it, so it falls
                // to the red branch.
                if (dueDate > currentDate) rvStockOverviewTvSerialDueDate.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.default_transparent
                    )
                )
                else rvStockOverviewTvSerialDueDate.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.default_dark_red
                    )
                )
            } else {
                rvStockOverviewTvSerialDueDate.text
                showDueDate = false
            }


            //Show product details if available
            if (item?.serial_description?.isNotEmpty() == true) {
                rvStockOverviewLlProductSerialDescription.visibility = View.VISIBLE
                rvStockOverviewTvSerialDescription.text =
                    StringBuilder().append(context.getString(R.string.description))
                        .append(item.serial_description)
            } else {
                rvStockOverviewLlProductSerialDescription.visibility = View.GONE
            }

            if (item?.serial_note?.isNotEmpty() == true) {
                rvStockOverviewLlProductSerialNote.visibility = View.VISIBLE
                rvStockOverviewTvSerialNote.text =
                    StringBuilder().append(context.getString(R.string.note)).append(item.serial_note)
            } else {
                rvStockOverviewLlProductSerialNote.visibility = View.GONE
            }


            // The format adds a bullet and the time, so a value such as 5 March at 14:07 appears
            // as "05.03.yyyy • 14:07" with its year.
            if (item?.insert_dt != null) {
                //Show FIFO container and Insert DT
                rvStockOverviewLlFifoDate.visibility = View.VISIBLE
                val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy \u2022 HH:mm", Locale.US)
                rvStockOverviewTvFifoDate.text = simpleDateFormat.format(item.insert_dt)
            } else {
                rvStockOverviewLlFifoDate.visibility = View.GONE
            }

            //set row background color
            val backgroundColor = if (position % 2 == 0) {
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.background_dark_gray_overlay
                )
            } else {
                ContextCompat.getColor(holder.itemView.context, R.color.background_black)
            }

            llcStockOverviewLlcContainerBackground.setBackgroundColor(backgroundColor)
        }
        // This applies the data-bound variables set above at once, so the row does not draw a
        // frame with the previous item's values.
        holder.binding.executePendingBindings()
    }

    /**
     * The value is rounded to four decimals, then trailing zeros are stripped; toPlainString keeps
     * whole numbers from showing in E notation. For example, 100 stripped becomes 1E+2, but it
     * prints as "100".
     */
    fun formatDecimal(number: BigDecimal): String {
        return number.setScale(
            4,
            RoundingMode.HALF_UP
        ).stripTrailingZeros().toPlainString()
    }

    /**
     * The conversion to Double can add binary noise: 0.1f becomes 0.10000000149011612, and
     * rounding to four decimals brings it back to "0.1".
     */
    fun formatDecimal(number: Float): String {
        return formatDecimal(number.toDouble())
    }

    fun formatDecimal(number: Double): String {
        return formatDecimal(BigDecimal.valueOf(number))
    }
}
