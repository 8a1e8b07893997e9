/*
 * Builds argument-free NavDirections for one navigation action; the private constructor keeps the
 * class a holder of static factories.
 */
package si.garleno.moboswms;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class LocationInventoryScanFragmentDirections {
  private LocationInventoryScanFragmentDirections() {
  }

  public static NavDirections actionLocationInventoryScanFragment2ToLocationInventoryPathFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_locationInventoryScanFragment2_to_locationInventoryPathFragment);
  }
}
