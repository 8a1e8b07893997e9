package si.garleno.moboswms.model.local.dao

import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize
import si.garleno.moboswms.Enumerators.ViewType
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail
import si.garleno.moboswms.domain.response.ResponseProduct

/**
 * One line of the refactored issue picking list: an order position of one product, with the picks
 * (locations, lots, serials, SSCCs) it is filled from. It comes from the server as JSON and
 * travels between screens as a Parcelable. Equality covers every field, the picks included, so a
 * reloaded list that did not change compares equal.
 *
 * A line may also be the header of a product with components (product_Header_View_For_Components);
 * its components share id_Product_Original with it.
 */
@Parcelize
data class DocumentPositionViewLine(
    var id_Document_Position: Int? = null,
    var id_Order_Position: Int? = null,
    var id_Product: Int? = null,
    var id_Product_Original: Int? = null,
    var product_Code: String? = null,
    var product_Name: String? = null,
    var product_Type: Int = 0,
    var id_Bookkeeping_Type: Int = 0,
    var id_Warehouse: Int? = null,
    var source_Id_Location_From: Int? = null,
    var picking_Head: String? = null,
    var picking_Head_Customer_Name: String? = null,
    var note: String? = null,
    var internal_Note: String? = null,
    @get:JvmName("getIs_Delegated")
    var is_Delegated: Boolean = false,
    var hard_Reservation: BigDecimal = BigDecimal.ZERO,
    var qty_Ordered_Normalized: BigDecimal = BigDecimal.ZERO,
    var qty_Ordered_Total_For_Position: BigDecimal = BigDecimal.ZERO,
    var qty_Already_OnDoc: BigDecimal = BigDecimal.ZERO,
    var qty_Allocated_Now: BigDecimal = BigDecimal.ZERO,
    var qty_OnDoc_After: BigDecimal = BigDecimal.ZERO,
    var document_Position_Sum_All_Locations: BigDecimal = BigDecimal.ZERO,
    var due_Date_Expiration_Length_Issue: Int? = null,
    var header_Group_Completable: Boolean = false,
    var visible_On_Terminal: Boolean = true,
    var product_Header_View_For_Components: Boolean = false,
    var alternateBarcodeList: MutableList<String>? = null,
    var picks: MutableList<ProductPick> = mutableListOf()
) : Parcelable {

    /**
     * One place the line is picked from, or one detail already booked on the document
     * (id_Document_Position_Detail set). qty_Ordered_On_Pick is what the order asks from this
     * pick, qty_Filled what is booked on it and qty_Still_To_Fill what is left.
     */
    @Parcelize
    data class ProductPick(
        var id_Document_Position_Detail: Int? = null,
        var id_Picking_Position_Detail: Int? = null,
        var id_Sscc: Int? = null,
        var viewType: Int = ViewType.NONE.value,
        var id_Location: Int? = null,
        var location_Code: String? = null,
        var id_Warehouse: Int? = null,
        var warehouse_Code: String? = null,
        var sscc_Code: String? = null,
        var serial: String? = null,
        var serial_Lot: String? = null,
        var serial_Due_Date: Date? = null,
        var manufacture_Date: Date? = null,
        var insert_Dt: Date? = null,
        var variety: String? = null,
        var due_Date_Acceptable: Boolean = true,
        var country_Code: String? = null,
        var cleanliness: BigDecimal? = null,
        var qty_Filled: BigDecimal = BigDecimal.ZERO,
        var qty_Ordered_On_Detail: BigDecimal = BigDecimal.ZERO,
        var qty_Ordered_On_Parent_Position: BigDecimal = BigDecimal.ZERO,
        var qty_Ordered_On_Pick: BigDecimal = BigDecimal.ZERO,
        var qty_Still_To_Fill: BigDecimal = BigDecimal.ZERO,
        var stock_Is_Reservation_Capped: Boolean = false,
        var stock_Reservation_Allowed_Overshoot_Amount: BigDecimal = BigDecimal.ZERO,
        var quarantine: Boolean = false,
        @get:JvmName("getIs_Delegated")
        var is_Delegated: Boolean = false,
        var description: String? = null,
        var note: String? = null,
        var picking_Head: String? = null,
        var customer_Name: String? = null,
        @get:JvmName("getIsServicePick")
        var isServicePick: Boolean = false,
        var id_Stock: Int? = null,
        var id_Worker: Int? = null,
        var location_To_Code: String? = null,
        var amount_In_Pack: BigDecimal? = null,
        var visible_On_Terminal: Boolean = true,
        var stock_Available: Boolean = true,
        var location_Allowed: Boolean = true,
        var bad_Serial_Due_Date: Boolean = false,
        var parent_Position_Deleted: Boolean = false,
        var sort_Order: Int = 0,
        var selected: Boolean = false
    ) : Parcelable

    /**
     * The pick without an SSCC whose serial or lot equals the scanned one, ignoring case. When
     * there is none, a new pick with nothing ordered on it (qty_Ordered_On_Detail 0), carrying the
     * line's ordered quantity; it is not added to picks.
     */
    fun getPickForSerial(serial: String?): ProductPick {
        if (serial != null) {
            picks.firstOrNull { serial.equals(it.serial, ignoreCase = true) && it.sscc_Code.isNullOrEmpty() }
                ?.let { return it }
        }
        return ProductPick(qty_Ordered_On_Parent_Position = qty_Ordered_Normalized)
    }

    /**
     * True when any pick, SSCC picks included, has this serial or lot, ignoring case.
     */
    fun serialOrLOTExists(scannedValue: String?): Boolean {
        if (scannedValue == null) return false
        return picks.any { it.serial != null && scannedValue.equals(it.serial, ignoreCase = true) }
    }

    /**
     * Keeps only the delegated picks, whose serial or lot is fixed for this line.
     */
    fun clearAllNonDelegatedSerials() {
        picks.retainAll { it.is_Delegated }
    }

    /**
     * True as soon as any pick's stock is capped by reservations.
     */
    fun getReservationStockCappedBlock(): Boolean = picks.any { it.stock_Is_Reservation_Capped }

    /**
     * The overshoot allowed by the first reservation-capped pick, zero when none is capped.
     */
    fun getCappedStockAllowedOvershoot(): BigDecimal =
        picks.firstOrNull { it.stock_Is_Reservation_Capped }?.stock_Reservation_Allowed_Overshoot_Amount ?: BigDecimal.ZERO

    /**
     * Books the server's answer to an amount change into the line. A line without a document
     * position takes it, and the product fields, from this first answer. The position sum becomes
     * qty_Already_OnDoc. The detail updates the pick with its id (or the id it replaced); a pick
     * that is not on the document yet and has the same serial and SSCC takes the id first. An
     * updated pick moves to the top (UPDATED with its old index); an unknown detail is inserted at
     * the top (INSERTED, 0). A null detail changes nothing (UNDEFINED, -1).
     */
    fun updateOrInsertDetail(detail: ResponseDocumentPositionDetail?, currentProduct: ResponseProduct?): IFC.DetailAction {
        if (detail == null) return IFC.DetailAction(IFC.RowAction.UNDEFINED, -1)

        if (id_Document_Position == null) {
            id_Document_Position = detail.id_document_position
            if (currentProduct != null) {
                id_Product = currentProduct.id
                product_Code = currentProduct.code
                product_Type = currentProduct.id_product_type
                id_Bookkeeping_Type = currentProduct.id_bookkeeping_type
            }
        }
        detail.position_sum_amount?.let { qty_Already_OnDoc = it }

        for (i in picks.indices) {
            val pick = picks[i]
            if (pick.id_Document_Position_Detail == null && detail.serial != null
                && detail.serial.equals(pick.serial, ignoreCase = true) && pick.sscc_Code == detail.sscc) {
                pick.id_Document_Position_Detail = detail.id
            }
            val pickId = pick.id_Document_Position_Detail
            if (pickId != null && (pickId == detail.id || pickId == detail.idDetailDeleted)) {
                pick.id_Document_Position_Detail = detail.id
                fillFromDetail(pick, detail)
                picks.removeAt(i)
                picks.add(0, pick)
                return IFC.DetailAction(IFC.RowAction.UPDATED, i)
            }
        }

        val newPick = ProductPick(
            id_Document_Position_Detail = detail.id,
            id_Stock = detail.id_stock_from,
            location_Code = detail.location_from_barcode,
            location_To_Code = detail.location_to_barcode,
            id_Worker = detail.id_worker,
            insert_Dt = detail.insert_dt,
            amount_In_Pack = detail.amount_in_pack,
            parent_Position_Deleted = detail.parentPositionDeleted,
            is_Delegated = detail.getUnchangeableSerialOrLot() ?: false
        )
        fillFromDetail(newPick, detail)
        picks.add(0, newPick)
        return IFC.DetailAction(IFC.RowAction.INSERTED, 0)
    }

    private fun fillFromDetail(pick: ProductPick, detail: ResponseDocumentPositionDetail) {
        pick.qty_Filled = detail.detail_amount ?: BigDecimal.ZERO
        detail.detail_expected_amount?.let { pick.qty_Ordered_On_Detail = it }
        detail.position_expected_amount?.let { pick.qty_Ordered_On_Parent_Position = it }
        pick.qty_Still_To_Fill = pick.qty_Ordered_On_Pick.subtract(pick.qty_Filled).max(BigDecimal.ZERO)
        pick.serial = detail.serial
        pick.serial_Lot = detail.serial_lot
        pick.serial_Due_Date = detail.getSerialDueDate()
        pick.manufacture_Date = detail.getManufactureDate()
        pick.variety = detail.serial_variety
        pick.country_Code = detail.serial_country_code
        pick.cleanliness = detail.serial_cleanliness
        pick.quarantine = detail.serial_quarantine ?: false
        pick.due_Date_Acceptable = detail.dueDateAcceptable
        pick.bad_Serial_Due_Date = detail.bad_serial_due_date
        pick.sscc_Code = detail.sscc
        pick.description = detail.serial_description
        pick.note = detail.serial_note
    }
}
