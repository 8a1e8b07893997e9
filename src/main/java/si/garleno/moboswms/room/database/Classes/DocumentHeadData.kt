/*
 * Holds one document header as plain mutable fields: identifiers, customer details, notes, date
 * strings, source and target locations and delivery counters, together with its position and
 * contact lists. Scalar fields start at zero or an empty string, so an unset value reads as a
 * default rather than null, with numberOfPackages as the one nullable field.
 */
package si.garleno.moboswms.room.database.Classes

import si.garleno.moboswms.room.database.Entities.CustomerContactEntity
import si.garleno.moboswms.room.database.Entities.DocumentPositionEntity

class DocumentHeadData {

        var documentHeadId: Int = 0
        val wmsHeadNumber: String = ""
        var erpHeadNumber: String = ""
        var customerErpCode: String = ""
        var customerName: String = ""
        var customerAddress: String = ""
        var customerCity: String = ""
        var customerPostalCode: String = ""
        var customerCountry: String = ""
        var customerCountryCode: String = ""
        var customerContact: String = ""
        var customerPhone: String = ""
        var customerEmail: String = ""
        var note: String = ""
        var internal_note: String = ""
        var status : Int = 0
        var delivery_note: String = ""
        var createDateTime: String = ""
        var deliveryDateTime: String = ""
        var workerCreateId: Int = 0
        var locationToId: Int = 0
        var locationToName: String = ""
        var locationToCode: String = ""
        var locationFromId: Int = 0
        var locationFromName: String = ""
        var locationFromCode: String = ""
        var erpColor: Int = 0
        var courierPackageNumber: String = ""
        var signatureStatus: Int = 0
        var deliveryOrder: Int = 0
        /**
         * Nullable unlike the other counters, so null can mark a package count not yet given,
         * apart from a real zero.
         */
        var numberOfPackages: Int? = null
        var numberOfConfirmedPackages: Int = 0
        var uploadStatus: Int = 0

        /**
         * Both lists are lateinit: reading either before it is assigned throws
         * UninitializedPropertyAccessException, so whoever builds this object must set them first.
         */
        lateinit var documentPositionList : List<DocumentPositionEntity>
        lateinit var contactList:List<CustomerContactEntity>
}
