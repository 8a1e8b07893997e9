/*
 * Builds navigation requests that lead from the customer delivery screen to four destinations:
 * delivery details, signature, parcel photo preview and parcel photo gallery. Each static factory
 * on the outer class passes its arguments to a private constructor of an action class. That
 * constructor rejects null object arguments and stores every value in a map keyed by argument
 * name. Setters can later replace single values and return the same object for chaining. When the
 * Navigation library navigates with one of these objects, it reads getActionId to choose the graph
 * action and getArguments to copy the map into a Bundle. Equality and hashing cover every stored
 * argument plus the action id.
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

/**
 * Holder for the factory methods only. Callers never get an instance of this class; they get one
 * of the nested action objects and hand it to navigation.
 */
public class FragmentCustomerDeliveryDirections {
  /**
   * The private constructor blocks instantiation, so the static factories are the only entry
   * point.
   */
  private FragmentCustomerDeliveryDirections() {
  }

  /**
   * Starts the move to the details screen with both a document and a customer. Passing null for
   * either one throws IllegalArgumentException from the action constructor, so no half-filled
   * action is ever returned.
   */
  @NonNull
  public static ActionCustomerDeliveryFragmentToCustomerDeliveryDetailsFragment actionCustomerDeliveryFragmentToCustomerDeliveryDetailsFragment(
      @NonNull QueryDao.OrderOfCustomerOnRoutePOJO selectedDocument,
      @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
    return new ActionCustomerDeliveryFragmentToCustomerDeliveryDetailsFragment(selectedDocument, selectedCustomer);
  }

  /**
   * The signature action has the most arguments: the customer, three ints, a contact, and two
   * strings. The ints accept any value, including zero and negatives, because nothing here checks
   * a range. Only the four object arguments are checked for null.
   */
  @NonNull
  public static ActionCustomerDeliveryFragmentToSignatureFragment actionCustomerDeliveryFragmentToSignatureFragment(
      @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId,
      int numberOfPackages, int realisedNumberOfPackages,
      @NonNull QueryDao.ContactsOfCustomerPOJO selectedCustomerContact,
      @NonNull String recipientName, @NonNull String note) {
    return new ActionCustomerDeliveryFragmentToSignatureFragment(selectedCustomer, routeId, numberOfPackages, realisedNumberOfPackages, selectedCustomerContact, recipientName, note);
  }

  /**
   * Takes the same three arguments as the gallery factory below. The returned action differs only
   * in its class and in the graph action id it reports.
   */
  @NonNull
  public static ActionCustomerDeliveryFragmentToFragmentParcelPhotoPreview actionCustomerDeliveryFragmentToFragmentParcelPhotoPreview(
      int routeId, int documentHeadId, @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
    return new ActionCustomerDeliveryFragmentToFragmentParcelPhotoPreview(routeId, documentHeadId, selectedCustomer);
  }

  /**
   * The argument order here is routeId, documentHeadId, then the customer. Swapping the two ints
   * compiles without error but sends each value under the other key.
   */
  @NonNull
  public static ActionCustomerDeliveryFragmentToParcelPhotoGalleryFragment actionCustomerDeliveryFragmentToParcelPhotoGalleryFragment(
      int routeId, int documentHeadId, @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
    return new ActionCustomerDeliveryFragmentToParcelPhotoGalleryFragment(routeId, documentHeadId, selectedCustomer);
  }

