package si.garleno.moboswms.domain.response

import com.google.gson.annotations.SerializedName

/**
 * Every field may be null, so check each before use. SerializedName keeps the JSON keys as the
 * fields were first named.
 */
class ResponseLastScannedLocation {
    @SerializedName("LocationId") var locationId: Int? = null
    @SerializedName("Barcode") var barcode: String? = null
    @SerializedName("Weight") var weight: Int? = null
}
