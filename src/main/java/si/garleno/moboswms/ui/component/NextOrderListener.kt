/*
 * No-argument callback a host implements to move to the next order.
 */
package si.garleno.moboswms.ui.component

interface NextOrderListener {
    fun onNextOrderListener()
}
