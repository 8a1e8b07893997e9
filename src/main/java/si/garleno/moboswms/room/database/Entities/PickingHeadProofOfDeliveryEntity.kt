/*
 * Room entity for proof-of-delivery rows, each tied to one picking head and one worker, holding
 * the receiver name, signature bytes, delivery time, GPS text and a note.
 */
package si.garleno.moboswms.room.database.Entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a picking head cascades to its proofs, while NO_ACTION on the worker key makes SQLite
 * reject removing a worker that proofs still reference; indexing both child columns keeps these
 * checks from scanning the table.
 */
@Entity(
    tableName = "pickings_heads_proof_of_delivery",
    foreignKeys = [
        ForeignKey(
            entity = PickingHeadEntity::class,
            childColumns = arrayOf("pickingHeadId"),
            parentColumns = arrayOf("pickingHeadId"),
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.NO_ACTION
        ),
        ForeignKey(
            entity = WorkerEntity::class,
            childColumns = arrayOf("workerId"),
            parentColumns = arrayOf("workerId"),
            onDelete = ForeignKey.NO_ACTION,
            onUpdate = ForeignKey.NO_ACTION
        ),
    ], indices = [
        Index(value = ["pickingHeadId"]),
        Index(value = ["workerId"]),
    ]
)
/**
 * As a data class, its equals compares receiverSignature by array reference, not by content.
 */
data class PickingHeadProofOfDeliveryEntity(
    @PrimaryKey(autoGenerate = true) var proofOfDeliveryId: Int = 0,
    val pickingHeadId: Int = 0,
    val workerId: Int = 0,
    val receiverName: String?,
    val receiverSignature: ByteArray,
    val deliveredDateTime: String,
    val gpsLatitude: String,
    val gpsLongitude: String,
    val deliveryNote: String
)
