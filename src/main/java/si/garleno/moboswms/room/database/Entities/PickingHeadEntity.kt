/*
 * Room entity for the picking_heads table, one row per picking header with payment, customer and
 * status fields; proof-of-delivery rows reference it by pickingHeadId.
 */
package si.garleno.moboswms.room.database.Entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The erpHeadNumber index is not unique, so several rows may share one number; it speeds lookups
 * by that column.
 */
@Entity(
    tableName = "picking_heads",
    indices = [
        Index(
            value = ["erpHeadNumber"]
        )
    ]
)
data class PickingHeadEntity(
    @PrimaryKey(autoGenerate = true) var pickingHeadId: Int = 0,
    val erpHeadNumber: String?,
    val paymentSumAmount: Float?,
    val paymentMethodName: String?,
    val paymentCashOnDelivery: Boolean?,
    val customerErpCode: String?,
    var customerName: String,
    var customerAddress: String,
    var customerCity: String,
    var customerPostalCode: String,
    var customerCountry: String,
    var customerCountryCode: String,
    var customerContact: String?,
    var customerPhone: String?,
    var customerEmail: String?,
    var note: String?,
    var status: Int
)
