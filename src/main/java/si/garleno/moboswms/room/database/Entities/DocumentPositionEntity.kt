/*
 * Defines the Room table "DocumentPositions", where each row is one line of a document with a
 * product, an optional serial, a note and a Float amount.
 */
package si.garleno.moboswms.room.database.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * documentHeadId is a plain column with no declared foreign key, so Room does not cascade deletes
 * to these rows.
 */
@Entity(tableName = "DocumentPositions")
data class DocumentPositionEntity (
    @PrimaryKey var documentPositionId: Int = 0,
    val documentHeadId: Int = 0,
    val productCode: String?,
    val productName: String?,
    val productSerial: String?,
    val note: String?,
    val amount: Float
)
