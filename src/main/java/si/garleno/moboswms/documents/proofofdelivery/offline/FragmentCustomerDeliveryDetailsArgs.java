/*
 * Carries the two values a destination needs, a selected document and a selected customer, in one
 * map keyed by "selectedDocument" and "selectedCustomer". Instances come from fromBundle or
 * fromSavedStateHandle, which reject a missing or null value, or from the nested Builder, which
 * rejects nulls. As a result, every path that returns an instance stores both keys with non-null
 * values. toBundle and toSavedStateHandle write the same keys back out, preferring the Parcelable
 * form over the Serializable one, so the output can be read by the matching from method. equals
 * and hashCode work on the stored values.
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

public class FragmentCustomerDeliveryDetailsArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Only the constructors and the from methods write to it,
   * and nothing removes entries, so its contents are fixed once an instance is returned.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the from methods, which fill the map themselves and throw before returning if
   * either argument is unusable.
   */
  private FragmentCustomerDeliveryDetailsArgs() {
  }

  /**
   * Copies the entries rather than keeping the Builder's map, so a Builder that keeps changing
   * after build() does not alter the instance it returned.
   */
  private FragmentCustomerDeliveryDetailsArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCustomerDeliveryDetailsArgs fromBundle(@NonNull Bundle bundle) {
    FragmentCustomerDeliveryDetailsArgs __result = new FragmentCustomerDeliveryDetailsArgs();
    // Sets the class loader the Bundle uses when unparcelling the stored objects, so the app's own
    // POJO classes can be resolved; it has to run before the get calls below.
    bundle.setClassLoader(FragmentCustomerDeliveryDetailsArgs.class.getClassLoader());
    if (bundle.containsKey("selectedDocument")) {
      // Fails with UnsupportedOperationException when the document type is neither Parcelable nor
      // Serializable, before any value is read.
      if (!Parcelable.class.isAssignableFrom(QueryDao.OrderOfCustomerOnRoutePOJO.class) && !Serializable.class.isAssignableFrom(QueryDao.OrderOfCustomerOnRoutePOJO.class)) {
        throw new UnsupportedOperationException(QueryDao.OrderOfCustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      QueryDao.OrderOfCustomerOnRoutePOJO selectedDocument = (QueryDao.OrderOfCustomerOnRoutePOJO) bundle.get("selectedDocument");
      // A key that is present but holds null is rejected just like a missing key, both as
      // IllegalArgumentException, but with a different message.
      if (selectedDocument == null) {
        throw new IllegalArgumentException("Argument \"selectedDocument\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedDocument", selectedDocument);
    } else {
      // The document is checked before the customer, so a Bundle lacking both arguments reports
      // selectedDocument.
      throw new IllegalArgumentException("Required argument \"selectedDocument\" is missing and does not have an android:defaultValue");
    }
    // The customer goes through the same type, presence and null checks as the document.
    if (bundle.containsKey("selectedCustomer")) {
      if (!Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) && !Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
        throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) bundle.get("selectedCustomer");
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedCustomer", selectedCustomer);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCustomer\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCustomerDeliveryDetailsArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FragmentCustomerDeliveryDetailsArgs __result = new FragmentCustomerDeliveryDetailsArgs();
    // Applies the same presence and null rules as fromBundle, without the class loader step and
    // the type checks.
    if (savedStateHandle.contains("selectedDocument")) {
      QueryDao.OrderOfCustomerOnRoutePOJO selectedDocument = (QueryDao.OrderOfCustomerOnRoutePOJO) savedStateHandle.get("selectedDocument");
      if (selectedDocument == null) {
        throw new IllegalArgumentException("Argument \"selectedDocument\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedDocument", selectedDocument);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedDocument\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("selectedCustomer")) {
      QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) savedStateHandle.get("selectedCustomer");
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedCustomer", selectedCustomer);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCustomer\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public QueryDao.OrderOfCustomerOnRoutePOJO getSelectedDocument() {
    // Non-null for any instance from the from methods or the Builder, since all of them reject
    // null; the cast is unchecked because the map is raw.
    return (QueryDao.OrderOfCustomerOnRoutePOJO) arguments.get("selectedDocument");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
    return (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are written. Parcelable is tried first, and a null value also
    // takes that branch because casting null succeeds for any class.
    if (arguments.containsKey("selectedDocument")) {
      QueryDao.OrderOfCustomerOnRoutePOJO selectedDocument = (QueryDao.OrderOfCustomerOnRoutePOJO) arguments.get("selectedDocument");
      if (Parcelable.class.isAssignableFrom(QueryDao.OrderOfCustomerOnRoutePOJO.class) || selectedDocument == null) {
        __result.putParcelable("selectedDocument", (Parcelable) Parcelable.class.cast(selectedDocument));
      } else if (Serializable.class.isAssignableFrom(QueryDao.OrderOfCustomerOnRoutePOJO.class)) {
        __result.putSerializable("selectedDocument", (Serializable) Serializable.class.cast(selectedDocument));
      } else {
        throw new UnsupportedOperationException(QueryDao.OrderOfCustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("selectedCustomer")) {
      QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
      if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
        __result.putParcelable("selectedCustomer", (Parcelable) Parcelable.class.cast(selectedCustomer));
      } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
        __result.putSerializable("selectedCustomer", (Serializable) Serializable.class.cast(selectedCustomer));
      } else {
        throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle but stores into a new SavedStateHandle with set, under the same keys that
    // fromSavedStateHandle reads.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("selectedDocument")) {
      QueryDao.OrderOfCustomerOnRoutePOJO selectedDocument = (QueryDao.OrderOfCustomerOnRoutePOJO) arguments.get("selectedDocument");
      if (Parcelable.class.isAssignableFrom(QueryDao.OrderOfCustomerOnRoutePOJO.class) || selectedDocument == null) {
        __result.set("selectedDocument", (Parcelable) Parcelable.class.cast(selectedDocument));
      } else if (Serializable.class.isAssignableFrom(QueryDao.OrderOfCustomerOnRoutePOJO.class)) {
        __result.set("selectedDocument", (Serializable) Serializable.class.cast(selectedDocument));
      } else {
        throw new UnsupportedOperationException(QueryDao.OrderOfCustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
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
    FragmentCustomerDeliveryDetailsArgs that = (FragmentCustomerDeliveryDetailsArgs) object;
    // Key presence is compared before the values, so an absent key and a key holding null are
    // never treated as equal.
    if (arguments.containsKey("selectedDocument") != that.arguments.containsKey("selectedDocument")) {
      return false;
    }
    // Null-safe comparison that delegates to the POJO's own equals.
    if (getSelectedDocument() != null ? !getSelectedDocument().equals(that.getSelectedDocument()) : that.getSelectedDocument() != null) {
      return false;
    }
    if (arguments.containsKey("selectedCustomer") != that.arguments.containsKey("selectedCustomer")) {
      return false;
    }
    if (getSelectedCustomer() != null ? !getSelectedCustomer().equals(that.getSelectedCustomer()) : that.getSelectedCustomer() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the two value hashes with multiplier 31, counting null as 0. For example, with a
    // document hash of 2 and a customer hash of 5: 31*(31*1+2)+5 = 1028.
    int result = 1;
    result = 31 * result + (getSelectedDocument() != null ? getSelectedDocument().hashCode() : 0);
    result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The text depends on the POJOs' own toString output.
    return "FragmentCustomerDeliveryDetailsArgs{"
        + "selectedDocument=" + getSelectedDocument()
        + ", selectedCustomer=" + getSelectedCustomer()
        + "}";
  }

  /**
   * Collects arguments before creating an instance. It starts either from a copy of an existing
   * instance or from both required values, so anything it builds holds both.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull FragmentCustomerDeliveryDetailsArgs original) {
      // Copies the entries, so later setter calls on this Builder leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull QueryDao.OrderOfCustomerOnRoutePOJO selectedDocument,
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      // The document is validated and stored before the customer is checked. A null customer still
      // throws, so no half-filled Builder reaches the caller.
      if (selectedDocument == null) {
        throw new IllegalArgumentException("Argument \"selectedDocument\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedDocument", selectedDocument);
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
    }

    @NonNull
    public FragmentCustomerDeliveryDetailsArgs build() {
      // Each call creates an independent instance from the current map, so build can be called
      // repeatedly with setter changes in between.
      FragmentCustomerDeliveryDetailsArgs result = new FragmentCustomerDeliveryDetailsArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSelectedDocument(@NonNull QueryDao.OrderOfCustomerOnRoutePOJO selectedDocument) {
      // Rejects null and replaces any previous document; returns this so calls can be chained.
      if (selectedDocument == null) {
        throw new IllegalArgumentException("Argument \"selectedDocument\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedDocument", selectedDocument);
      return this;
    }

    @NonNull
    public Builder setSelectedCustomer(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      // Same rule for the customer, replacing the value given to the constructor or copied from
      // original.
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.OrderOfCustomerOnRoutePOJO getSelectedDocument() {
      // Reads the Builder's current pending value, not that of any instance already built.
      return (QueryDao.OrderOfCustomerOnRoutePOJO) arguments.get("selectedDocument");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
      return (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
    }
  }
}
