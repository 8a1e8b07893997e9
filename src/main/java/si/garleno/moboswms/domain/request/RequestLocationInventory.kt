package si.garleno.moboswms.domain.request

import com.google.gson.annotations.SerializedName

/**
 * Every field starts null until the caller assigns it. SerializedName keeps the JSON keys as the
 * fields were first named.
 */
class RequestLocationInventory {
    @SerializedName("Barcode") var barcode: String? = null
    @SerializedName("Weight") var weight: Int? = null
    @SerializedName("IdWarehousePickingRoute") var idWarehousePickingRoute: Int? = null
    @SerializedName("IdLocationRoot") var idLocationRoot: Int? = null
}
