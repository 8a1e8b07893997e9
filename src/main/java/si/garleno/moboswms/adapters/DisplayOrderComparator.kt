package si.garleno.moboswms.adapters

import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.FinalEditBaseClass

private object DisplayOrderComparator : (FinalEditBaseClass, FinalEditBaseClass) -> Int {
  override fun invoke(febc: FinalEditBaseClass, febc1: FinalEditBaseClass): Int {
    // Never negative, so "greater" and "equal" both give 0.
    return if (febc.displayOrder < febc1.displayOrder) 1 else 0
  }
}
