/*
 * Holds and converts the three arguments the parcel photo preview screen reads: route id, document
 * head id and the selected customer. Incoming values are read from a Bundle by fromBundle or from
 * a SavedStateHandle by fromSavedStateHandle. Both readers require every key to be present and the
 * customer to be non-null, throwing IllegalArgumentException otherwise. toBundle and
 * toSavedStateHandle write the values back out under the same keys. The nested Builder assembles a
 * fresh argument set or copies an existing one, and build copies its entries into a new instance.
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

public class FragmentParcelPhotoPreviewArgs implements NavArgs {
    /**
     * A map from key to boxed value that no method changes after construction. Every path that
     * creates an instance puts all three keys or throws: the two readers, the three-value Builder
     * constructor, and the copying Builder constructor. The presence guards in toBundle,
     * toSavedStateHandle and equals therefore always pass.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by the two static readers, which fill the map themselves.
     */
    private FragmentParcelPhotoPreviewArgs() {
    }

    @SuppressWarnings("unchecked")
    private FragmentParcelPhotoPreviewArgs(@NonNull HashMap argumentsMap) {
        // Copies the builder's entries, so later setter calls on the builder do not change which
        // values this instance holds.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static FragmentParcelPhotoPreviewArgs fromBundle(@NonNull Bundle bundle) {
        FragmentParcelPhotoPreviewArgs __result = new FragmentParcelPhotoPreviewArgs();
        // Sets the class loader before any read so that bundle.get can resolve the app's customer
        // class when it is unparcelled.
        bundle.setClassLoader(FragmentParcelPhotoPreviewArgs.class.getClassLoader());
        // Each required key is checked with containsKey first, because getInt returns 0 for a
        // missing key and would otherwise hide its absence.
        if (bundle.containsKey("routeId")) {
            int routeId;
            routeId = bundle.getInt("routeId");
            __result.arguments.put("routeId", routeId);
        } else {
            throw new IllegalArgumentException("Required argument \"routeId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("documentHeadId")) {
            int documentHeadId;
            documentHeadId = bundle.getInt("documentHeadId");
            __result.arguments.put("documentHeadId", documentHeadId);
        } else {
            throw new IllegalArgumentException("Required argument \"documentHeadId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("selectedCustomer")) {
            // The customer's class is checked before the value is read, because the cast below
            // accepts only a Parcelable or Serializable customer.
            if (!Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) && !Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
                throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            QueryDao.CustomerOnRoutePOJO selectedCustomer;
            selectedCustomer = (QueryDao.CustomerOnRoutePOJO) bundle.get("selectedCustomer");
            // A key that is present but holds null is rejected separately from a missing key. Both
            // cases throw IllegalArgumentException, but with different messages.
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
    public static FragmentParcelPhotoPreviewArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        FragmentParcelPhotoPreviewArgs __result = new FragmentParcelPhotoPreviewArgs();
        if (savedStateHandle.contains("routeId")) {
            int routeId;
            // SavedStateHandle.get returns a boxed value that is unboxed when assigned to int. A
            // present key holding null therefore throws NullPointerException here, not
            // IllegalArgumentException.
            routeId = savedStateHandle.get("routeId");
            __result.arguments.put("routeId", routeId);
        } else {
            throw new IllegalArgumentException("Required argument \"routeId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("documentHeadId")) {
            int documentHeadId;
            documentHeadId = savedStateHandle.get("documentHeadId");
            __result.arguments.put("documentHeadId", documentHeadId);
        } else {
            throw new IllegalArgumentException("Required argument \"documentHeadId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("selectedCustomer")) {
            QueryDao.CustomerOnRoutePOJO selectedCustomer;
            // Unlike fromBundle, this path has no class check; the generic get casts the value on
            // assignment.
            selectedCustomer = savedStateHandle.get("selectedCustomer");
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

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("routeId")) {
            int routeId = (int) arguments.get("routeId");
            __result.putInt("routeId", routeId);
        }
        if (arguments.containsKey("documentHeadId")) {
            int documentHeadId = (int) arguments.get("documentHeadId");
            __result.putInt("documentHeadId", documentHeadId);
        }
        if (arguments.containsKey("selectedCustomer")) {
            QueryDao.CustomerOnRoutePOJO selectedCustomer = (QueryDao.CustomerOnRoutePOJO) arguments.get("selectedCustomer");
            // Same type test as in the directions class. A Parcelable customer class, or a null
            // value, goes through putParcelable, and a Serializable one through putSerializable.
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
        // Mirrors toBundle but stores the values in a new SavedStateHandle, using the same type
        // test to choose between Parcelable and Serializable for the customer.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("routeId")) {
            int routeId = (int) arguments.get("routeId");
            __result.set("routeId", routeId);
        }
        if (arguments.containsKey("documentHeadId")) {
            int documentHeadId = (int) arguments.get("documentHeadId");
            __result.set("documentHeadId", documentHeadId);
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FragmentParcelPhotoPreviewArgs that = (FragmentParcelPhotoPreviewArgs) object;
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
        // Customer comparison relies on CustomerOnRoutePOJO.equals. Two argument sets with equal
        // ids but different customer objects compare equal only if that class defines equality by
        // content.
        if (getSelectedCustomer() != null ? !getSelectedCustomer().equals(that.getSelectedCustomer()) : that.getSelectedCustomer() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Worked example: routeId 3, documentHeadId 7 and a customer whose hash is 0 give 1, then
        // 34, then 1061, then 32891.
        int result = 1;
        result = 31 * result + getRouteId();
        result = 31 * result + getDocumentHeadId();
        result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FragmentParcelPhotoPreviewArgs{"
                + "routeId=" + getRouteId()
                + ", documentHeadId=" + getDocumentHeadId()
                + ", selectedCustomer=" + getSelectedCustomer()
                + "}";
    }

    /**
     * The mutable counterpart of the arguments class. A builder starts from the three required
     * values or from an existing instance, is adjusted with the setters, and then build copies its
     * map into a new instance.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(int routeId, int documentHeadId, @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
            this.arguments.put("routeId", routeId);
            this.arguments.put("documentHeadId", documentHeadId);
            if (selectedCustomer == null) {
                throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedCustomer", selectedCustomer);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull FragmentParcelPhotoPreviewArgs original) {
            // Copies the entries of original, so setters called on this builder leave original
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FragmentParcelPhotoPreviewArgs build() {
            // Each call makes a fresh instance with its own copy of the map, so one builder can
            // produce several differing instances over time.
            FragmentParcelPhotoPreviewArgs result = new FragmentParcelPhotoPreviewArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setRouteId(int routeId) {
            this.arguments.put("routeId", routeId);
            return this;
        }

        @NonNull
        public Builder setDocumentHeadId(int documentHeadId) {
            this.arguments.put("documentHeadId", documentHeadId);
            return this;
        }

        @NonNull
        public Builder setSelectedCustomer(@NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
            // This check matches the null check in the constructor, which keeps the non-null
            // customer rule intact for every instance that build creates.
            if (selectedCustomer == null) {
                throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedCustomer", selectedCustomer);
            return this;
        }

        @SuppressWarnings("unchecked")
        public int getRouteId() {
            // The builder getters return the builder's current values, which reflect any setter
            // calls made since it was created.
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
    }
}
