/*
 * Binds the activity_warehouse_move_picking_position_expanded_view layout: its CoordinatorLayout
 * root, a toolbar and a floating action menu. inflate produces the tree and passes it to bind.
 * bind first takes the root as the container, then looks up the toolbar and the menu, and builds
 * the binding only if both are found. The container field and getRoot() return the same object.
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

public final class ActivityWarehouseMovePickingPositionExpandedViewBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot().
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Same object as rootView, exposed under its own name; it is not looked up by id.
     */
    @NonNull
    public final CoordinatorLayout activityWarehouseMoveDocumentPositionExpandedViewClContainer;

    /**
     * Filled from the toolbar lookup in bind, which runs before the menu lookup.
     */
    @NonNull
    public final Toolbar activityWarehouseMovePickingDocumentPositionsExpandedViewToolbar;

    /**
     * Non-null on every constructed binding, because bind throws instead of constructing when this
     * view is absent.
     */
    @NonNull
    public final FloatingActionMenu fabWarehouseMovePickingDocumentPositionExpandedView;

    private ActivityWarehouseMovePickingPositionExpandedViewBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout activityWarehouseMoveDocumentPositionExpandedViewClContainer,
            @NonNull Toolbar activityWarehouseMovePickingDocumentPositionsExpandedViewToolbar,
            @NonNull FloatingActionMenu fabWarehouseMovePickingDocumentPositionExpandedView) {
        this.rootView = rootView;
        this.activityWarehouseMoveDocumentPositionExpandedViewClContainer = activityWarehouseMoveDocumentPositionExpandedViewClContainer;
        this.activityWarehouseMovePickingDocumentPositionsExpandedViewToolbar = activityWarehouseMovePickingDocumentPositionsExpandedViewToolbar;
        this.fabWarehouseMovePickingDocumentPositionExpandedView = fabWarehouseMovePickingDocumentPositionExpandedView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWarehouseMovePickingPositionExpandedViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent: the root is returned detached, without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWarehouseMovePickingPositionExpandedViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the root is attached separately below, so bind
        // always receives the new root.
        View root = inflater.inflate(R.layout.activity_warehouse_move_picking_position_expanded_view, parent, false);
        // Only valid with a non-null parent, because addView is called on it with no null check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWarehouseMovePickingPositionExpandedViewBinding bind(@NonNull View rootView) {
        int id;
        // Any break out of this block leaves id on the lookup that returned null, and control
        // falls to the throw below.
        missingId: {
            // This cast happens before any lookup, so a root of another type throws a
            // ClassCastException before a missing child could be reported.
            CoordinatorLayout activityWarehouseMoveDocumentPositionExpandedViewClContainer = (CoordinatorLayout) rootView;

            // Toolbar checked first, then menu; the first one missing ends the block and is the
            // one reported.
            id = R.id.activity_warehouse_move_picking_document_positions_expanded_view_toolbar;
            Toolbar activityWarehouseMovePickingDocumentPositionsExpandedViewToolbar = ViewBindings.findChildViewById(rootView, id);
            if (activityWarehouseMovePickingDocumentPositionsExpandedViewToolbar == null) {
                break missingId;
            }

            id = R.id.fab_warehouse_move_picking_document_position_expanded_view;
            FloatingActionMenu fabWarehouseMovePickingDocumentPositionExpandedView = ViewBindings.findChildViewById(rootView, id);
            if (fabWarehouseMovePickingDocumentPositionExpandedView == null) {
                break missingId;
            }

            // rootView and the container argument are the same object, cast twice.
            return new ActivityWarehouseMovePickingPositionExpandedViewBinding((CoordinatorLayout) rootView,
                    activityWarehouseMoveDocumentPositionExpandedViewClContainer,
                    activityWarehouseMovePickingDocumentPositionsExpandedViewToolbar,
                    fabWarehouseMovePickingDocumentPositionExpandedView);
        }
        // Reached only through a break, with id holding the id of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