  /**
   * Carries the selected document and customer to the details screen. Both keys are written by the
   * constructor, and the setters only overwrite them, so both keys are present for the whole life
   * of the object.
   */
  public static class ActionCustomerDeliveryFragmentToCustomerDeliveryDetailsFragment implements NavDirections {
    /**
     * Argument name to value. The names in this map also become the keys in the outgoing Bundle,
     * so the receiving screen must read these exact strings.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Each value is checked just before it is stored. If selectedCustomer is null, the exception
     * escapes the constructor and the already stored document is discarded with the unfinished
     * object.
     */
    private ActionCustomerDeliveryFragmentToCustomerDeliveryDetailsFragment(
        @NonNull QueryDao.OrderOfCustomerOnRoutePOJO selectedDocument,
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      if (selectedDocument == null) {
        throw new IllegalArgumentException("Argument \"selectedDocument\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedDocument", selectedDocument);
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
    }

    /**
     * Replaces the document while keeping the non-null rule that the constructor enforces.
     * Returning this allows calls such as
     * factory(...).setSelectedDocument(d).setSelectedCustomer(c).
     */
    @NonNull
    public ActionCustomerDeliveryFragmentToCustomerDeliveryDetailsFragment setSelectedDocument(
        @NonNull QueryDao.OrderOfCustomerOnRoutePOJO selectedDocument) {
      if (selectedDocument == null) {
        throw new IllegalArgumentException("Argument \"selectedDocument\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedDocument", selectedDocument);
      return this;
    }

    @NonNull
    public ActionCustomerDeliveryFragmentToCustomerDeliveryDetailsFragment setSelectedCustomer(
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      return this;
    }

    /**
     * Creates a new Bundle on every call, so later setter calls do not change a Bundle that was
     * returned earlier. Object values are stored by testing their declared class, not the runtime
     * object.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // This key is always present, because the constructor stores it. The guard only matters if
      // the key were ever missing, in which case the Bundle would simply lack it.
      if (arguments.containsKey("selectedDocument")) {
        QueryDao.OrderOfCustomerOnRoutePOJO selectedDocument = (QueryDao.OrderOfCustomerOnRoutePOJO) arguments.get("selectedDocument");
        // The Parcelable branch is taken when the declared class implements Parcelable. It is also
        // taken when the value is null, because casting null succeeds and stores a null entry.
        if (Parcelable.class.isAssignableFrom(QueryDao.OrderOfCustomerOnRoutePOJO.class) || selectedDocument == null) {
          __outArguments.putParcelable("selectedDocument", Parcelable.class.cast(selectedDocument));
        } else if (Serializable.class.isAssignableFrom(QueryDao.OrderOfCustomerOnRoutePOJO.class)) {
          __outArguments.putSerializable("selectedDocument", Serializable.class.cast(selectedDocument));
        } else {
          // This branch is reached only when the declared class implements neither interface. In
          // that case every call to getArguments fails, and so does every navigation using this
          // action.
          throw new UnsupportedOperationException(QueryDao.OrderOfCustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("selectedCustomer")) {
        QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
        if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
          __outArguments.putParcelable("selectedCustomer", Parcelable.class.cast(selectedCustomer));
        } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
          __outArguments.putSerializable("selectedCustomer", Serializable.class.cast(selectedCustomer));
        } else {
          throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    /**
     * Returns the exact object that was stored in the map, not a copy. Changes made to it through
     * this reference are seen by this action and by later getArguments calls.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.OrderOfCustomerOnRoutePOJO getSelectedDocument() {
      return (QueryDao.OrderOfCustomerOnRoutePOJO) arguments.get("selectedDocument");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
      return (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
    }

    /**
     * Two actions are equal only if they have the same class, the same presence of each key, equal
     * argument values, and the same action id. An action of another class is never equal, even
     * when it holds the same values.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Comparing with getClass() instead of instanceof keeps equality symmetric between this
      // class and any subclass.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionCustomerDeliveryFragmentToCustomerDeliveryDetailsFragment that = (ActionCustomerDeliveryFragmentToCustomerDeliveryDetailsFragment) object;
      // The constructor always sets both keys, so this presence check never fails between two
      // built instances. The value comparison on the next line decides.
      if (arguments.containsKey("selectedDocument") != that.arguments.containsKey("selectedDocument")) {
        return false;
      }
      // Null-aware comparison: two null values count as equal. A non-null value defers to its own
      // equals method, so the result depends on how the document class defines equality.
      if (getSelectedDocument() != null ? !getSelectedDocument().equals(that.getSelectedDocument()) : that.getSelectedDocument() != null) {
        return false;
      }
      if (arguments.containsKey("selectedCustomer") != that.arguments.containsKey("selectedCustomer")) {
        return false;
      }
      if (getSelectedCustomer() != null ? !getSelectedCustomer().equals(that.getSelectedCustomer()) : that.getSelectedCustomer() != null) {
        return false;
      }
      // The action id is a constant for this class, so after the class check this comparison
      // always succeeds.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Uses the usual 31-multiplier fold, seeded with 1, over the same fields that equals compares.
     * This keeps equal objects on equal hashes. Int overflow simply wraps around, which is
     * harmless for hashing.
     */
    @Override
    public int hashCode() {
      int result = 1;
      // A null value adds 0. For example, with a document hash of 10 the first step gives 31*1+10
      // = 41, and the customer hash is then added to 41*31 = 1271.
      result = 31 * result + (getSelectedDocument() != null ? getSelectedDocument().hashCode() : 0);
      result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Calls each getter, so the text shows each stored object's own toString output, or "null".
     */
    @Override
    public String toString() {
      return "ActionCustomerDeliveryFragmentToCustomerDeliveryDetailsFragment(actionId=" + getActionId() + "){"
          + "selectedDocument=" + getSelectedDocument()
          + ", selectedCustomer=" + getSelectedCustomer()
          + "}";
    }

    /**
     * Navigation uses this resource id to find the matching action in the navigation graph. If the
     * graph has no such action from the current destination, the navigation call fails there.
     */
    @Override
    public int getActionId() {
      return R.id.action_CustomerDeliveryFragment_to_CustomerDeliveryDetailsFragment;
    }
  }

  /**
   * Carries everything the signature screen receives: customer, route, expected and realised
   * package counts, contact, recipient name and note. All seven keys are stored by the
   * constructor, so every getter finds its key.
   */
  public static class ActionCustomerDeliveryFragmentToSignatureFragment implements NavDirections {
    /**
     * Int values are stored boxed as Integer. The getters unbox them again with an int cast.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The int arguments need no null check because primitives cannot be null. Only the customer,
     * contact and the two strings are checked. An empty string passes the check.
     */
    private ActionCustomerDeliveryFragmentToSignatureFragment(
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId,
        int numberOfPackages, int realisedNumberOfPackages,
        @NonNull QueryDao.ContactsOfCustomerPOJO selectedCustomerContact,
        @NonNull String recipientName, @NonNull String note) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      // Autoboxing turns the int into an Integer here. The later (int) casts depend on the map
      // never holding a different type under these keys.
      this.arguments.put("routeId", routeId);
      this.arguments.put("numberOfPackages", numberOfPackages);
      this.arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
      // This check runs after the customer and ints are already stored. If it throws, those values
      // are lost together with the object.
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
     * Same null rule as the constructor. Because the key is replaced rather than added, the set of
     * keys never changes after construction.
     */
    @NonNull
    public ActionCustomerDeliveryFragmentToSignatureFragment setSelectedCustomer(
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      return this;
    }

    /**
     * Accepts any int; no range check is made. For example, setRouteId(0) stores 0, which
     * getRouteId returns as is.
     */
    @NonNull
    public ActionCustomerDeliveryFragmentToSignatureFragment setRouteId(int routeId) {
      this.arguments.put("routeId", routeId);
      return this;
    }

    @NonNull
    public ActionCustomerDeliveryFragmentToSignatureFragment setNumberOfPackages(
        int numberOfPackages) {
      this.arguments.put("numberOfPackages", numberOfPackages);
      return this;
    }

    @NonNull
    public ActionCustomerDeliveryFragmentToSignatureFragment setRealisedNumberOfPackages(
        int realisedNumberOfPackages) {
      this.arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
      return this;
    }

    @NonNull
    public ActionCustomerDeliveryFragmentToSignatureFragment setSelectedCustomerContact(
        @NonNull QueryDao.ContactsOfCustomerPOJO selectedCustomerContact) {
      if (selectedCustomerContact == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomerContact\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomerContact", selectedCustomerContact);
      return this;
    }

    @NonNull
    public ActionCustomerDeliveryFragmentToSignatureFragment setRecipientName(
        @NonNull String recipientName) {
      if (recipientName == null) {
        throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recipientName", recipientName);
      return this;
    }

    @NonNull
    public ActionCustomerDeliveryFragmentToSignatureFragment setNote(@NonNull String note) {
      if (note == null) {
        throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("note", note);
      return this;
    }

    /**
     * Ints and strings go into the Bundle with their typed put methods. Only the customer and
     * contact go through the Parcelable or Serializable selection.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("selectedCustomer")) {
        QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
        if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
          __outArguments.putParcelable("selectedCustomer", Parcelable.class.cast(selectedCustomer));
        } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
          __outArguments.putSerializable("selectedCustomer", Serializable.class.cast(selectedCustomer));
        } else {
          throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The key is always present, so putInt always runs. Without it, a receiver reading routeId
      // from the Bundle would get whatever default value it asks for.
      if (arguments.containsKey("routeId")) {
        // Unboxes the stored Integer. If the key were absent this would throw
        // NullPointerException, but the containsKey guard and the constructor rule out that case.
        int routeId = (int) arguments.get("routeId");
        __outArguments.putInt("routeId", routeId);
      }
      if (arguments.containsKey("numberOfPackages")) {
        int numberOfPackages = (int) arguments.get("numberOfPackages");
        __outArguments.putInt("numberOfPackages", numberOfPackages);
      }
      if (arguments.containsKey("realisedNumberOfPackages")) {
        int realisedNumberOfPackages = (int) arguments.get("realisedNumberOfPackages");
        __outArguments.putInt("realisedNumberOfPackages", realisedNumberOfPackages);
      }
      if (arguments.containsKey("selectedCustomerContact")) {
        QueryDao.ContactsOfCustomerPOJO selectedCustomerContact = (QueryDao.ContactsOfCustomerPOJO) arguments.get("selectedCustomerContact");
        if (Parcelable.class.isAssignableFrom(QueryDao.ContactsOfCustomerPOJO.class) || selectedCustomerContact == null) {
          __outArguments.putParcelable("selectedCustomerContact", Parcelable.class.cast(selectedCustomerContact));
        } else if (Serializable.class.isAssignableFrom(QueryDao.ContactsOfCustomerPOJO.class)) {
          __outArguments.putSerializable("selectedCustomerContact", Serializable.class.cast(selectedCustomerContact));
        } else {
          throw new UnsupportedOperationException(QueryDao.ContactsOfCustomerPOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The strings are stored by reference with putString. Null cannot occur, because both the
      // constructor and the setter throw on null.
      if (arguments.containsKey("recipientName")) {
        String recipientName = (String) arguments.get("recipientName");
        __outArguments.putString("recipientName", recipientName);
      }
      if (arguments.containsKey("note")) {
        String note = (String) arguments.get("note");
        __outArguments.putString("note", note);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
      return (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
    }

    /**
     * Unboxing a missing key would throw NullPointerException. It cannot happen here, because the
     * constructor always stores routeId.
     */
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
     * Compares all seven arguments in declaration order and stops at the first difference.
     * Reference fields use a null-aware equals; int fields use !=.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionCustomerDeliveryFragmentToSignatureFragment that = (ActionCustomerDeliveryFragmentToSignatureFragment) object;
      if (arguments.containsKey("selectedCustomer") != that.arguments.containsKey("selectedCustomer")) {
        return false;
      }
      if (getSelectedCustomer() != null ? !getSelectedCustomer().equals(that.getSelectedCustomer()) : that.getSelectedCustomer() != null) {
        return false;
      }
      // Always equal for two built instances. The presence checks only guard a key being absent in
      // one map and present in the other.
      if (arguments.containsKey("routeId") != that.arguments.containsKey("routeId")) {
        return false;
      }
      // The ints are compared by value after unboxing. Comparing the boxed Integer objects with !=
      // would test identity instead.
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
      // The last step. It is always equal for two objects of this class, because getActionId
      // returns a constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * The fields are folded in the same order as in equals. Example with only the ints set: after
     * a customer hash of 0, routeId 2 gives 31*31+2 = 963, and numberOfPackages 5 gives 963*31+5 =
     * 29858.
     */
    @Override
    public int hashCode() {
      int result = 1;
      // A null customer would add 0, but the non-null rule keeps this from happening in practice.
      result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
      result = 31 * result + getRouteId();
      result = 31 * result + getNumberOfPackages();
      result = 31 * result + getRealisedNumberOfPackages();
      result = 31 * result + (getSelectedCustomerContact() != null ? getSelectedCustomerContact().hashCode() : 0);
      result = 31 * result + (getRecipientName() != null ? getRecipientName().hashCode() : 0);
      result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints the ints unboxed, and the strings and objects through their toString. An empty note
     * shows as "note=".
     */
    @Override
    public String toString() {
      return "ActionCustomerDeliveryFragmentToSignatureFragment(actionId=" + getActionId() + "){"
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
     * The resource id is fixed at build time, and Navigation uses it to find the signature action
     * in the graph.
     */
    @Override
    public int getActionId() {
      return R.id.action_CustomerDeliveryFragment_to_SignatureFragment;
    }
  }

  /**
   * Sends a route id, a document head id and the customer to the parcel photo preview screen. All
   * three keys are set when the object is created.
   */
  public static class ActionCustomerDeliveryFragmentToFragmentParcelPhotoPreview implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The two ints are stored before the customer is checked. A null customer throws, and the ints
     * are discarded with the unfinished object.
     */
    private ActionCustomerDeliveryFragmentToFragmentParcelPhotoPreview(int routeId,
        int documentHeadId, @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      this.arguments.put("routeId", routeId);
      this.arguments.put("documentHeadId", documentHeadId);
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
    }

    /**
     * Overwrites the route id with any int, then returns this so more setters can follow.
     */
    @NonNull
    public ActionCustomerDeliveryFragmentToFragmentParcelPhotoPreview setRouteId(int routeId) {
      this.arguments.put("routeId", routeId);
      return this;
    }

    @NonNull
    public ActionCustomerDeliveryFragmentToFragmentParcelPhotoPreview setDocumentHeadId(
        int documentHeadId) {
      this.arguments.put("documentHeadId", documentHeadId);
      return this;
    }

    @NonNull
    public ActionCustomerDeliveryFragmentToFragmentParcelPhotoPreview setSelectedCustomer(
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      return this;
    }

    /**
     * Writes routeId and documentHeadId with putInt. The customer goes through the same
     * Parcelable-then-Serializable selection used in the other actions.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // The key is always present after construction, so this block always runs.
      if (arguments.containsKey("routeId")) {
        int routeId = (int) arguments.get("routeId");
        __outArguments.putInt("routeId", routeId);
      }
      if (arguments.containsKey("documentHeadId")) {
        int documentHeadId = (int) arguments.get("documentHeadId");
        __outArguments.putInt("documentHeadId", documentHeadId);
      }
      if (arguments.containsKey("selectedCustomer")) {
        QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
        if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
          __outArguments.putParcelable("selectedCustomer", Parcelable.class.cast(selectedCustomer));
        } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
          __outArguments.putSerializable("selectedCustomer", Serializable.class.cast(selectedCustomer));
        } else {
          throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    /**
     * Unboxes the stored Integer. This is safe from NullPointerException only because the
     * constructor always stores routeId.
     */
    @SuppressWarnings("unchecked")
    public int getRouteId() {
      return (int) arguments.get("routeId");
    }

    @SuppressWarnings("unchecked")
    public int getDocumentHeadId() {
      return (int) arguments.get("documentHeadId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
      return (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
    }

    /**
     * Compares route id, document head id, customer and action id, stopping at the first mismatch.
     * Different action classes are never equal because of the getClass() test.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionCustomerDeliveryFragmentToFragmentParcelPhotoPreview that = (ActionCustomerDeliveryFragmentToFragmentParcelPhotoPreview) object;
      if (arguments.containsKey("routeId") != that.arguments.containsKey("routeId")) {
        return false;
      }
      if (getRouteId() != that.getRouteId()) {
        return false;
      }
      if (arguments.containsKey("documentHeadId") != that.arguments.containsKey("documentHeadId")) {
        return false;
      }
      if (getDocumentHeadId() != that.getDocumentHeadId()) {
        return false;
      }
      if (arguments.containsKey("selectedCustomer") != that.arguments.containsKey("selectedCustomer")) {
        return false;
      }
      if (getSelectedCustomer() != null ? !getSelectedCustomer().equals(that.getSelectedCustomer()) : that.getSelectedCustomer() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Example: routeId 5 and documentHeadId 7 give (31+5)*31+7 = 1123. The customer hash is then
     * added to 1123*31 = 34813, and that sum is multiplied by 31 before the action id is added.
     */
    @Override
    public int hashCode() {
      int result = 1;
      // Route id goes first. Swapping the two ids therefore changes the hash, just as it changes
      // equality.
      result = 31 * result + getRouteId();
      result = 31 * result + getDocumentHeadId();
      result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCustomerDeliveryFragmentToFragmentParcelPhotoPreview(actionId=" + getActionId() + "){"
          + "routeId=" + getRouteId()
          + ", documentHeadId=" + getDocumentHeadId()
          + ", selectedCustomer=" + getSelectedCustomer()
          + "}";
    }

    /**
     * This is the only behavior that separates this class from the gallery action below, apart
     * from the class name in toString and the class test in equals.
     */
    @Override
    public int getActionId() {
      return R.id.action_CustomerDeliveryFragment_to_fragmentParcelPhotoPreview;
    }
  }

  /**
   * Carries the same three values as the preview action, but Navigation sends it along the gallery
   * graph action.
   */
  public static class ActionCustomerDeliveryFragmentToParcelPhotoGalleryFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Like the preview constructor, this stores both ints before the customer is checked for null.
     */
    private ActionCustomerDeliveryFragmentToParcelPhotoGalleryFragment(int routeId,
        int documentHeadId, @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      this.arguments.put("routeId", routeId);
      this.arguments.put("documentHeadId", documentHeadId);
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
    }

    @NonNull
    public ActionCustomerDeliveryFragmentToParcelPhotoGalleryFragment setRouteId(int routeId) {
      this.arguments.put("routeId", routeId);
      return this;
    }

    @NonNull
    public ActionCustomerDeliveryFragmentToParcelPhotoGalleryFragment setDocumentHeadId(
        int documentHeadId) {
      this.arguments.put("documentHeadId", documentHeadId);
      return this;
    }

    @NonNull
    public ActionCustomerDeliveryFragmentToParcelPhotoGalleryFragment setSelectedCustomer(
        @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
      if (selectedCustomer == null) {
        throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCustomer", selectedCustomer);
      return this;
    }

    /**
     * Builds a fresh Bundle holding two ints and the customer. The customer's storage type depends
     * only on which interface its declared class implements.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // Always true after construction, so the receiving screen always finds routeId in the
      // Bundle.
      if (arguments.containsKey("routeId")) {
        int routeId = (int) arguments.get("routeId");
        __outArguments.putInt("routeId", routeId);
      }
      if (arguments.containsKey("documentHeadId")) {
        int documentHeadId = (int) arguments.get("documentHeadId");
        __outArguments.putInt("documentHeadId", documentHeadId);
      }
      if (arguments.containsKey("selectedCustomer")) {
        QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
        if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
          __outArguments.putParcelable("selectedCustomer", Parcelable.class.cast(selectedCustomer));
        } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
          __outArguments.putSerializable("selectedCustomer", Serializable.class.cast(selectedCustomer));
        } else {
          throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    /**
     * The (int) cast unboxes the stored Integer. Construction guarantees the key is present.
     */
    @SuppressWarnings("unchecked")
    public int getRouteId() {
      return (int) arguments.get("routeId");
    }

    @SuppressWarnings("unchecked")
    public int getDocumentHeadId() {
      return (int) arguments.get("documentHeadId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
      return (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
    }

    /**
     * Uses the same rules as the preview action. Because of the class test, a preview and a
     * gallery action holding equal values are still unequal.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionCustomerDeliveryFragmentToParcelPhotoGalleryFragment that = (ActionCustomerDeliveryFragmentToParcelPhotoGalleryFragment) object;
      if (arguments.containsKey("routeId") != that.arguments.containsKey("routeId")) {
        return false;
      }
      if (getRouteId() != that.getRouteId()) {
        return false;
      }
      if (arguments.containsKey("documentHeadId") != that.arguments.containsKey("documentHeadId")) {
        return false;
      }
      if (getDocumentHeadId() != that.getDocumentHeadId()) {
        return false;
      }
      if (arguments.containsKey("selectedCustomer") != that.arguments.containsKey("selectedCustomer")) {
        return false;
      }
      if (getSelectedCustomer() != null ? !getSelectedCustomer().equals(that.getSelectedCustomer()) : that.getSelectedCustomer() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the fields in the same order as equals, so two equal gallery actions always have equal
     * hashes.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getRouteId();
      result = 31 * result + getDocumentHeadId();
      result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCustomerDeliveryFragmentToParcelPhotoGalleryFragment(actionId=" + getActionId() + "){"
          + "routeId=" + getRouteId()
          + ", documentHeadId=" + getDocumentHeadId()
          + ", selectedCustomer=" + getSelectedCustomer()
          + "}";
    }

    /**
     * Navigation looks up this id in the graph to reach the gallery screen. The arguments Bundle
     * is passed along with it.
     */
    @Override
    public int getActionId() {
      return R.id.action_CustomerDeliveryFragment_to_parcelPhotoGalleryFragment;
    }
  }
}
