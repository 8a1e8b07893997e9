/*
 * Room table row for a warehouse location record, holding its barcode, weight figures, status and
 * root location id, keyed by an Id the caller supplies.
 */
package si.garleno.moboswms.room.database.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room takes the table name from the class name and the column names from the capitalized property
 * names.
 */
@Entity
data class LocationInventoryEntity(
    @PrimaryKey val Id: Int,
    val RouteTitle: String,
    val TitleId: Int,
    val Weight: Int,
    val WeightStep: Int,
    val LocationId: Int,
    val Barcode: String,
    val WarehouseName: String,
    val Status: Int,
    val LocationRootId: Int
)
