/*
 * Defines the Room table of trucks, where description and the weight and volume limits may be
 * null.
 */
package si.garleno.moboswms.room.database.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A truckId of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "truck")
data class TruckEntity(
        @PrimaryKey(autoGenerate = true) var truckId: Int = 0,
        val name: String,
        var registryNumber: String,
        var description: String?,
        var maximalWeight: Float?,
        var maximalVolume: Float?
)
