/*
 * Holds typed references to the toolbar and the floating action menu of the
 * activity_warehouse_move_picking_documents layout. inflate builds the tree and passes it to bind.
 * bind looks up both children in turn and only then calls the private constructor, so an instance
 * always carries every required view. No container field is exposed; the root is reached only
 * through getRoot().
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public final class ActivityWarehouseMovePickingDocumentsBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot().
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar activityWarehouseMovePickingDocumentsToolbar;

    @NonNull
    public final FloatingActionMenu fabWarehouseMovePickingDocuments;

    private ActivityWarehouseMovePickingDocumentsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Toolbar activityWarehouseMovePickingDocumentsToolbar,
            @NonNull FloatingActionMenu fabWarehouseMovePickingDocuments) {
        this.rootView = rootView;
        this.activityWarehouseMovePickingDocumentsToolbar = activityWarehouseMovePickingDocumentsToolbar;
        this.fabWarehouseMovePickingDocuments = fabWarehouseMovePickingDocuments;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWarehouseMovePickingDocumentsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root comes back detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWarehouseMovePickingDocumentsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params for that
        // parent, while the call still returns the new root rather than the parent.
        View root = inflater.inflate(R.layout.activity_warehouse_move_picking_documents, parent, false);
        // Needs a non-null parent when true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWarehouseMovePickingDocumentsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run toolbar first, then menu. If both are missing, only the toolbar's id is
        // reported, since the first null breaks out.
        missingId: {
            id = R.id.activity_warehouse_move_picking_documents_toolbar;
            Toolbar activityWarehouseMovePickingDocumentsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (activityWarehouseMovePickingDocumentsToolbar == null) {
                break missingId;
            }

            id = R.id.fab_warehouse_move_picking_documents;
            FloatingActionMenu fabWarehouseMovePickingDocuments = ViewBindings.findChildViewById(rootView, id);
            if (fabWarehouseMovePickingDocuments == null) {
                break missingId;
            }

            // The root is cast only here, after both lookups pass. A root that is not a
            // CoordinatorLayout but has both children therefore fails with a ClassCastException
            // rather than the missing-view error.
            return new ActivityWarehouseMovePickingDocumentsBinding((CoordinatorLayout) rootView,
                    activityWarehouseMovePickingDocumentsToolbar, fabWarehouseMovePickingDocuments);
        }
        // id still holds the id whose lookup returned null, and getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
