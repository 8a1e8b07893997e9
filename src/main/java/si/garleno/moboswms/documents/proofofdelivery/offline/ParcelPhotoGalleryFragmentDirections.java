/*
 * Builds the navigation action that leads from the parcel photo gallery screen to the customer
 * delivery screen, keeping all of its arguments in one map. The static factory takes the four
 * required values. The optional setters add or replace entries in that same map and return the
 * action, so calls can chain. getArguments turns the map into a Bundle, under the same key names,
 * for the navigation library to pass on. The getters, equals, hashCode and toString all read back
 * from that map, so each sees exactly the key a setter wrote.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import si.garleno.moboswms.R;
import si.garleno.moboswms.room.database.DAO.QueryDao;

public class ParcelPhotoGalleryFragmentDirections {
  /**
   * Private, so the class only holds the static factory below and is never instantiated.
   */
  private ParcelPhotoGalleryFragmentDirections() {
  }

  @NonNull
  public static ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment actionParcelPhotoGalleryFragmentToCustomerDeliveryFragment(
      @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId, int numberOfPackages,
      int numberOfOrders) {
    // The null check on selectedCustomer happens in the action's constructor, so a null customer
    // fails here before any action exists.
    return new ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment(selectedCustomer, routeId, numberOfPackages, numberOfOrders);
  }

  /**
   * getActionId always returns the same resource id, so two instances of this action can differ
   * only in their argument values.
   */
  public static class ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment implements NavDirections {
    /**
     * Keys are the argument names, which getArguments reuses as Bundle keys. Values are the
     * customer object, boxed Integers for the three counts and, once set, the head number string.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment(
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId, int numberOfPackages,
        int numberOfOrders) {

      // Only selectedCustomer needs a check: the three ints are primitives and cannot be null.
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      this.arguments.put("routeId", routeId);
      this.arguments.put("numberOfPackages", numberOfPackages);
      this.arguments.put("numberOfOrders", numberOfOrders);
    }

    /**
     * Replaces the customer given to the factory and rejects null just as the constructor does.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment setSelectedCustomer(
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment setRouteId(int routeId) {
      // put boxes the int; the getter and getArguments unbox it again with an (int) cast.
      this.arguments.put("routeId", routeId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment setNumberOfPackages(
        int numberOfPackages) {
      this.arguments.put("numberOfPackages", numberOfPackages);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment setNumberOfOrders(
        int numberOfOrders) {
      this.arguments.put("numberOfOrders", numberOfOrders);
      return this;
    }

    /**
     * wmsHeadNumber is the only argument the factory does not take. Until this setter is called,
     * the map has no entry for it.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment setWmsHeadNumber(
        @NonNull String wmsHeadNumber) {
      if (wmsHeadNumber == null) {
        throw new IllegalArgumentException("Argument \"wmsHeadNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wmsHeadNumber", wmsHeadNumber);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedCustomer")) {
        QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
        // Picks the Bundle method from the declared type, not the instance. If the customer type
        // implements Parcelable, it goes in as a Parcelable; otherwise it goes in as a
        // Serializable if it implements that. Any other type throws UnsupportedOperationException
        // here, at navigation time, not at construction. A null value takes the Parcelable branch,
        // because casting null succeeds for any type.
        if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
          __result.putParcelable("selectedCustomer", Parcelable.class.cast(selectedCustomer));
        } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
          __result.putSerializable("selectedCustomer", Serializable.class.cast(selectedCustomer));
        } else {
          throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("routeId")) {
        // Unboxes the Integer stored by the constructor or setRouteId. The factory always stores
        // this key, so it is present.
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

    @SuppressWarnings("unchecked")
    @NonNull
    public String getWmsHeadNumber() {
      return (String) arguments.get("wmsHeadNumber");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment that = (ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment) object;
      // Each argument is compared in two steps: first whether both maps hold the key, then the
      // value. So an action without wmsHeadNumber never equals one whose head number was set.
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
      // Also compares the action id, which hashCode and toString include as well.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the fields in the same order equals checks them, multiplying the running value by 31
      // at each step, with int overflow wrapping silently. Example with a customer hash of 0,
      // routeId 5, 2 packages, 1 order and no head number: the value goes 31, 966, 29948, 928389,
      // 28780059, then 892181829 plus the action id.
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
      // Puts the action id first, then each argument through its getter, so the customer part is
      // whatever its own toString returns.
      return "ActionParcelPhotoGalleryFragmentToCustomerDeliveryFragment(actionId=" + getActionId() + "){"
          + "selectedCustomer=" + getSelectedCustomer()
          + ", routeId=" + getRouteId()
          + ", numberOfPackages=" + getNumberOfPackages()
          + ", numberOfOrders=" + getNumberOfOrders()
          + ", wmsHeadNumber=" + getWmsHeadNumber()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of this navigation action; equals, hashCode and toString all include it.
      return R.id.action_parcelPhotoGalleryFragment_to_CustomerDeliveryFragment;
    }
  }
}
