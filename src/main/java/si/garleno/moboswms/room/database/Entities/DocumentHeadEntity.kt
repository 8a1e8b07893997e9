package si.garleno.moboswms.room.database.Entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A delivery document of a route, as the driver's offline database keeps it (document_head_table).
 * scannedCourierPackageNumber is local only: the package numbers scanned so far, joined with ";".
 */
@Entity(tableName = "document_head_table")
data class DocumentHeadEntity(
    @PrimaryKey(autoGenerate = true) var documentHeadId: Int = 0,
    @ColumnInfo(name = "wms_head_number") val wmsHeadNumber: String?,
    @ColumnInfo(name = "erp_head_number") val erpHeadNumber: String?,
    @ColumnInfo(name = "number_of_packages") val numberOfPackages: Int?,
    @ColumnInfo(name = "customer_erp_code") val customerErpCode: String?,
    @ColumnInfo(name = "customer_name") var customerName: String,
    @ColumnInfo(name = "customer_address") var customerAddress: String,
    @ColumnInfo(name = "customer_city") var customerCity: String,
    @ColumnInfo(name = "customer_postal_code") var customerPostalCode: String,
    @ColumnInfo(name = "customer_country") var customerCountry: String,
    @ColumnInfo(name = "customer_country_code") var customerCountryCode: String,
    @ColumnInfo(name = "customer_contact") var customerContact: String?,
    @ColumnInfo(name = "customer_phone") var customerPhone: String?,
    @ColumnInfo(name = "customer_email") var customerEmail: String?,
    @ColumnInfo(name = "note") var note: String?,
    @ColumnInfo(name = "internal_note") var internal_note: String?,
    @ColumnInfo(name = "delivery_note") var delivery_note: String?,
    @ColumnInfo(name = "status") var status: Int,
    @ColumnInfo(name = "location_from_id") var locationFromId: Int?,
    @ColumnInfo(name = "location_from_name") var locationFromName: String?,
    @ColumnInfo(name = "location_from_code") var locationFromCode: String?,
    @ColumnInfo(name = "location_to_id") var locationToId: Int?,
    @ColumnInfo(name = "location_to_name") var locationToName: String?,
    @ColumnInfo(name = "location_to_code") var locationToCode: String?,
    @ColumnInfo(name = "erp_color") var erpColor: Int?,
    @ColumnInfo(name = "courier_package_number") var courierPackageNumber: String?,
    @ColumnInfo(name = "scanned_courier_package_numbers") var scannedCourierPackageNumber: String?
)
