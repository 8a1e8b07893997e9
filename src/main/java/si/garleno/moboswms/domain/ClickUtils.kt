/*
 * Disables the given view and re-enables it one second later through a delayed post on that same
 * view; a null view is ignored.
 */
package si.garleno.moboswms.domain

import android.view.View

class ClickUtils {
    companion object {
        @JvmStatic
        fun preventTwoClick(view: View?) {
            if (view == null) {
                return
            }
            view.isEnabled = false
            view.postDelayed({
                view.isEnabled = true
            }, 1000)
        }
    }
}
