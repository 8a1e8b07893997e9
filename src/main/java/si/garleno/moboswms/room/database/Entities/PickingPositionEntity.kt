/*
 * Defines the Room table of picking positions, where each row is one product line with an amount
 * and belongs to one picking head row. Deleting that head row also deletes its positions through
 * the cascading foreign key.
 */
package si.garleno.moboswms.room.database.Entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "picking_position",
    foreignKeys = [ForeignKey(
        entity = PickingHeadEntity::class,
        parentColumns = arrayOf("pickingHeadId"),
        childColumns = arrayOf("pickingHeadId"),
        onDelete = ForeignKey.CASCADE
    )], indices = [Index(value = ["pickingHeadId"], name = "picking")]
)
/**
 * A pickingPositionId of 0 lets Room generate the key on insert. The "picking" index on
 * pickingHeadId serves lookups of a head's positions.
 */
data class PickingPositionEntity(
        @PrimaryKey(autoGenerate = true) var pickingPositionId: Int = 0,
        @ColumnInfo(name = "pickingHeadId") val pickingHeadId: Int = 0,
        val productCode: String?,
        val productName: String?,
        val productSerial: String?,
        val note: String?,
        val amount: Float
)
