/*
 * Immutable Parcelable record that ties a product and a root location to two nullable zones;
 * @Parcelize generates the Parcel code.
 */
package si.garleno.moboswms.domain.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResponseProductDefaultZone(
    val id:Int,
    val id_product:Int,
    val id_location_root:Int,
    val location_zone_1:ResponseLocationZone?,
    val location_zone_2:ResponseLocationZone?
) : Parcelable
