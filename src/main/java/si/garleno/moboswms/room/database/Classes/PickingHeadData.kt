/*
 * Holds one picking header: ERP number, cash-on-delivery payment details, customer contact fields,
 * a note and a status, plus the picking positions it covers. Fields default to zero, false or
 * empty strings.
 */
package si.garleno.moboswms.room.database.Classes

import si.garleno.moboswms.room.database.Entities.PickingPositionEntity

class PickingHeadData {

        var pickingHeadId: Int = 0
        var erpHeadNumber: String = ""
        var paymentCashOnDelivery:Boolean = false
        var paymentSumAmount:Float= 0f
        var paymentMethodName: String = ""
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
        var status : Int = 0
        /**
         * Lateinit, so it must be assigned before its first read or that read throws.
         */
        lateinit var pickingPositionList : List<PickingPositionEntity>

}
