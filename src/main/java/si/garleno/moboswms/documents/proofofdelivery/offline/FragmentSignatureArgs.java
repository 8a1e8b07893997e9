/*
 * Carries seven named values (a customer on a route, a route id, two package counts, a customer
 * contact, a recipient name and a note) between navigation destinations, keeping them in one map
 * keyed by argument name. The values enter through fromBundle, fromSavedStateHandle or the
 * Builder, each of which rejects a missing key or a null object value with
 * IllegalArgumentException. They leave through the typed getters or are written back out by
 * toBundle and toSavedStateHandle under the same key strings. The instance itself has no setters,
 * so changing a value means copying it into a Builder and building a new instance.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import si.garleno.moboswms.room.database.DAO.QueryDao.ContactsOfCustomerPOJO;
import si.garleno.moboswms.room.database.DAO.QueryDao.CustomerOnRoutePOJO;

/**
 * Implements NavArgs so the navigation library can treat it as a destination's argument holder;
 * equals, hashCode and toString all read through the public getters.
 */
public class FragmentSignatureArgs implements NavArgs {
  /**
   * Raw map from argument-name strings to values, with ints stored boxed as Integer; every
   * instance created by the factory methods or by the Builder holds all seven keys.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts with an empty map; only the two factory methods use it, and they fill every key before
   * returning.
   */
  private FragmentSignatureArgs() {
  }

