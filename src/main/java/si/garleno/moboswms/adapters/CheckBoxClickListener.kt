/*
 * Handles a click on one option checkbox of a checkbox row and stores its checked state in the
 * row's matching option; a shared timestamp drops clicks under 500 ms after the last accepted one.
 */
package si.garleno.moboswms.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import kotlin.jvm.internal.Ref
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeCheckBox
import si.garleno.moboswms.domain.KeyValueWithCheckBox

private class CheckBoxClickListener(
  private val lastClickTime: Ref.LongRef,
  private val rowIndex: Int,
  private val adapter: DocumentFinalEditRecyclerAdapter,
  private val newCb: AppCompatCheckBox
) : View.OnClickListener {
  override fun onClick(v: View) {
    val actualTime = System.currentTimeMillis()
    // ignore clicks that come within 500 ms of the previous one
    if (actualTime - lastClickTime.element < 500) {
      // The box has already toggled when onClick runs, so flipping it back undoes the dropped
      // click.
      newCb.isChecked = !newCb.isChecked
      return
    } else {
      val actualTypeCheckBox = adapter.mDataSet[rowIndex] as TypeCheckBox
      actualTypeCheckBox.listOfOptions.find {
        it.key == newCb.tag
      }?.isChecked = newCb.isChecked

      adapter.mDataSet[rowIndex] = adapter.mDataSet[rowIndex]
      lastClickTime.element = actualTime
    }
  }
}
