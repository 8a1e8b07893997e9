/*
 * Maps a checkbox option to its key, in the shape a joinToString transform needs.
 */
package si.garleno.moboswms

import si.garleno.moboswms.domain.KeyValueWithCheckBox

internal object PackageTypeKeyJoinerA : (KeyValueWithCheckBox) -> CharSequence {
    override fun invoke(it: KeyValueWithCheckBox): CharSequence {
        return it.key
    }
}
