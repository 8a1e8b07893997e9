/*
 * Carries a device id together with the raw bytes of a database.
 */
package si.garleno.moboswms.domain.request

data class RequestProofOfDeliveryDatabaseExport(
	val Device_id: String,
	val DbBytes: ByteArray
)
