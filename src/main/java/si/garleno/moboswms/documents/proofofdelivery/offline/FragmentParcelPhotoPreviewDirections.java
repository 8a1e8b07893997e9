/*
 * Packs the data needed to move from the parcel photo preview screen to the customer delivery
 * screen into Android Navigation directions. A static factory creates the action object, which
 * stores every argument in one map keyed by argument name. The constructor fills the four required
 * arguments and chainable setters overwrite them or add the optional head number. Navigation then
 * calls getArguments to copy the map into a Bundle, and getActionId to pick the action. Equality,
 * hashing and toString read the same map, so two actions with the same values are interchangeable.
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

/**
 * Only holds the static factory and the nested action class; the private constructor keeps it from
 * being instantiated.
 */
public class FragmentParcelPhotoPreviewDirections {
  private FragmentParcelPhotoPreviewDirections() {
  }

  /**
   * The four required values must be given here; the optional wmsHeadNumber can only be added
   * afterwards through its setter.
   */
  @NonNull
  public static ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment actionFragmentParcelPhotoPreviewToCustomerDeliveryFragment(
      @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId, int numberOfPackages,
      int numberOfOrders) {
    return new ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment(selectedCustomer, routeId,
        numberOfPackages, numberOfOrders);
  }

  public static class ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment implements NavDirections {
    /**
     * Raw map shared by the setters, getters, getArguments and equals; whether a key is present
     * tells whether an argument was ever supplied.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment(
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId, int numberOfPackages,
        int numberOfOrders) {
      // Null is refused here, at construction time, so getArguments never has to put a null
      // customer into the Bundle.
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      // The int is boxed into the map; because the constructor always stores the three ints, the
      // unboxing getters below cannot meet a missing key.
      this.arguments.put("routeId", routeId);
      this.arguments.put("numberOfPackages", numberOfPackages);
      this.arguments.put("numberOfOrders", numberOfOrders);
    }

    @NonNull
    public ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment setSelectedCustomer(
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      return this;
    }

    @NonNull
    public ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment setRouteId(int routeId) {
      this.arguments.put("routeId", routeId);
      return this;
    }

    @NonNull
    public ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment setNumberOfPackages(
        int numberOfPackages) {
      this.arguments.put("numberOfPackages", numberOfPackages);
      return this;
    }

    @NonNull
    public ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment setNumberOfOrders(
        int numberOfOrders) {
      this.arguments.put("numberOfOrders", numberOfOrders);
      return this;
    }

    /**
     * Optional argument: until this is called, the map has no wmsHeadNumber key.
     */
    @NonNull
    public ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment setWmsHeadNumber(
        @NonNull String wmsHeadNumber) {
      if (wmsHeadNumber == null) {
        throw new IllegalArgumentException("Argument \"wmsHeadNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wmsHeadNumber", wmsHeadNumber);
      return this;
    }

    /**
     * Copies only the keys that are present, except for wmsHeadNumber, which is always written to
     * the Bundle.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedCustomer")) {
        QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
        // The type test is made on the declared class, not the value: a Parcelable customer class
        // goes in as a Parcelable, otherwise it falls back to Serializable.
        if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
          __result.putParcelable("selectedCustomer", Parcelable.class.cast(selectedCustomer));
        } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
          __result.putSerializable("selectedCustomer", Serializable.class.cast(selectedCustomer));
        } else {
          // If the customer class is neither, the failure shows up only when the Bundle is built,
          // not when the action is created.
          throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("routeId")) {
        int routeId = (int) arguments.get("routeId");
        __result.putInt("routeId", routeId);
      }
      if (arguments.containsKey("numberOfPackages")) {
        int numberOfPackages = (int) arguments.get("numberOfPackages");
        __result.putInt("numberOfPackages", numberOfPackages);
      }
      if (arguments.containsKey("numberOfOrders")) {
        int numberOfOrders = (int) arguments.get("numberOfOrders");
        __result.putInt("numberOfOrders", numberOfOrders);
      }
      if (arguments.containsKey("wmsHeadNumber")) {
        String wmsHeadNumber = (String) arguments.get("wmsHeadNumber");
        __result.putString("wmsHeadNumber", wmsHeadNumber);
      } else {
        // Without a setter call the receiving screen still gets a key, holding the empty string.
        __result.putString("wmsHeadNumber", "");
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
      return (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
    }

    @SuppressWarnings("unchecked")
    public int getRouteId() {
      return (int) arguments.get("routeId");
    }

    @SuppressWarnings("unchecked")
    public int getNumberOfPackages() {
      return (int) arguments.get("numberOfPackages");
    }

    @SuppressWarnings("unchecked")
    public int getNumberOfOrders() {
      return (int) arguments.get("numberOfOrders");
    }

    /**
     * Reads the map directly, so this returns null when setWmsHeadNumber was never called; only
     * getArguments turns that case into "".
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getWmsHeadNumber() {
      return (String) arguments.get("wmsHeadNumber");
    }

    /**
     * Fields are compared on key presence first, then on value, so an action with the head number
     * set to "" differs from one that never set it, although both produce the same Bundle.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment that = (ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment) object;
      if (arguments.containsKey("selectedCustomer") != that.arguments.containsKey("selectedCustomer")) {
        return false;
      }
      if (getSelectedCustomer() != null ? !getSelectedCustomer().equals(that.getSelectedCustomer()) : that.getSelectedCustomer() != null) {
        return false;
      }
      if (arguments.containsKey("routeId") != that.arguments.containsKey("routeId")) {
        return false;
      }
      if (getRouteId() != that.getRouteId()) {
        return false;
      }
      if (arguments.containsKey("numberOfPackages") != that.arguments.containsKey("numberOfPackages")) {
        return false;
      }
      if (getNumberOfPackages() != that.getNumberOfPackages()) {
        return false;
      }
      if (arguments.containsKey("numberOfOrders") != that.arguments.containsKey("numberOfOrders")) {
        return false;
      }
      if (getNumberOfOrders() != that.getNumberOfOrders()) {
        return false;
      }
      if (arguments.containsKey("wmsHeadNumber") != that.arguments.containsKey("wmsHeadNumber")) {
        return false;
      }
      if (getWmsHeadNumber() != null ? !getWmsHeadNumber().equals(that.getWmsHeadNumber()) : that.getWmsHeadNumber() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds each value in with the 31 multiplier; for example, with every value contributing 0,
     * the result is 1 multiplied by 31 six times. The int arithmetic may overflow and wrap.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
      result = 31 * result + getRouteId();
      result = 31 * result + getNumberOfPackages();
      result = 31 * result + getNumberOfOrders();
      result = 31 * result + (getWmsHeadNumber() != null ? getWmsHeadNumber().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentParcelPhotoPreviewToCustomerDeliveryFragment(actionId=" + getActionId() + "){"
          + "selectedCustomer=" + getSelectedCustomer()
          + ", routeId=" + getRouteId()
          + ", numberOfPackages=" + getNumberOfPackages()
          + ", numberOfOrders=" + getNumberOfOrders()
          + ", wmsHeadNumber=" + getWmsHeadNumber()
          + "}";
    }

    /**
     * The navigation graph resolves this resource id to the action that leads to the customer
     * delivery screen.
     */
    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_fragmentParcelPhotoPreview_to_CustomerDeliveryFragment;
    }
  }
}
