/*
 * Uses each group's header key as its item key and ignores the index.
 */
package si.garleno.moboswms.ui.component

internal val HeaderKeySelector = { _: Int, group: Group -> group.headerKey }
