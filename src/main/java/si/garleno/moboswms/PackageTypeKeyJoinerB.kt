/*
 * Does the same as PackageTypeKeyJoinerA: it returns the option's key as a CharSequence.
 */
package si.garleno.moboswms

import si.garleno.moboswms.domain.KeyValueWithCheckBox

internal object PackageTypeKeyJoinerB : (KeyValueWithCheckBox) -> CharSequence {
    override fun invoke(it: KeyValueWithCheckBox): CharSequence {
        return it.key
    }
}
