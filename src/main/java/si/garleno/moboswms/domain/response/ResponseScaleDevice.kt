/*
 * Scale device id and name, declared as val and preset to -1 and empty.
 */
package si.garleno.moboswms.domain.response

class ResponseScaleDevice {
    val id: Int = -1
    val name: String = ""
}
