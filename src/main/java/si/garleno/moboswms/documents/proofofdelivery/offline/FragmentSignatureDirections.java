/*
 * Builds the two navigation requests that leave the signature screen. One carries the chosen route
 * to the route's customer list. The other carries a customer, a route id, two package counts, a
 * recipient name and a note to the contact-search screen. Each static factory returns an action
 * object that keeps its values in a private untyped map. getArguments turns that map into a Bundle
 * and getActionId names the navigation action; these are the two things a NavDirections consumer
 * reads. Setters change values in place and return the same object, so calls can be chained before
 * the action is handed to navigation.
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

public class FragmentSignatureDirections {
    /**
     * The private constructor means the class is never instantiated; it only hosts the two static
     * factories and the nested action types.
     */
    private FragmentSignatureDirections() {
    }

    /**
     * Returns an action whose map already holds selectedRoute, so getArguments always writes that
     * key; a null route is rejected by the action's constructor with IllegalArgumentException.
     */
    @NonNull
    public static ActionSignatureFragmentToCustomersOnRouteFragment actionSignatureFragmentToCustomersOnRouteFragment(@NonNull QueryDao.RouteInformationPOJO selectedRoute) {
        return new ActionSignatureFragmentToCustomersOnRouteFragment(selectedRoute);
    }

    /**
     * All six values are required, so the returned action's map holds every key its getters read;
     * the int getters unbox their entries and would throw NullPointerException if a key were ever
     * missing.
     */
    @NonNull
    public static ActionSignatureFragmentToSearchCustomerContactActivity actionSignatureFragmentToSearchCustomerContactActivity(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId, int numberOfPackages, int realisedNumberOfPackages, @NonNull String recipientName, @NonNull String note) {
        return new ActionSignatureFragmentToSearchCustomerContactActivity(selectedCustomer, routeId, numberOfPackages, realisedNumberOfPackages, recipientName, note);
    }

    /**
     * Navigation request toward the customers-on-route screen, carrying a single route object
     * under the key "selectedRoute".
     */
    @SuppressWarnings("unchecked")
    public static class ActionSignatureFragmentToCustomersOnRouteFragment implements NavDirections {
        /**
         * Raw map keyed by the same strings later used as Bundle keys; values are stored as Object
         * and recovered with casts in the getters.
         */
        private final HashMap arguments = new HashMap();

        private ActionSignatureFragmentToCustomersOnRouteFragment(@NonNull QueryDao.RouteInformationPOJO selectedRoute) {
            // The @NonNull annotation is not enforced at run time, so this explicit check is what
            // stops a null route from reaching the Bundle.
            if (selectedRoute == null) {
                throw new IllegalArgumentException("Argument \"selectedRoute\" is marked as non-null but was passed a null value.");
            }
            arguments.put("selectedRoute", selectedRoute);
        }

        @NonNull
        public ActionSignatureFragmentToCustomersOnRouteFragment setSelectedRoute(@NonNull QueryDao.RouteInformationPOJO selectedRoute) {
            if (selectedRoute == null) {
                throw new IllegalArgumentException("Argument \"selectedRoute\" is marked as non-null but was passed a null value.");
            }
            arguments.put("selectedRoute", selectedRoute);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Only keys present in the map are written, so the Bundle mirrors exactly what the
            // constructor and setters stored.
            Bundle __result = new Bundle();
            if (arguments.containsKey("selectedRoute")) {
                QueryDao.RouteInformationPOJO selectedRoute = (QueryDao.RouteInformationPOJO) arguments.get("selectedRoute");
                // The branch is chosen from the declared class, not from the instance. If the
                // class implements Parcelable the value goes in as a Parcelable; otherwise, if it
                // is Serializable, it goes in with putSerializable. A null value also takes the
                // Parcelable branch, because casting null succeeds for any type.
                if (Parcelable.class.isAssignableFrom(QueryDao.RouteInformationPOJO.class) || selectedRoute == null) {
                    __result.putParcelable("selectedRoute", Parcelable.class.cast(selectedRoute));
                } else if (Serializable.class.isAssignableFrom(QueryDao.RouteInformationPOJO.class)) {
                    __result.putSerializable("selectedRoute", Serializable.class.cast(selectedRoute));
                } else {
                    // This throws only when getArguments is called, so a route class that is
                    // neither Parcelable nor Serializable fails at navigation time, not when the
                    // action is built.
                    throw new UnsupportedOperationException(QueryDao.RouteInformationPOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public QueryDao.RouteInformationPOJO getSelectedRoute() {
            // The map only ever holds a RouteInformationPOJO under this key, so the cast cannot
            // fail, and the constructor guarantees a non-null value.
            return (QueryDao.RouteInformationPOJO) arguments.get("selectedRoute");
        }

        @Override
        public int getActionId() {
            // Resource id of the navigation-graph action that the navigation controller looks up
            // to decide the destination.
            return R.id.action_SignatureFragment_to_CustomersOnRouteFragment;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Comparing getClass rather than using instanceof keeps equality symmetric, so a
            // subclass instance is never equal to an instance of this class.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSignatureFragmentToCustomersOnRouteFragment that = (ActionSignatureFragmentToCustomersOnRouteFragment) object;
            // Key presence is compared apart from the value, because get returns null for a
            // missing key and the value comparison alone could not tell the two cases apart.
            if (arguments.containsKey("selectedRoute") != that.arguments.containsKey("selectedRoute")) {
                return false;
            }
            // Null-aware comparison: two nulls count as equal, otherwise the route's own equals
            // decides.
            if (getSelectedRoute() != null ? !getSelectedRoute().equals(that.getSelectedRoute()) : that.getSelectedRoute() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier fold over the route hash and the action id. For a route hash
            // h and action id a the result is 31*(31*1 + h) + a, that is 961 + 31h + a, with int
            // overflow wrapping silently.
            int result = 1;
            result = 31 * result + (getSelectedRoute() != null ? getSelectedRoute().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Text for logging and debugging, listing the action id and the route's own toString.
            return "ActionSignatureFragmentToCustomersOnRouteFragment(actionId=" + getActionId() + "){"
                    + "selectedRoute=" + getSelectedRoute()
                    + "}";
        }
    }

    /**
     * Navigation request toward the contact-search activity. It carries the selected customer, the
     * route id, the planned and realised package counts, the recipient name and the note.
     */
    @SuppressWarnings("unchecked")
    public static class ActionSignatureFragmentToSearchCustomerContactActivity implements NavDirections {
        /**
         * Same untyped map scheme as the other action: the keys double as Bundle keys, and the
         * ints are autoboxed to Integer when stored.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Checks and puts are interleaved, so a null recipientName or note throws after part of
         * the map is filled. The object is never returned in that case, so the partial state is
         * never seen.
         */
        private ActionSignatureFragmentToSearchCustomerContactActivity(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId, int numberOfPackages, int realisedNumberOfPackages, @NonNull String recipientName, @NonNull String note) {
            if (selectedCustomer == null) {
                throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
            }
            arguments.put("selectedCustomer", selectedCustomer);
            // The three counts and ids have no range check; zero or negative values are stored and
            // passed on unchanged.
            arguments.put("routeId", routeId);
            arguments.put("numberOfPackages", numberOfPackages);
            arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
            if (recipientName == null) {
                throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
            }
            arguments.put("recipientName", recipientName);
            if (note == null) {
                throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
            }
            arguments.put("note", note);
        }

        @NonNull
        public ActionSignatureFragmentToSearchCustomerContactActivity setSelectedCustomer(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
            if (selectedCustomer == null) {
                throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
            }
            arguments.put("selectedCustomer", selectedCustomer);
            return this;
        }

        @NonNull
        public ActionSignatureFragmentToSearchCustomerContactActivity setRouteId(int routeId) {
            arguments.put("routeId", routeId);
            return this;
        }

        @NonNull
        public ActionSignatureFragmentToSearchCustomerContactActivity setNumberOfPackages(int numberOfPackages) {
            arguments.put("numberOfPackages", numberOfPackages);
            return this;
        }

        @NonNull
        public ActionSignatureFragmentToSearchCustomerContactActivity setRealisedNumberOfPackages(int realisedNumberOfPackages) {
            arguments.put("realisedNumberOfPackages", realisedNumberOfPackages);
            return this;
        }

        @NonNull
        public ActionSignatureFragmentToSearchCustomerContactActivity setRecipientName(@NonNull String recipientName) {
            if (recipientName == null) {
                throw new IllegalArgumentException("Argument \"recipientName\" is marked as non-null but was passed a null value.");
            }
            arguments.put("recipientName", recipientName);
            return this;
        }

        @NonNull
        public ActionSignatureFragmentToSearchCustomerContactActivity setNote(@NonNull String note) {
            if (note == null) {
                throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
            }
            arguments.put("note", note);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Writes every present key with a type-specific put, so the receiving screen reads
            // routeId and the counts with getInt and the text values with getString.
            Bundle __result = new Bundle();
            if (arguments.containsKey("selectedCustomer")) {
                QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
                // Parcelable is chosen from the declared class, Serializable is the fallback, and
                // any other type throws UnsupportedOperationException when the Bundle is built.
                if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
                    __result.putParcelable("selectedCustomer", Parcelable.class.cast(selectedCustomer));
                } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
                    __result.putSerializable("selectedCustomer", Serializable.class.cast(selectedCustomer));
                } else {
                    throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("routeId")) {
                // The cast unboxes the stored Integer; it cannot see null here because the key was
                // just checked and the setters never store null.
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
        public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
            return (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
        }

        @SuppressWarnings("unchecked")
        public int getRouteId() {
            // Unboxing would throw NullPointerException on a missing key; the constructor always
            // sets routeId, so it never does here.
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

        @Override
        public int getActionId() {
            return R.id.action_SignatureFragment_to_SearchCustomerContactActivity;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            // Each argument is compared in declaration order, first by key presence and then by
            // value, with the action id last.
            ActionSignatureFragmentToSearchCustomerContactActivity that = (ActionSignatureFragmentToSearchCustomerContactActivity) object;
            if (arguments.containsKey("selectedCustomer") != that.arguments.containsKey("selectedCustomer")) {
                return false;
            }
            if (getSelectedCustomer() != null ? !getSelectedCustomer().equals(that.getSelectedCustomer()) : that.getSelectedCustomer() != null) {
                return false;
            }
            if (arguments.containsKey("routeId") != that.arguments.containsKey("routeId")) {
                return false;
            }
            // The int fields are compared with != after unboxing, so equal numbers match even when
            // the boxed Integer objects differ.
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
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Fold order matches the equals order: customer, the three ints, recipient name, note,
            // action id, each step multiplying the running total by 31 before adding.
            result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
            result = 31 * result + getRouteId();
            result = 31 * result + getNumberOfPackages();
            result = 31 * result + getRealisedNumberOfPackages();
            result = 31 * result + (getRecipientName() != null ? getRecipientName().hashCode() : 0);
            result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists every argument through its getter, so a missing int key would throw here just
            // as it would in the getter.
            return "ActionSignatureFragmentToSearchCustomerContactActivity(actionId=" + getActionId() + "){"
                    + "selectedCustomer=" + getSelectedCustomer()
                    + ", routeId=" + getRouteId()
                    + ", numberOfPackages=" + getNumberOfPackages()
                    + ", realisedNumberOfPackages=" + getRealisedNumberOfPackages()
                    + ", recipientName=" + getRecipientName()
                    + ", note=" + getNote()
                    + "}";
        }
    }
}
