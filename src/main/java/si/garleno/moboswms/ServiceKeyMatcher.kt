/*
 * Predicate bound to one additional service. It is true for a checkbox option whose key equals
 * that service's ServiceId by value (==).
 */
package si.garleno.moboswms

import si.garleno.moboswms.domain.KeyValueWithCheckBox
import si.garleno.moboswms.domain.response.ResponseAdditionalServices

internal class ServiceKeyMatcher(val service: ResponseAdditionalServices) :
    (KeyValueWithCheckBox) -> Boolean {
    override fun invoke(it: KeyValueWithCheckBox): Boolean {
        return it.key == service.ServiceId
    }

}
