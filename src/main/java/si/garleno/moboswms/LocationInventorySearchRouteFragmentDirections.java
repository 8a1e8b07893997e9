/*
 * Builds argument-free NavDirections for two navigation actions, one toward the weight screen and
 * one toward the scan screen. Each call returns a new object holding only the action ID.
 */
package si.garleno.moboswms;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class LocationInventorySearchRouteFragmentDirections {
  private LocationInventorySearchRouteFragmentDirections() {
  }

  public static NavDirections actionLocationInventoryPathFragmentToLocationInventoryWeightFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_locationInventoryPathFragment_to_locationInventoryWeightFragment);
  }

  public static NavDirections actionLocationInventoryPathFragmentToLocationInventoryScanFragment2(
      ) {
    return new ActionOnlyNavDirections(R.id.action_locationInventoryPathFragment_to_locationInventoryScanFragment2);
  }
}
