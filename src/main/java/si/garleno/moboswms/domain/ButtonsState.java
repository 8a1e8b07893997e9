/*
 * Two visibility states for a set of buttons: all hidden, or only the right one shown. The enum is
 * package-private, so only code in this package can use it.
 */
package si.garleno.moboswms.domain;

enum ButtonsState
{
	GONE,
	RIGHT_VISIBLE
}
