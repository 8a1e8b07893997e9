/*
 * Pairs a string key with an optional string value.
 */
package si.garleno.moboswms.domain

data class KeyValue(
    val key : String,
    val value: String?
)
