/*
 * Builds argument-free NavDirections for one navigation action; the private constructor keeps the
 * class a holder of static factories.
 */
package si.garleno.moboswms;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class LocationInventoryWeightFragmentDirections {
  private LocationInventoryWeightFragmentDirections() {
  }

  public static NavDirections actionLocationInventoryWeightFragmentToLocationInventoryScanFragment2(
      ) {
    return new ActionOnlyNavDirections(R.id.action_locationInventoryWeightFragment_to_locationInventoryScanFragment2);
  }
}
