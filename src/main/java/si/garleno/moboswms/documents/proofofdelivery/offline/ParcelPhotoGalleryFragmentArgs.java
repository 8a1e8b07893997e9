/*
 * Holds the three arguments the parcel photo gallery screen receives: a route id, a document head
 * id and the selected customer. It converts them between a Bundle, a SavedStateHandle and typed
 * getters. fromBundle and fromSavedStateHandle require every key and reject a null customer, so
 * instances made by them always hold all three entries. toBundle and toSavedStateHandle write the
 * entries back under the same keys. The Builder starts from an existing instance or from all three
 * values, lets each be replaced, and build copies its map into a new instance.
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

public class ParcelPhotoGalleryFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by the argument names, which double as Bundle and SavedStateHandle keys; ints
     * are stored boxed.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ParcelPhotoGalleryFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ParcelPhotoGalleryFragmentArgs(@NonNull HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ParcelPhotoGalleryFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ParcelPhotoGalleryFragmentArgs __result = new ParcelPhotoGalleryFragmentArgs();
        // Gives the Bundle this class's loader so that unparcelling the customer object can find
        // the app's classes.
        bundle.setClassLoader(ParcelPhotoGalleryFragmentArgs.class.getClassLoader());
        // There is no default for routeId, so a Bundle without it is rejected with
        // IllegalArgumentException instead of silently reading 0.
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
            // The type check runs on the declared class before reading, so an unsupported customer
            // type fails with UnsupportedOperationException even when the key is present.
            if (!Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) && !Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
                throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            QueryDao.CustomerOnRoutePOJO selectedCustomer;
            // bundle.get returns Object and the cast restores the type; a key present but mapped
            // to null is caught by the check below.
            selectedCustomer = (QueryDao.CustomerOnRoutePOJO) bundle.get("selectedCustomer");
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
    public static ParcelPhotoGalleryFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        ParcelPhotoGalleryFragmentArgs __result = new ParcelPhotoGalleryFragmentArgs();
        // No class-loader step is needed here, because a SavedStateHandle holds values as objects
        // keyed by string.
        if (savedStateHandle.contains("routeId")) {
            int routeId;
            // The value is unboxed into an int, so a key present but mapped to null would throw
            // NullPointerException rather than IllegalArgumentException.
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
            // The generic get infers the customer type from the assignment; a value of another
            // type would fail with ClassCastException at this line.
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
        // Unboxing throws NullPointerException if routeId is absent. Instances from the factories
        // always hold it, but one built from a Builder copied from an incomplete map might not.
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
        // Writes only present keys, so fromBundle can read the result back only when all three
        // were set.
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
            // As in the Bundle writers elsewhere, the branch depends on the declared class:
            // Parcelable first, Serializable second, otherwise UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class) || selectedCustomer == null) {
                __result.putParcelable("selectedCustomer", Parcelable.class.cast(selectedCustomer));
            } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
                __result.putSerializable("selectedCustomer", Serializable.class.cast(selectedCustomer));
            } else {
                throw new UnsupportedOperationException(QueryDao.CustomerOnRoutePOJO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Mirrors toBundle but stores into a new SavedStateHandle with set, using the same keys
        // that fromSavedStateHandle reads.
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
                // The value goes into the handle through the same Parcelable-or-Serializable
                // choice, so both targets reject the same unsupported types.
                __result.set("selectedCustomer", Parcelable.class.cast(selectedCustomer));
            } else if (Serializable.class.isAssignableFrom(QueryDao.CustomerOnRoutePOJO.class)) {
                __result.set("selectedCustomer", Serializable.class.cast(selectedCustomer));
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
        ParcelPhotoGalleryFragmentArgs that = (ParcelPhotoGalleryFragmentArgs) object;
        // Each argument is compared by key presence and then by value. Unlike the navigation
        // actions, there is no action id to compare, so the result is true once all three match.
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
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For routeId 5, documentHeadId 7 and customer hash h, the result is 31*(31*(31+5)+7)+h =
        // 31*1123 + h = 34813 + h.
        result = 31 * result + getRouteId();
        result = 31 * result + getDocumentHeadId();
        result = 31 * result + (getSelectedCustomer() != null ? getSelectedCustomer().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Every value is read through its getter, so an instance missing an int key throws here
        // instead of printing.
        return "ParcelPhotoGalleryFragmentArgs{"
                + "routeId=" + getRouteId()
                + ", documentHeadId=" + getDocumentHeadId()
                + ", selectedCustomer=" + getSelectedCustomer()
                + "}";
    }

    /**
     * Mutable companion used to create or adjust an argument set before building a fresh instance.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the existing instance's entries, so edits on the builder leave the original
         * unchanged.
         */
        public Builder(@NonNull ParcelPhotoGalleryFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Requires all three values, so build on a builder made this way always yields a complete
         * argument set; a null customer throws before it is stored.
         */
        public Builder(int routeId, int documentHeadId, @NonNull QueryDao.CustomerOnRoutePOJO selectedCustomer) {
            this.arguments.put("routeId", routeId);
            this.arguments.put("documentHeadId", documentHeadId);
            if (selectedCustomer == null) {
                throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedCustomer", selectedCustomer);
        }

        @NonNull
        public ParcelPhotoGalleryFragmentArgs build() {
            // The new instance copies the builder's map, so the builder can keep being changed and
            // reused after build.
            ParcelPhotoGalleryFragmentArgs result = new ParcelPhotoGalleryFragmentArgs(arguments);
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
            if (selectedCustomer == null) {
                throw new IllegalArgumentException("Argument \"selectedCustomer\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedCustomer", selectedCustomer);
            return this;
        }

        @SuppressWarnings("unchecked")
        public int getRouteId() {
            // Reads back the current builder value with an unboxing cast, which throws
            // NullPointerException if the key was never set.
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
