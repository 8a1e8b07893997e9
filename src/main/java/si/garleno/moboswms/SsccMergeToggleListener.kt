/*
 * Binds one SSCC to a nullable toggle callback and forwards its Code with the new checked state;
 * with a null callback, toggling does nothing.
 */
package si.garleno.moboswms

import si.garleno.moboswms.domain.response.ResponseSscc

internal class SsccMergeToggleListener(
    private val onToggleSelection: ((String, Boolean) -> Unit)?,
    private val element: ResponseSscc
) : Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        onToggleSelection?.invoke(element.Code, isChecked)
    }
}
