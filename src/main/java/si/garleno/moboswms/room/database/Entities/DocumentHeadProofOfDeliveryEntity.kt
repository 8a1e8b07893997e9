/*
 * Defines the Room table "ProofOfDelivery", which holds one delivery receipt per route plan
 * because routePlanId alone is the primary key. Each row records the receiver name, the signature
 * as raw bytes, GPS coordinates, timestamps and the upload and confirmation counters.
 */
package si.garleno.moboswms.room.database.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Most fields are var, so a stored row can be changed in place. Date-times and coordinates are
 * plain strings, and no format is enforced here.
 */
@Entity(tableName = "ProofOfDelivery")
data class DocumentHeadProofOfDeliveryEntity(
    @PrimaryKey val routePlanId: Int = 0,
    val documentHeadId: Int = 0,
    val workerAssigneeId: Int = 0,
    val workerCreateId: Int?,
    val createdDateTime: String,
    var workerCloseId: Int?,
    var closedDateTime: String,
    var receiverName: String?,
    var receiverSignature: ByteArray,
    var deliveredDateTime: String,
    var gpsLatitude: String,
    var gpsLongitude: String,
    var deliveryNote: String,
    var signatureStatus: Int = 901,
    var uploadStatus: Int = 0,
    var packagesConfirmed: Int = 0,
    var deliveryOrder: Int = 0,
    var deliveryDateTime: String,
    var contactName: String,
    var contactEmail: String
)
