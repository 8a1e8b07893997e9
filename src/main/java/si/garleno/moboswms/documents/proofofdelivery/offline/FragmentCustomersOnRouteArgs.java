/*
 * Holds the one value a destination needs, a selected route, in a map under the key
 * "selectedRoute". An instance is obtained from fromBundle or fromSavedStateHandle, both of which
 * reject a missing or null route, or from the nested Builder, which rejects null. Every path that
 * returns an instance therefore stores a non-null route. toBundle and toSavedStateHandle write the
 * route back under the same key, preferring Parcelable to Serializable, so the result can be read
 * again by the matching from method.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import si.garleno.moboswms.room.database.DAO.QueryDao;

public class FragmentCustomersOnRouteArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Only the constructors and the from methods write to it,
   * and nothing removes the entry afterwards.
   */
  private final HashMap arguments = new HashMap();

  private FragmentCustomersOnRouteArgs() {
  }

  /**
   * Copies the entries, so changes made to a Builder after build() do not reach the returned
   * instance.
   */
  private FragmentCustomersOnRouteArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCustomersOnRouteArgs fromBundle(@NonNull Bundle bundle) {
    FragmentCustomersOnRouteArgs __result = new FragmentCustomersOnRouteArgs();
    // Sets the class loader the Bundle uses to unparcel the route object, so the app's POJO class
    // can be resolved; it must run before the get call.
    bundle.setClassLoader(FragmentCustomersOnRouteArgs.class.getClassLoader());
    if (bundle.containsKey("selectedRoute")) {
      // Throws UnsupportedOperationException when the route type can be stored neither as
      // Parcelable nor as Serializable, before reading the value.
      if (!Parcelable.class.isAssignableFrom(QueryDao.RouteInformationPOJO.class) && !Serializable.class.isAssignableFrom(QueryDao.RouteInformationPOJO.class)) {
        throw new UnsupportedOperationException(QueryDao.RouteInformationPOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      QueryDao.RouteInformationPOJO selectedRoute = (QueryDao.RouteInformationPOJO) bundle.get("selectedRoute");
      // A present key holding null fails like a missing key, as IllegalArgumentException with its
      // own message.
      if (selectedRoute == null) {
        throw new IllegalArgumentException("Argument \"selectedRoute\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedRoute", selectedRoute);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedRoute\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCustomersOnRouteArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FragmentCustomersOnRouteArgs __result = new FragmentCustomersOnRouteArgs();
    // Same presence and null rules as fromBundle, without the class loader step or the type check.
    if (savedStateHandle.contains("selectedRoute")) {
      QueryDao.RouteInformationPOJO selectedRoute = (QueryDao.RouteInformationPOJO) savedStateHandle.get("selectedRoute");
      if (selectedRoute == null) {
        throw new IllegalArgumentException("Argument \"selectedRoute\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedRoute", selectedRoute);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedRoute\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public QueryDao.RouteInformationPOJO getSelectedRoute() {
    // Non-null for instances from the from methods or the Builder; unchecked cast because the map
    // is raw.
    return (QueryDao.RouteInformationPOJO) arguments.get("selectedRoute");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the route only if the key is present. A null value goes to the Parcelable branch
    // because casting null never fails.
    if (arguments.containsKey("selectedRoute")) {
      QueryDao.RouteInformationPOJO selectedRoute = (QueryDao.RouteInformationPOJO) arguments.get("selectedRoute");
      if (Parcelable.class.isAssignableFrom(QueryDao.RouteInformationPOJO.class) || selectedRoute == null) {
        __result.putParcelable("selectedRoute", (Parcelable) Parcelable.class.cast(selectedRoute));
      } else if (Serializable.class.isAssignableFrom(QueryDao.RouteInformationPOJO.class)) {
        __result.putSerializable("selectedRoute", (Serializable) Serializable.class.cast(selectedRoute));
      } else {
        throw new UnsupportedOperationException(QueryDao.RouteInformationPOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle but stores into a new SavedStateHandle with set, under the key
    // fromSavedStateHandle reads.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("selectedRoute")) {
      QueryDao.RouteInformationPOJO selectedRoute = (QueryDao.RouteInformationPOJO) arguments.get("selectedRoute");
      if (Parcelable.class.isAssignableFrom(QueryDao.RouteInformationPOJO.class) || selectedRoute == null) {
        __result.set("selectedRoute", (Parcelable) Parcelable.class.cast(selectedRoute));
      } else if (Serializable.class.isAssignableFrom(QueryDao.RouteInformationPOJO.class)) {
        __result.set("selectedRoute", (Serializable) Serializable.class.cast(selectedRoute));
      } else {
        throw new UnsupportedOperationException(QueryDao.RouteInformationPOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FragmentCustomersOnRouteArgs that = (FragmentCustomersOnRouteArgs) object;
    // Key presence is compared first, so an absent key is not equal to a key holding null.
    if (arguments.containsKey("selectedRoute") != that.arguments.containsKey("selectedRoute")) {
      return false;
    }
    if (getSelectedRoute() != null ? !getSelectedRoute().equals(that.getSelectedRoute()) : that.getSelectedRoute() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A route hash of 7 gives 31*1+7 = 38, and a null route gives 31.
    result = 31 * result + (getSelectedRoute() != null ? getSelectedRoute().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FragmentCustomersOnRouteArgs{"
        + "selectedRoute=" + getSelectedRoute()
        + "}";
  }

  /**
   * Starts from a copy of an existing instance or from a required route, so every built instance
   * holds a route.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull FragmentCustomersOnRouteArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull QueryDao.RouteInformationPOJO selectedRoute) {
      // Rejects null so the route invariant holds before anything reaches the map.
      if (selectedRoute == null) {
        throw new IllegalArgumentException("Argument \"selectedRoute\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedRoute", selectedRoute);
    }

    @NonNull
    public FragmentCustomersOnRouteArgs build() {
      // Each call yields an independent instance from the current map, so the Builder can be
      // reused after setSelectedRoute.
      FragmentCustomersOnRouteArgs result = new FragmentCustomersOnRouteArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSelectedRoute(@NonNull QueryDao.RouteInformationPOJO selectedRoute) {
      // Rejects null and replaces the previous route; returns this for chaining.
      if (selectedRoute == null) {
        throw new IllegalArgumentException("Argument \"selectedRoute\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedRoute", selectedRoute);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.RouteInformationPOJO getSelectedRoute() {
      // Returns the Builder's pending route, which may differ from instances built earlier.
      return (QueryDao.RouteInformationPOJO) arguments.get("selectedRoute");
    }
  }
}
