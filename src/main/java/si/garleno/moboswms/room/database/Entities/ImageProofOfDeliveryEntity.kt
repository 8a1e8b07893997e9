/*
 * Room table row that stores image bytes for a route plan, with a changeable upload status and an
 * optional link to a document head.
 */
package si.garleno.moboswms.room.database.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ImageProofOfDeliveryEntity(
    @PrimaryKey
    val id: Int = 0,
    val routePlanId: Int = 0,
    var documentHeadId: Int? = null,
    val image: ByteArray,
    var uploadStatus: Int = 0,
    var courierPackageNumber: String?
)
