/*
 * Compares two final-edit rows by displayOrder: 1 when the first has the lower order, otherwise 0.
 */
package si.garleno.moboswms.adapters

import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.FinalEditBaseClass

private object DisplayOrderComparator : (FinalEditBaseClass, FinalEditBaseClass) -> Int {
  override fun invoke(first: FinalEditBaseClass, second: FinalEditBaseClass): Int {
    return if (first.displayOrder < second.displayOrder) 1 else 0
  }
}
