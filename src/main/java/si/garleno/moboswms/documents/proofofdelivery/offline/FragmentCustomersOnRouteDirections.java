/*
 * Builds the navigation request that moves from the customers-on-route screen to the customer
 * delivery screen. The request carries the chosen customer, route id, package count, order count
 * and an optional head number. The static factory takes the four required values and returns an
 * action object whose setters change or add values and return the same object for chaining. All
 * values sit in one untyped map until the navigation library calls getArguments, which copies them
 * into a Bundle under the same key names. getActionId ties the object to one action of the
 * navigation graph.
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

public class FragmentCustomersOnRouteDirections {
    /**
     * The constructor is private and no code here calls it, so the outer class only serves as a
     * holder for the static factory.
     */
    private FragmentCustomersOnRouteDirections() {
    }

    @NonNull
    public static ActionCustomersOnRouteFragmentToCustomerDeliveryFragment actionCustomersOnRouteFragmentToCustomerDeliveryFragment(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId, int numberOfPackages, int numberOfOrders) {
        return new ActionCustomersOnRouteFragmentToCustomerDeliveryFragment(selectedCustomer, routeId, numberOfPackages, numberOfOrders);
    }

    /**
     * A mutable action object. The constructor fills the four required keys and the setters
     * overwrite them, while wmsHeadNumber is present in the map only after setWmsHeadNumber has
     * been called.
     */
    public static class ActionCustomersOnRouteFragmentToCustomerDeliveryFragment implements NavDirections {
        /**
         * A raw map from argument name to boxed value. Ints are stored as Integer and unboxed by
         * the getters, so each key string must match exactly across put, get and getArguments.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionCustomersOnRouteFragmentToCustomerDeliveryFragment(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer, int routeId, int numberOfPackages, int numberOfOrders) {
            // The @NonNull annotation does not stop a Java caller from passing null, so the
            // contract is enforced here at runtime before anything is stored.
            if (selectedCustomer == null) {
                throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedCustomer", selectedCustomer);
            this.arguments.put("routeId", routeId);
            this.arguments.put("numberOfPackages", numberOfPackages);
            this.arguments.put("numberOfOrders", numberOfOrders);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionCustomersOnRouteFragmentToCustomerDeliveryFragment setSelectedCustomer(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
            if (selectedCustomer == null) {
                throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedCustomer", selectedCustomer);
            return this;
        }

        @NonNull
        public ActionCustomersOnRouteFragmentToCustomerDeliveryFragment setRouteId(int routeId) {
            this.arguments.put("routeId", routeId);
            return this;
        }

        @NonNull
        public ActionCustomersOnRouteFragmentToCustomerDeliveryFragment setNumberOfPackages(int numberOfPackages) {
            this.arguments.put("numberOfPackages", numberOfPackages);
            return this;
        }

        @NonNull
        public ActionCustomersOnRouteFragmentToCustomerDeliveryFragment setNumberOfOrders(int numberOfOrders) {
            this.arguments.put("numberOfOrders", numberOfOrders);
            return this;
        }

        @NonNull
        public ActionCustomersOnRouteFragmentToCustomerDeliveryFragment setWmsHeadNumber(@NonNull String wmsHeadNumber) {
            if (wmsHeadNumber == null) {
                throw new IllegalArgumentException("Argument \"wmsHeadNumber\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("wmsHeadNumber", wmsHeadNumber);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The branch is chosen by the customer's class, not by the instance. If
            // CustomerOnRoutePOJO implements Parcelable it is stored with putParcelable, otherwise
            // if it is Serializable with putSerializable, and otherwise getArguments throws
            // UnsupportedOperationException. A null value always takes the Parcelable path.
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
            if (arguments.containsKey("routeId")) {
                __result.putInt("routeId", (int) arguments.get("routeId"));
            }
            if (arguments.containsKey("numberOfPackages")) {
                __result.putInt("numberOfPackages", (int) arguments.get("numberOfPackages"));
            }
            if (arguments.containsKey("numberOfOrders")) {
                __result.putInt("numberOfOrders", (int) arguments.get("numberOfOrders"));
            }
            // The Bundle always holds wmsHeadNumber, because an unset value is written as the
            // empty string.
            if (arguments.containsKey("wmsHeadNumber")) {
                __result.putString("wmsHeadNumber", (String) arguments.get("wmsHeadNumber"));
            } else {
                __result.putString("wmsHeadNumber", "");
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public QueryDao.CustomerOnRoutePOJO getSelectedCustomer() {
            // Reads straight from the map. The constructor and the setter both reject null, so the
            // value returned is the customer last supplied.
            return (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
        }

        @SuppressWarnings("unchecked")
        public int getRouteId() {
            // Unboxes the stored Integer. The only constructor always puts routeId,
            // numberOfPackages and numberOfOrders, so these three int getters always find their
            // key.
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
            // Reads the map directly, so before setWmsHeadNumber is called this returns null; the
            // empty-string default exists only in getArguments.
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
            ActionCustomersOnRouteFragmentToCustomerDeliveryFragment that = (ActionCustomersOnRouteFragmentToCustomerDeliveryFragment) object;
            // For each argument, key presence is compared before value, and the action id is
            // compared last. An action with wmsHeadNumber set to the empty string is therefore not
            // equal to one where it was never set, although both produce the same Bundle.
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

        @Override
        public int hashCode() {
            // Combines the same fields that equals compares, using the usual multiply-by-31 step,
            // and counts null objects as 0. This keeps equal actions hashing alike; key presence
            // itself is not hashed.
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
            return "ActionCustomersOnRouteFragmentToCustomerDeliveryFragment(actionId=" + getActionId() + "){"
                    + "selectedCustomer=" + getSelectedCustomer()
                    + ", routeId=" + getRouteId()
                    + ", numberOfPackages=" + getNumberOfPackages()
                    + ", numberOfOrders=" + getNumberOfOrders()
                    + ", wmsHeadNumber=" + getWmsHeadNumber()
                    + "}";
        }

        @Override
        public int getActionId() {
            // A fixed navigation graph action id that takes part in equals, hashCode and toString.
            return R.id.action_CustomersOnRouteFragment_to_CustomerDeliveryFragment;
        }
    }
}
