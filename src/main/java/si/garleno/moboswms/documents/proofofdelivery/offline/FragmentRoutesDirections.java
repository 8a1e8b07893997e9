/*
 * Builds Android Navigation directions from the routes screen to the customer-on-route screen,
 * carrying the route that was picked. The static factory returns an action object that keeps its
 * only argument in a map. getArguments copies that argument into a Bundle as a Parcelable or a
 * Serializable, and getActionId names the navigation action to run. Equality and hashing use the
 * route and the action id.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import si.garleno.moboswms.R;
import si.garleno.moboswms.room.database.DAO.QueryDao;

public class FragmentRoutesDirections {
  private FragmentRoutesDirections() {
  }

  /**
   * The route is required; the action cannot be built without it.
   */
  @NonNull
  public static ActionRoutesFragmentToCustomerOnRouteFragment actionRoutesFragmentToCustomerOnRouteFragment(
      @NonNull QueryDao.RouteInformationPOJO selectedRoute) {
    return new ActionRoutesFragmentToCustomerOnRouteFragment(selectedRoute);
  }

  public static class ActionRoutesFragmentToCustomerOnRouteFragment implements NavDirections {
    /**
     * Raw map keyed by argument name that backs the getter, the setter, getArguments and equals.
     */
    private final HashMap arguments = new HashMap();

    private ActionRoutesFragmentToCustomerOnRouteFragment(
        @NonNull QueryDao.RouteInformationPOJO selectedRoute) {
      // Rejects null early, so the map always holds a non-null route.
      if (selectedRoute == null) {
        throw new IllegalArgumentException("Argument \"selectedRoute\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedRoute", selectedRoute);
    }

    @NonNull
    public ActionRoutesFragmentToCustomerOnRouteFragment setSelectedRoute(
        @NonNull QueryDao.RouteInformationPOJO selectedRoute) {
      if (selectedRoute == null) {
        throw new IllegalArgumentException("Argument \"selectedRoute\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedRoute", selectedRoute);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedRoute")) {
        QueryDao.RouteInformationPOJO selectedRoute = (QueryDao.RouteInformationPOJO) arguments.get("selectedRoute");
        // The decision depends on whether the route class implements Parcelable, not on the
        // runtime value; a Parcelable class is stored with putParcelable.
        if (Parcelable.class.isAssignableFrom(QueryDao.RouteInformationPOJO.class) || selectedRoute == null) {
          __result.putParcelable("selectedRoute", Parcelable.class.cast(selectedRoute));
        } else if (Serializable.class.isAssignableFrom(QueryDao.RouteInformationPOJO.class)) {
          __result.putSerializable("selectedRoute", Serializable.class.cast(selectedRoute));
        } else {
          // Thrown only when the Bundle is built, if the route class supports neither form.
          throw new UnsupportedOperationException(QueryDao.RouteInformationPOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    /**
     * Casts the map value back to the route type; since both the constructor and the setter refuse
     * null, this is never null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.RouteInformationPOJO getSelectedRoute() {
      return (QueryDao.RouteInformationPOJO) arguments.get("selectedRoute");
    }

    /**
     * Two actions are equal when both hold a route, the routes are equal and the action ids match.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRoutesFragmentToCustomerOnRouteFragment that = (ActionRoutesFragmentToCustomerOnRouteFragment) object;
      if (arguments.containsKey("selectedRoute") != that.arguments.containsKey("selectedRoute")) {
        return false;
      }
      if (getSelectedRoute() != null ? !getSelectedRoute().equals(that.getSelectedRoute()) : that.getSelectedRoute() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the route hash, or 0 for a null route, with the action id using the 31 multiplier.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSelectedRoute() != null ? getSelectedRoute().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRoutesFragmentToCustomerOnRouteFragment(actionId=" + getActionId() + "){"
          + "selectedRoute=" + getSelectedRoute()
          + "}";
    }

    /**
     * Resource id of the navigation action that leads from the routes screen to the
     * customer-on-route screen.
     */
    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_RoutesFragment_to_CustomerOnRouteFragment;
    }
  }
}
