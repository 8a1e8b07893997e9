/*
 * Provides a data-binding attribute `is_visible` that shows a view when true and removes it from
 * layout (GONE) when false.
 */
package si.garleno.moboswms.adapters

import android.view.View
import androidx.databinding.BindingAdapter

object BindingUtils {
    @BindingAdapter("is_visible")
    @JvmStatic
    fun setIsVisible(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
