/*
 * No-argument callback a host implements for the fab click.
 */
package si.garleno.moboswms.ui.component

interface FabClickListener {
    fun onFabClickListener()
}
