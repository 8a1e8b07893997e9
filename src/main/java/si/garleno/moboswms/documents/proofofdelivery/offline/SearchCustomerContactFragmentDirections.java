/*
 * Builds the navigation action that carries seven values from the customer-contact search screen
 * to the signature screen. The static factory passes everything to a private constructor, which
 * rejects null object and string values and stores each value in a map under its own name.
 * Chainable setters replace single entries. getArguments copies the map into a Bundle for the
 * navigation library, and the getters, equals, hashCode and toString read the same map, so every
 * method agrees on the key names.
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

public class SearchCustomerContactFragmentDirections {
  /**
   * Private so the class is never instantiated; callers go through the static factory method only.
   */
  private SearchCustomerContactFragmentDirections() {
  }

  /**
   * Forwards its arguments unchanged; the null checks live in the constructor, so passing null for
   * any object or String parameter makes this call throw IllegalArgumentException.
   */
  @NonNull
  public static ActionSearchCustomerContactFragmentToSignatureFragment actionSearchCustomerContactFragmentToSignatureFragment(
      @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId, int numberOfPackages,
      int realisedNumberOfPackages, @NonNull QueryDao.ContactsOfCustomerPOJO selectedCustomerContact,
      @NonNull String recipientName, @NonNull String note) {
    return new ActionSearchCustomerContactFragmentToSignatureFragment(selectedCustomer, routeId, numberOfPackages, realisedNumberOfPackages, selectedCustomerContact, recipientName, note);
  }

  /**
   * Every key is written by the constructor, so after construction the map always holds all seven
   * entries, and the setters only overwrite them.
   */
  public static class ActionSearchCustomerContactFragmentToSignatureFragment implements NavDirections {
    /**
     * Raw map of name to Object; the int arguments are stored autoboxed as Integer and unboxed
     * again by the (int) casts in the getters and getArguments.
     */
    private final HashMap arguments = new HashMap();

    private ActionSearchCustomerContactFragmentToSignatureFragment(
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId, int numberOfPackages,
        int realisedNumberOfPackages,
        @NonNull QueryDao.ContactsOfCustomerPOJO selectedCustomerContact,
        @NonNull String recipientName, @NonNull String note) {
      // Each check runs just before its put. A null contact therefore throws after the customer
      // and the three ints are already stored, but the half-filled object is never returned.
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      // No range check: zero, negative or any other int value is accepted for the route and both
      // package counts.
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
     * Overwrites the existing entry and returns this, so calls chain, e.g.
     * action.setRouteId(5).setNote("left at door") changes two entries on the same object.
     */
    @NonNull
    public ActionSearchCustomerContactFragmentToSignatureFragment setSelectedCustomer(
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      return this;
    }

    /**
     * The int setters need no null check because a primitive cannot be null.
     */
    @NonNull
    public ActionSearchCustomerContactFragmentToSignatureFragment setRouteId(int routeId) {
      this.arguments.put("routeId", routeId);
      return this;
    }

    @NonNull
    public ActionSearchCustomerContactFragmentToSignatureFragment setNumberOfPackages(
        int numberOfPackages) {
      this.arguments.put("numberOfPackages", numberOfPackages);
      return this;
    }

    @NonNull
    public ActionSearchCustomerContactFragmentToSignatureFragment setRealisedNumberOfPackages(
        int realisedNumberOfPackages) {
      this.arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
      return this;
    }

    @NonNull
    public ActionSearchCustomerContactFragmentToSignatureFragment setSelectedCustomerContact(
        @NonNull QueryDao.ContactsOfCustomerPOJO selectedCustomerContact) {
      if (selectedCustomerContact == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomerContact\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomerContact", selectedCustomerContact);
      return this;
    }

    @NonNull
    public ActionSearchCustomerContactFragmentToSignatureFragment setRecipientName(
        @NonNull String recipientName) {
      if (recipientName == null) {
        throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recipientName", recipientName);
      return this;
    }

    @NonNull
    public ActionSearchCustomerContactFragmentToSignatureFragment setNote(@NonNull String note) {
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("note", note);
      return this;
    }

    /**
     * Builds a fresh Bundle on every call, with one entry per key present in the map, stored under
     * the same key names the receiving screen must read.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedCustomer")) {
        QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
        // The type test on the declared class picks the Bundle method: putParcelable if the record
        // type implements Parcelable, otherwise putSerializable if it implements Serializable.
        if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
          __result.putParcelable("selectedCustomer", (Parcelable) Parcelable.class.cast(selectedCustomer));
        } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
          __result.putSerializable("selectedCustomer", (Serializable) Serializable.class.cast(selectedCustomer));
        } else {
          // Neither interface means the value cannot go into a Bundle, so the failure surfaces
          // only when the arguments are requested, not when the action is built.
          throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("routeId")) {
        // Unboxes the stored Integer; because the constructor always stores this key, the cast
        // never sees a missing value.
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
        QueryDao.ContactsOfCustomerPOJO selectedCustomerContact = (QueryDao.ContactsOfCustomerPOJO) arguments.get("selectedCustomerContact");
        // Same Parcelable-then-Serializable choice as for the customer, applied to the contact
        // record's declared class.
        if (Parcelable.class.isAssignableFrom(QueryDao.ContactsOfCustomerPOJO.class) || selectedCustomerContact == null) {
          __result.putParcelable("selectedCustomerContact", (Parcelable) Parcelable.class.cast(selectedCustomerContact));
        } else if (Serializable.class.isAssignableFrom(QueryDao.ContactsOfCustomerPOJO.class)) {
          __result.putSerializable("selectedCustomerContact", (Serializable) Serializable.class.cast(selectedCustomerContact));
        } else {
          throw new UnsupportedOperationException(QueryDao.ContactsOfCustomerPOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("recipientName")) {
        String recipientName = (String) arguments.get("recipientName");
        // Strings go in directly with putString; an empty name or note is stored as is, since only
        // null is rejected.
        __result.putString("recipientName", recipientName);
      }
      if (arguments.containsKey("note")) {
        String note = (String) arguments.get("note");
        __result.putString("note", note);
      }
      return __result;
    }

    /**
     * Reads the map without a containsKey test and casts the stored Object back to the record
     * type.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
      return (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
    }

    /**
     * Unboxing a missing key would throw NullPointerException; this relies on the constructor
     * having stored every int key.
     */
    public int getRouteId() {
      return (int) arguments.get("routeId");
    }

    public int getNumberOfPackages() {
      return (int) arguments.get("numberOfPackages");
    }

    public int getRealisedNumberOfPackages() {
      return (int) arguments.get("realisedNumberOfPackages");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.ContactsOfCustomerPOJO getSelectedCustomerContact() {
      return (QueryDao.ContactsOfCustomerPOJO) arguments.get("selectedCustomerContact");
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

    /**
     * Two actions are equal only if they have the same class, each key's presence matches, each
     * value matches, and the action ids match.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSearchCustomerContactFragmentToSignatureFragment that = (ActionSearchCustomerContactFragmentToSignatureFragment) object;
      // Presence is compared before the value, so an absent key and a key holding null are not
      // treated as equal.
      if (arguments.containsKey("selectedCustomer") != that.arguments.containsKey("selectedCustomer")) {
        return false;
      }
      // Null-safe comparison that delegates to the record's own equals, so the result depends on
      // how that type defines equality.
      if (getSelectedCustomer() != null ? !getSelectedCustomer().equals(that.getSelectedCustomer()) : that.getSelectedCustomer() != null) {
        return false;
      }
      if (arguments.containsKey("routeId") != that.arguments.containsKey("routeId")) {
        return false;
      }
      // Plain int comparison of the unboxed values.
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
      // getActionId returns a constant, so for two instances of this class this check always
      // passes.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the same fields in the same order as equals, so equal actions get equal hashes; a null
     * object adds 0, and int overflow simply wraps.
     */
    @Override
    public int hashCode() {
      int result = 1;
      // Example: with a null customer the result becomes 31*1+0 = 31, then a routeId of 2 gives
      // 31*31+2 = 963.
      result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
      // The int arguments are added as they are, without further hashing.
      result = 31 * result + getRouteId();
      result = 31 * result + getNumberOfPackages();
      result = 31 * result + getRealisedNumberOfPackages();
      result = 31 * result + (getSelectedCustomerContact() != null ? getSelectedCustomerContact().hashCode() : 0);
      result = 31 * result + (getRecipientName() != null ? getRecipientName().hashCode() : 0);
      result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Calls each getter, so the records and strings appear through their own toString methods.
      return "ActionSearchCustomerContactFragmentToSignatureFragment(actionId=" + getActionId() + "){"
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
     * Returns the navigation action's resource id, the same for every instance; it is what the
     * navigation controller uses to find the destination.
     */
    @Override
    public int getActionId() {
      return R.id.action_SearchCustomerContactFragment_to_SignatureFragment;
    }
  }
}
