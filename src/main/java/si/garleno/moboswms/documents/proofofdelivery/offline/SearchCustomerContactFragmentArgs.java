/*
 * Holds the six arguments of the customer contact search screen and converts them between a
 * Bundle, a SavedStateHandle and the map kept inside each instance. fromBundle and
 * fromSavedStateHandle check the arguments in a fixed order and throw IllegalArgumentException at
 * the first one that is absent, or null for the customer or either string. So any instance they
 * return holds every key. toBundle and toSavedStateHandle write the map back under the same names.
 * The nested Builder fills its own map from an existing instance or from all six values, lets
 * setters replace entries, and build hands that map to a new instance.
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

public class SearchCustomerContactFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its value: the customer object, boxed Integers for the three
   * counts, and the two strings. Getters cast entries back, so each key must hold the type its
   * getter expects.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty; only the two static readers use it, and they then fill every key or
   * throw.
   */
  private SearchCustomerContactFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SearchCustomerContactFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SearchCustomerContactFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SearchCustomerContactFragmentArgs __result = new SearchCustomerContactFragmentArgs();
    // Gives the Bundle this class's loader so it can rebuild app-defined types, such as the
    // customer object, when the value is read.
    bundle.setClassLoader(SearchCustomerContactFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("selectedCustomer")) {
      // The customer type must implement Parcelable or Serializable to travel in a Bundle. This is
      // tested on the class before reading, and an unsuitable type throws
      // UnsupportedOperationException.
      if (!Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) && !Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
        throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // bundle.get returns whatever object is stored under the key; a value of another type makes
      // this cast throw ClassCastException.
      QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) bundle.get("selectedCustomer");
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedCustomer", selectedCustomer);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCustomer\" is missing and does not have an android:defaultValue");
    }
    // getInt returns 0 when the stored value is not an int, so the presence check is the only
    // guard on this argument.
    if (bundle.containsKey("routeId")) {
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
    // Like the other counts, this accepts any int, including zero or negative values, and is never
    // compared with numberOfPackages.
    if (bundle.containsKey("realisedNumberOfPackages")) {
      int realisedNumberOfPackages = bundle.getInt("realisedNumberOfPackages");
      __result.arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
    } else {
      throw new IllegalArgumentException("Required argument \"realisedNumberOfPackages\" is missing and does not have an android:defaultValue");
    }
    // Both strings need a present key and a non-null value; a key that is present but holds null
    // also throws.
    if (bundle.containsKey("recipientName")) {
      String recipientName = bundle.getString("recipientName");
      if (recipientName == null) {
        throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("recipientName", recipientName);
    } else {
      throw new IllegalArgumentException("Required argument \"recipientName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("note")) {
      String note = bundle.getString("note");
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("note", note);
    } else {
      throw new IllegalArgumentException("Required argument \"note\" is missing and does not have an android:defaultValue");
    }
    // Reached only when all six arguments passed, so each getter finds its entry in this instance.
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SearchCustomerContactFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Applies the fromBundle checks, in the same order, to a SavedStateHandle. The handle hands
    // back stored objects, so no class loader is set and the customer type is not tested for
    // Parcelable or Serializable.
    SearchCustomerContactFragmentArgs __result = new SearchCustomerContactFragmentArgs();
    if (savedStateHandle.contains("selectedCustomer")) {
      QueryDao.CustomerOnRoutePOJO selectedCustomer = savedStateHandle.get("selectedCustomer");
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedCustomer", selectedCustomer);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCustomer\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("routeId")) {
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
    if (savedStateHandle.contains("realisedNumberOfPackages")) {
      int realisedNumberOfPackages = savedStateHandle.get("realisedNumberOfPackages");
      __result.arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
    } else {
      throw new IllegalArgumentException("Required argument \"realisedNumberOfPackages\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("recipientName")) {
      String recipientName = savedStateHandle.get("recipientName");
      if (recipientName == null) {
        throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("recipientName", recipientName);
    } else {
      throw new IllegalArgumentException("Required argument \"recipientName\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("note")) {
      String note = savedStateHandle.get("note");
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("note", note);
    } else {
      throw new IllegalArgumentException("Required argument \"note\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * The getters cast the stored entry back to its type. For an instance from either reader, every
   * key is present.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
    return (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
  }

  @SuppressWarnings("unchecked")
  public int getRouteId() {
    // The cast unboxes the stored Integer into an int.
    return (int) arguments.get("routeId");
  }

  @SuppressWarnings("unchecked")
  public int getNumberOfPackages() {
    return (int) arguments.get("numberOfPackages");
  }

  @SuppressWarnings("unchecked")
  public int getRealisedNumberOfPackages() {
    return (int) arguments.get("realisedNumberOfPackages");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getRecipientName() {
    return (String) arguments.get("recipientName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getNote() {
    return (String) arguments.get("note");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes each present key back under the same name, in the same layout fromBundle reads, so
    // the result can be turned into an instance again.
    Bundle __result = new Bundle();
    if (arguments.containsKey("selectedCustomer")) {
      QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
      // Chooses putParcelable or putSerializable from the customer's declared type, matching the
      // two kinds fromBundle accepts. A null value takes the Parcelable branch, because casting
      // null never fails.
      if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
        __result.putParcelable("selectedCustomer", Parcelable.class.cast(selectedCustomer));
      } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
        __result.putSerializable("selectedCustomer", Serializable.class.cast(selectedCustomer));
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
    if (arguments.containsKey("realisedNumberOfPackages")) {
      int realisedNumberOfPackages = (int) arguments.get("realisedNumberOfPackages");
      __result.putInt("realisedNumberOfPackages", realisedNumberOfPackages);
    }
    // Strings are written unchanged; the null checks on every path that stores them keep them
    // non-null.
    if (arguments.containsKey("recipientName")) {
      String recipientName = (String) arguments.get("recipientName");
      __result.putString("recipientName", recipientName);
    }
    if (arguments.containsKey("note")) {
      String note = (String) arguments.get("note");
      __result.putString("note", note);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle but stores the values in a new SavedStateHandle, in the form
    // fromSavedStateHandle reads back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("selectedCustomer")) {
      QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
      // Same type dispatch as in toBundle; set stores the cast object under the key.
      if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
        __result.set("selectedCustomer", Parcelable.class.cast(selectedCustomer));
      } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
        __result.set("selectedCustomer", Serializable.class.cast(selectedCustomer));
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
    if (arguments.containsKey("realisedNumberOfPackages")) {
      int realisedNumberOfPackages = (int) arguments.get("realisedNumberOfPackages");
      __result.set("realisedNumberOfPackages", realisedNumberOfPackages);
    }
    if (arguments.containsKey("recipientName")) {
      String recipientName = (String) arguments.get("recipientName");
      __result.set("recipientName", recipientName);
    }
    if (arguments.containsKey("note")) {
      String note = (String) arguments.get("note");
      __result.set("note", note);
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
    SearchCustomerContactFragmentArgs that = (SearchCustomerContactFragmentArgs) object;
    // For each argument, key presence is compared before the value, so an instance missing a key
    // never equals one that holds it.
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
    if (arguments.containsKey("realisedNumberOfPackages") != that.arguments.containsKey("realisedNumberOfPackages")) {
      return false;
    }
    if (getRealisedNumberOfPackages() != that.getRealisedNumberOfPackages()) {
      return false;
    }
    if (arguments.containsKey("recipientName") != that.arguments.containsKey("recipientName")) {
      return false;
    }
    if (getRecipientName() != null ? !getRecipientName().equals(that.getRecipientName()) : that.getRecipientName() != null) {
      return false;
    }
    if (arguments.containsKey("note") != that.arguments.containsKey("note")) {
      return false;
    }
    if (getNote() != null ? !getNote().equals(that.getNote()) : that.getNote() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the fields in the same order as equals, using the multiply-by-31 pattern, with
    // overflow wrapping. Equal instances give equal hashes because both methods read the same
    // getters. Example with a customer hash of 0, routeId 3, 4 packages and 2 realised: the value
    // goes 31, 964, 29888, 926530 before the two strings are folded in.
    result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
    result = 31 * result + getRouteId();
    result = 31 * result + getNumberOfPackages();
    result = 31 * result + getRealisedNumberOfPackages();
    result = 31 * result + (getRecipientName() != null ? getRecipientName().hashCode() : 0);
    result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Built from the getters, so the customer part shows whatever its own toString returns.
    return "SearchCustomerContactFragmentArgs{"
        + "selectedCustomer=" + getSelectedCustomer()
        + ", routeId=" + getRouteId()
        + ", numberOfPackages=" + getNumberOfPackages()
        + ", realisedNumberOfPackages=" + getRealisedNumberOfPackages()
        + ", recipientName=" + getRecipientName()
        + ", note=" + getNote()
        + "}";
  }

  /**
   * Collects arguments in its own map. Because build hands that map to the instance constructor,
   * which copies it, one builder can produce several instances that differ by a setter call.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(SearchCustomerContactFragmentArgs original) {
      // Copies the original's entries into the builder's own map, so later setters leave the
      // original unchanged; the customer object itself is shared, not copied.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId,
        int numberOfPackages, int realisedNumberOfPackages, @NonNull String recipientName,
        @NonNull String note) {
      // The customer is checked before any put, but the two strings only after the counts are
      // stored. Either way a null throws, and no half-filled builder is ever returned.
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      this.arguments.put("routeId", routeId);
      this.arguments.put("numberOfPackages", numberOfPackages);
      this.arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
      if (recipientName == null) {
        throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recipientName", recipientName);
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("note", note);
    }

    @NonNull
    public SearchCustomerContactFragmentArgs build() {
      // The instance copies the map with putAll, so setters called after build do not reach an
      // instance already returned.
      SearchCustomerContactFragmentArgs result = new SearchCustomerContactFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setSelectedCustomer(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      // Rejects null, keeping the same rule as the readers and the builder constructor.
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      return this;
    }

    @NonNull
    public Builder setRouteId(int routeId) {
      // Counts are stored as boxed Integers and may be any int; there is no null to check.
      this.arguments.put("routeId", routeId);
      return this;
    }

    @NonNull
    public Builder setNumberOfPackages(int numberOfPackages) {
      this.arguments.put("numberOfPackages", numberOfPackages);
      return this;
    }

    @NonNull
    public Builder setRealisedNumberOfPackages(int realisedNumberOfPackages) {
      this.arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setRecipientName(@NonNull String recipientName) {
      // Rejects null, so getRecipientName and the string toBundle writes stay non-null.
      if (recipientName == null) {
        throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recipientName", recipientName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setNote(@NonNull String note) {
      // Same non-null rule as recipientName; the string is stored as given.
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("note", note);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
      // The builder's getters read its current map, so they reflect every setter called so far.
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
    public int getRealisedNumberOfPackages() {
      return (int) arguments.get("realisedNumberOfPackages");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRecipientName() {
      return (String) arguments.get("recipientName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNote() {
      return (String) arguments.get("note");
    }
  }
}