  /**
   * Copies the entries, so later changes to the Builder's map do not reach the built instance; the
   * values themselves are shared, not copied.
   */
  private FragmentSignatureArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads the arguments in a fixed order, so an exception always names the first argument that is
   * absent or null.
   */
  @SuppressWarnings("unchecked")
  public static FragmentSignatureArgs fromBundle(Bundle bundle) {
    FragmentSignatureArgs __result = new FragmentSignatureArgs();
    // Without the class loader of this class, the Bundle could fail to rebuild Parcelable or
    // Serializable values of the app's own types when it unmarshals them.
    bundle.setClassLoader(FragmentSignatureArgs.class.getClassLoader());
    // A missing key is an error and not a default, because no argument here has a fallback value.
    if (bundle.containsKey("selectedCustomer")) {
      // The check is made on the declared class, not on the stored value, so it gives the same
      // answer on every call and throws UnsupportedOperationException only if the type implements
      // neither interface.
      if (Parcelable.class.isAssignableFrom(CustomerOnRoutePOJO.class) || Serializable.class.isAssignableFrom(CustomerOnRoutePOJO.class)) {
        // Bundle.get returns the raw stored object; a value of another type fails this cast with
        // ClassCastException.
        CustomerOnRoutePOJO selectedCustomer = (CustomerOnRoutePOJO) bundle.get("selectedCustomer");
        if (selectedCustomer == null) {
          throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("selectedCustomer", selectedCustomer);
      } else {
        throw new UnsupportedOperationException(CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCustomer\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("routeId")) {
      int routeId;
      // Bundle.getInt returns 0 when the value under the key is not an int, so the key check above
      // catches only absence and not a wrong type.
      routeId = bundle.getInt("routeId");
      __result.arguments.put("routeId", routeId);
    } else {
      throw new IllegalArgumentException("Required argument \"routeId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("numberOfPackages")) {
      int numberOfPackages;
      numberOfPackages = bundle.getInt("numberOfPackages");
      __result.arguments.put("numberOfPackages", numberOfPackages);
    } else {
      throw new IllegalArgumentException("Required argument \"numberOfPackages\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("realisedNumberOfPackages")) {
      int realisedNumberOfPackages;
      realisedNumberOfPackages = bundle.getInt("realisedNumberOfPackages");
      __result.arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
    } else {
      throw new IllegalArgumentException("Required argument \"realisedNumberOfPackages\" is missing and does not have an android:defaultValue");
    }
    // Handled the same way as selectedCustomer: a key check, a class check, then a rejection of
    // null.
    if (bundle.containsKey("selectedCustomerContact")) {
      if (Parcelable.class.isAssignableFrom(ContactsOfCustomerPOJO.class) || Serializable.class.isAssignableFrom(ContactsOfCustomerPOJO.class)) {
        ContactsOfCustomerPOJO selectedCustomerContact = (ContactsOfCustomerPOJO) bundle.get("selectedCustomerContact");
        if (selectedCustomerContact == null) {
          throw new IllegalArgumentException("Argument \"selectedCustomerContact\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("selectedCustomerContact", selectedCustomerContact);
      } else {
        throw new UnsupportedOperationException(ContactsOfCustomerPOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCustomerContact\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("recipientName")) {
      String recipientName;
      // Bundle.getString gives null both for a stored null and for a value of another type, so
      // this one check turns away both cases.
      recipientName = bundle.getString("recipientName");
      if (recipientName == null) {
        throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("recipientName", recipientName);
    } else {
      throw new IllegalArgumentException("Required argument \"recipientName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("note")) {
      String note;
      note = bundle.getString("note");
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
   * Does the same validation as fromBundle, but against a SavedStateHandle; it needs no class
   * loader or interface check because the handle returns the live objects.
   */
  @SuppressWarnings("unchecked")
  public static FragmentSignatureArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    FragmentSignatureArgs __result = new FragmentSignatureArgs();
    if (savedStateHandle.contains("selectedCustomer")) {
      // The cast fails with ClassCastException if the stored object is of a different type.
      CustomerOnRoutePOJO selectedCustomer = (CustomerOnRoutePOJO) savedStateHandle.get("selectedCustomer");
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedCustomer", selectedCustomer);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCustomer\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("routeId")) {
      // unboxing rejects a null value
      int routeId;
      // A stored value that is not an Integer fails this cast with ClassCastException rather than
      // IllegalArgumentException.
      routeId = (Integer) savedStateHandle.get("routeId");
      __result.arguments.put("routeId", routeId);
    } else {
      throw new IllegalArgumentException("Required argument \"routeId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("numberOfPackages")) {
      int numberOfPackages;
      numberOfPackages = (Integer) savedStateHandle.get("numberOfPackages");
      __result.arguments.put("numberOfPackages", numberOfPackages);
    } else {
      throw new IllegalArgumentException("Required argument \"numberOfPackages\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("realisedNumberOfPackages")) {
      int realisedNumberOfPackages;
      realisedNumberOfPackages = (Integer) savedStateHandle.get("realisedNumberOfPackages");
      __result.arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
    } else {
      throw new IllegalArgumentException("Required argument \"realisedNumberOfPackages\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("selectedCustomerContact")) {
      ContactsOfCustomerPOJO selectedCustomerContact = (ContactsOfCustomerPOJO) savedStateHandle.get("selectedCustomerContact");
      if (selectedCustomerContact == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomerContact\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedCustomerContact", selectedCustomerContact);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCustomerContact\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("recipientName")) {
      String recipientName;
      // The generic get is inferred to return String here, so a value of another type only fails
      // when it is assigned, with ClassCastException.
      recipientName = savedStateHandle.get("recipientName");
      if (recipientName == null) {
        throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("recipientName", recipientName);
    } else {
      throw new IllegalArgumentException("Required argument \"recipientName\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("note")) {
      String note;
      note = savedStateHandle.get("note");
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
   * Casts the stored object back to its type; this is safe for instances built by the shown
   * factories, because they only ever store this type under the key.
   */
  @SuppressWarnings("unchecked")
  public CustomerOnRoutePOJO getSelectedCustomer() {
    return (CustomerOnRoutePOJO) arguments.get("selectedCustomer");
  }

  public int getRouteId() {
    // The (int) cast unboxes the stored Integer; a key that is absent would make it throw
    // NullPointerException instead of returning 0.
    return (int) arguments.get("routeId");
  }

  public int getNumberOfPackages() {
    return (int) arguments.get("numberOfPackages");
  }

  public int getRealisedNumberOfPackages() {
    return (int) arguments.get("realisedNumberOfPackages");
  }

  @SuppressWarnings("unchecked")
  public ContactsOfCustomerPOJO getSelectedCustomerContact() {
    return (ContactsOfCustomerPOJO) arguments.get("selectedCustomerContact");
  }

  @SuppressWarnings("unchecked")
  public String getRecipientName() {
    return (String) arguments.get("recipientName");
  }

  @SuppressWarnings("unchecked")
  public String getNote() {
    return (String) arguments.get("note");
  }

  /**
   * Writes each present key back into a new Bundle under the same name, so fromBundle on the
   * result gives back an equal instance.
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("selectedCustomer")) {
      CustomerOnRoutePOJO selectedCustomer = (CustomerOnRoutePOJO) arguments.get("selectedCustomer");
      // Parcelable is tried first, so a type that implements both interfaces is stored as a
      // Parcelable; a null value also takes this branch, because casting null to any class
      // succeeds.
      if (Parcelable.class.isAssignableFrom(CustomerOnRoutePOJO.class) || selectedCustomer == null) {
        __result.putParcelable("selectedCustomer", Parcelable.class.cast(selectedCustomer));
      } else if (Serializable.class.isAssignableFrom(CustomerOnRoutePOJO.class)) {
        __result.putSerializable("selectedCustomer", Serializable.class.cast(selectedCustomer));
      } else {
        throw new UnsupportedOperationException(CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // The int values go through putInt, which matches the getInt calls in fromBundle.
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
    if (arguments.containsKey("selectedCustomerContact")) {
      ContactsOfCustomerPOJO selectedCustomerContact = (ContactsOfCustomerPOJO) arguments.get("selectedCustomerContact");
      if (Parcelable.class.isAssignableFrom(ContactsOfCustomerPOJO.class) || selectedCustomerContact == null) {
        __result.putParcelable("selectedCustomerContact", Parcelable.class.cast(selectedCustomerContact));
      } else if (Serializable.class.isAssignableFrom(ContactsOfCustomerPOJO.class)) {
        __result.putSerializable("selectedCustomerContact", Serializable.class.cast(selectedCustomerContact));
      } else {
        throw new UnsupportedOperationException(ContactsOfCustomerPOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("recipientName")) {
      String recipientName = (String) arguments.get("recipientName");
      // A String is stored directly; no type branching is needed.
      __result.putString("recipientName", recipientName);
    }
    if (arguments.containsKey("note")) {
      String note = (String) arguments.get("note");
      __result.putString("note", note);
    }
    return __result;
  }

  /**
   * Mirrors toBundle but calls SavedStateHandle.set, with the same choice between Parcelable and
   * Serializable, so fromSavedStateHandle can read the result back.
   */
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("selectedCustomer")) {
      CustomerOnRoutePOJO selectedCustomer = (CustomerOnRoutePOJO) arguments.get("selectedCustomer");
      if (Parcelable.class.isAssignableFrom(CustomerOnRoutePOJO.class) || selectedCustomer == null) {
        __result.set("selectedCustomer", Parcelable.class.cast(selectedCustomer));
      } else if (Serializable.class.isAssignableFrom(CustomerOnRoutePOJO.class)) {
        __result.set("selectedCustomer", Serializable.class.cast(selectedCustomer));
      } else {
        throw new UnsupportedOperationException(CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    if (arguments.containsKey("selectedCustomerContact")) {
      ContactsOfCustomerPOJO selectedCustomerContact = (ContactsOfCustomerPOJO) arguments.get("selectedCustomerContact");
      if (Parcelable.class.isAssignableFrom(ContactsOfCustomerPOJO.class) || selectedCustomerContact == null) {
        __result.set("selectedCustomerContact", Parcelable.class.cast(selectedCustomerContact));
      } else if (Serializable.class.isAssignableFrom(ContactsOfCustomerPOJO.class)) {
        __result.set("selectedCustomerContact", Serializable.class.cast(selectedCustomerContact));
      } else {
        throw new UnsupportedOperationException(ContactsOfCustomerPOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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

  /**
   * Two instances are equal only when each key is present in both or absent in both, and when the
   * values under the present keys match.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FragmentSignatureArgs that = (FragmentSignatureArgs)object;
    // This presence check comes before the value check, so an absent key and a key stored with a
    // null value do not count as equal.
    if (arguments.containsKey("selectedCustomer") != that.arguments.containsKey("selectedCustomer")) {
      return false;
    }
    if (getSelectedCustomer() != null ? !getSelectedCustomer().equals(that.getSelectedCustomer()) : that.getSelectedCustomer() != null) {
      return false;
    }
    if (arguments.containsKey("routeId") != that.arguments.containsKey("routeId")) {
      return false;
    }
    // The int arguments are compared by value after unboxing, not by the identity of the Integer
    // objects.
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
    if (arguments.containsKey("selectedCustomerContact") != that.arguments.containsKey("selectedCustomerContact")) {
      return false;
    }
    if (getSelectedCustomerContact() != null ? !getSelectedCustomerContact().equals(that.getSelectedCustomerContact()) : that.getSelectedCustomerContact() != null) {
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

  /**
   * Folds the same seven values that equals compares, in the same order, with multiplier 31; a
   * null object counts as 0. For example, a customer hash of 10, routeId 5 and numberOfPackages 3
   * give 31*1+10=41, then 31*41+5=1276, then 31*1276+3=39559. Overflow wraps silently in int
   * arithmetic.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
    result = 31 * result + getRouteId();
    result = 31 * result + getNumberOfPackages();
    result = 31 * result + getRealisedNumberOfPackages();
    result = 31 * result + (getSelectedCustomerContact() != null ? getSelectedCustomerContact().hashCode() : 0);
    result = 31 * result + (getRecipientName() != null ? getRecipientName().hashCode() : 0);
    result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
    return result;
  }

  /**
   * Calls each getter, so the objects' own toString output appears inside the braces.
   */
  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "FragmentSignatureArgs{"
        + "selectedCustomer=" + getSelectedCustomer()
        + ", routeId=" + getRouteId()
        + ", numberOfPackages=" + getNumberOfPackages()
        + ", realisedNumberOfPackages=" + getRealisedNumberOfPackages()
        + ", selectedCustomerContact=" + getSelectedCustomerContact()
        + ", recipientName=" + getRecipientName()
        + ", note=" + getNote()
        + "}";
  }

  /**
   * Builds new instances in its own map; either constructor leaves all seven keys present, which
   * is what lets the getters unbox safely.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the source's entries, so the Builder's setters do not change the original instance;
     * the object values are still shared.
     */
    @SuppressWarnings("unchecked")
    public Builder(FragmentSignatureArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Checks the object arguments for null one at a time and throws at the first null, so the ints
     * need no check at all.
     */
    @SuppressWarnings("unchecked")
    public Builder(CustomerOnRoutePOJO selectedCustomer, int routeId, int numberOfPackages,
        int realisedNumberOfPackages, ContactsOfCustomerPOJO selectedCustomerContact,
        String recipientName, String note) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      // Primitive ints are autoboxed into the map and cannot be null.
      this.arguments.put("routeId", routeId);
      this.arguments.put("numberOfPackages", numberOfPackages);
      this.arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
      if (selectedCustomerContact == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomerContact\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomerContact", selectedCustomerContact);
      if (recipientName == null) {
        throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recipientName", recipientName);
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("note", note);
    }

    /**
     * The private constructor copies the map, so the Builder can keep being changed and reused
     * after build without affecting earlier results.
     */
    @NonNull
    public FragmentSignatureArgs build() {
      FragmentSignatureArgs result = new FragmentSignatureArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSelectedCustomer(@NonNull CustomerOnRoutePOJO selectedCustomer) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setRouteId(int routeId) {
      this.arguments.put("routeId", routeId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNumberOfPackages(int numberOfPackages) {
      this.arguments.put("numberOfPackages", numberOfPackages);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setRealisedNumberOfPackages(int realisedNumberOfPackages) {
      this.arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSelectedCustomerContact(@NonNull ContactsOfCustomerPOJO selectedCustomerContact) {
      if (selectedCustomerContact == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomerContact\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomerContact", selectedCustomerContact);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setRecipientName(@NonNull String recipientName) {
      if (recipientName == null) {
        throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recipientName", recipientName);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNote(@NonNull String note) {
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("note", note);
      return this;
    }

    /**
     * These getters read the Builder's current map, so they reflect any setter called since
     * construction.
     */
    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public CustomerOnRoutePOJO getSelectedCustomer() {
      return (CustomerOnRoutePOJO) arguments.get("selectedCustomer");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public int getRouteId() {
      return (int) arguments.get("routeId");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public int getNumberOfPackages() {
      return (int) arguments.get("numberOfPackages");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public int getRealisedNumberOfPackages() {
      return (int) arguments.get("realisedNumberOfPackages");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public ContactsOfCustomerPOJO getSelectedCustomerContact() {
      return (ContactsOfCustomerPOJO) arguments.get("selectedCustomerContact");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getRecipientName() {
      return (String) arguments.get("recipientName");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getNote() {
      return (String) arguments.get("note");
    }
  }
}
