/*
 * Binds the views of the activity_warehouse_move_picking_document_positions layout to typed
 * fields, so callers reach the toolbar and the floating action menu without their own lookups. To
 * get a binding, either call inflate, which builds the tree and hands it to bind, or call bind on
 * a tree that is already inflated. bind checks each required child, and the constructor only
 * stores what bind found. The root must be a CoordinatorLayout, and that one object serves both as
 * getRoot() and as the container field.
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

public final class ActivityWarehouseMovePickingDocumentPositionsBinding implements ViewBinding {
    /**
     * Top of the bound tree, handed out by getRoot(). It is the same object as the container field
     * below.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Not looked up by id. bind fills it by casting the root itself.
     */
    @NonNull
    public final CoordinatorLayout activityWarehouseMovePickingDocumentPositionsClContainer;

    @NonNull
    public final Toolbar activityWarehouseMovePickingDocumentPositionsToolbar;

    /**
     * Filled only after bind has found a view at this id, so it is never null on a constructed
     * binding.
     */
    @NonNull
    public final FloatingActionMenu fabWarehouseMovePickingDocumentPositions;

    private ActivityWarehouseMovePickingDocumentPositionsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout activityWarehouseMovePickingDocumentPositionsClContainer,
            @NonNull Toolbar activityWarehouseMovePickingDocumentPositionsToolbar,
            @NonNull FloatingActionMenu fabWarehouseMovePickingDocumentPositions) {
        this.rootView = rootView;
        this.activityWarehouseMovePickingDocumentPositionsClContainer = activityWarehouseMovePickingDocumentPositionsClContainer;
        this.activityWarehouseMovePickingDocumentPositionsToolbar = activityWarehouseMovePickingDocumentPositionsToolbar;
        this.fabWarehouseMovePickingDocumentPositions = fabWarehouseMovePickingDocumentPositions;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWarehouseMovePickingDocumentPositionsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWarehouseMovePickingDocumentPositionsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params can be built from it. Attaching is
        // left to the next step, which keeps this call returning the new root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_warehouse_move_picking_document_positions, parent, false);
        // When attachToParent is true, the parent must be non-null, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWarehouseMovePickingDocumentPositionsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets every failed lookup jump to the single error path below, with id
        // still holding the last id tried, which is the one that was missing.
        missingId: {
            // The root itself is the container, so this cast needs no lookup and cannot take the
            // missing-id path. A root of any other type fails here with a ClassCastException.
            CoordinatorLayout activityWarehouseMovePickingDocumentPositionsClContainer = (CoordinatorLayout) rootView;

            id = R.id.activity_warehouse_move_picking_document_positions_toolbar;
            Toolbar activityWarehouseMovePickingDocumentPositionsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (activityWarehouseMovePickingDocumentPositionsToolbar == null) {
                break missingId;
            }

            id = R.id.fab_warehouse_move_picking_document_positions;
            FloatingActionMenu fabWarehouseMovePickingDocumentPositions = ViewBindings.findChildViewById(rootView, id);
            if (fabWarehouseMovePickingDocumentPositions == null) {
                break missingId;
            }

            return new ActivityWarehouseMovePickingDocumentPositionsBinding((CoordinatorLayout) rootView,
                    activityWarehouseMovePickingDocumentPositionsClContainer,
                    activityWarehouseMovePickingDocumentPositionsToolbar,
                    fabWarehouseMovePickingDocumentPositions);
        }
        // Example: if the toolbar is found but the menu is not, id holds the menu's id here, and
        // the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
