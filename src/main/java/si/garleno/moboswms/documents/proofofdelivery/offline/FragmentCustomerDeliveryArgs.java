/*
 * Carries the arguments of a customer-delivery destination in one name-keyed map and converts them
 * to and from a Bundle or a SavedStateHandle. Both readers require selectedCustomer, routeId,
 * numberOfPackages and numberOfOrders. They throw IllegalArgumentException when one is missing or
 * the customer is null, and they fill in an empty wmsHeadNumber when it is absent. Builder starts
 * from the four required values or from a copy of another instance, and build copies its map into
 * a new instance. Getters, equals, hashCode and toString all read the same map, where int values
 * are stored boxed.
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

public class FragmentCustomerDeliveryArgs implements NavArgs {
  /**
   * Raw map from argument name to value. The types hold only because each put site stores the
   * matching type, and the getters cast on the way out.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private FragmentCustomerDeliveryArgs() {
  }

  @SuppressWarnings("unchecked")
  private FragmentCustomerDeliveryArgs(HashMap argumentsMap) {
    // Copies the builder's entries into this instance's own map, so later setter calls on that
    // Builder leave the built instance unchanged; the value objects themselves are shared.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentCustomerDeliveryArgs fromBundle(@NonNull Bundle bundle) {
    FragmentCustomerDeliveryArgs __result = new FragmentCustomerDeliveryArgs();
    // The class loader lets the bundle unmarshal CustomerOnRoutePOJO, an app class, when the
    // stored value is read.
    bundle.setClassLoader(FragmentCustomerDeliveryArgs.class.getClassLoader());
    if (bundle.containsKey("selectedCustomer")) {
      // The check is on the class, not on the stored value, so it gives the same result on every
      // call. If the class is neither Parcelable nor Serializable, any bundle holding this key
      // fails.
      if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
        // A value of another type stored under this key fails here with ClassCastException.
        QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) bundle.get("selectedCustomer");
        if (selectedCustomer == null) {
          throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("selectedCustomer", selectedCustomer);
      } else {
        throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCustomer\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("routeId")) {
      // Bundle.getInt yields 0 instead of throwing when the key holds a non-int value, so a wrong
      // type reads as a zero route.
      int routeId = bundle.getInt("routeId");
      __result.arguments.put("routeId", routeId);
    } else {
      throw new IllegalArgumentException("Required argument \"routeId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("numberOfPackages")) {
      int numberOfPackages = bundle.getInt("numberOfPackages");
      __result.arguments.put("numberOfPackages", numberOfPackages);
    } else {
      throw new IllegalArgumentException("Required argument \"numberOfPackages\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("numberOfOrders")) {
      int numberOfOrders = bundle.getInt("numberOfOrders");
      __result.arguments.put("numberOfOrders", numberOfOrders);
    } else {
      throw new IllegalArgumentException("Required argument \"numberOfOrders\" is missing and does not have an android:defaultValue");
    }
    // Optional argument: an absent key gives "", but a key present with a null value is rejected.
    if (bundle.containsKey("wmsHeadNumber")) {
      String wmsHeadNumber = bundle.getString("wmsHeadNumber");
      if (wmsHeadNumber == null) {
        throw new IllegalArgumentException("Argument \"wmsHeadNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("wmsHeadNumber", wmsHeadNumber);
    } else {
      __result.arguments.put("wmsHeadNumber", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentCustomerDeliveryArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    // Same rules as fromBundle, but values come from get and are cast directly, with no
    // class-loader step and no Parcelable or Serializable check.
    FragmentCustomerDeliveryArgs __result = new FragmentCustomerDeliveryArgs();
    if (savedStateHandle.contains("selectedCustomer")) {
      QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) savedStateHandle.get("selectedCustomer");
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedCustomer", selectedCustomer);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCustomer\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("routeId")) {
      // Assigning to int unboxes the stored value. A null entry throws NullPointerException and a
      // non-Integer entry throws ClassCastException, where fromBundle would read 0.
      int routeId = savedStateHandle.get("routeId");
      __result.arguments.put("routeId", routeId);
    } else {
      throw new IllegalArgumentException("Required argument \"routeId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("numberOfPackages")) {
      int numberOfPackages = savedStateHandle.get("numberOfPackages");
      __result.arguments.put("numberOfPackages", numberOfPackages);
    } else {
      throw new IllegalArgumentException("Required argument \"numberOfPackages\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("numberOfOrders")) {
      int numberOfOrders = savedStateHandle.get("numberOfOrders");
      __result.arguments.put("numberOfOrders", numberOfOrders);
    } else {
      throw new IllegalArgumentException("Required argument \"numberOfOrders\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("wmsHeadNumber")) {
      String wmsHeadNumber = savedStateHandle.get("wmsHeadNumber");
      if (wmsHeadNumber == null) {
        throw new IllegalArgumentException("Argument \"wmsHeadNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("wmsHeadNumber", wmsHeadNumber);
    } else {
      __result.arguments.put("wmsHeadNumber", "");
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
    // arguments.get on an absent key would return null and throw when unboxed. Every way of
    // creating an instance puts routeId, numberOfPackages and numberOfOrders, though.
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
    // Returns "" when a reader found no key, but null for an instance built by a Builder whose
    // setWmsHeadNumber was never called, since only the readers supply the default.
    return (String) arguments.get("wmsHeadNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each argument is written only if its key is present. The customer goes out as Parcelable
    // when its class allows it, otherwise as Serializable.
    if (arguments.containsKey("selectedCustomer")) {
      QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
      // A null customer takes the Parcelable branch because Class.cast(null) returns null, so it
      // is written without a type check.
      if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
        __result.putParcelable("selectedCustomer", (Parcelable) Parcelable.class.cast(selectedCustomer));
      } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
        __result.putSerializable("selectedCustomer", (Serializable) Serializable.class.cast(selectedCustomer));
      } else {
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
      // An absent wmsHeadNumber is written as "", so the resulting bundle always carries that key.
      __result.putString("wmsHeadNumber", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key by key, writing into a new SavedStateHandle with set, and makes the
    // same Parcelable-first choice for the customer.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("selectedCustomer")) {
      QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
      if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
        __result.set("selectedCustomer", (Parcelable) Parcelable.class.cast(selectedCustomer));
      } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
        __result.set("selectedCustomer", (Serializable) Serializable.class.cast(selectedCustomer));
      } else {
        throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("routeId")) {
      int routeId = (int) arguments.get("routeId");
      __result.set("routeId", routeId);
    }
    if (arguments.containsKey("numberOfPackages")) {
      int numberOfPackages = (int) arguments.get("numberOfPackages");
      __result.set("numberOfPackages", numberOfPackages);
    }
    if (arguments.containsKey("numberOfOrders")) {
      int numberOfOrders = (int) arguments.get("numberOfOrders");
      __result.set("numberOfOrders", numberOfOrders);
    }
    if (arguments.containsKey("wmsHeadNumber")) {
      String wmsHeadNumber = (String) arguments.get("wmsHeadNumber");
      __result.set("wmsHeadNumber", wmsHeadNumber);
    } else {
      __result.set("wmsHeadNumber", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // getClass is used instead of instanceof, so only objects of exactly this class can compare
    // equal.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FragmentCustomerDeliveryArgs that = (FragmentCustomerDeliveryArgs) object;
    // Each argument compares key presence first, then value. For wmsHeadNumber, two absent keys
    // both read null and count as equal.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the same five values that equals compares with a multiplier of 31, so equal instances
    // hash equally, and ints wrap on overflow. With customer hash h, routeId 1, packages 2, orders
    // 3 and head number "" (hash 0), the result is ((((31+h)*31+1)*31+2)*31+3)*31.
    int result = 1;
    result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
    result = 31 * result + getRouteId();
    result = 31 * result + getNumberOfPackages();
    result = 31 * result + getNumberOfOrders();
    result = 31 * result + (getWmsHeadNumber() != null ? getWmsHeadNumber().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Reads through the getters, so an instance built without a head number prints null for it.
    return "FragmentCustomerDeliveryArgs{"
        + "selectedCustomer=" + getSelectedCustomer()
        + ", routeId=" + getRouteId()
        + ", numberOfPackages=" + getNumberOfPackages()
        + ", numberOfOrders=" + getNumberOfOrders()
        + ", wmsHeadNumber=" + getWmsHeadNumber()
        + "}";
  }

  /**
   * Collects arguments in its own map, and build copies that map into each new instance, so one
   * Builder can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies every entry of original, including its wmsHeadNumber if it has one.
     */
    public Builder(FragmentCustomerDeliveryArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId,
        int numberOfPackages, int numberOfOrders) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      this.arguments.put("routeId", routeId);
      this.arguments.put("numberOfPackages", numberOfPackages);
      this.arguments.put("numberOfOrders", numberOfOrders);
    }

    @NonNull
    public FragmentCustomerDeliveryArgs build() {
      FragmentCustomerDeliveryArgs result = new FragmentCustomerDeliveryArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSelectedCustomer(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      return this;
    }

    @NonNull
    public Builder setRouteId(int routeId) {
      // Each setter overwrites the previous value and returns this for chaining. The int setters
      // accept any value, including zero or negatives.
      this.arguments.put("routeId", routeId);
      return this;
    }

    @NonNull
    public Builder setNumberOfPackages(int numberOfPackages) {
      this.arguments.put("numberOfPackages", numberOfPackages);
      return this;
    }

    @NonNull
    public Builder setNumberOfOrders(int numberOfOrders) {
      this.arguments.put("numberOfOrders", numberOfOrders);
      return this;
    }

    @NonNull
    public Builder setWmsHeadNumber(@NonNull String wmsHeadNumber) {
      // Apart from copying an instance, this is the only way to give a Builder a head number; null
      // is rejected rather than stored.
      if (wmsHeadNumber == null) {
        throw new IllegalArgumentException("Argument \"wmsHeadNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wmsHeadNumber", wmsHeadNumber);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
      // The Builder's getters read its own map. The int getters always find their key, because
      // both constructors set it.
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
      // Returns null until setWmsHeadNumber is called, unless the Builder was copied from an
      // instance that holds the key.
      return (String) arguments.get("wmsHeadNumber");
    }
  }
}
